/*
 * Mutable copy of an IM group, filled from the IM library's group record by updateFrom.
 */
package com.talriro.wymtc.chat.dao;

import com.talriro.jupiter.response.JServerGroupInfo;

/** An IM group as the IM server describes it: id, name, picture, members, notice. */
public class ServerGroupInfo {

    public long groupId;
    public String name;
    public String image;
    public int memberCount;
    public String announce;

    /**
     * Overwrites all five fields and returns this, so filling the object and passing it on fit in
     * one expression.
     */
    public ServerGroupInfo updateFrom(JServerGroupInfo info) {
        groupId = info.gid;
        name = info.mucGroupName;
        image = info.img;
        memberCount = info.memberCount;
        announce = info.announce;
        return this;
    }
}
