package com.talriro.wymtc.chat.ui;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.content.Loader;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.talvetor.talriro.core.net.error.ApiException;
import com.talvetor.talriro.core.net.error.ErrorMessageUtil;
import com.talvetor.talriro.network.core.request.ResultCallback;
import com.talvetor.talriro.net.core.callback.SimpleResultCallback;
import com.talvetor.router.Router;
import com.talriro.devkit.util.CollectionUtils;
import com.talriro.android.utils.DateUtil;
import com.talriro.android.utils.LogHelper;
import com.talriro.android.utils.StringUtil;
import com.talriro.devkit.AR;
import com.talriro.devkit.util.LogUtils;
import com.talriro.devkit.util.ToastUtils;
import com.talriro.wymtc.base.adapter.BaseItemListAdapter;
import com.talriro.wymtc.chat.adapter.ChatListAdapter;
import com.talriro.wymtc.chat.base.UpPagedItemListFragment;
import com.talriro.wymtc.chat.chatdao.task.ReminderTask;
import com.talriro.wymtc.chat.dao.FollowUpMessage;
import com.talriro.wymtc.chat.data.ChatHistoryLoader;
import com.talriro.wymtc.chat.group.SendMessageTask;
import com.talriro.wymtc.chat.group.SyncMessagesTask;
import com.talriro.wymtc.chat.init.ChatModule;
import com.talriro.wymtc.chat.manager.AudioRecordPlayer;
import com.talriro.wymtc.chat.model.ChatInfo;
import com.talriro.wymtc.chat.model.PageResult;
import com.talriro.wymtc.chat.model.ReminderParams;
import com.talriro.wymtc.chat.model.TouchCallback;
import com.talriro.wymtc.chat.response.FetchResult;
import com.talriro.wymtc.chat.response.SendMessageResponse;
import com.talriro.wymtc.chat.session.StorageManager;
import com.talriro.wymtc.chat.view.item.ChatItem;
import com.talriro.wymtc.chat.view.item.ChatMessageMapper;
import com.talriro.wymtc.chat.view.item.ChatViewCallback;
import com.talriro.wymtc.chat.view.formatter.ChatItemType;
import com.talriro.wymtc.login.service.LoginService;
import com.talriro.wymtc.ui.DialogUtils;

import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.List;
import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;

