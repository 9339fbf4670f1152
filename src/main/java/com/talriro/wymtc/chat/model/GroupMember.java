/*
 * Bean of a group member with one getter and setter per field and no logic; the setters store
 * values without checking them.
 */
package com.talriro.wymtc.chat.model;

/** A member of a family-doctor group as the server lists it. */
public class GroupMember {

    /**
     * A numeric id, unlike the string doctorGroupId.
     */
    private long memberId;
    private String memberName;
    /**
     * memberSex and memberType are int codes that default to 0 when never set.
     */
    private int memberSex;
    private String headImg;
    private String doctorGroupName;
    private String doctorGroupId;
    private int memberType;

    public long getMemberId() {
        return memberId;
    }

    public void setMemberId(long memberId) {
        this.memberId = memberId;
    }

    public String getMemberName() {
        return memberName;
    }

    public void setMemberName(String memberName) {
        this.memberName = memberName;
    }

    public int getMemberSex() {
        return memberSex;
    }

    public void setMemberSex(int memberSex) {
        this.memberSex = memberSex;
    }

    public String getHeadImg() {
        return headImg;
    }

    public void setHeadImg(String headImg) {
        this.headImg = headImg;
    }

    public String getDoctorGroupName() {
        return doctorGroupName;
    }

    public void setDoctorGroupName(String doctorGroupName) {
        this.doctorGroupName = doctorGroupName;
    }

    public String getDoctorGroupId() {
        return doctorGroupId;
    }

    public void setDoctorGroupId(String doctorGroupId) {
        this.doctorGroupId = doctorGroupId;
    }

    public int getMemberType() {
        return memberType;
    }

    public void setMemberType(int memberType) {
        this.memberType = memberType;
    }
}
