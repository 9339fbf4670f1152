/*
 * Marks a chat item as a sensitive-word message when sending failed with an ApiException whose
 * flag is 2. The flagged text from the response's item object goes into extBizDesc, and chatType
 * and sendState are set to 9 and 88. Any other exception, including null, leaves the item
 * untouched.
 */
package com.talriro.wymtc.chat.manager;

import com.talvetor.talriro.core.net.error.ApiException;
import com.talriro.devkit.util.LogUtils;
import com.talriro.wymtc.chat.view.item.ChatItem;

import org.json.JSONObject;

public class SensitiveWordsHandler {
    public static void applySensitiveWords(Exception e, ChatItem chatMessage) {
        if (e instanceof ApiException) {
            ApiException bizException = (ApiException) e;
            int errorFlag = bizException.getFlag();
            if (errorFlag == 2) {
                try {
                    JSONObject item = bizException.getResponseObject().getJSONObject("item");
                    chatMessage.extBizDesc = item.getString("sensitiveWordsContent");
                } catch (Exception ex) {
                    LogUtils.errorWithThrowable("ConsultSensitiveWordsUtils", ex.getMessage(), ex);
                    // If the response lacks the item or its field, the message's own content is
                    // used instead.
                    chatMessage.extBizDesc = chatMessage.content;
                }
                // 敏感词消息
                chatMessage.chatType = 9;
                chatMessage.sendState = 88;
            }
        }
    }
}
