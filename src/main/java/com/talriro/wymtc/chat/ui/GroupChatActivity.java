/*
 * Shows one IM group's chat. onCreate normalises the intent extras, hands them to
 * GroupChatFragment and places EChatReplyLayout below it. Reply-bar actions arrive in
 * onReplyAction and become fragment sends, PhotoPicker requests or GroupLoader lookups; picked
 * photos come back through onActivityResult and the picker callback. Messages from WDManager are
 * filtered by groupId before they reach the fragment, and the listeners added in onCreate are
 * removed in onDestroy.
 */
package com.talriro.wymtc.chat.ui;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.widget.LinearLayout;

import com.talriro.devkit.util.ToastUtils;
import com.talriro.jupiter.callback.OnIMMessageListener;
import com.talriro.jupiter.callback.OnIMSystemMessageListener;
import com.talriro.jupiter.client.WDCustomMessage;
import com.talriro.jupiter.client.WDManager;
import com.talriro.jupiter.client.WDMessage;
import com.talriro.jupiter.client.WDSystemMessage;
import com.talriro.jupiter.core.Response;
import com.talriro.wymtc.base.BaseActivity;
import com.talriro.wymtc.chat.R;
import com.talriro.wymtc.chat.group.GroupLoader;
import com.talriro.wymtc.chat.group.MembersCallback;
import com.talriro.wymtc.chat.manager.PhotoPicker;
import com.talriro.wymtc.chat.model.ChatItem;
import com.talriro.wymtc.chat.view.ChatReplyListener;
import com.talriro.wymtc.chat.view.EChatReplyLayout;
import com.talriro.wymtc.event.SystemMessage;

import java.io.File;
import java.io.IOException;
import java.util.List;

/**
 * The IM chat of a patient's family-doctor group (route GROUPCHAT): the group's messages
 * (GroupChatFragment) above a reply bar (text, voice, a photo from the album or the camera, the
 * doctor's quick replies). Messages and notices of this group that the IM SDK
 * receives while the page is open go to the list.
 */
public class GroupChatActivity extends BaseActivity implements GroupChatFragment.OnGroupFragmentListener,
        ChatReplyListener, OnIMMessageListener, OnIMSystemMessageListener, MembersCallback {

    private GroupChatFragment fragment;
    private EChatReplyLayout replyLayout;
    private PhotoPicker photoPicker;
    private long groupId;
    private GroupLoader replyLoader;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A copy, so converting the ids below leaves the activity's own intent unchanged; with no
        // extras the fragment still gets an empty Bundle.
        Bundle args = getIntent().getExtras() == null ? new Bundle() : new Bundle(getIntent().getExtras());
        // callers (and a route's query) send the ids as text or as numbers; the list reads numbers
        for (String key : new String[]{"groupId", "doctorGroupId"}) {
            if (args.get(key) instanceof String) {
                // For example "42" becomes 42L; text that is not a number makes Long.parseLong
                // throw and onCreate fails.
                args.putLong(key, Long.parseLong(args.getString(key)));
            }
        }
        // -1 when no group id was given, so onChatMessageReceived then passes on only messages
        // whose rid is -1.
        groupId = args.getLong("groupId", -1L);
        String title = args.getString("groupName", args.getString("doctorGroupName"));
        if (title != null) {
            setTitle(title);
        }
        LinearLayout page = new LinearLayout(this);
        page.setOrientation(LinearLayout.VERTICAL);
        LinearLayout container = new LinearLayout(this);
        container.setId(R.id.m_chat_group_chat_fragment);
        page.addView(container, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
        replyLayout = new EChatReplyLayout(this, null);
        replyLayout.setChatReplyListener(this);
        page.addView(replyLayout);
        setContentView(page);
        // After recreation the fragment manager restores the fragment itself, so it is looked up
        // here instead of being added a second time.
        if (savedInstanceState == null) {
            fragment = new GroupChatFragment();
            fragment.setArguments(args);
            getSupportFragmentManager().beginTransaction().replace(R.id.m_chat_group_chat_fragment, fragment).commit();
        } else {
            fragment = (GroupChatFragment) getSupportFragmentManager().findFragmentById(R.id.m_chat_group_chat_fragment);
        }
        photoPicker = new PhotoPicker(this, new PhotoPicker.Callback() {
            @Override
            public void onPicked(File photo, Uri source) {
                fragment.sendImageMessage(photo.getPath());
            }
        }, true);
        // Registered with the SDK singleton; the matching removals in onDestroy stop it from
        // calling this activity after it is gone.
        WDManager.getInstance().addChatMessageListener(this);
        WDManager.getInstance().addSystemMessageListener(this);
        replyLoader = new GroupLoader();
        replyLoader.setListener(this);
        // The loaded items arrive in onMembersLoaded and become the reply bar's quick replies; a
        // failure shows a toast instead.
        replyLoader.loadMembers(this);
    }

    @Override
    protected void onDestroy() {
        WDManager.getInstance().removeChatMessageListener(this);
        WDManager.getInstance().removeSystemMessageListener(this);
        super.onDestroy();
    }

    @Override
    public void onUserTouched() {
        replyLayout.collapse();
    }

    @Override
    public void onReplyAction(int action, String value) {
        // Actions 1003, 1004, 1005 and 1010 are not handled here and are dropped.
        if (action == 1008) {
            fragment.sendTextMessage(value);
        } else if (action == 1009) {
            fragment.sendAudioMessage(value);
        } else if (action == 1001) {
            photoPicker.chooseFromAlbum();
        } else if (action == 1002) {
            photoPicker.takePhoto();
        } else if (action == 1006) {
            replyLoader.loadGroupByCode(this, value);
        } else if (action == 1007) {
            // The value must be a decimal number because it is parsed as a long; any other text
            // throws NumberFormatException.
            replyLoader.loadJoinStatus(this, Long.parseLong(value));
        }
    }

    @Override
    public void onMembersLoaded(List<ChatItem> replies) {
        replyLayout.setQuickReplyData(replies);
    }

    @Override
    public void onMembersFailed(Exception e) {
        // An IOException shows the fixed network text; any other failure shows its own message.
        ToastUtils.show(this, e instanceof IOException ? "网络异常" : e.getMessage());
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Lets the picker finish the album and camera requests it started; the picked file reaches
        // sendImageMessage through the callback built in onCreate.
        photoPicker.handleActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onChatMessageReceived(WDMessage message) {
        // Only group messages (chat type 2) whose rid is this page's group are shown; everything
        // else is ignored.
        if (message.getChatType() == 2 && message.getRid() == groupId) {
            fragment.onMessageReceived(message);
        }
    }

    @Override
    public void onSystemMessageReceived(WDSystemMessage message) {
        if (message.getRid() == groupId) {
            // Only the system message type is carried over, and the fragment gets it as a refresh
            // event.
            SystemMessage event = new SystemMessage();
            event.sysMsgType = message.getSystemMsgType();
            fragment.onRefreshEvent(event);
        }
    }

    @Override
    public void onChatOfflineMsgReceived(int msgType, int msgNum, long sid) {
    }

    @Override
    public void onBusinessMsgReceived(Response response) {
    }

    @Override
    public void onCustomMsgReceived(List<WDCustomMessage> messages) {
    }
}
