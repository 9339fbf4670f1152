/*
 * Searches chats as the user types and opens the chosen one. Each non-blank edit starts a search
 * through the chat service after asking the previous task to cancel. The search callback fills the
 * result list and toggles the empty view. results mirrors the adapter data, so a clicked position
 * indexes the same list; a click marks the chat read and routes to a single or group chat.
 */
package com.talriro.wymtc.patient.chat;

import android.os.Bundle;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.talvetor.router.Router;
import com.talvetor.router.RouterParams;
import com.talriro.android.callback.AsyncCallback;
import com.talriro.devkit.util.CollectionUtils;
import com.talriro.devkit.AR;
import com.talriro.devkit.util.LogUtils;
import com.talriro.wymtc.base.BaseActivity;
import com.talriro.wymtc.base.RoboAsyncTask;
import com.talriro.wymtc.chat.chatdao.LatestChat;
import com.talriro.wymtc.chat.chatdao.SearchResult;
import com.talriro.wymtc.chat.service.ChatService;
import com.talriro.wymtc.patient.R;
import com.talriro.wymtc.ui.SimpleTextWatcher;
import com.talriro.wymtc.ui.statusbar.StatusBarUtils;
import com.bridatec.commonadapter.base.BaseRecyclerAdapter;

import java.util.ArrayList;
import java.util.List;

public class SearchChatActivity extends BaseActivity implements View.OnClickListener, BaseRecyclerAdapter.OnItemClickListener {

    EditText searchInput;
    TextView cancelButton;
    View emptyView;
    View contentLayout;
    RecyclerView resultList;

    RoboAsyncTask<List<SearchResult>> searchTask;

    SearchResultAdapter resultAdapter;

    /**
     * showResults keeps this equal to the adapter data, so positions from onItemClick index into
     * it.
     */
    private List<SearchResult> results = new ArrayList<>();

    private SimpleTextWatcher textWatcher = new SimpleTextWatcher() {
        @Override
        public void afterTextChanged(Editable s) {
            // The text is trimmed, and blank input starts no search, so clearing the box leaves
            // the last results showing.
            String keyword = s.toString().trim();
            if (!TextUtils.isEmpty(keyword)) {
                search(keyword);
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setupList needs resultList and searchInput to be bound already by injectViews.
        setupList();

    }

    private void setupList() {
        resultAdapter = new SearchResultAdapter();
        resultList.setLayoutManager(new LinearLayoutManager(this));
        DividerItemDecoration divider = new DividerItemDecoration(this, DividerItemDecoration.VERTICAL);
        divider.setDrawable(getResources().getDrawable(R.drawable.m_patient_list_divider));
        resultList.addItemDecoration(divider);
        resultList.setAdapter(resultAdapter);

        searchInput.addTextChangedListener(textWatcher);

        resultAdapter.setOnItemClickListener(this);
    }

    @Override
    protected void injectContentView() {
        super.injectContentView();
        setContentView(R.layout.m_patient_activity_search_chat);
    }

    @Override
    protected void injectViews() {
        super.injectViews();

        contentLayout = bindView(R.id.m_patient_content_search_chat_layout);
        resultList = (RecyclerView) bindView(R.id.m_patient_list_search_chat);
        searchInput = (EditText) bindView(R.id.m_patient_et_search_chat);
        emptyView = bindView(R.id.m_patient_empty_search_chat_layout);
        cancelButton = (TextView) bindView(R.id.m_patient_tv_cancel_search_chat);
        cancelButton.setOnClickListener(this);

    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.m_patient_tv_cancel_search_chat) {
            finish();
        }
    }

    @Override
    protected void changeStatusBarColor() {
        // Paints the status bar white for this screen.
        StatusBarUtils.setStatusBarColor(this, getResources().getColor(R.color.white));
    }

    private void search(String query) {
        ChatService chatService = Router.getService(AR.M.CHATMODULE,
                AR.ChatModule.S.CHAT_SERVICE, ChatService.class);
        if (null != chatService) {
            // Each edit replaces the pending search, and the previous task is asked to cancel
            // before the new one starts. If no chat service exists, nothing happens.
            if (searchTask != null) {
                searchTask.cancel(true);
            }
            searchTask = chatService.searchChats(query, new AsyncCallback<List<SearchResult>>() {
                @Override
                public void onSuccess(List<SearchResult> searchResults) {
                    showResults(searchResults);
                    // Results go to the adapter even when there are none, and then the empty view
                    // is toggled by whether any came back.
                    if (CollectionUtils.isEmpty(searchResults)) {
                        showEmptyView(true);
                    } else {
                        showEmptyView(false);
                    }
                }

                @Override
                public void onFailure(Exception e) {
                    // A failed search shows the empty view but leaves the previous results in the
                    // adapter and in results.
                    showEmptyView(true);
                    LogUtils.errorWithThrowable("SearchChatActivity", "搜索失败", e);
                }
            });
        }
    }

    private void showEmptyView(boolean show) {
        // Only the empty view is toggled; contentLayout keeps the visibility set by the layout.
        emptyView.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    private void showResults(List<SearchResult> results) {
        this.results = results;
        resultAdapter.setData(results);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Asks any pending search to cancel once the screen is destroyed.
        if (searchTask != null) {
            searchTask.cancel(true);
        }

    }

    @Override
    public void onItemClick(BaseRecyclerAdapter adapter, View view, int position) {
        // Clicks are skipped while results is null or empty.
        if (!CollectionUtils.isEmpty(results)) {
            SearchResult result = results.get(position);
            LatestChat chat = result.getChat();
            if (chat != null) {
                //标记会话已读
                markChatRead(chat);
                // The chat is marked read before navigating. A value of 2 opens a group chat,
                // whose chat id must parse as a long, 1 opens a single chat, and any other value
                // opens nothing.
                if (result.getUnreadCount().intValue() == 2) {
                    openGroupChat(chat.getPatientId(), Long.parseLong(chat.getChatId()), chat.getName(), chat.getDoctorGroupId());
                } else if (result.getUnreadCount().intValue() == 1) {
                    openSingleChat(chat.getPatientId(), chat.getName());
                }
            }
        }
    }

    private void markChatRead(LatestChat chat) {
        // Only chats with unread messages are cleared, and the empty callback means the outcome is
        // ignored.
        if (chat.getUnreadNum() > 0) {
            ChatService chatService = Router.getService(AR.M.CHATMODULE,
                    AR.ChatModule.S.CHAT_SERVICE, ChatService.class);

            if (chatService != null) {
                // 清消息
                chatService.deleteConversation(new AsyncCallback<Object>() {
                    @Override
                    public void onSuccess(Object o) {
                    }

                    @Override
                    public void onFailure(Exception e) {
                    }
                }, chat.getChatId());
            }
        }
    }

    public void openGroupChat(String patientId, long groupId, String groupName, String doctorGroupId) {
        RouterParams params = new RouterParams();
        params.put("patientId", patientId);
        params.put("groupId", groupId);
        params.put("groupName", groupName);
        params.put("doctorGroupId", doctorGroupId);
        Router.navigate(SearchChatActivity.this, AR.ChatModule.R.GROUPCHAT, params);
    }

    public void openSingleChat(String patientId, String patientName) {
        RouterParams params = new RouterParams();
        params.put("patientId", patientId);
        params.put("patientName", patientName);
        Router.navigate(SearchChatActivity.this, AR.ChatModule.R.CHATSINGLE, params);
    }
}
