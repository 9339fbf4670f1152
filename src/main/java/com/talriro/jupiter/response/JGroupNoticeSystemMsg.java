/*
 * Carries one group notice system message as plain public fields with no validation.
 */
package com.talriro.jupiter.response;

public class JGroupNoticeSystemMsg {
    public long msgId;
    public long gid;
    public long requestUserId;
    public long responseUserId;
    public int operation;
    public String img;
    public String groupName;
    public String operationData;
    public String externContent;


    /**
     * Prints every field in declaration order inside brackets, with null strings shown as "null".
     */
    @Override
    public String toString() {
        return "[msgId = " + msgId + ", gid = " + gid + ", requestUserId = " +
                requestUserId +", responseUserId = " + responseUserId +", operation = " + operation +
                ", img = " + img +", groupName = " +groupName +
                ", operationData = " +operationData +
                ", externContent = " +externContent +"]";

    }
}
