/*
 * Holds the fields returned when a group is created, with no behaviour of its own.
 */
package com.talriro.jupiter.response;

import com.google.gson.annotations.SerializedName;

public class GroupCreateResponse {
    public String code;
    /**
     * creator uid
     */
    public long creator;
    /**
     * 群ID
     */
    public int gid;
    /**
     * 群默认名称
     */
    public String defaultName;
    /**
     * 群成员上限
     */
    public int memberLimit;
    /**
     * 默认图标url
     */
    public String img;
    public String mucGroupName;
    /**
     * Filled from the JSON key "f" rather than from the field name.
     */
    @SerializedName("f")
    public boolean createResult;
}
