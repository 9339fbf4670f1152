/*
 * Batches chat lookups for patient ids and chat id pairs, runs them as a background query and
 * hands the result to the caller and to requests merged into it. A caller builds a request through
 * RequestManager, sets a callback and an optional key, then calls execute2. execute2 classifies
 * the request, splits batches over ten entries into a chain linked by next, and passes it to the
 * manager. The manager either starts it or attaches it as a child of a pending request that
 * already covers its id or pair. When the query finishes, the next batch is launched and each
 * child receives at most the one chat whose id matches its own.
 */
package com.talriro.wymtc.chat.chatdao.request;

import android.content.Context;
import android.support.annotation.MainThread;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.talvetor.talriro.core.net.error.RequestException;
import com.talvetor.talriro.core.net.error.ResponseException;
import com.talvetor.talriro.core.net.error.ApiException;
import com.talriro.devkit.util.LogUtils;
import com.talriro.wymtc.base.RoboAsyncTask;
import com.talriro.wymtc.chat.chatdao.LatestChat;
import com.talriro.wymtc.chat.chatdao.request.api.ChatQuery;
import com.talriro.wymtc.chat.chatdao.request.api.ChatQueryResult;
import com.talriro.wymtc.chat.chatdao.request.model.ChatGroupItem;
import com.talriro.wymtc.chat.chatdao.request.model.ChatIdPair;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;

public class PatientRequest {

    /**
     * Type codes set by resolveType; TYPE_PATIENT and TYPE_PAIR are the single-entry kinds that
     * the manager may merge into a pending request.
     */
    public static final int TYPE_PATIENT = 1;
    public static final int TYPE_PAIR = 2;
    public static final int TYPE_COMPOSITE = 0;

    private List<String> ids;
    private List<ChatIdPair> pairs;
    private RequestManager manager;
    private Context context;
    private RequestCallback callback;
    private RequestKey<?> requestKey;
    /**
     * Follow-up batch holding the entries beyond the first ten; dispatchToChildren starts it and
     * clears this field so it cannot start twice.
     */
    private PatientRequest next;

    /**
     * Single-entry requests merged into this one by the manager; the list is created lazily, so
     * null means none were attached.
     */
    private ArrayList<PatientRequest> children;

    /**
     * Null lists become empty lists, so describe and splitBatch can call size() on ids and pairs
     * without a null guard.
     */
    public PatientRequest(@NonNull Context context, RequestManager manager, List<String> ids,
                          List<ChatIdPair> pairs) {
        this.context = context;
        this.manager = manager;
        this.ids = ids;
        this.pairs = pairs;
        if (ids == null) {
            this.ids = new ArrayList<>();
        }
        if (pairs == null) {
            this.pairs = new ArrayList<>();
        }

    }

    /**
     * Used by RequestManager.dispatch to find a pending request whose batch already includes this
     * patient id.
     */
    public
    @MainThread
    boolean containsId(String patientId) {
        return ids != null && ids.contains(patientId);
    }

    @MainThread
    boolean containsPair(ChatIdPair pair) {
        return pairs != null && pairs.contains(pair);
    }

    @MainThread
    void attachChild(PatientRequest request) {
        if (children == null) {
            children = new ArrayList<>();
        }
        children.add(request);
        LogUtils.debug("PatientInfoManager", "attach child request : " + request.describe());
    }

    /* package */ void onAttachTo(PatientRequest request) {
        LogUtils.debug("PatientInfoManager", "request onAttachTo : " + request);
    }

    int getType() {
        return type;
    }

    private int type;

    /**
     * Only meaningful for TYPE_PATIENT, where resolveType ensured exactly one id; any other type
     * yields null.
     */
    String getFirstId() {
        return type == 1 ? ids == null ? null : ids.iterator().next() : null;
    }

    /**
     * Pair counterpart of getFirstId: returns the single pair only for TYPE_PAIR.
     */
    ChatIdPair getFirstPair() {
        return type == 2 ? pairs == null ? null : pairs.iterator().next() : null;
    }

    public PatientRequest setCallback(RequestCallback infoCallback) {
        this.callback = infoCallback;
        return this;
    }

    /**
     * Set the callback and key before calling this: resolveType may split the request and copies
     * the current callback and key into the follow-up batch. It throws IllegalArgumentException
     * when both lists are empty.
     */
    public void execute2() {
        resolveType();
        manager.dispatch(this);
    }

