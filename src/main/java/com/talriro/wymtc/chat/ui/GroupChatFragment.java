/*
 * Shows one group conversation as an upward-paged message list and sends and receives its text,
 * image and audio messages. Data comes from the ChatRepository singleton through a loader that
 * fetches ten messages per page. Nearly every event ends in reloadMessages: send callbacks, audio
 * reads, scrolling to the bottom and delayed reloads posted to the handler. That call also starts
 * a member sync task. Sent messages are also forwarded to a server request keyed by doctorGroupId
 * and patientId. The host activity must implement OnGroupFragmentListener, or attaching throws.
 */
package com.talriro.wymtc.chat.ui;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.Loader;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.TextView;

import com.talvetor.talriro.core.net.error.ErrorMessageUtil;
import com.talvetor.talriro.base.net.response.ApiResponse;
import com.talvetor.talriro.network.core.request.ResultCallback;
import com.talvetor.router.Router;
import com.talriro.devkit.AR;
import com.talriro.devkit.util.LogUtils;
import com.talriro.devkit.util.ToastUtils;
import com.talriro.jupiter.callback.OnSendMsgCallbackListener;
import com.talriro.jupiter.client.WDMessage;
import com.talriro.wymtc.base.ThrowableLoader;
import com.talriro.wymtc.base.adapter.BaseItemListAdapter;
import com.talriro.wymtc.chat.adapter.ChatMessageAdapter;
import com.talriro.wymtc.chat.model.PageResult;
import com.talriro.wymtc.chat.base.UpPagedItemListFragment;
import com.talriro.wymtc.chat.dao.ChatMessage;
import com.talriro.wymtc.chat.dao.ChatRepository;
import com.talriro.wymtc.chat.status.GroupStatusManager;
import com.talriro.wymtc.chat.request.SendMessageRequest;
import com.talriro.wymtc.chat.group.ChatHistorySaveTask;
import com.talriro.wymtc.chat.init.ChatModule;
import com.talriro.wymtc.chat.group.GroupMembersSyncTask;
import com.talriro.wymtc.chat.model.ChatMessage2;
import com.talriro.wymtc.chat.session.StorageManager;
import com.talriro.wymtc.chat.manager.AudioRecordPlayer;
import com.talriro.wymtc.chat.view.UpPagedItemListView;
import com.talriro.wymtc.chat.view.actionbar.ActionBarHelper;
import com.talriro.wymtc.event.SystemMessage;
import com.talriro.wymtc.login.service.LoginService;

import java.util.ArrayList;
import java.util.List;

