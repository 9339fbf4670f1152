/*
 * Lists a consult order's messages from the local store, paged upward by the base list fragment.
 * refresh first fetches the order's replies, writes them through StorageManager and then reloads
 * the store; showStore is the reload on its own, used when a fetch or a send fails. send adds a
 * pending item to the list at once and hands it to SendReplyTask, whose result ends in refresh or
 * showStore. The owning page passes in the order, the prescription and the listeners, and gets
 * case-page, phone and dismiss events back through InquiryListener.
 */
package com.talriro.wymtc.chat.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.Loader;
import android.widget.ListView;
import android.widget.TextView;

import com.talriro.wymtc.base.ThrowableLoader;
import com.talriro.wymtc.base.adapter.BaseItemListAdapter;
import com.talriro.wymtc.chat.adapter.ChatListAdapter;
import com.talriro.wymtc.chat.base.UpPagedItemListFragment;
import com.talriro.wymtc.chat.dao.MTCChatMessage;
import com.talriro.wymtc.chat.group.SendReplyTask;
import com.talriro.wymtc.chat.manager.MessageConverter;
import com.talriro.wymtc.chat.model.PageResult;
import com.talriro.wymtc.chat.model.RefreshListener;
import com.talriro.wymtc.chat.model.TouchCallback;
import com.talriro.wymtc.chat.request.ConsultRepliesRequest;
import com.talriro.wymtc.chat.response.ConsultRepliesResponse;
import com.talriro.wymtc.chat.response.ConsultReplyResponse;
import com.talriro.wymtc.chat.response.OrderInfo;
import com.talriro.wymtc.chat.session.StorageManager;
import com.talriro.wymtc.chat.view.InquiryListener;
import com.talriro.wymtc.chat.view.item.ChatItem;
import com.talriro.wymtc.chat.view.item.ChatViewCallback;
import com.talvetor.talriro.network.core.request.ResultCallback;

import java.util.ArrayList;
import java.util.List;

/**
 * The messages of a consult order. refresh() brings the server's messages into the local store
 * (MTCCHAT_MESSAGE) and shows the store; the doctor's text, image and voice replies are stored
 * while they are sent (SendReplyTask) and shown at once.
 */
