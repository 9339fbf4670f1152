/*
 * Syncs a group's members from the server into local contact storage on a background task.
 * syncMembers first fills in a missing group id or ticket via GroupIdRequest. It then fetches the
 * group detail and, for each member, inserts a new ContactInfo or updates the stored one. The
 * first listed admin in the locally cached group info decides each contact's type. The method
 * returns true unless a request throws.
 */
package com.talriro.wymtc.chat.group;

import android.content.Context;

import com.talvetor.talriro.core.net.error.ApiException;
import com.talvetor.talriro.core.net.error.RequestException;
import com.talvetor.talriro.core.net.error.ResponseException;
import com.talriro.jupiter.response.JGroupInfo;
import com.talriro.wymtc.base.RoboAsyncTask;
import com.talriro.wymtc.chat.dao.ContactInfo;
import com.talriro.wymtc.chat.dao.GroupInfoDao;
import com.talriro.wymtc.chat.model.GroupMember;
import com.talriro.wymtc.chat.request.ChatDetailRequest;
import com.talriro.wymtc.chat.request.GroupIdRequest;
import com.talriro.wymtc.chat.response.GroupIdResponse;
import com.talriro.wymtc.chat.response.GroupInfoResponse;
import com.talriro.wymtc.chat.session.StorageManager;
import com.talriro.wymtc.ui.StringUtils;

import java.io.IOException;
import java.util.Map;

import org.json.JSONException;

public class GroupMembersSyncTask extends RoboAsyncTask {
    private Context context;
    private long userId;
    private long groupId;
	private String ticket;
    
    public GroupMembersSyncTask(Context context, long userId, long gid, String ticket) {
        super(context);
        this.context = context;
        this.userId = userId;
        this.groupId = gid;
        this.ticket = ticket;
    }
    
    @Override
    public Object call() throws ApiException, ResponseException, RequestException, IOException,
            IllegalAccessException, JSONException {
        return syncMembers();
    }
    
    public Boolean syncMembers() throws ApiException, ResponseException, RequestException, IOException,
            IllegalAccessException, JSONException {
        // A groupId of 0 or an empty ticket triggers a lookup by userId. A null response leaves
        // both values as they were, and the detail request still runs with them.
        if (groupId == 0 || StringUtils.isEmpty(ticket)) {
            GroupIdResponse response = (GroupIdResponse) new GroupIdRequest(userId)
                    .hideToast()
                    .execute();
            if (response != null) {
                groupId = response.groupId;
                ticket = response.ticket;
            }
        }
        GroupInfoResponse response = (GroupInfoResponse) new ChatDetailRequest(groupId, ticket)
                .hideToast()
                .execute();
        if (response != null
                && response.members != null
                && !response.members.isEmpty()
                && response.members.size() > 0) {
            // Cached group info is read once before the loop; if it is null, no contact's type is
            // set.
            JGroupInfo groupInfo = GroupInfoDao.getInstance().getGroupInfo(response.groupImId);
            for (Map.Entry<Long, GroupMember> member : response.members.entrySet()) {
                GroupMember value = member.getValue();
                // Members are matched by the group's IM id plus the member id as a string, so a
                // rerun updates existing rows rather than adding new ones.
                ContactInfo contact = StorageManager.getInstance().queryGroupMember(response.groupImId, "" + value.getMemberId());
                if (contact == null) {
                    // ContactInfo fields are reused for group data: remark holds the group IM id,
                    // mobile the group name, department the member id, age the sex and address the
                    // member type. Code reading these contacts must use the same mapping.
                    contact = new ContactInfo();
                    contact.setRemark("" + response.groupImId);
                    contact.setMobile(response.groupImName);
                    contact.setName(value.getMemberName());
                    contact.setAge(value.getMemberSex());
                    contact.setDepartment("" + value.getMemberId());
                    contact.setPhoto(value.getHeadImg());
                    contact.setAddress("" + value.getMemberType());
                    
                    if (groupInfo != null) {
                        if (groupInfo.groupAdmin != null && !groupInfo.groupAdmin.isEmpty()) {
                            // 判断该群成员是否是管理员
                            if (groupInfo.groupAdmin.get(0) == Long.parseLong(contact.getDepartment())) {
                                contact.setType(1);
                            } else {
                                contact.setType(0);
                            }
                        }
                    }
                    
                    StorageManager.getInstance().insertGroupMember(contact);
                } else {
                    // Remark and department are not rewritten here, so the member id stored at
                    // insert time is what the admin check below parses.
                    contact.setMobile(response.groupImName);
                    contact.setName(value.getMemberName());
                    contact.setPhoto(value.getHeadImg());
                    contact.setAge(value.getMemberSex());
                    contact.setAddress("" + value.getMemberType());
                    
                    if (groupInfo != null) {
                        if (groupInfo.groupAdmin != null && !groupInfo.groupAdmin.isEmpty()) {
                            // 判断该群成员是否是管理员
                            if (groupInfo.groupAdmin.get(0) == Long.parseLong(contact.getDepartment())) {
                                contact.setType(1);
                            } else {
                                contact.setType(0);
                            }
                        }
                    }
                    
                    StorageManager.getInstance().updateGroupMember(contact);
                }
            }
        }
        // Returns true even when the detail response is null or has no members; in that case
        // nothing is written.
        return true;
    }
    
}
