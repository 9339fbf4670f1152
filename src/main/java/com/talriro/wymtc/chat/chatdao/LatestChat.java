/*
 * Plain entity for one row of the LATEST_CHAT table: a mutable bean whose fields LatestChatDao
 * binds to and reads from columns by fixed position. Instances are also kept in LatestChatCache
 * keyed by chatId, and ChatComparators sorts them by the timestamp string.
 */
package com.talriro.wymtc.chat.chatdao;

public class LatestChat {

    /**
     * Null until the row is inserted. A null id lets AUTOINCREMENT choose the row id, which
     * LatestChatDao.updateKeyAfterInsert then stores here.
     */
    private Long id;
    /**
     * Primitive int fields map to NOT NULL INTEGER columns, so an unset value is stored as 0,
     * never as NULL.
     */
    private int type;
    private int unreadNum;
    private String headUrl;
    /**
     * Unique in the table and used as the cache key; LatestChatCache cannot hold an entry whose
     * chatId is null.
     */
    private String chatId;
    private String name;
    private int gender;
    private String content;
    /**
     * Stored as text but expected to hold a decimal number, since the timestamp comparator parses
     * it with Long.parseLong. The column is NOT NULL and is bound without a null check, so set it
     * before saving.
     */
    private String timestamp;
    private int isTop;
    private String ext;
    private int isAtMe;
    private int msgType;
    private int deleteSign;
    private String patientId;
    private String doctorGroupId;
    private String senderName;
    private String expColumn;
    private String expColumn2;

    /**
     * Leaves every reference field null and every int 0.
     */
    public LatestChat() {
    }

    /**
     * Arguments follow the column order that readEntity reads, which differs from the field order:
     * expColumn and expColumn2 come before doctorGroupId and senderName.
     */
    public LatestChat(Long id, int type, int unreadNum, String headUrl, String chatId, String name, int gender, String content, String timestamp, int isTop, String ext, int isAtMe, int msgType, int deleteSign, String patientId, String expColumn, String expColumn2, String doctorGroupId, String senderName) {
        this.id = id;
        this.type = type;
        this.unreadNum = unreadNum;
        this.headUrl = headUrl;
        this.chatId = chatId;
        this.name = name;
        this.gender = gender;
        this.content = content;
        this.timestamp = timestamp;
        this.isTop = isTop;
        this.ext = ext;
        this.isAtMe = isAtMe;
        this.msgType = msgType;
        this.deleteSign = deleteSign;
        this.patientId = patientId;
        this.expColumn = expColumn;
        this.expColumn2 = expColumn2;
        this.doctorGroupId = doctorGroupId;
        this.senderName = senderName;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getUnreadNum() {
        return unreadNum;
    }

    public void setUnreadNum(int unreadNum) {
        this.unreadNum = unreadNum;
    }

    public String getHeadUrl() {
        return headUrl;
    }

    public void setHeadUrl(String headUrl) {
        this.headUrl = headUrl;
    }

    public String getChatId() {
        return chatId;
    }

    public void setChatId(String chatId) {
        this.chatId = chatId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getGender() {
        return gender;
    }

    public void setGender(int gender) {
        this.gender = gender;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(String timestamp) {
        this.timestamp = timestamp;
    }

    public int getIsTop() {
        return isTop;
    }

    public void setIsTop(int isTop) {
        this.isTop = isTop;
    }

    public String getExt() {
        return ext;
    }

    public void setExt(String ext) {
        this.ext = ext;
    }

    public int getIsAtMe() {
        return isAtMe;
    }

    public void setIsAtMe(int isAtMe) {
        this.isAtMe = isAtMe;
    }

    public int getMsgType() {
        return msgType;
    }

    public void setMsgType(int msgType) {
        this.msgType = msgType;
    }

    public int getDeleteSign() {
        return deleteSign;
    }

    public void setDeleteSign(int deleteSign) {
        this.deleteSign = deleteSign;
    }

    public String getPatientId() {
        return patientId;
    }

    public void setPatientId(String patientId) {
        this.patientId = patientId;
    }

    public String getExpColumn() {
        return expColumn;
    }

    public void setExpColumn(String expColumn) {
        this.expColumn = expColumn;
    }

    public String getExpColumn2() {
        return expColumn2;
    }

    public void setExpColumn2(String expColumn2) {
        this.expColumn2 = expColumn2;
    }

    public String getDoctorGroupId() {
        return doctorGroupId;
    }

    public void setDoctorGroupId(String doctorGroupId) {
        this.doctorGroupId = doctorGroupId;
    }

    public String getSenderName() {
        return senderName;
    }

    public void setSenderName(String SenderName) {
        this.senderName = SenderName;
    }

}
