/*
 * Converts follow-up chat rows to and from the FollowUpMessage records they are stored as, field
 * by field. Only the fields copied here survive a round trip; others, such as imageUrls or
 * audioTime, come back at their defaults.
 */
package com.talriro.wymtc.chat.view.item;

import com.talriro.wymtc.chat.dao.FollowUpMessage;

/**
 * A follow-up row and its stored form (FOLLOW_UP_MESSAGE): the patient id is kept as the order
 * key, the send state as status; only the doctor's own messages carry his user id.
 */
public class ChatMessageMapper {

    public static FollowUpMessage toChatMessage(ChatItem item) {
        // A positive id keeps the stored record's key; 0 leaves the key unset for a new record.
        FollowUpMessage message = item.id > 0 ? new FollowUpMessage(item.id) : new FollowUpMessage();
        message.setSessionId(item.sessionId);
        message.setType(item.chatType);
        message.setReplyId(item.replyId);
        message.setOrderKey(item.patientId);
        message.setReplyTime(item.replyTime);
        message.setContent(item.content);
        message.setExtBizDesc(item.extBizDesc);
        message.setStatus(item.sendState);
        message.setReadStatus(item.readState);
        message.setPatientName(item.patientName);
        message.setPatientSex(item.patientSex);
        // Long.valueOf throws NumberFormatException for a non-numeric id; a message whose userType
        // is not 1 stores no doctor user id, even when one is set.
        if (item.userType == 1 && item.doctorUserId != null && !item.doctorUserId.isEmpty()) {
            message.setDoctorUserId(Long.valueOf(item.doctorUserId));
        }
        return message;
    }

    public static ChatItem toChatItem(FollowUpMessage message) {
        ChatItem item = new ChatItem();
        // Null wrapper fields become 0, the same values a fresh ChatItem holds.
        item.id = message.getRecordId() == null ? 0 : message.getRecordId();
        item.sessionId = message.getSessionId();
        item.chatType = message.getType() == null ? 0 : message.getType();
        item.replyId = message.getReplyId() == null ? 0 : message.getReplyId();
        item.patientId = message.getOrderKey();
        item.replyTime = message.getReplyTime();
        item.dealReplyTime = message.getReplyTime();
        item.content = message.getContent();
        item.extBizDesc = message.getExtBizDesc();
        item.sendState = message.getStatus() == null ? 0 : message.getStatus();
        item.readState = message.getReadStatus() == null ? 0 : message.getReadStatus();
        item.patientName = message.getPatientName();
        item.patientSex = message.getPatientSex() == null ? 0 : message.getPatientSex();
        // the store reports a missing doctor user id as 0
        item.userType = message.getDoctorUserId() > 0 ? 1 : 2;
        item.doctorUserId = message.getDoctorUserId() > 0 ? String.valueOf(message.getDoctorUserId()) : null;
        return item;
    }
}