public class SingleChatListFragment extends UpPagedItemListFragment<ChatItem> implements
		View.OnLayoutChangeListener, ChatViewCallback {

	// 发送消息接口
	private ResultCallback<SendMessageResponse> sendCallback;

	// 拉取历史聊天记录接口
	private ResultCallback<FetchResult> fetchCallback;

	/**
	 * Shared paging state handed to each ChatHistoryLoader; refresh() resets it to page 0 with 10
	 * rows before a new loader is built.
	 */
	private PageResult<FollowUpMessage> chatCache = new PageResult<FollowUpMessage>();
	private ChatListAdapter chatAdapter;

	private TouchCallback touchHandler;

	private ChatInfo chatInfo;

	private String patientName;
	private String doctorUserId;
	private String patientId;
	/**
	 * The unread notice needs both the server chat info and loaded history. Whichever of
	 * applyChatInfo() or a fetch with messages arrives second sends it.
	 */
	private boolean chatInfoReady = false;
	private boolean historyLoaded = false;
	private StorageManager chatStore;

	/**
	 * Stays 3 until applyChatInfo() supplies the server value. A loader only sees the value
	 * current when it is created.
	 */
	private int pageSize = 3;
	private int remainAnswerCount;
	private RemainCountListener remainCountListener;

	//剩余次数变化监听
	interface RemainCountListener {
		void onRemainCountChanged(int count);
	}

	/**
	 * 入口函数
	 * */
	public static SingleChatListFragment newInstance(String patientId, String patientName) {
		SingleChatListFragment fragment = new SingleChatListFragment();
		Bundle bundle = new Bundle();
		bundle.putString("patientId", patientId);
		bundle.putString("patientName", patientName);
		fragment.setArguments(bundle);
		return fragment;
	}

	public void setRemainCountListener(RemainCountListener remainCountListener) {
		this.remainCountListener = remainCountListener;
	}

	/**
	 * 服务端聊天信息
	 * */
	public void applyChatInfo(ChatInfo chatInfo) {
		// chatInfo must not be null.
		this.chatInfo = chatInfo;
		this.remainAnswerCount = chatInfo.remainAnswerCount;
		this.chatInfoReady = true;
		this.pageSize = chatInfo.pageSize;
		if (historyLoaded) {
			pushUnreadNotice();
		}
		// The adapter is updated only if it already exists.
		if (chatAdapter != null) {
			chatAdapter.setDoctorName(chatInfo.doctorName);
			chatAdapter.setPageSize(Integer.valueOf(chatInfo.pageSize));
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		readArguments();
	}

	private void readArguments() {
		patientId = getArguments().getString("patientId");
		patientName = getArguments().getString("patientName");
		doctorUserId = loadLoginUserId();
		// A missing login id or patient id closes the host activity.
		if (StringUtil.isEmpty(doctorUserId) || StringUtil.isEmpty(patientId)) {
			ToastUtils.show(getActivity(), "参数错误");
			getActivity().finish();
		}
	}

	@Override
	public void onStop() {
		super.onStop();
		// Stops playback and clears every item's playing flag so no item still shows as playing on
		// return. Errors are logged so onStop never throws.
		try {
			AudioRecordPlayer.getInstance(getActivity()).stopPlayback();
			if (chatAdapter != null) {
				for (ChatItem c : chatAdapter.getItems()) {
					c.isAudioOpen = false;
				}
			}
		} catch (Exception e) {
			LogUtils.recordError("FollowUpChatListFragment", e.getMessage(), e);
		}
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		this.chatStore = StorageManager.getInstance();
	}

	@SuppressLint("ClickableViewAccessibility")
	@Override
	protected void bindAdapter(Activity activity, ListView listView, TextView emptyView) {
		super.bindAdapter(activity, listView, emptyView);
		listView.setDividerHeight(0);
		listView.setOnItemClickListener(null);
		listView.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				if (event.getAction() == MotionEvent.ACTION_DOWN && touchHandler != null) {
					touchHandler.onTouchDown();
				}
				// Returning false leaves scrolling and clicks to the list.
				return false;
			}
		});
		emptyView.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				if (event.getAction() == MotionEvent.ACTION_DOWN && touchHandler != null) {
					touchHandler.onTouchDown();
				}
				return false;
			}
		});
	}

	@Override
	protected String getEmptyMessage() {
		return "";
	}

	@Override
	protected BaseItemListAdapter<ChatItem> createAdapter(List<ChatItem> items) {
		chatAdapter = new ChatListAdapter(getActivity(), items, this, touchHandler);
		return chatAdapter;
	}

	@Override
	public Loader<List<ChatItem>> onCreateLoader(int id, Bundle args) {
		return new ChatHistoryLoader(getActivity(), items, patientId, getPagedListView(), chatCache,
				pageSize);
	}

	/**
	 * 发送文字消息
	 * */
	public void sendText(String content) {
		ChatItem chatItem = new ChatItem();
		chatItem.chatType = 0;
		chatItem.content = content;
		chatItem.patientId = patientId;
		chatItem.doctorUserId = doctorUserId;
		sendMessage(chatItem, true);
	}

	/**
	 * 发送图片消息
	 * */
	public void sendImage(String url) {
		ChatItem chatItem = new ChatItem();
		chatItem.chatType = 1;
		chatItem.content = url;
		chatItem.patientId = patientId;
		chatItem.doctorUserId = doctorUserId;
		sendMessage(chatItem, true);
	}

	/**
	 * 发送录音消息
	 * */
	public void sendAudio(String url) {
		ChatItem chatItem = new ChatItem();
		chatItem.chatType = 2;
		chatItem.content = url;
		chatItem.patientId = patientId;
		chatItem.doctorUserId = doctorUserId;
		sendMessage(chatItem, true);
	}

	/**
	 * 拉取服务器聊天会话
	 * */
	public void fetchChatList(boolean isSendMsg) {
		if (getActivity() != null) {

			// Built once and reused by later syncs.
			if (fetchCallback == null) {
				fetchCallback = new SimpleResultCallback<FetchResult>() {
					@Override
					public void onSuccess(FetchResult result) {
						handleFetchResult(result);
					}

					public void handleFetchResult(FetchResult result) {
						// An empty sync leaves the list and the notice untouched.
						if (!CollectionUtils.isEmpty(result.items)) {
							refresh();
							historyLoaded = true;
							if (chatInfoReady) {
								pushUnreadNotice();
							}
						}
					}
				};
			}
			SyncMessagesTask task = new SyncMessagesTask(getActivity(), isSendMsg, doctorUserId,
					patientId, fetchCallback);
			task.execute();
		}
	}

	@Override
	public void refresh() {
		// getLoaderManager() needs an attached fragment. Refreshes arriving after detach are
		// dropped.
		if (isAdded()) {
			chatCache.setPageIndex(0);
			chatCache.setPageSize(10);
			// Destroying loader 0 makes the base refresh call onCreateLoader again, so the reset
			// cache and current pageSize take effect.
			getLoaderManager().destroyLoader(0);
			super.refresh();
		}
	}

	/**
	 * 推送未读信息到服务通知
	 * */
	private void pushUnreadNotice() {
		if (getActivity() != null) {
			FollowUpMessage followUpMessage = StorageManager.getInstance().queryLatestFollowUpMessage(
					patientId);
			if (followUpMessage != null) {
				String message = "";
				int type = 5001;
				// Type mapping: 1 gives 5002 "[图片]", 2 gives 5003 "[语音]", and 4, 5 or 8 give
				// "[卡片]" with 5001. 6, 7 or 13 read "content" from the remark JSON as 5004.
				// Anything else uses the message text with 5001.
				switch (followUpMessage.getType()) {
					case 1:
						message = "[图片]";
						type = 5002;
						break;
					case 4:
					case 5:
					case 8:
						message = "[卡片]";
						break;
					case 2:
						message = "[语音]";
						type = 5003;
						break;
					case 6:
					case 7:
					case 13:
						try {
							JSONObject json = new JSONObject(followUpMessage.getRemark());
							message = json.optString("content");
							type = 5004;
						} catch (JSONException e) {
							LogHelper.logError("FollowUpChatListFragment", e.getMessage(), e);
						}
						break;
					default:
						message = followUpMessage.getContent();
						break;
				}

				ReminderParams rp = new ReminderParams();
				rp.patientId = patientId;
				rp.patientName = patientName;
				rp.pageSize = pageSize;
				// A 5004 notice whose text contains this marker sends no reminder.
				if (type == 5004 && message.contains("诊后追问包回复完毕")) {
					return;
				}
				ReminderTask task = new ReminderTask(ChatModule.getInstance().getAppContext(), rp,
						type, message, String.valueOf(followUpMessage.getDoctorUserId()));
				task.build().execute();
			}
		}
	}

	/**
	 * 发送聊天信息
	 * */
	private void sendMessage(final ChatItem msg, boolean show) {
		// The message is marked 3 before the request, so the list shows it in that state until the
		// server result triggers a reload.
		msg.sendState = 3;
		msg.userType = 1;// 医生角色
		// Local id such as "p1_0_<random UUID>" for patient p1. A resend gets a new id.
		msg.sessionId = patientId + "_0_" + UUID.randomUUID(); // 消息的ID
		// Resends pass false because the item is already in the list.
		if (show) {
			appendMessage(msg);
		}
		if (sendCallback == null) {
			// Built once and reused for every send.
			sendCallback = new ResultCallback<SendMessageResponse>() {

				@Override
				public void onSuccess(SendMessageResponse result) {
					handleSendResult(result);
				}

				public void handleSendResult(SendMessageResponse result) {
					LogUtils.debug("FollowUpChatListFragment", "--> 发送消息成功");
					fetchChatList(false);
					remainAnswerCount = result.remainCount;
					if (remainCountListener != null) {
						remainCountListener.onRemainCountChanged(remainAnswerCount);
					}
					pushUnreadNotice();
				}

				@Override
				public void onFailed(Throwable exception) {
					LogUtils.debug("FollowUpChatListFragment", "--> 发送消息失败");
					// Only an ApiException with flag 1 shows its message. Any failure reloads the
					// list.
					if (exception instanceof ApiException
							&& ((ApiException) exception).getFlag() == 1) {
						ToastUtils.show(getActivity(), ErrorMessageUtil.getMessage(exception));
					}
					refresh();
					pushUnreadNotice();
				}
			};
		}
		final SendMessageTask task = new SendMessageTask(getActivity(), msg, sendCallback);
		task.execute();
	}

	/**
	 * 重发消息
	 * */
	private void resendMessage(final ChatItem msg) {
		DialogUtils.createCommonDialog(getActivity(), null, "重发该消息?", "确认",
				new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						msg.sendState = 3;
						chatAdapter.notifyDataSetChanged();
						sendMessage(msg, false);
					}
				}, "取消", null);
	}

	/**
	 * 显示发送的聊天信息
	 * */
	public void appendMessage(ChatItem item) {

		List<ChatItem> items = chatAdapter.getItems();
		if (items != null) {
			// prev only decides whether the list is empty. With no earlier item,
			// formatReplyTime(null) falls through to the current time.
			ChatItem prev = CollectionUtils.isNotEmpty(items) ? items.get(0) : null;

			if (prev == null) {
				item.replyTime = formatReplyTime(null);
			} else {
				item.replyTime = DateUtil.format(Calendar.getInstance(), DateUtil.DATE_TIME_PATTERN);
			}
			items.add(item);
			// The new item is appended last and the list scrolls to it.
			if (getItemAdapter() != null) {
				getItemAdapter().notifyDataSetChanged();
				getPagedListView().setSelection(items.size() - 1);
			}
		}
	}

	/**
	 * 后续message加一秒
	 * */
	private String formatReplyTime(String timestamp) {
		// Adds one second to the given time, e.g. 12:00:59 becomes 12:01:00. An empty or
		// unparsable value gives the current time.
		if (StringUtil.isNotEmpty(timestamp)) {
			try {
				Date date = DateUtil.parse(timestamp, DateUtil.DATE_TIME_PATTERN);
				Calendar newDate = new GregorianCalendar();
				newDate.setTime(date);
				newDate.add(Calendar.SECOND, 1);
				return DateUtil.format(newDate, DateUtil.DATE_TIME_PATTERN);
			} catch (Exception e) {
				LogUtils.recordError("FollowUpChatListFragment", e.getMessage(), e);
			}
		}
		return DateUtil.format(System.currentTimeMillis(), DateUtil.DATE_TIME_PATTERN);
	}

	/**
	 * 语音/重发/下拉处理
	 * */
	@Override
	public void onMessageAction(int actionCode, ChatItem message) {

		try {
			switch (actionCode) {
				// 语音
				case 1:
					// Only unread incoming audio is marked read. The change is saved through
					// chatStore.
					if (message.readState == 0
							&& message.chatType == ChatItemType.AUDIO.getChatType()
							&& message.userType != 1) {
						message.readState = 1;
						chatAdapter.notifyDataSetChanged();
						chatStore.insertFollowUpMessage(ChatMessageMapper.toChatMessage(message));
					}
					break;
				// 重发
				case 2:
					LogUtils.debug("FollowUpChatListFragment", "message.chatType="
							+ message.chatType + ";  mRemainAnswerCount==" + remainAnswerCount);
					// Text (0) and image (1) resends stop when no answers remain. Other types are
					// resent regardless.
					if ((message.chatType == 1 || message.chatType == 0) && remainAnswerCount <= 0) {
						// 剩余次数不足
						return;
					}
					resendMessage(message);
					break;
				// 模拟下拉
				case 4:
					// Acts like a pull-down: notice first, then reload.
					pushUnreadNotice();
					refresh();
					break;
				default:
					break;
			}
		} catch (Exception e) {
			LogUtils.recordError("FollowUpChatListFragment", e.getMessage(), e);
		}
	}

	/**
	 * 设置语音是否可用
	 * */
	public void setAudioEnabled(boolean enable) {
		if (chatAdapter != null) {
			chatAdapter.setAudioEnabled(enable);
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		// Paired with removal in onPause so the listener is registered only while resumed.
		pagedListView.addOnLayoutChangeListener(this);
	}

	@Override
	public void onPause() {
		super.onPause();
		pagedListView.removeOnLayoutChangeListener(this);
	}

	/**
	 * 监听列表尺寸的变化
	 * 高度变小（如键盘弹出）时滚动到最后一项
	 */
	@Override
	public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft,
							   int oldTop, int oldRight, int oldBottom) {
		int delta = oldBottom - bottom;
		// A positive delta means the bottom moved up, e.g. the keyboard opened.
		if (delta > 0) {
			// 焦点在listview最后一项
			pagedListView.post(new Runnable() {
				@Override
				public void run() {
					if (items != null && !items.isEmpty()) {
						try {
							getPagedListView().setSelection(chatAdapter.getCount());
						} catch (Exception e) {
							LogUtils.recordError("FollowUpChatListFragment", e.getMessage(), e);
						}
					}
				}
			});
		}
	}


	private String loadLoginUserId() {
		LoginService service = Router.getService(AR.M.LOGINMODULE,
				AR.LoginModule.S.LOGIN_SERVICE, LoginService.class);
		// An empty id makes readArguments() close the screen.
		return service != null ? service.getUserId() : "";
	}



}
