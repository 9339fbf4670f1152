/*
 * Asks for the contract state of a doctor group, sending the group id as a long and the query kind
 * as a free string. The reply becomes a ContractStatusResponse, and Callback fixes the listener
 * type.
 */
package com.talriro.wymtc.chat.request;

import com.talriro.wymtc.chat.response.ContractStatusResponse;
import org.json.JSONException;
import org.json.JSONObject;

/** Whether a patient of the group is under contract (type: what is asked). */
public class ContractStatusRequest extends ChatBaseRequest<ContractStatusResponse> {

    public ContractStatusRequest(long groupId, String type) {
        super("/mtcchat/group/contractstatus");
        param("groupId", groupId);
        param("type", type);
    }

    @Override
    protected ContractStatusResponse result(JSONObject json) throws JSONException {
        return new ContractStatusResponse(json);
    }

    public interface Callback extends ResultListener<ContractStatusResponse> {
    }
}
