/*
 * Copies chat message fields between the view-side ChatItem and the database MTCChatMessage, one
 * field at a time. Both directions return null for null input. Numbers are boxed going to the
 * entity, and patientId is converted between String and Long.
 */
package com.talriro.wymtc.chat.manager;

import com.talriro.wymtc.chat.dao.MTCChatMessage;
import com.talriro.wymtc.chat.view.item.ChatItem;

/**
 * 消息对象转换（DTO ↔ Entity）
 */
public class MessageConverter {

    /**
     * DTO → 数据库 Entity
     */
    public static MTCChatMessage toEntity(ChatItem dto) {
        if (dto == null) {
            return null;
        } else {
            // A negative id builds the entity with the no-arg constructor, leaving its id at the
            // entity default; zero and positive ids are kept.
            MTCChatMessage entity = dto.id >= 0L ? new MTCChatMessage(dto.id) : new MTCChatMessage();
            entity.setImageUrls(dto.imageUrls);
            entity.setChatType(Integer.valueOf(dto.chatType));
            entity.setOrderKey(dto.orderKey);
            entity.setFirstConsult(Integer.valueOf(dto.firstConsult));
            entity.setSessionId(dto.sessionId);
            entity.setSendState(Integer.valueOf(dto.sendState));
            entity.setReplyId(Long.valueOf(dto.replyId));
            entity.setUserType(Integer.valueOf(dto.userType));
            entity.setConsultType(Integer.valueOf(dto.consultType));
            entity.setContent(dto.content);
            entity.setReplyTime(dto.replyTime);
            entity.setExtBizId(dto.extBizId);
            entity.setExtBizDesc(dto.extBizDesc);
            // A null patientId stays null; a non-numeric string makes Long.valueOf throw
            // NumberFormatException.
            entity.setPatientId(dto.patientId == null ? null : Long.valueOf(dto.patientId));
            entity.setPatientName(dto.patientName);
            entity.setPatientAge(Integer.valueOf(dto.patientAge));
            entity.setPatientSex(Integer.valueOf(dto.patientSex));
            entity.setDoctorId(dto.doctorId);
            entity.setReadState(Integer.valueOf(dto.readState));
            entity.setPatientUserHeadImage(dto.patientUserHeadImage);
            return entity;
        }
    }

    /**
     * 数据库 Entity → DTO
     */
    public static ChatItem toDto(MTCChatMessage entity) {
        if (entity == null) {
            return null;
        } else {
            // Fields are copied straight from the getters, except that patientId becomes a String
            // and a null readState becomes 0.
            ChatItem dto = new ChatItem();
            dto.id = entity.getId();
            dto.sessionId = entity.getSessionId();
            dto.firstConsult = entity.getFirstConsult();
            dto.orderKey = entity.getOrderKey();
            dto.consultType = entity.getConsultType();
            dto.sendState = entity.getSendState();
            dto.imageUrls = entity.getImageUrls();
            dto.content = entity.getContent();
            dto.replyId = entity.getReplyId();
            dto.userType = entity.getUserType();
            dto.chatType = entity.getChatType();
            dto.replyTime = entity.getReplyTime();
            dto.extBizId = entity.getExtBizId();
            dto.extBizDesc = entity.getExtBizDesc();
            dto.patientId = entity.getPatientId() == null ? null : String.valueOf(entity.getPatientId());
            dto.patientName = entity.getPatientName();
            dto.patientAge = entity.getPatientAge();
            dto.patientSex = entity.getPatientSex();
            dto.doctorId = entity.getDoctorId();
            dto.patientUserHeadImage = entity.getPatientUserHeadImage();
            dto.readState = entity.getReadState() == null ? 0 : entity.getReadState().intValue();
            return dto;
        }
    }
}
