/*
 * Pulls one page of follow-up messages between a doctor and a patient and parses it into a
 * FetchResult.
 */
package com.talriro.wymtc.chat.request;

import com.talriro.wymtc.chat.response.FetchResult;
import org.json.JSONException;
import org.json.JSONObject;

/** The follow-up messages after the cursor (a reply id), oldest first, pageSize at a time. */
public class SyncMessagesRequest extends ChatBaseRequest<FetchResult> {

    public SyncMessagesRequest(int pageSize, String doctorUserId, String patientId, long cursor) {
        super("/mtcchat/followup/sync");
        param("pageSize", pageSize);
        param("doctorUserId", doctorUserId);
        param("patientId", patientId);
        // The cursor is a reply id, so the next page is asked for by passing the replyId of the
        // last message just read.
        param("cursor", cursor);
    }

    @Override
    protected FetchResult result(JSONObject json) throws JSONException {
        return new FetchResult(json);
    }
}
