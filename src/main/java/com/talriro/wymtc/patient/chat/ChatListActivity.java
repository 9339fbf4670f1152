/*
 * Lists the latest chats and keeps that list current. The presenter loads chats once the lifecycle
 * reaches ON_CREATE and returns them through showChats, which switches between the list and an
 * empty view. Chat count events from the chat service either reload through the presenter or just
 * redraw the adapter. A reload runs at once when the activity is resumed and is otherwise deferred
 * to the next onResume through needRefresh. Tapping a row clears any unread messages and opens a
 * single or group chat through the router, and the search bar opens the search screen.
 */
package com.talriro.wymtc.patient.chat;

import android.os.Bundle;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import com.talvetor.router.Router;
import com.talvetor.router.RouterParams;
import com.talriro.devkit.AR;
import com.talriro.wymtc.chat.chatdao.ChatCountListener;
import com.talriro.wymtc.chat.chatdao.LatestChat;
import com.talriro.wymtc.chat.service.ChatService;
import com.talriro.wymtc.mvp.BaseMVPActivity;
import com.talriro.wymtc.patient.R;
import com.talriro.wymtc.ui.ActionBarListener;
import com.talriro.wymtc.ui.ActionBarUtils;

import java.util.List;

public class ChatListActivity extends BaseMVPActivity<ChatListPresenter>
        implements View.OnClickListener, ChatCountListener,
        ChatListAdapter.OnItemClickListener, ChatListView {
    RecyclerView recyclerView;
    View emptyView;
    LinearLayout contentLayout;
    LinearLayout searchLayout;

    /**
     * Set when a reload was requested while the activity was not resumed. The next onResume
     * consumes and clears it.
     */
    private boolean needRefresh;

    ChatListAdapter adapter;

    @Override
    public ChatListPresenter createPresenter() {
        // Delegates to newPresenter, so a subclass can replace the presenter by overriding that
        // public method.
        return newPresenter();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registers only after super.onCreate has created the presenter and set up the views,
        // because onCountChanged uses both. onDestroy removes this same listener.
        registerChatService();
        initTitleBar();
    }

    private void registerChatService() {
        ChatService chatService = Router.getService(AR.M.CHATMODULE,
                AR.ChatModule.S.CHAT_SERVICE, ChatService.class);
        if (null != chatService) {
            chatService.addChatListener(this);
        }
    }

    private void initTitleBar() {
        // The back icon on the left finishes the activity, and the right action does nothing.
        ActionBarUtils.setCustomActionBarWithListeners(this, getActionBar(),
                "", getResources().getDrawable(R.drawable.gh_cm_ic_back), getResources().getString(R.string._message), null, null,
                new ActionBarListener() {
                    @Override
                    public void onLeftClick() {
                        ChatListActivity.this.finish();
                    }

                    @Override
                    public void onRightClick() {
                    }
                });
    }

    @Override
    protected void injectViews() {
        super.injectViews();
        // setupViews relies on recyclerView being bound here by the time BaseMVPActivity.onCreate
        // calls it.
        emptyView = bindView(R.id.m_patient_empty_chat_layout);
        recyclerView = (RecyclerView) bindView(R.id.m_patient_chat_list_rv);
        contentLayout = (LinearLayout) bindView(R.id.m_patient_content_layout);
        searchLayout = (LinearLayout) bindView(R.id.m_patient_ll_search_chat_list);
        searchLayout.setOnClickListener(this);
    }

    @Override
    protected void injectContentView() {
        super.injectContentView();
        setContentView(R.layout.m_patient_activity_chat_list);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.m_patient_ll_search_chat_list) {
            Router.navigate(this, AR.MTCPatientModule.R.MESSAGESEARCH);
        }
    }

    @Override
    protected void injectMembers() {
        super.injectMembers();

    }

    /**
     * Redraws the current rows without fetching, and does nothing before setupViews has created
     * the adapter.
     */
    public void refreshAdapter() {
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void showChats(List<LatestChat> list) {
        // The adapter's item count after setData picks the state, so an empty list shows the empty
        // view.
        adapter.setData(list);
        if (adapter.getItemCount() > 0) {
            showContentState();
        } else {
            showEmptyState();
        }
    }

    private void showEmptyState() {
        contentLayout.setVisibility(View.GONE);
        emptyView.setVisibility(View.VISIBLE);
    }

    private void showContentState() {
        contentLayout.setVisibility(View.VISIBLE);
        emptyView.setVisibility(View.GONE);
    }

    @Override
    protected void setupViews() {
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        DividerItemDecoration divider = new DividerItemDecoration(this, DividerItemDecoration.VERTICAL);
        divider.setDrawable(getResources().getDrawable(R.drawable.m_patient_list_divider));
        recyclerView.addItemDecoration(divider);
        adapter = new ChatListAdapter(this, recyclerView);
        recyclerView.setAdapter(adapter);
        // Disabling motion event splitting keeps a multi-finger touch from reaching two rows at
        // once.
        recyclerView.setMotionEventSplittingEnabled(false);
        adapter.setOnItemClickListener(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs the reload that onCountChanged deferred, then clears the flag so it runs once.
        if (needRefresh) {
            presenter.refresh();
            needRefresh = false;
        }
        // Redraws on every resume, so rows that changed while the activity was in the background
        // are repainted.
        refreshAdapter();
    }

    @Override
    public void onCountChanged(int count) {
        // Codes 1, 2 and 4 reload the chat list, code 3 only redraws the rows already held, and
        // any other code is ignored.
        switch (count) {
            case 1:
            case 2:
            case 4:
                // Reloads requested while not resumed are merged: several events set the same flag
                // and lead to a single refresh in onResume.
                if (isResume()) {
                    presenter.refresh();
                } else {
                    needRefresh = true;
                }
                break;
            case 3:
                adapter.notifyDataSetChanged();
                break;
        }
    }

    public ChatListPresenter newPresenter() {
        return new ChatListPresenter(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Looks the service up again instead of keeping a reference. If it is gone, there is no
        // listener to remove.
        ChatService chatService = Router.getService(AR.M.CHATMODULE, AR.ChatModule.S.CHAT_SERVICE, ChatService.class);
        if (null != chatService) {
            chatService.removeChatListener(ChatListActivity.this);
        }
    }

    @Override
    public void onClearChat(int position, String chatId) {
        ChatService chatService = Router.getService(AR.M.CHATMODULE, AR.ChatModule.S.CHAT_SERVICE, ChatService.class);
        if (chatService != null) {
            // Passes no callback, so the result of clearing is not observed here.
            chatService.clearConversation(null, chatId);
        }
    }

    @Override
    public void onChatItemClick(int postion, final LatestChat chat) {
        // Unread messages are cleared before the chat opens. The call passes no callback and is
        // not waited on.
        if (chat.getUnreadNum() > 0) {
            ChatService chatService = Router.getService(AR.M.CHATMODULE, AR.ChatModule.S.CHAT_SERVICE, ChatService.class);
            if (chatService != null) {
                // 清消息
                chatService.deleteConversation(null, chat.getChatId());
            }
        }
        // Type 1 opens a single chat, passing the chat id as the patient id, and type 2 opens a
        // group chat. Any other type opens nothing.
        if (chat.getType() == 1) {
            openSingleChat(chat.getChatId(), chat.getName());
        } else if (chat.getType() == 2) {
            // Group chat ids must be decimal numbers, because Long.parseLong throws
            // NumberFormatException otherwise.
            openGroupChat(chat.getPatientId(), Long.parseLong(chat.getChatId()), chat.getName(), chat.getDoctorGroupId());
        }

    }

    public void openGroupChat(String patientId, long groupId, String groupName, String doctorGroupId) {
        RouterParams params = new RouterParams();
        params.put("patientId", patientId);
        params.put("groupId", groupId);
        params.put("groupName", groupName);
        params.put("doctorGroupId", doctorGroupId);
        Router.navigate(ChatListActivity.this, AR.ChatModule.R.GROUPCHAT, params);
    }

    public void openSingleChat(String patientId, String patientName) {
        RouterParams params = new RouterParams();
        params.put("patientId", patientId);
        params.put("patientName", patientName);
        Router.navigate(ChatListActivity.this, AR.ChatModule.R.CHATSINGLE, params);
    }
}
