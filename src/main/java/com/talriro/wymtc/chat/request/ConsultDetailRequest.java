/*
 * Loads one consult order by its key into an OrderInfo, which leaves every field at its default
 * when the reply has no data; Callback fixes the load listener type.
 */
package com.talriro.wymtc.chat.request;

import com.talriro.wymtc.chat.response.OrderInfo;
import org.json.JSONException;
import org.json.JSONObject;

/** A consult order: state, times, patient, prescription. */
public class ConsultDetailRequest extends ChatBaseRequest<OrderInfo> {

    public ConsultDetailRequest(String orderKey) {
        super("/mtcchat/consult/detail");
        param("orderKey", orderKey);
    }

    @Override
    protected OrderInfo result(JSONObject json) throws JSONException {
        return new OrderInfo(json);
    }

    public interface Callback extends LoadListener<OrderInfo> {
    }
}
