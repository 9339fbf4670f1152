/*
 * Holds one consult chat message as a plain mutable bean; every field is a nullable wrapper so an
 * absent value stays null. The full constructor takes the 30 stored values in field order, ending
 * with the five expColumn fields, and leaves imageUrls and patientUserHeadImage null for callers
 * to set afterwards. The alias accessors near the end read and write the same fields as the
 * standard getters and setters, so a value set through either name is seen through the other.
 */
package com.talriro.wymtc.chat.dao;

/**
 * One consult chat message stored in MTCCHAT_MESSAGE (see MTCChatMessageDao for the columns).
 * Some callers use other names for a few columns: id (primaryKey), sendState (sendStatus),
 * readState (readStatus), type (chatType); imageUrls and patientUserHeadImage are kept in memory
 * only.
 */
public class MTCChatMessage {

    /**
     * Also exposed as getId; there is no setId, so it changes only through setPrimaryKey or a
     * constructor.
     */
    private Long primaryKey;
    private String sessionId;
    /**
     * Written by setSendStatus and setSendState alike.
     */
    private Integer sendStatus;
    private String orderKey;
    private Long replyId;
    private Integer consultType;
    /**
     * getChatType returns it as stored, null included; getType returns 0 when it is null.
     */
    private Integer chatType;
    private Integer userType;
    private String replyTime;
    /**
     * Written by setReadStatus and setReadState alike.
     */
    private Integer readStatus;
    private Integer firstConsult;
    private String firstConsultImages;
    private Long patientId;
    private Long patientUserId;
    private String patientName;
    private Integer patientSex;
    private Integer patientAge;
    private String doctorId;
    private Long doctorUserId;
    private String doctorName;
    private String content;
    private String localContent;
    private Integer extBizType;
    private String extBizId;
    private String extBizDesc;
    /**
     * expColumn1 to expColumn5 are free text fields that this class gives no meaning to.
     */
    private String expColumn1;
    private String expColumn2;
    private String expColumn3;
    private String expColumn4;
    private String expColumn5;
    private String imageUrls;
    private String patientUserHeadImage;

    /**
     * Leaves every field null; callers fill it through setters.
     */
    public MTCChatMessage() {
    }

    /**
     * Sets only the key; every other field stays null.
     */
    public MTCChatMessage(Long primaryKey) {
        this.primaryKey = primaryKey;
    }

    /**
     * Argument order equals field declaration order, so adjacent parameters of the same type, such
     * as content and localContent or patientId and patientUserId, swap without any error if passed
     * in the wrong order.
     */
    public MTCChatMessage(Long primaryKey, String sessionId, Integer sendStatus, String orderKey, Long replyId, Integer consultType, Integer chatType, Integer userType, String replyTime, Integer readStatus, Integer firstConsult, String firstConsultImages, Long patientId, Long patientUserId, String patientName, Integer patientSex, Integer patientAge, String doctorId, Long doctorUserId, String doctorName, String content, String localContent, Integer extBizType, String extBizId, String extBizDesc, String expColumn1, String expColumn2, String expColumn3, String expColumn4, String expColumn5) {
        this.primaryKey = primaryKey;
        this.sessionId = sessionId;
        this.sendStatus = sendStatus;
        this.orderKey = orderKey;
        this.replyId = replyId;
        this.consultType = consultType;
        this.chatType = chatType;
        this.userType = userType;
        this.replyTime = replyTime;
        this.readStatus = readStatus;
        this.firstConsult = firstConsult;
        this.firstConsultImages = firstConsultImages;
        this.patientId = patientId;
        this.patientUserId = patientUserId;
        this.patientName = patientName;
        this.patientSex = patientSex;
        this.patientAge = patientAge;
        this.doctorId = doctorId;
        this.doctorUserId = doctorUserId;
        this.doctorName = doctorName;
        this.content = content;
        this.localContent = localContent;
        this.extBizType = extBizType;
        this.extBizId = extBizId;
        this.extBizDesc = extBizDesc;
        this.expColumn1 = expColumn1;
        this.expColumn2 = expColumn2;
        this.expColumn3 = expColumn3;
        this.expColumn4 = expColumn4;
        this.expColumn5 = expColumn5;
    }

    public Long getPrimaryKey() {
        return primaryKey;
    }

    public void setPrimaryKey(Long primaryKey) {
        this.primaryKey = primaryKey;
    }

