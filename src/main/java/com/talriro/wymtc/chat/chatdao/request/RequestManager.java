/*
 * Keeps the list of in-flight requests and decides, per request, whether to start a new query or
 * merge it into one already running. The singleton is created by init, and getInstance returns
 * null before that. Requests are built with createRequest or its single-id and single-pair
 * helpers, and reach dispatch from PatientRequest.execute2. A started request stays in pending
 * until it reports success or failure. Meanwhile, later single-entry requests for an id or pair it
 * already covers attach to it as children and share its result instead of querying again.
 */
package com.talriro.wymtc.chat.chatdao.request;

import android.content.Context;

import com.talriro.devkit.util.LogUtils;
import com.talriro.wymtc.chat.chatdao.request.model.ChatIdPair;

import java.util.ArrayList;
import java.util.Iterator;

public class RequestManager {
    private Context context;
    private static RequestManager instance;

    public static RequestManager getInstance() {
        return instance;
    }

    public static void init(Context context) {
        instance = new RequestManager(context);
    }

    public RequestManager(Context context) {
        this.context = context;
    }

    public PatientRequest queryByPatient(String patientId) {
        ArrayList<String> list = new ArrayList<>();
        list.add(patientId);
        return createRequest(list, null);
    }

    public PatientRequest queryByPair(String patientId, String chatId) {
        ArrayList<ChatIdPair> pairs = new ArrayList<>();
        pairs.add(new ChatIdPair(patientId, chatId));
        return createRequest(null, pairs);
    }

    public PatientRequest createRequest(ArrayList<String> ids, ArrayList<ChatIdPair> pairs) {
        return new PatientRequest(context, this, ids, pairs);
    }

    private ArrayList<PatientRequest> pending = new ArrayList<>();

    /**
     * Only TYPE_PATIENT and TYPE_PAIR requests are matched, against the first pending request
     * whose batch contains their id or pair; composite requests always start their own query.
     * Attached children are not added to pending themselves.
     */
    void dispatch(PatientRequest request) {
        log("post request :" + request);
        boolean consumed = false;
        ArrayList<PatientRequest> pending = this.pending;
        switch (request.getType()) {
            case PatientRequest.TYPE_PATIENT:
                String patientId = request.getFirstId();
                for (PatientRequest req : pending) {
                    if (req.containsId(patientId)) {
                        req.attachChild(request);
                        consumed = true;
                        request.onAttachTo(req);
                        break;
                    }
                }
                break;
            case PatientRequest.TYPE_PAIR:
                ChatIdPair idPair = request.getFirstPair();
                for (PatientRequest req : pending) {
                    if (req.containsPair(idPair)) {
                        req.attachChild(request);
                        consumed = true;
                        request.onAttachTo(req);
                        break;
                    }
                }
                break;
        }
        if (!consumed) {
            this.pending.add(request);
            request.start();
        }
    }

    void recordSuccess(PatientRequest request) {
        log("recordSuccess " + request.describe());
        pending.remove(request);
    }

    void removeRequest(PatientRequest request) {
        log("recordSuccess " + request.describe());
        pending.remove(request);
    }

    private void log(String desc) {
        LogUtils.debug("PatientInfoManager", desc);
    }

}