public class GroupChatFragment extends UpPagedItemListFragment<ChatMessage> implements
        ChatMessageAdapter.ActionListener, ChatMessage2.ChatMessageListener,
        UpPagedItemListView.OnPagedItemListener {

    /**
     * Read from the arguments in onViewCreated or set by updateGroupInfo; each reload and send
     * uses the current value.
     */
    private long groupId = -1;
    private long doctorGroupId = -1;
    private String patientId = "";

    private ChatMessageAdapter chatAdapter;

    /**
     * Host activity set in onAttach and cleared in onDetach, so the touch handlers check it for
     * null.
     */
    private OnGroupFragmentListener listener2;

    /**
     * Message what 1 means "reload". The delay in scheduleReload plus removeMessages(1) merges
     * bursts: three calls within 200 ms queue three messages, and the first to run removes the
     * other two, giving one reload.
     */
    @SuppressLint("globalVariable")
    private Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message message) {
            switch (message.what) {
                case 1:
                    handler.removeMessages(1);
                    reloadMessages();
                    break;
                default:
                    break;
            }
            return false;
        }
    });

    /**
     * The argument keys must match the ones bindExtra reads in onViewCreated.
     */
    public static GroupChatFragment newInstance(long groupId, long doctorGroupId,
                                                String patientId) {
        Bundle args = new Bundle();
        GroupChatFragment fragment = new GroupChatFragment();
        args.putLong("groupId", groupId);
        args.putString("patientId", patientId);
        args.putLong("doctorGroupId", doctorGroupId);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Updates the ids in place and reloads after the scheduleReload delay instead of at once.
     */
    public void updateGroupInfo(long groupId, long doctorGroupId, String patientId) {
        this.groupId = groupId;
        this.doctorGroupId = doctorGroupId;
        this.patientId = patientId;
        scheduleReload();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // groupId falls back to -1, while the other two fall back to their current field values,
        // which updateGroupInfo may have set.
        groupId = bindExtra("groupId", true, -1L);
        doctorGroupId = bindExtra("doctorGroupId", true, doctorGroupId);
        patientId = bindExtra("patientId", true, patientId);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Runs after onViewCreated has bound the ids, so the first load uses the group from the
        // arguments.
        reloadMessages();
    }

    @Override
    public void onPause() {
        super.onPause();

    }

    @Override
    public void onStop() {
        super.onStop();
        // Stops playback and clears every item's audio-open flag, so no row still shows as playing
        // when the page comes back; any failure is only logged.
        try {
            AudioRecordPlayer.getInstance(getActivity()).stopPlayback();
            List<ChatMessage> messages = getItemAdapter().getItems();
            for (ChatMessage msg : messages) {
                msg.setAudioOpen(false);
            }

        } catch (Exception e) {
            LogUtils.recordError("GroupChatFragment", e.getMessage(), e);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Drops any pending delayed reload so it cannot fire after the fragment is destroyed.
        if (handler != null) {
            handler.removeMessages(1);
            handler = null;
        }
        ActionBarHelper.clear();
        AudioRecordPlayer.getInstance(getActivity()).reset();
    }

    @Override
    protected String getEmptyMessage() {
        return "";
    }

    @Override
    protected BaseItemListAdapter createAdapter(List items) {
        // Kept in chatAdapter because appendMessage adds rows straight into this adapter's list;
        // the fragment is passed as both trailing callbacks.
        chatAdapter = new ChatMessageAdapter(getActivity(), items, this,
                this);
        return chatAdapter;
    }

    @SuppressLint("StaticFieldLeak")
    @Override
    public Loader<List<ChatMessage>> onCreateLoader(int index, Bundle bunlde) {
        return new ThrowableLoader<List<ChatMessage>>(getActivity(), items) {
            @Override
            public List<ChatMessage> loadData() {
                return loadPage();
            }

            // Loads the next page up. currentPage is advanced before the query: with currentPage 0
            // the repository is asked for page 1. If pageCount is 0 (unknown yet), the query
            // always runs. Otherwise an empty list is returned only when currentPage equals
            // pageCount + 1. The total page count from each result is written back to the list
            // view for the next call.
            public List<ChatMessage> loadPage() {
                int currentPage = getPagedListView().getCurrentPage();
                int pageCount = getPagedListView().getTotalPageNumber();
                Log.v("GroupChatFragment", "CurrentPage:" + currentPage + "  pageCount:" + pageCount);
                List<ChatMessage> list;
                if (pageCount == 0 || currentPage != ++pageCount) {
                    PageResult<ChatMessage> page =
                            ChatRepository.getInstance().getPagedMessages(groupId, ++currentPage,
                                    10);
                    getPagedListView().setTotalPageNumber(page.getPageCount());
                    list = page.getList();
                } else {
                    list = new ArrayList<>();
                }
                return list;
            }
        };
    }

    @Override
    public void handleLoadResult(Loader<List<ChatMessage>> loader,
                                 List<ChatMessage> result) {
        super.handleLoadResult(loader, result);
        // Updates the content state only for a non-empty page, so an empty result leaves it as it
        // is.
        if (result != null && result.size() > 0) {
            updateContentState();
        }
    }

    @Override
    public void onRefresh() {

    }

    @Override
    public void onMessageAction(final int action, final ChatMessage2 chatMessage) {
        try {
            // Callers must pass a ChatMessage; a failed cast or any other exception is caught and
            // logged below.
            final ChatMessage msg = (ChatMessage) chatMessage;
            switch (action) {
                case 1:
                    // Action 1 marks an unread audio message as read in the repository, then
                    // reloads so its row shows the new state.
                    if (!msg.isRead() && "audio".equals(msg.getType())) {
                        ChatRepository.getInstance().readMessage2(2, msg.getId());
                        reloadMessages();
                    }
                    break;
                case 2:
                    // Action 2 resends by local id and reloads on every callback. On success, the
                    // content is also forwarded to the server under the mapped type code.
                    ChatRepository.getInstance().resendMessage(2, groupId,
                            msg.getId().intValue(), new OnSendMsgCallbackListener() {
                                @Override
                                public void onSendStatusUpdate(int msgId, int sendStatus) {
                                    reloadMessages();
                                }

                                @Override
                                public void onMessageCreated(WDMessage message) {
                                    reloadMessages();
                                }

                                @Override
                                public void onSendFailed(int msgId) {
                                    reloadMessages();
                                }

                                @Override
                                public void onSendSuccess(WDMessage message) {
                                    if (message != null) {
                                        reloadMessages();

                                        // maps the IM message type to the type code sent to the server
                                        int type = message.getType();
                                        // IM type 1 becomes code 2, type 2 becomes code 3, and any
                                        // other type stays 1.
                                        int messageType = 1;
                                        if (type == 1) {
                                            messageType = 2;
                                        } else if (type == 2) {
                                            messageType = 3;
                                        }

                                        sendToServer(message.getContent(), messageType);
                                    }
                                }
                            });
                    break;
                default:
                    break;
            }
        } catch (Exception e) {
            LogUtils.error("GroupChatFragment", e.getMessage());
        }
    }

    @Override
    public void onMessageChanged(ChatMessage2 chatMessage) {
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // Reloads only once scrolling has stopped with the last row visible, so fresh messages
        // show when the user is at the bottom.
        if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
            if (isListAtBottom()) {
                reloadMessages();
            }
        }
    }

    /**
     * True when the last visible position is the final row: with 25 rows, the last visible
     * position must be 24.
     */
    private boolean isListAtBottom() {
        return getPagedListView() != null &&
                getPagedListView().getCount() ==
                        getPagedListView().getLastVisiblePosition() + 1;
    }

    public void scheduleReload() {
        handler.sendEmptyMessageDelayed(1, 200);
    }

    /**
     * Starts a member sync task on every reload, even when detached; the loader is only rebuilt
     * while added. Loader 0 is destroyed before the inherited refresh so the page load runs again.
     */
    private void reloadMessages() {
        new GroupMembersSyncTask(getActivity(), groupId, doctorGroupId, patientId).execute();
        if (isAdded()) {
            getLoaderManager().destroyLoader(0);
            super.refresh();
        }
    }

    public void sendTextMessage(final String content) {
        sendMessage("text", content);
    }

    public void sendImageMessage(final String url) {
        sendMessage("img", url);
    }

    public void sendAudioMessage(final String url) {
        sendMessage("audio", url);
    }

    /**
     * Sends through the repository and reports to this page. Both success and failure set the
     * group status flag to true. Success reloads the list, forwards the content to the server with
     * the same type mapping as resend, and saves the chat history entry.
     */
    private void sendMessage(String type, final String content) {
        ChatRepository.getInstance().sendMessage(2, groupId, type,
                content, null, 0, false, new OnSendMsgCallbackListener() {
                    @Override
                    public void onSendStatusUpdate(int msgId, int sendStatus) {
                        LogUtils.info("GroupChatFragment", "sendSatus---->" + sendStatus);
                        reloadMessages();
                    }

                    @Override
                    public void onSendSuccess(WDMessage message) {
                        if (message != null) {
                            reloadMessages();
                            GroupStatusManager.getInstance().setGroupStatus(groupId, true);

                            // maps the IM message type to the type code sent to the server
                            int type = message.getType();
                            int messageType = 1;
                            if (type == 1) {
                                messageType = 2;
                            } else if (type == 2) {
                                messageType = 3;
                            }

                            sendToServer(content, messageType);
                            saveChatHistory(message);
                        }
                    }

                    @Override
                    public void onSendFailed(int msgId) {
                        GroupStatusManager.getInstance().setGroupStatus(groupId, true);
                    }

                    @Override
                    public void onMessageCreated(WDMessage message) {
                    }
                });
    }

    /**
     * Goes through the delayed handler, so a burst of refresh events gives one reload.
     */
    public void onRefreshEvent(SystemMessage msg) {
        scheduleReload();
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    protected void bindAdapter(Activity activity, ListView listView,
                              TextView emptyView) {
        super.bindAdapter(activity, listView, emptyView);
        // The fragment takes the paged-list callbacks. Dividers and item clicks are turned off
        // because rows handle their own actions.
        getPagedListView().setOnPagedItemListener(this);
        listView.setDividerHeight(0);
        listView.setOnItemClickListener(null);
        // Every touch-down on the list or the empty view is reported to the host. Returning false
        // lets scrolling and child views still get the event.
        listView.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    if (listener2 != null) {
                        listener2.onUserTouched();
                    }
                }
                return false;
            }
        });
        emptyView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    if (listener2 != null) {
                        listener2.onUserTouched();
                    }
                }
                return false;
            }
        });
    }

    @Override
    public void onAttach(Context activity) {
        super.onAttach(activity);
        // The host must implement the callback interface; otherwise attaching fails at once with a
        // RuntimeException.
        if (activity instanceof OnGroupFragmentListener) {
            listener2 = (OnGroupFragmentListener) activity;
        } else {
            throw new RuntimeException(activity.toString()
                    + " must implement OnGroupFragmentLisenter");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        listener2 = null;
    }

    /**
     * Adds an incoming message to the visible list without a reload, then records it as the latest
     * history entry.
     */
    public void onMessageReceived(WDMessage message) {
        appendMessage(message);
        saveChatHistory(message);
    }

    /** The message becomes the group conversation's latest in the recent chats, read while the page shows it. */
    private void saveChatHistory(WDMessage message) {
        // Type 1 and type 2 messages get fixed placeholder labels as the preview text; every other
        // type previews its own content.
        String preview = message.getType() == 1 ? "[图片]" : message.getType() == 2 ? "[语音]" : message.getContent();
        new ChatHistorySaveTask(ChatModule.getInstance().getAppContext(), groupId, preview,
                String.valueOf(message.getSid()), message.getType(), message.getStatus(), true,
                String.valueOf(message.getMsgId())).execute();
    }

    /**
     * Appends to the adapter's backing list and scrolls to it: with 10 rows, the new one lands at
     * index 10 and is selected. Nothing happens if the conversion or the list is null.
     */
    private void appendMessage(WDMessage message) {
        final ChatMessage chatMsg = toChatMessage(message);
        if (chatMsg != null) {
            List<ChatMessage> items = chatAdapter.getItems();
            if (items != null) {
                items.add(chatMsg);
                if (getItemAdapter() != null) {
                    getItemAdapter().notifyDataSetChanged();
                    getPagedListView().setSelection(items.size() - 1);
                }
            }
        }
    }

    private ChatMessage toChatMessage(WDMessage message) {
        String docId = getCurrentUserId();
        StorageManager sc = StorageManager.getInstance();
        ChatRepository convert = ChatRepository.getInstance();
        return convert.convertMessage(message, sc, docId);
    }

    /**
     * Returns an empty string when the router finds no login service, so the conversion still gets
     * a non-null id.
     */
    public String getCurrentUserId() {
        LoginService loginService = Router.getService(AR.M.LOGINMODULE,
                AR.LoginModule.S.LOGIN_SERVICE, LoginService.class);
        if (loginService != null) {
            return loginService.getUserId();
        }
        return "";
    }

    /**
     * Posts the message to the server with the request's own toast hidden. Only failures are shown
     * to the user, as a toast with the resolved error text.
     */
    private void sendToServer(final String content, int messageType) {
        SendMessageRequest request = new SendMessageRequest(doctorGroupId, patientId, content, messageType);
        request.hideToast().schedule(new ResultCallback<ApiResponse>() {

            public void handleResponse(ApiResponse response) {

            }

            @Override
            public void onSuccess(ApiResponse response) {
                handleResponse(response);
            }

            @Override
            public void onFailed(Throwable error) {
                ToastUtils.show(getActivity(), ErrorMessageUtil.getErrorMessage(error));
            }
        });
    }

    public interface OnGroupFragmentListener {

        void onUserTouched();
    }
}
