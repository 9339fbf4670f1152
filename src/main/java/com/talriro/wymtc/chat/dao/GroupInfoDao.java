/*
 * Shared read access to the IM SDK's locally held group data.
 */
package com.talriro.wymtc.chat.dao;

import com.talriro.jupiter.client.WDGroupManager;
import com.talriro.jupiter.response.JGroupInfo;

/** The IM groups the IM SDK keeps locally. */
public class GroupInfoDao {

    private static final GroupInfoDao INSTANCE = new GroupInfoDao();

    public static GroupInfoDao getInstance() {
        return INSTANCE;
    }

    /**
     * Returns whatever the SDK holds locally, without a server request.
     */
    public JGroupInfo getGroupInfo(long groupId) {
        return WDGroupManager.getInstance().getGroupInfo(groupId);
    }
}