    public String getSessionId() {
        return sessionId;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    public Integer getSendStatus() {
        return sendStatus;
    }

    public void setSendStatus(Integer sendStatus) {
        this.sendStatus = sendStatus;
    }

    public String getOrderKey() {
        return orderKey;
    }

    public void setOrderKey(String orderKey) {
        this.orderKey = orderKey;
    }

    public Long getReplyId() {
        return replyId;
    }

    public void setReplyId(Long replyId) {
        this.replyId = replyId;
    }

    public Integer getConsultType() {
        return consultType;
    }

    public void setConsultType(Integer consultType) {
        this.consultType = consultType;
    }

    public Integer getChatType() {
        return chatType;
    }

    public void setChatType(Integer chatType) {
        this.chatType = chatType;
    }

    public Integer getUserType() {
        return userType;
    }

    public void setUserType(Integer userType) {
        this.userType = userType;
    }

    public String getReplyTime() {
        return replyTime;
    }

    public void setReplyTime(String replyTime) {
        this.replyTime = replyTime;
    }

    public Integer getReadStatus() {
        return readStatus;
    }

    public void setReadStatus(Integer readStatus) {
        this.readStatus = readStatus;
    }

    public Integer getFirstConsult() {
        return firstConsult;
    }

    public void setFirstConsult(Integer firstConsult) {
        this.firstConsult = firstConsult;
    }

    public String getFirstConsultImages() {
        return firstConsultImages;
    }

    public void setFirstConsultImages(String firstConsultImages) {
        this.firstConsultImages = firstConsultImages;
    }

    public Long getPatientId() {
        return patientId;
    }

    public void setPatientId(Long patientId) {
        this.patientId = patientId;
    }

    public Long getPatientUserId() {
        return patientUserId;
    }

    public void setPatientUserId(Long patientUserId) {
        this.patientUserId = patientUserId;
    }

    public String getPatientName() {
        return patientName;
    }

    public void setPatientName(String patientName) {
        this.patientName = patientName;
    }

    public Integer getPatientSex() {
        return patientSex;
    }

    public void setPatientSex(Integer patientSex) {
        this.patientSex = patientSex;
    }

    public Integer getPatientAge() {
        return patientAge;
    }

    public void setPatientAge(Integer patientAge) {
        this.patientAge = patientAge;
    }

    public String getDoctorId() {
        return doctorId;
    }

    public void setDoctorId(String doctorId) {
        this.doctorId = doctorId;
    }

    public Long getDoctorUserId() {
        return doctorUserId;
    }

    public void setDoctorUserId(Long doctorUserId) {
        this.doctorUserId = doctorUserId;
    }

    public String getDoctorName() {
        return doctorName;
    }

    public void setDoctorName(String doctorName) {
        this.doctorName = doctorName;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getLocalContent() {
        return localContent;
    }

    public void setLocalContent(String localContent) {
        this.localContent = localContent;
    }

    public Integer getExtBizType() {
        return extBizType;
    }

    public void setExtBizType(Integer extBizType) {
        this.extBizType = extBizType;
    }

    public String getExtBizId() {
        return extBizId;
    }

    public void setExtBizId(String extBizId) {
        this.extBizId = extBizId;
    }

    public String getExtBizDesc() {
        return extBizDesc;
    }

    public void setExtBizDesc(String extBizDesc) {
        this.extBizDesc = extBizDesc;
    }

    public String getExpColumn1() {
        return expColumn1;
    }

    public void setExpColumn1(String expColumn1) {
        this.expColumn1 = expColumn1;
    }

    public String getExpColumn2() {
        return expColumn2;
    }

    public void setExpColumn2(String expColumn2) {
        this.expColumn2 = expColumn2;
    }

    public String getExpColumn3() {
        return expColumn3;
    }

    public void setExpColumn3(String expColumn3) {
        this.expColumn3 = expColumn3;
    }

    public String getExpColumn4() {
        return expColumn4;
    }

    public void setExpColumn4(String expColumn4) {
        this.expColumn4 = expColumn4;
    }

    public String getExpColumn5() {
        return expColumn5;
    }

    public void setExpColumn5(String expColumn5) {
        this.expColumn5 = expColumn5;
    }

    /**
     * Same value as getPrimaryKey, null when no key has been set.
     */
    public Long getId() {
        return primaryKey;
    }

    /**
     * Reads sendStatus, so getSendState and getSendStatus always agree.
     */
    public Integer getSendState() {
        return sendStatus;
    }

    /**
     * Writes sendStatus; whichever of setSendState and setSendStatus runs last wins.
     */
    public void setSendState(Integer sendState) {
        this.sendStatus = sendState;
    }

    /**
     * Reads readStatus and returns null as null, unlike getType, which substitutes 0.
     */
    public Integer getReadState() {
        return readStatus;
    }

    public void setReadState(Integer readState) {
        this.readStatus = readState;
    }

    /**
     * Unboxes with a default: a null chatType gives 0 and a stored 2 gives 2, so callers can't
     * tell a missing chat type from a stored 0.
     */
    public int getType() {
        return chatType == null ? 0 : chatType;
    }

    /**
     * Null until setImageUrls is called, whichever constructor built the object.
     */
    public String getImageUrls() {
        return imageUrls;
    }

    public void setImageUrls(String imageUrls) {
        this.imageUrls = imageUrls;
    }

    /**
     * Likewise null until its setter is called, on every construction path.
     */
    public String getPatientUserHeadImage() {
        return patientUserHeadImage;
    }

    public void setPatientUserHeadImage(String patientUserHeadImage) {
        this.patientUserHeadImage = patientUserHeadImage;
    }
}
