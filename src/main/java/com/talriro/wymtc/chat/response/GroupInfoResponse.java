/*
 * Parses basic group info only when the reply's code and flag are both the string "0" and "data"
 * is present; otherwise every field, members included, stays null or 0. Each entry of
 * "groupMemberInfoList" becomes a GroupMember keyed by its memberId.
 */
package com.talriro.wymtc.chat.response;

import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.talvetor.talriro.base.net.response.ApiResponse;
import com.talriro.wymtc.chat.model.GroupMember;

/**
 * 获取群基本信息
 */
public class GroupInfoResponse extends ApiResponse {
    public long groupImId;
    public String groupImName;
    public String groupImHeadImage;
    public HashMap<Long,GroupMember> members;

    public GroupInfoResponse(JSONObject jobj) throws JSONException {
        super(jobj);
        String code = jobj.optString("code");
        String flag = jobj.optString("flag");

        JSONObject dataJson = jobj.optJSONObject("data");
        if( "0".equals(code) && "0".equals(flag) && dataJson != null ) {
            // Allocated only on success, so members is null for a failed reply and an empty map
            // when the member list is missing.
            members = new HashMap<>();
            groupImId = dataJson.optLong("groupImId");
            groupImName = dataJson.optString("groupImName");
            groupImHeadImage = dataJson.optString("groupImHeadImage");
            JSONArray membersJson = dataJson.optJSONArray("groupMemberInfoList");
            if( membersJson != null ) {
                for( int i=0;i<membersJson.length();i++ ) {
                    JSONObject mem = membersJson.getJSONObject(i);
                    GroupMember current = new GroupMember();
                    long memberId = mem.optLong("memberId");
                    current.setMemberId( memberId );
                    current.setMemberName(mem.optString("memberName"));
                    current.setMemberSex(mem.optInt("memberSex"));
                    current.setHeadImg(mem.optString("headImg"));
                    // Every member carries the group's own name and id, with the id stored as
                    // decimal text, so 42 becomes "42".
                    current.setDoctorGroupName(groupImName);
                    current.setDoctorGroupId("" + groupImId);
                    current.setMemberType(mem.optInt("memberType"));
                    // A repeated memberId replaces the earlier entry, and a missing memberId reads
                    // as 0.
                    members.put( memberId ,current );
                }
            }
        }
    }
}