    /**
     * Recurses along the next chain, so a split request logs the sizes of all its remaining
     * batches.
     */
    String describe() {
        StringBuilder sb = new StringBuilder();
        sb.append(this.toString()).append("id size: ").append(ids.size() + pairs.size());
        if (next != null) {
            sb.append(" , next request :").append(next.describe());
        }
        return sb.toString();
    }

    /**
     * One id and no pairs gives TYPE_PATIENT, and no ids with one pair gives TYPE_PAIR. Anything
     * else, e.g. one id plus one pair or three ids alone, is TYPE_COMPOSITE.
     */
    private void resolveType() {
        if (CollectionUtils.isNullOrEmpty(ids) && CollectionUtils.isNullOrEmpty(pairs)) {
            throw new IllegalArgumentException("患者id和医生组id不允许都为空！");
        }

        if (CollectionUtils.isNullOrEmpty(pairs) && ids.size() == 1) {
            type = TYPE_PATIENT;
        } else if (CollectionUtils.isNullOrEmpty(ids) && pairs.size() == 1) {
            type = TYPE_PAIR;
        } else {
            // A composite request gets a default key if none was set, and splitBatch copies it
            // into the follow-up batch, so all batches of one call share the same key.
            if (requestKey == null) {
                requestKey = RequestKey.createDefault();
            }
            type = TYPE_COMPOSITE;
            splitBatch();
        }
    }

    /**
     * Keeps at most ten ids and ten pairs here and moves the rest into next. For 25 ids and 3
     * pairs, this request keeps ids 0-9 and all 3 pairs, and next gets 15 ids and no pairs; when
     * next runs, resolveType splits it again into 10 and 5.
     */
    private void splitBatch() {
        if (ids.size() > 10 || pairs.size() > 10) {
            List<String> firstIds, laterIds;
            List<ChatIdPair> firstPairs, laterPairs;
            int idsSize = ids.size();
            int pairsSize = pairs.size();
            int subIdSize = idsSize > 10 ? 10 : idsSize;
            int subPairSize = pairsSize > 10 ? 10 : pairsSize;
            firstIds = ids.subList(0, subIdSize);
            firstPairs = pairs.subList(0, subPairSize);
            // The remainders are copied into new lists, while the first parts stay subList views
            // of the original lists.
            laterIds = idsSize > 10 ? new ArrayList<>(ids.subList(10, idsSize)) : new ArrayList<String>();
            laterPairs = pairsSize > 10 ? new ArrayList<>(pairs.subList(10, pairsSize))
                    : new ArrayList<ChatIdPair>();
            this.ids = firstIds;
            this.pairs = firstPairs;
            // next is not dispatched here; it only starts after this batch completes or fails.
            this.next = copyWithIds(this, laterIds, laterPairs);
        }
    }

    /**
     * Called by RequestManager only when the request was not merged into a pending one.
     */
    void start() {
        LogUtils.debug("PatientInfoManager", "start request :" + describe());
        new QueryTask(context).execute();
    }

    private class QueryTask extends RoboAsyncTask {
        @Override
        public Object call() throws RequestException, ResponseException, ApiException, IOException,
                IllegalAccessException, JSONException {
            return doQuery();
        }

        public QueryTask(Context context) {
            super(context);
        }

        /**
         * onPreResult reaches the callback here, ahead of onResult; the children get theirs on the
         * main thread at the start of onResult.
         */
        public ArrayList<LatestChat> doQuery() throws RequestException, ResponseException, ApiException,
                IOException, IllegalAccessException, JSONException {
            ChatQueryResult result = (ChatQueryResult) new ChatQuery(ids, pairs).execute();
            ArrayList<LatestChat> collectChats = collectChats(result);
            if (callback != null) {
                callback.onPreResult(collectChats);
            }
            return collectChats;
        }

        @Override
        protected void onSuccess(Object t) {
            onResult((ArrayList<LatestChat>) t);
        }

        /**
         * Order matters here. The manager first drops this request from pending, so new single
         * requests no longer attach to it. Children then get their pre-results, which also
         * launches next. The request's own callback gets onResult, then children get onResult, and
         * onFinish comes last.
         */
        protected void onResult(ArrayList<LatestChat> chats) {
            manager.recordSuccess(PatientRequest.this);
            dispatchToChildren(chats, 2, null);
            if (callback != null) {
                callback.onResult(chats);
            }
            dispatchToChildren(chats, 1, null);
            if (callback != null) {
                callback.onFinish();
            }
        }

