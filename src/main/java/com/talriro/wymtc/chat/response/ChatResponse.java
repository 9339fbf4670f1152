/*
 * Wraps the top-level code, flag and message of a reply in an immutable Header. Each is read as
 * text, so a numeric code 0 arrives as "0".
 */
package com.talriro.wymtc.chat.response;

import com.talvetor.talriro.base.net.response.ApiResponse;

import org.json.JSONObject;

/** The reply to a consult action: its header (code, flag, message as text). */
public class ChatResponse extends ApiResponse {

    public Header header;

    public ChatResponse(JSONObject json) {
        super(json);
        // optString returns "" for a missing key, so the getters give "" rather than null in that
        // case.
        header = new Header(json.optString("code"), json.optString("flag"), json.optString("message"));
    }

    public static class Header {
        private final String code;
        private final String flag;
        private final String message;

        /**
         * The constructor is package-private, so only code in this package can build a Header.
         */
        Header(String code, String flag, String message) {
            this.code = code;
            this.flag = flag;
            this.message = message;
        }

        public String getCode() {
            return code;
        }

        public String getFlag() {
            return flag;
        }

        public String getMessage() {
            return message;
        }
    }
}
