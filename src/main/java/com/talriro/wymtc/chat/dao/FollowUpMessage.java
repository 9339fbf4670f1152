/*
 * Holds one follow-up message as a plain mutable object, which the chat session pairs with
 * FollowUpMessageDao. Every field is a boxed type or a String, so null stands for an absent value.
 * The constructors set no field, only recordId, or every field in declaration order, and each
 * setter stores its argument unchanged. Getters return the stored value, except getReplyId and
 * getDoctorUserId, which turn null into 0.
 */
package com.talriro.wymtc.chat.dao;

/**
 * Entity stored by FollowUpMessageDao.
 */
public class FollowUpMessage {

    /**
     * A Long, so it can be null, and getRecordId passes that null through unchanged.
     */
    private Long recordId;
    /**
     * Boxed, so getStatus can return null, and unboxing that into an int throws
     * NullPointerException; the same holds for type, patientSex, patientAge, readStatus,
     * firstConsult and attachmentType.
     */
    private Integer status;
    private String sessionId;
    private Integer type;
    private Long replyId;
    private String orderKey;
    /**
     * Kept as text; nothing in this class parses it or checks its format.
     */
    private String replyTime;
    private String content;
    private String localContent;
    private String extBizId;
    private String extBizDesc;
    private String patientName;
    private Integer patientSex;
    private Integer patientAge;
    private String doctorId;
    private String doctorName;
    private Integer readStatus;
    private Long doctorUserId;
    private Integer firstConsult;
    /**
     * A single String; nothing in this class splits it into separate images.
     */
    private String firstConsultImages;
    private String remark;
    /**
     * Kept apart from attachmentUrl and attachmentName; nothing here checks that the three are set
     * together.
     */
    private Integer attachmentType;
    private String attachmentUrl;
    private String attachmentName;
    private String extraNote;
    private String extraTag;
    private String extraText;

    /**
     * Leaves every field null; the setters then fill them one by one.
     */
    public FollowUpMessage() {
    }

    /**
     * Only recordId is set, so on such an object getStatus returns null while getReplyId and
     * getDoctorUserId return 0.
     */
    public FollowUpMessage(Long recordId) {
        this.recordId = recordId;
    }

    /**
     * Arguments are positional in field declaration order. Swapping two neighbours of the same
     * type, such as content and localContent or extraNote and extraTag, still compiles and stores
     * each value in the other field.
     */
    public FollowUpMessage(Long recordId, Integer status, String sessionId, Integer type, Long replyId, String orderKey, String replyTime, String content, String localContent, String extBizId, String extBizDesc, String patientName, Integer patientSex, Integer patientAge, String doctorId, String doctorName, Integer readStatus, Long doctorUserId, Integer firstConsult, String firstConsultImages, String remark, Integer attachmentType, String attachmentUrl, String attachmentName, String extraNote, String extraTag, String extraText) {
        this.recordId = recordId;
        this.status = status;
        this.sessionId = sessionId;
        this.type = type;
        this.replyId = replyId;
        this.orderKey = orderKey;
        this.replyTime = replyTime;
        this.content = content;
        this.localContent = localContent;
        this.extBizId = extBizId;
        this.extBizDesc = extBizDesc;
        this.patientName = patientName;
        this.patientSex = patientSex;
        this.patientAge = patientAge;
        this.doctorId = doctorId;
        this.doctorName = doctorName;
        this.readStatus = readStatus;
        this.doctorUserId = doctorUserId;
        this.firstConsult = firstConsult;
        this.firstConsultImages = firstConsultImages;
        this.remark = remark;
        this.attachmentType = attachmentType;
        this.attachmentUrl = attachmentUrl;
        this.attachmentName = attachmentName;
        this.extraNote = extraNote;
        this.extraTag = extraTag;
        this.extraText = extraText;
    }

    public Long getRecordId() {
        return recordId;
    }

    /**
     * Stores the value as given, including null; none of the setters in this class validates its
     * argument.
     */
    public void setRecordId(Long recordId) {
        this.recordId = recordId;
    }

    public Integer getStatus() {
        return status;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }

    public String getSessionId() {
        return sessionId;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    public Integer getType() {
        return type;
    }

    public void setType(Integer type) {
        this.type = type;
    }

    /** Returns 0 when no reply id is set. */
    public Long getReplyId() {
        // After setReplyId(null) this returns 0L, the same result as after setReplyId(0L), so the
        // getter cannot show whether a reply id was ever set; only the field itself still holds
        // null.
        return replyId!=null?replyId:0L;
    }

    public void setReplyId(Long replyId) {
        this.replyId = replyId;
    }

    public String getOrderKey() {
        return orderKey;
    }

    public void setOrderKey(String orderKey) {
        this.orderKey = orderKey;
    }

    public String getReplyTime() {
        return replyTime;
    }

    public void setReplyTime(String replyTime) {
        this.replyTime = replyTime;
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

    public String getPatientName() {
        return patientName;
    }

    public void setPatientName(String patientName) {
        this.patientName = patientName;
    }

    /**
     * Returns null when unset, unlike the two id getters that default to 0.
     */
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

    public String getDoctorName() {
        return doctorName;
    }

    public void setDoctorName(String doctorName) {
        this.doctorName = doctorName;
    }

    public Integer getReadStatus() {
        return readStatus;
    }

    public void setReadStatus(Integer readStatus) {
        this.readStatus = readStatus;
    }

    /** Returns 0 when no doctor user id is set. */
    public Long getDoctorUserId() {
        // Defaults the same way as getReplyId: setDoctorUserId(null) followed by this call gives
        // 0L, while the field still holds null.
        return doctorUserId!=null?doctorUserId:0L;
    }

    public void setDoctorUserId(Long doctorUserId) {
        this.doctorUserId = doctorUserId;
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

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public Integer getAttachmentType() {
        return attachmentType;
    }

    public void setAttachmentType(Integer attachmentType) {
        this.attachmentType = attachmentType;
    }

    public String getAttachmentUrl() {
        return attachmentUrl;
    }

    public void setAttachmentUrl(String attachmentUrl) {
        this.attachmentUrl = attachmentUrl;
    }

    public String getAttachmentName() {
        return attachmentName;
    }

    public void setAttachmentName(String attachmentName) {
        this.attachmentName = attachmentName;
    }

    public String getExtraNote() {
        return extraNote;
    }

    public void setExtraNote(String extraNote) {
        this.extraNote = extraNote;
    }

    public String getExtraTag() {
        return extraTag;
    }

    public void setExtraTag(String extraTag) {
        this.extraTag = extraTag;
    }

    public String getExtraText() {
        return extraText;
    }

    public void setExtraText(String extraText) {
        this.extraText = extraText;
    }

}