        /**
         * On failure the request leaves pending, its own callback gets onError, and the error goes
         * to every child; next is still started by dispatchToChildren, but onFinish is not called.
         */
        @Override
        protected void onException(Exception e) {
            super.onException(e);
            manager.removeRequest(PatientRequest.this);
            if (callback != null) {
                callback.onError(e);
            }
            dispatchToChildren(null, 0, e);
        }
    }

    /**
     * Flattens both parts of the query result into one list: chats from the pairs first, then
     * chats from the groups.
     */
    ArrayList<LatestChat> collectChats(ChatQueryResult chatQuery) {
        ArrayList<LatestChat> chats = new ArrayList<>();
        List<ChatIdPair> chatIdPairList = chatQuery.pairs;
        List<ChatGroupItem> chatGroupItemList = chatQuery.groups;
        for (ChatIdPair idAndStateAndTime : chatIdPairList) {
            chats.add(idAndStateAndTime.toChat());
        }
        for (ChatGroupItem groupItem : chatGroupItemList) {
            chats.add(groupItem.toChat());
        }
        return chats;
    }

    /**
     * adapterParam selects what children receive: 2 delivers onPreResult data, 1 delivers onResult
     * data and 0 forwards the exception. The first call starts the pending next batch, so in
     * onResult it is launched before this batch's own onResult callback.
     */
    @MainThread
    private void dispatchToChildren(ArrayList<LatestChat> chats, int adapterParam, Exception e) {
        if (next != null) {
            PatientRequest later = next;
            next = null;
            later.execute2();
        }
        if (children != null) {
            for (PatientRequest request : children) {
                if (request != null) {
                    switch (adapterParam) {
                        case 2:
                        case 1:
                            // 同一个用户请求两次被合并在一个任务中，不需要回调第二次
                            if (adapterParam == 1 && request.requestKey != null &&
                                    request.requestKey.equals(requestKey)) {
                                continue;
                            }
                            dispatchChildData(chats, request, adapterParam);
                            break;
                        case 0:
                            notifyChildError(request, e);
                            break;
                    }
                }
            }
        }
    }

    private void notifyChildError(PatientRequest request, Exception e) {
        if (request.callback != null) {
            request.callback.onError(e);
        }
    }

    /**
     * Picks out the first chat whose getChatId equals the child's key, which is its single patient
     * id for TYPE_PATIENT and otherwise its single pair's chatId. The child therefore receives a
     * list of zero or one chat.
     */
    private void dispatchChildData(ArrayList<LatestChat> chats, PatientRequest request, int
            adapterParam) {
        int requestType = request.type;
        ArrayList<LatestChat> param = new ArrayList<>();
        String childKey = requestType == TYPE_PATIENT ? request.getFirstId() :
                request.getFirstPair().chatId;
        for (LatestChat chat : chats) {
            String key = chat.getChatId();
            if (!TextUtils.isEmpty(key) && key.equals(childKey)) {
                param.add(chat);
                break;
            }
        }
        if (adapterParam == 1) {
            LogUtils.debug("PatientInfoManager", "dispatch success , data size :" + param.size());
            request.callback.onResult(param);
        } else {
            LogUtils.debug("PatientInfoManager", "dispatch pre callBack , data size :" + param
                    .size());
            request.callback.onPreResult(param);
        }

    }

    /**
     * A child whose key equals this request's key is skipped for onResult in dispatchToChildren,
     * though it still gets onPreResult.
     */
    public PatientRequest setKey(RequestKey<?> requestKey) {
        this.requestKey = requestKey;
        return this;
    }

    /**
     * The copy shares the source's callback and key, so every batch of a split request reports to
     * the same callback, which can receive onPreResult, onResult and onFinish once per batch.
     */
    private PatientRequest copyWithIds(PatientRequest source, List<String> ids,
                                       List<ChatIdPair> pairs) {
        PatientRequest req = new PatientRequest(source.context, source.manager, ids, pairs);
        req.setCallback(source.callback);
        req.setKey(source.requestKey);
        return req;
    }

}
