/*
 * Loads the chat member list and reports it to a MembersCallback set with setListener. loadMembers
 * runs a ChatListLoadTask directly. loadGroupByCode and loadJoinStatus first send a join-by-code
 * or join-status request, and call loadMembers only on a non-null result or a joined status.
 * Errors from any of the three go to onMembersFailed.
 */
package com.talriro.wymtc.chat.group;

import android.app.Activity;

import java.util.List;

import com.talriro.wymtc.chat.model.ChatItem;
import com.talriro.wymtc.chat.request.JoinByCodeRequest;
import com.talriro.wymtc.chat.request.JoinStatusRequest;
import com.talriro.wymtc.chat.response.JoinByCodeResponse;
import com.talriro.wymtc.chat.response.JoinStatusResponse;

public class GroupLoader {

    /**
     * Read when each callback fires, not when the load starts, so whichever listener is set at
     * that moment gets the result. If it is null, the result is dropped.
     */
    private MembersCallback listener;

    public void setListener(MembersCallback listener) {
        this.listener = listener;
    }

    public void loadMembers(final Activity context) {
        new ChatListLoadTask(context, new LoadCallback<List<ChatItem>>() {
            @Override
            public void onResult(boolean complete, List<ChatItem> result) {
                // Partial or null results are ignored; only a complete, non-null list reaches
                // onMembersLoaded.
                if (complete && result != null) {
                    if (listener != null) listener.onMembersLoaded(result);
                }
            }

            @Override
            public void onError(Exception e) {
                if (listener != null) listener.onMembersFailed(e);
            }
        }).execute();
    }

    public void loadGroupByCode(final Activity context, String code) {
        new JoinByCodeRequest(code)
                .hideToast()
                .enqueue(new JoinByCodeRequest.Callback() {
                    @Override
                    public void onResult(JoinByCodeResponse response) {
                        // Any non-null response counts as success; its fields are not checked
                        // before members are loaded.
                        if (response != null) {
                            loadMembers(context);
                        }
                    }

                    @Override
                    public void onError(Exception e) {
                        if (listener != null) listener.onMembersFailed(e);
                    }
                });
    }

    public void loadJoinStatus(final Activity context, final long imId) {
        new JoinStatusRequest(imId)
                .hideToast()
                .enqueue(new JoinStatusRequest.Callback() {
                    @Override
                    public void onResult(JoinStatusResponse r) {
                        // Members are loaded only when the status says joined. A null or
                        // not-joined response does nothing and does not call onMembersFailed.
                        if (r != null && r.joined) {
                            loadMembers(context);
                        }
                    }

                    @Override
                    public void onError(Exception e) {
                        if (listener != null) listener.onMembersFailed(e);
                    }
                });
    }
}
