/*
 * Maps each chat message type to an integer code, a string key and the formatter view that draws
 * it. getItemType turns a string key into a list position, getTypeByStr turns a key into the
 * integer code, and getTypeByInt goes back from code to key. formatterFactory turns a list
 * position into a constant whose getFormatter builds a new view. Positions are ordinals, not
 * mMsgType codes, and each lookup falls back to a text or unsupported default when nothing
 * matches.
 */
package com.talriro.wymtc.chat.view.actionbar;

import android.content.Context;

/**
 * 聊天支持的消息类型
 */
public enum MessageType {

    TYPE_NOT_SUPPORT(-1, "not_support") {
        @Override
        public BaseFormatter getFormatter(Context context) {
            return new NotSupportFormatter(context);
        }
    },

    TYPE_TEXT(0, "text") {
        @Override
        public BaseFormatter getFormatter(Context context) {
            return new TextFormatter(context);
        }
    },

    TYPE_IMG(1, "img") {
        @Override
        public BaseFormatter getFormatter(Context context) {
            return new ImageFormatter(context);
        }
    },

    TYPE_AUDIO(2, "audio") {
        @Override
        public BaseFormatter getFormatter(Context context) {
            return new ActionBarHelper(context);
        }
    },

    TYPE_CASE(3, "case") {
        @Override
        public BaseFormatter getFormatter(Context context) {
            return new CaseFormatter(context);
        }
    },

    TYPE_ANNOUNCE(8, "announce") {
        @Override
        public BaseFormatter getFormatter(Context context) {
            return new AnnounceFormatter(context);
        }
    },

    TYPE_EXPRESSION(9, "expression") {
        @Override
        public BaseFormatter getFormatter(Context context) {
            return new ExpressionFormatter(context);
        }
    },


    // 本地消息
    TYPE_LOCAL_NOTICE(99, "notice") {
        @Override
        public BaseFormatter getFormatter(Context context) {
            return new TextFormatter(context);
        }
    },

    // 通知
    TYPE_NOTICE(100, "notice") {
        @Override
        public BaseFormatter getFormatter(Context context) {
            return new TextFormatter(context);
        }
    },

    // 本地语音消息
    TYPE_LOCAL_AUDIO(102, "local_audio") {
        @Override
        public BaseFormatter getFormatter(Context context) {
            return new LocalAudioFormatter(context);
        }
    },

    TYPE_LOCAL_MULTI_AUDIO(103, "local_multi_audio") {
        @Override
        public BaseFormatter getFormatter(Context context) {
            return new TextFormatter(context);
        }
    },


    GROUP_OPERATION(255, "notice") {
        @Override
        public BaseFormatter getFormatter(Context context) {
            return new TextFormatter(context);
        }
    },


    ;

    /**
     * Integer code for each type; it differs from the ordinal, for example TYPE_IMG has code 1 but
     * ordinal 2.
     */
    public int mMsgType;
    public String mMsgTypeStr;


	/**
	 * Twelve, one per constant, so the positions used by getItemType and formatterFactory run from
	 * 0 to 11.
	 */
	public static final int COUNT = MessageType.values().length;


	MessageType(int msgType, String msgTypeStr) {
        this.mMsgType = msgType;
        this.mMsgTypeStr = msgTypeStr;
    }

    /**
     * Returns the ordinal of the first constant whose key matches, so "img" gives 2. Three
     * constants share "notice", so that key always resolves to TYPE_LOCAL_NOTICE; an unknown key
     * gives TYPE_TEXT's ordinal, 1.
     */
    public static int getItemType(String msgTypeStr) {
        for (int i = 0; i < MessageType.values().length; i++) {
            if (MessageType.values()[i].mMsgTypeStr.equals(msgTypeStr)) {
                return i;
            }
        }
        return MessageType.TYPE_TEXT.ordinal();
    }

    /**
     * Uses the same first-match scan but returns the code: "img" gives 1, "notice" gives 99, and
     * an unknown key gives 0.
     */
    public static int getTypeByStr(String msgTypeStr) {
        for (MessageType type : values()) {
            if (type.mMsgTypeStr.equals(msgTypeStr)) {
                return type.mMsgType;
            }
        }
        return MessageType.TYPE_TEXT.mMsgType;
    }

    /**
     * The reverse of getTypeByStr; codes 100 and 255 both come back as "notice", and an unknown
     * code such as 5 gives "not_support".
     */
    public static String getTypeByInt(int msgType) {
        for (MessageType type : values()) {
            if (type.mMsgType == msgType) {
                return type.mMsgTypeStr;
            }
        }
        return MessageType.TYPE_NOT_SUPPORT.mMsgTypeStr;
    }


    public abstract BaseFormatter getFormatter(Context context);

    /**
     * The loop returns values()[type] for type 0 to 11, so it expects an ordinal such as
     * getItemType produces: getItemType("img") is 2, which leads to TYPE_IMG. Negative or larger
     * values fall back to TYPE_TEXT.
     */
    public static MessageType formatterFactory(int type) {
        MessageType[] messageTypes = MessageType.values();
        for (int i = 0; i < messageTypes.length; i++) {
            if (i == type) {
                return messageTypes[i];
            }
        }
        return TYPE_TEXT;
    }

}
