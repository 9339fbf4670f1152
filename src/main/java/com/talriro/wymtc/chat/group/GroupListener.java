/*
 * Receives results from GroupOperator: the server group as loaded (null on failure), the group id
 * and ticket, and mute state changes.
 */
package com.talriro.wymtc.chat.group;

import com.talriro.wymtc.chat.dao.ServerGroupInfo;

public interface GroupListener {
    void onLocalGroupLoaded(ServerGroupInfo group);
    void onGroupInfo(long gid, long imId, String imName);
    void onMuteChanged(boolean b);
}
