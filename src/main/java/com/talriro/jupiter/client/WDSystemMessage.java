/*
 * Model of a system notification from the messaging service, with an integer-coded type enum and a
 * Builder that parses a JSON string. The Builder fills only content, msgId and type from the JSON
 * keys data, msgId and msgType; sid, rid and time are set only through their setters.
 */
package com.talriro.jupiter.client;

import org.json.JSONException;
import org.json.JSONObject;

public class WDSystemMessage {

    /**
     * Each constant carries an explicit code, not its ordinal, so getSystemType matches by that
     * code.
     */
    public enum SystemMsgType {

        FriendApplyAddNotice(1), // 添加好友申请通知
        FriendApplyUpdateNotice(2), // 好友添加申请状态变化通知
        FriendApplyDeleteNotice(3), // 好友申请无效通知
        FriendAddNotice(4), // 好友关系增加通知
        FriendUpdateNotice(5), // 好友关系更新通知
        FriendDeleteNotice(6), // 好友关系解除通知
        GroupAddNotice(7), // 群创建通知
        GroupUpdateNotice(8), // 群信息更新通知
        GroupDelNotice(9), // 群删除通知
        GroupUserAddNotice(10), // 群用户增加通知
        GroupUserUpdateNotice(11), // 群用户更新通知
        GroupUserDeleteNotice(12), // 群用户被移除通知
        PushInfoAddNotice(13), // 推送规则设置通知
        GroupApplyMsgNotice(14), // 群邀请、申请
        GroupUserInfoChangeNotice(15), // 群成员信息变更通知
        ServerNotice(16), // 服务器推送通知
        UserKickedOff(17), // 与服务器断链,用户被挤下线
        ServerDisconnection(18), // 与服务器断链,服务器下线
        UnAuthorized(19), // 未授权访问
        UserTokenInvalid(20), // 用户token失效
        UserTokenExpired(21), // 用户token过期
        LongLinkAuthFail(22), // 用户长链接认证失败
        DevicePushP2P(23), // 设备p2p推送
        DevicePushBroadcast(24), // 设备广播推送

        CustomDefine(99),
        
        OfflineMsgReceived(200), //收到离线消息通知
        
        AideChatMsg(8100), // 客户端助手消息
        /**
         * -1 is the fallback that getSystemType returns for any code not listed.
         */
        undefined(-1); // undefined
        private int index;

        SystemMsgType(int value) {

            index = value;
        }

        public int getValue() {

            return index;
        }

        /**
         * A linear scan over values(): for example, 17 returns UserKickedOff and 50, having no
         * match, returns undefined.
         */
        public static SystemMsgType getSystemType(int value) {

            SystemMsgType[] types = values();
            for (int i = 0; i < types.length; i++) {
                if (types[i].index == value) {
                    return types[i];
                }
            }
            return undefined;
        }

    }

    public static class Builder {

        private String json;

        public Builder(String json) {

            this.json = json;
        }

        public WDSystemMessage build() {

            WDSystemMessage systemMessage = new WDSystemMessage();
            try {
                // getString and getInt throw JSONException on a missing or mistyped key. Setters
                // that already ran keep their values, so a bad msgType leaves type null rather
                // than undefined.
                JSONObject jObject = new JSONObject(json);
                systemMessage.setContent(jObject.getString("data"));
                systemMessage.setMsgId(jObject.getInt("msgId"));
                // msgType must be an int; for example, 8100 maps to AideChatMsg.
                systemMessage.setSystemMsgType(SystemMsgType.getSystemType(jObject.getInt("msgType")));
            } catch (JSONException e) {
                e.printStackTrace();
            }
            return systemMessage;
        }
    }

    private String sid;

    private String content;

    private long rid;

    private long time;

    /**
     * 系统消息id
     */
    private int msgId;

    private SystemMsgType type;

    public SystemMsgType getSystemMsgType() {

        return type;
    }

    public String getSid() {

        return sid;
    }

    public long getRid() {

        return rid;
    }

    public String getContent() {

        return content;
    }

    public long getTime() {

        return time;
    }

    public void setMsgId(int msgId) {
        this.msgId = msgId;
    }

    public int getMsgId() {
        return msgId;
    }

    public void setSystemMsgType(SystemMsgType type) {

        this.type = type;
    }

    public void setSid(String sid) {

        this.sid = sid;
    }

    public void setRid(long rid) {

        this.rid = rid;
    }

    public void setContent(String content) {

        this.content = content;
    }

    public void setTime(long time) {

        this.time = time;
    }
}