public class InquiryChatFragment extends UpPagedItemListFragment<ChatItem> implements ChatViewCallback,
        TouchCallback {

    private String orderKey;
    private OrderInfo order;
    private InquiryListener inquiryListener;
    private RefreshListener refreshListener;
    private String prescriptionId;
    private Integer prescriptionState;

    /**
     * sessionId is unboxed by putInt, so it must not be null. The key is also set on the field
     * directly and read again from the arguments in onCreate, which keeps it after the fragment is
     * recreated.
     */
    public static InquiryChatFragment newInstance(String orderKey, String hospitalUuid, Integer sessionId) {
        InquiryChatFragment fragment = new InquiryChatFragment();
        Bundle args = new Bundle();
        args.putString("orderKey", orderKey);
        args.putString("hospitalUuid", hospitalUuid);
        args.putInt("sessionId", sessionId);
        fragment.setArguments(args);
        fragment.orderKey = orderKey;
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (getArguments() != null) {
            // Read before super.onCreate, so orderKey is already set when the base class's
            // creation runs.
            orderKey = getArguments().getString("orderKey");
        }
        super.onCreate(savedInstanceState);
    }

    public void setInquiryListener(InquiryListener inquiryListener) {
        this.inquiryListener = inquiryListener;
    }

    public void setRefreshListener(RefreshListener refreshListener) {
        this.refreshListener = refreshListener;
    }

    public void updateOrder(OrderInfo order) {
        this.order = order;
    }

    /** Remembers the prescription of the order; a change reloads the messages. */
    public void updatePrescription(String orderKey, String prescriptionId, Integer state) {
        // The first call only records the values: with no previous id nothing reloads. After that,
        // a new id reloads, and so does a new non-null state: "P1"/1 followed by "P1"/2 reloads,
        // but "P1"/1 followed by "P1"/null does not.
        boolean changed = this.prescriptionId != null
                && (!this.prescriptionId.equals(prescriptionId) || (state != null && !state.equals(prescriptionState)));
        this.prescriptionId = prescriptionId;
        this.prescriptionState = state;
        if (changed) {
            refresh();
        }
    }

    /** Brings the server's messages into the store, then shows the store. */
    @Override
    public void refresh() {
        // A detached fragment neither fetches nor reloads, and the callbacks check again through
        // showStore.
        if (!isAdded()) {
            return;
        }
        new ConsultRepliesRequest(orderKey).hideToast().schedule(new ResultCallback<ConsultRepliesResponse>() {
            @Override
            public void onSuccess(ConsultRepliesResponse result) {
                List<MTCChatMessage> rows = new ArrayList<>();
                for (ChatItem reply : result.replies) {
                    rows.add(MessageConverter.toEntity(reply));
                }
                // Stored before showStore, so the reload below already reads them.
                StorageManager.getInstance().insertChatMessages(rows);
                showStore();
            }

            @Override
            public void onFailed(Throwable e) {
                // A failed fetch still shows what the store holds.
                showStore();
            }
        });
    }

    private void showStore() {
        if (isAdded()) {
            // Dropping loader 0 makes the next load of that id build a new loader through
            // onCreateLoader instead of keeping the old one's result.
            getLoaderManager().destroyLoader(0);
            super.refresh();
        }
    }

    public void sendTextMessage(String text) {
        send(0, text);
    }

    public void sendImage(String path) {
        send(1, path);
    }

    /** A recorded voice file. */
    public void sendContent(String path) {
        send(2, path);
    }

    private void send(int chatType, String content) {
        ChatItem message = new ChatItem();
        // The message is shown before it is stored or sent; sessionId joins the order key to the
        // current time in milliseconds, for example "A1_1234" for order A1.
        message.id = -1;
        message.chatType = chatType;
        message.content = content;
        message.orderKey = orderKey;
        message.userType = 1;
        message.sessionId = orderKey + "_" + System.currentTimeMillis();
        // Without an order set through updateOrder, the patient fields stay unset.
        if (order != null) {
            message.patientId = order.patientId;
            message.patientName = order.patientName;
            message.patientSex = order.patientSex;
            message.patientAge = order.patientAge;
        }
        message.sendState = 3;
        items.add(message);
        // Before the adapter exists, the item is only added to items; once it exists, the list
        // also scrolls to the item as its last row.
        if (getItemAdapter() != null) {
            getItemAdapter().notifyDataSetChanged();
            getPagedListView().setSelection(items.size() - 1);
        }
        new SendReplyTask(getActivity(), message, new ResultCallback<ConsultReplyResponse>() {
            @Override
            public void onSuccess(ConsultReplyResponse result) {
                // A successful send runs the full refresh, while a failed one only reloads the
                // store.
                refresh();
            }

            @Override
            public void onFailed(Throwable e) {
                showStore();
            }
        }).execute();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // back from the prescription (501) or case-history (8000) page: the order may have changed
        if ((requestCode == 501 || requestCode == 8000) && refreshListener != null) {
            refreshListener.onRefresh();
        }
    }

    @Override
    public void onMessageAction(int action, ChatItem item) {
        // Action 2 sends a message again: its stored row and list item are removed, and a new copy
        // with the same type and content is appended at the end as a fresh send.
        if (action == 2) {
            StorageManager.getInstance().deleteChatMessage(item.id);
            items.remove(item);
            send(item.chatType, item.content);
        } else if ((action == 3 || action == 5) && inquiryListener != null) {
            // Action 3 passes the item's extBizDesc, and action 5 passes its content.
            inquiryListener.onInquiryAction(action, action == 3 ? item.extBizDesc : item.content);
        }
    }

    @Override
    public void onTouchDown() {
        if (inquiryListener != null) {
            inquiryListener.onInquiryDismiss();
        }
    }

    @Override
    protected void bindAdapter(Activity activity, ListView view, TextView empty) {
        super.bindAdapter(activity, view, empty);
        view.setDividerHeight(0);
    }

    @Override
    protected BaseItemListAdapter<ChatItem> createAdapter(List<ChatItem> items) {
        return new ChatListAdapter(getActivity(), items, this, this);
    }

    @Override
    protected String getEmptyMessage() {
        return "";
    }

    @Override
    public Loader<List<ChatItem>> onCreateLoader(int id, Bundle args) {
        return new ThrowableLoader<List<ChatItem>>(getActivity(), items) {
            @Override
            public List<ChatItem> loadData() {
                // The view's page counter starts at 0, so the first load asks the store for page
                // 1; the page count reported back caps upward paging in UpPagedItemListView.
                int page = getPagedListView().getCurrentPage() + 1;
                PageResult<MTCChatMessage> result = StorageManager.getInstance().queryChatMessages(page, orderKey);
                getPagedListView().setTotalPageNumber(result.getPageCount());
                List<ChatItem> rows = new ArrayList<>();
                for (MTCChatMessage row : result.getList()) {
                    ChatItem item = MessageConverter.toDto(row);
                    // dealReplyTime is filled from replyTime for every row read from the store.
                    item.dealReplyTime = item.replyTime;
                    rows.add(item);
                }
                return rows;
            }
        };
    }
}
