/*
 * Shows a one-to-one chat screen with a patient, taking the patient id and name from intent
 * extras, hosting a SingleChatListFragment for the message list and an EChatReplyLayout as the
 * reply bar. Each onStart fires three independent requests (patient image, chat group, remaining
 * reply count). The reply-count result decides whether the reply bar or the used-up panel with its
 * present button is visible, and it passes a ChatInfo, merged with whatever doctorId and
 * chatGroupId have already arrived, to the fragment. Reply-bar actions come back through
 * onReplyAction and lead to permission-gated photo capture or album picking, group loader calls,
 * or text and audio sends. Chat events reach the screen only between onStart and onStop, and a
 * matching event reloads the list and the reply count.
 */
package com.talriro.wymtc.chat.ui;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.talvetor.talriro.core.net.error.ErrorMessageUtil;
import com.talvetor.talriro.base.net.response.ApiResponse;
import com.talvetor.router.Router;
import com.talriro.devkit.util.CollectionUtils;
import com.talriro.devkit.AR;
import com.talriro.devkit.util.LogUtils;
import com.talriro.devkit.util.StringUtils;
import com.talriro.devkit.util.ToastUtils;
import com.talriro.wymtc.base.BaseActivity;
import com.talriro.wymtc.chat.R;
import com.talriro.wymtc.chat.chatdao.task.DeleteMessageTask;
import com.talriro.wymtc.chat.chatdao.request.model.ChatGroupItem;
import com.talriro.wymtc.chat.chatdao.request.api.ChatQuery;
import com.talriro.wymtc.chat.chatdao.request.api.ChatQueryResult;
import com.talriro.wymtc.chat.event.ChatEvent;
import com.talriro.wymtc.chat.handler.ChatEventListener;
import com.talriro.wymtc.chat.group.GroupLoader;
import com.talriro.wymtc.chat.group.MembersCallback;
import com.talriro.wymtc.chat.group.PhoneRequestHelper;
import com.talriro.wymtc.chat.group.ResultCallback;
import com.talriro.wymtc.chat.init.ChatModule;
import com.talriro.wymtc.chat.manager.ImageCompressor;
import com.talriro.wymtc.chat.manager.PermissionUtil;
import com.talriro.wymtc.chat.manager.PhotoPicker;
import com.talriro.wymtc.chat.model.ChatInfo;
import com.talriro.wymtc.chat.model.ChatItem;
import com.talriro.wymtc.chat.request.ChatInfoRequest;
import com.talriro.wymtc.chat.request.GiftSendRequest;
import com.talriro.wymtc.chat.request.PatientImageRequest;
import com.talriro.wymtc.chat.response.PatientImageResponse;
import com.talriro.wymtc.chat.view.ChatReplyListener;
import com.talriro.wymtc.chat.view.EChatReplyLayout;
import com.talriro.wymtc.login.service.LoginService;
import com.talriro.wymtc.ui.ActionBarUtils;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * Implements the callbacks of its own helpers: ResultCallback and MembersCallback for GroupLoader
 * and PhoneRequestHelper, ChatReplyListener for the reply bar, and ChatEventListener.Listener for
 * module-wide chat events.
 */
public class SingleChatDetailActivity extends BaseActivity implements View.OnClickListener,ChatEventListener.Listener,ResultCallback,MembersCallback,ChatReplyListener{
    /**
     * Created in onCreate and never null afterwards; loadMembers answers through onMembersLoaded
     * or onMembersFailed, and the group calls answer through onComplete or onError.
     */
    private GroupLoader sendHelper;
    /**
     * Used only by reply action 1003.
     */
    private PhoneRequestHelper prescriptionHelper;
    private SingleChatListFragment chatListFragment;
    private EChatReplyLayout replyLayout;
    private LinearLayout bottomLayout;
    private View replyCountUpView;
    private Button presentButton;
    private PhotoPicker photoPicker;
    private ChatEventListener messageListener;
    /**
     * Compared with ChatEvent.doctorUserId in onEvent; it is an empty string when no login service
     * is registered.
     */
    private String loginUserId;
    /**
     * Filled asynchronously from PatientImageResponse.patientImage and copied into ChatInfo only
     * once it is non-blank.
     */
    private String doctorId;
    private String patientId;
    private String patientName;
    /**
     * Stays null until the chat group query returns at least one item.
     */
    private Integer chatGroupId;
    /**
     * Read from extras with a default of 0.
     */
    private Integer skipFlag;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Extras must be read first, because the action bar title and the fragment arguments both
        // use patientName and patientId.
        initArguments();
        setupActionBar(patientName);
        setupChatFragment(savedInstanceState);
        initPhotoPicker();
        // If storage access is not yet granted, a dialog is shown but creation still continues.
        if (!PermissionUtil.ensureStoragePermission(this)) {
            PermissionUtil.showStorageDialog(this);
        }
        sendHelper = new GroupLoader();
        sendHelper.setListener(this);
        prescriptionHelper = new PhoneRequestHelper();
        prescriptionHelper.setListener(this);
        // May be null, so every use below checks for null before registering or unregistering.
        messageListener = ChatModule.getInstance().getEventListener();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Passes true to fetchChatList on start; later refreshes after sends and events pass
        // false.
        setChatRefreshing(true);
        loadPatientInfo();
        loadChatGroupInfo();
        loadReplyCount();
        // Registration is paired with removeListener in onStop, so events only arrive while the
        // screen is started.
        if (messageListener!=null){
            messageListener.addListener(this);
        }
        // Runs DeleteMessageTask for this patient; the same call is repeated in onResume, onPause,
        // onStop and onNewIntent.
        refreshChatHistory();
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (chatListFragment != null) {
            chatListFragment.setAudioEnabled(false);
        }
        // The quick-reply list is reloaded on every resume and lands in onMembersLoaded.
        sendHelper.loadMembers(this);
        refreshChatHistory();
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (replyLayout != null) {
            // Closes any open reply panel before the screen goes into the background.
            replyLayout.collapse();
        }
        refreshChatHistory();
    }

    @Override
    protected void onStop() {
        super.onStop();
        if (messageListener!=null){
            messageListener.removeListener();
        }
        refreshChatHistory();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Only an intent that carries extras switches the screen, by re-reading the arguments and
        // replacing the fragment with one built for the new patient.
        if (intent != null && intent.getExtras() != null) {
            refreshChatHistory();
            initArguments();
            setupActionBar(patientName);
            chatListFragment = SingleChatListFragment.newInstance(patientId, patientName);
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.m_follow_up_chat_fragment, chatListFragment).commit();
        }
    }

    /**
     * Each extra defaults to the current field value, so an intent without that key keeps the
     * previous patient rather than clearing it.
     */
    private void initArguments(){
        loginUserId = loadLoginUserId();
        patientId = bindExtra("patientId", true, patientId);
        patientName = bindExtra("patientName", true, patientName);
        skipFlag=bindExtra("skipFlag", true, 0);
    }

    @Override
    protected void injectContentView() {
        super.injectContentView();
        setContentView(R.layout.m_chat_activity_followup_consult_detail);
    }

    @Override
    protected void injectViews() {
        super.injectViews();
        // The views must be bound before bindListeners, which dereferences replyLayout and
        // presentButton.
        replyLayout=(EChatReplyLayout) bindView(R.id.m_chat_follow_up_bottom_reply_view);
        bottomLayout=(LinearLayout) bindView(R.id.m_chat_follow_up_bottom_layout);
        replyCountUpView=bindView(R.id.m_chat_reply_count_use_up);
        presentButton=(Button) bindView(R.id.m_chat_reply_count_presented_btn);
        bindListeners();
    }

    private void refreshChatHistory(){
        // Built with the current patientId and a null third argument; if it runs before
        // initArguments, patientId is still null.
        DeleteMessageTask deleteTask= new DeleteMessageTask(this,patientId,null);
        deleteTask.execute();
    }



    private void setupActionBar(String  title){
        // A null title becomes empty, so both the initial patient name and a missing server title
        // render as a blank title.
        if (title==null){
            title="";
        }
        ActionBarUtils.setCustomActionBarWithButtons(this, getActionBar(), "", getResources().getDrawable(R.drawable.gh_cm_ic_back)
                , title, "", null);
    }

    private void setupChatFragment(Bundle savedInstanceState) {
        // After recreation the fragment manager has already restored the fragment, so it is looked
        // up by container id rather than added a second time.
        if (savedInstanceState == null) {
            chatListFragment = SingleChatListFragment.newInstance(patientId, patientName);
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.m_follow_up_chat_fragment, chatListFragment).commit();
        } else {
            chatListFragment = (SingleChatListFragment)getSupportFragmentManager().findFragmentById(R.id.m_follow_up_chat_fragment);
        }
        // The fragment reports the count left after each send: a positive value, for example 3, is
        // shown directly on the reply bar, while 0 or less triggers a server reload, which then
        // switches to the used-up panel.
        chatListFragment.setRemainCountListener(new SingleChatListFragment.RemainCountListener() {
            @Override
            public void onRemainCountChanged(int remainCount) {
                if(remainCount<=0){
                    loadReplyCount();
                }else{
                    replyLayout.setSuplusReplyCount(remainCount);
                }
            }
        });
    }

    private void bindListeners(){
        replyLayout.setChatReplyListener(this);
        presentButton.setOnClickListener(this);
    }

    private void loadPatientInfo(){
        PatientImageRequest request=new PatientImageRequest(patientId);
        // Errors are neither toasted nor handled here, so doctorId simply stays unset on failure.
        request.hideToast()
                .schedule(new com.talvetor.talriro.network.core.request.ResultCallback<PatientImageResponse>() {
                    @Override
                    public void onSuccess(PatientImageResponse response) {
                        applyPatientImage(response);
                    }

                    private void applyPatientImage(PatientImageResponse response){
                        // Only the field is stored; it reaches the fragment the next time
                        // loadReplyCount succeeds.
                        doctorId=response.patientImage;
                    }

                    @Override
                    public void onFailed(Throwable t) {

                    }
                });
    }

    private void loadChatGroupInfo(){
        List<String> patients=new ArrayList<String>();
        patients.add(patientId);
        // Queries with a single-patient list and a null second argument.
        ChatQuery query=new ChatQuery(patients,null);
        query.hideToast()
                .schedule(new com.talvetor.talriro.network.core.request.ResultCallback<ChatQueryResult>() {
                    @Override
                    public void onSuccess(ChatQueryResult result) {
                        applyGroupResult(result);
                    }

                    private void applyGroupResult(ChatQueryResult result){
                        // Every item overwrites the field, so with several groups the last item's
                        // id wins; an empty or null list leaves the previous value untouched.
                        if (!CollectionUtils.isEmpty(result.groupItems)){
                            for(ChatGroupItem item:result.groupItems){
                                SingleChatDetailActivity.this.chatGroupId=item.chatGroupId;
                            }
                        }
                    }

                    @Override
                    public void onFailed(Throwable t) {

                    }
                });
    }

    /**
     * Unlike the other two requests this one keeps the default toast, and it is also the reload
     * path after gifts, events and exhausted counts.
     */
    private void loadReplyCount() {
        ChatInfoRequest request = new ChatInfoRequest(patientId);
        request.schedule(new com.talvetor.talriro.network.core.request.ResultCallback<ChatInfo>() {
            @Override
            public void onSuccess(ChatInfo result) {
                applyChatInfo(result);
            }

            private void applyChatInfo(ChatInfo chatInfo){
                // A count of 0 or less hides the reply bar, shows the used-up panel and collapses
                // any open input panel.
                if(chatInfo.remainCount<=0){
                    replyCountUpView.setVisibility(View.VISIBLE);
                    bottomLayout.setVisibility(View.GONE);
                    if (replyLayout!=null){
                        replyLayout.collapse();
                    }
                }else{
                    replyCountUpView.setVisibility(View.GONE);
                    bottomLayout.setVisibility(View.VISIBLE);
                }
                // The server title replaces the patient name from the extras; a null title blanks
                // it.
                setupActionBar(chatInfo.title);
                // Repeats the visibility decision and also pushes a positive count into the reply
                // bar.
                updateReplyCountView(chatInfo);
                // doctorId and chatGroupId come from requests started in parallel in onStart, so
                // they are merged only if those responses arrived first; otherwise the fragment
                // gets the server's values.
                if(!StringUtils.isBlank(doctorId)){
                    chatInfo.doctorId=doctorId;
                }
                if (chatGroupId!=null){
                    chatInfo.chatGroupId=chatGroupId;
                }
                chatListFragment.applyChatInfo(chatInfo);
            }

            @Override
            public void onFailed(Throwable t) {
                LogUtils.error("SingleChatDetailActivity",t.getMessage());
                // On failure the reply bar is hidden and the used-up panel is left as it was.
                bottomLayout.setVisibility(View.GONE);
            }
        });
    }

    private void updateReplyCountView(ChatInfo chatInfo){
        // A null ChatInfo is treated like a count of zero.
        if (chatInfo!=null && chatInfo.remainCount>0){
            bottomLayout.setVisibility(View.VISIBLE);
            replyCountUpView.setVisibility(View.GONE);
            if (replyLayout!=null){
                replyLayout.setSuplusReplyCount(chatInfo.remainCount);
            }
        }else{
            bottomLayout.setVisibility(View.GONE);
            replyCountUpView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (photoPicker != null) {
            // The picker checks the request code itself and hands the photo to the callback set up
            // in initPhotoPicker.
            photoPicker.handleActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onClick(View v) {
        int resourceId=v.getId();
        // The action bar buttons and the present button share this handler; only the back button
        // and the present button do anything.
        if (resourceId==R.id.actionbar_home_btn){
            finish();
        }else if (resourceId==R.id.actionbar_next_step){
            // the next-step button has no action here
        }else if (resourceId==R.id.m_chat_reply_count_presented_btn){
            sendGift();
        }
    }




    /**
     * On success, it reloads the count so that the reply bar can reappear, refreshes the list and
     * shows a success toast; on failure, it toasts the mapped error message.
     */
    private void sendGift(){
        GiftSendRequest giftSend= new GiftSendRequest(patientId);
        giftSend.schedule(new com.talvetor.talriro.network.core.request.ResultCallback<ApiResponse>() {
            @Override
            public void onSuccess(ApiResponse result) {
                onGiftSent(result);
            }

            private void onGiftSent(ApiResponse result){
                loadReplyCount();
                setChatRefreshing(false);
                ToastUtils.show(SingleChatDetailActivity.this,"赠送成功");
            }

            @Override
            public void onFailed(Throwable t) {
                ToastUtils.show(SingleChatDetailActivity.this, ErrorMessageUtil.getMessage(t));
            }
        });
    }

    private void setChatRefreshing(boolean complete) {
        if (chatListFragment != null) {
            // The flag is forwarded unchanged to fetchChatList; with no fragment yet, nothing
            // happens.
            chatListFragment.fetchChatList(complete);
        }
    }

    @Override
    public void onBackPressed() {
        // The screen is left only when collapse returns true; otherwise the press was spent
        // closing the reply panel.
        if (replyLayout.collapse()) {
            super.onBackPressed();
        }
    }

    @Override
    protected void injectMembers() {
        super.injectMembers();
        // Reads the same two extras as initArguments, again keeping the current values when a key
        // is absent.
        patientId = bindExtra("patientId", true, patientId);
        patientName = bindExtra("patientName", true, patientName);
    }

    @Override
    public void onSuccess(String text) {

    }

    @Override
    public void onComplete() {
        // A finished helper request refreshes the chat list without the start flag.
        setChatRefreshing(false);
    }

    @Override
    public void onError(Exception e) {
        showRequestError(e);
    }

    @Override
    public void onMembersLoaded(List<ChatItem> replies) {
        if (replyLayout != null) {
            replyLayout.setQuickReplyData(replies);
        }
    }

    @Override
    public void onMembersFailed(Exception e) {
        showRequestError(e);
    }

    private void showRequestError(Exception e) {
        // IOExceptions get a fixed network-error toast; any other exception shows its own message,
        // which may be null.
        if (e instanceof IOException) {
            ToastUtils.show(this, "网络异常");
        } else {
            ToastUtils.show(this, e.getMessage());
        }
    }

    @Override
    public void onReplyAction(int actionId, String extra) {
        switch (actionId) {
            // Needs storage and camera access under request code 10001; the callback runs only for
            // that code, and denial is silently ignored.
            case 1002:
                PermissionUtil.requestPermissions2(this,
                        new String[]{
                                "android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.CAMERA"
                        }, 10001, getResources().getString(R.string.m_chat_camera_permission_info),
                        new PermissionUtil.PermissionCallback() {
                            @Override
                            public void onGranted(int requestCode) {
                                if(10001==requestCode){
                                    photoPicker.takePhoto();
                                }
                            }

                            @Override
                            public void onDenied(int requestCode) {

                            }
                        }
                );
                break;
            // Album picking needs storage access only, under its own request code 10002, so the
            // two permission flows cannot trigger each other's action.
            case 1001:
                PermissionUtil.requestPermissions2(this,
                        new String[]{
                                "android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE"
                        }, 10002, "选择照片需要读取您的sdcard读取权限？",
                        new PermissionUtil.PermissionCallback() {
                            @Override
                            public void onGranted(int requestCode) {
                                if(10002==requestCode){
                                    photoPicker.chooseFromAlbum();
                                }
                            }

                            @Override
                            public void onDenied(int requestCode) {

                            }
                        }
                );
                break;
            case 1003:
                // Hands the current patient to the phone helper, which does its own fetching and
                // prompting.
                prescriptionHelper.fetchPhoneAndPrompt(this, patientId);
                break;
            case 1006:
                if (sendHelper != null) {
                    // The extra string from the reply bar is passed through as the code.
                    sendHelper.loadGroupByCode(this, extra);
                }
                break;
            case 1007:
                // The extra must be a decimal number; an empty or null extra is skipped, and a
                // non-numeric one makes Long.parseLong throw NumberFormatException.
                if(!TextUtils.isEmpty(extra)){
                    long targetGroupId=Long.parseLong(extra);
                    sendHelper.loadJoinStatus(this, targetGroupId);
                }
                break;
            case 1008:
                // Text and audio are sent through the fragment, which later reports the new
                // remaining count to the listener set in setupChatFragment.
                chatListFragment.sendText(extra);
                break;
            case 1009:
                chatListFragment.sendAudio(extra);
                break;
            default:
                break;
        }
    }

    private void initPhotoPicker() {
        // Only the compressed file is used; the original Uri is ignored.
        photoPicker = new PhotoPicker(this, new PhotoPicker.Callback() {
            @Override
            public void onPicked(File compressedPhoto, Uri originPhoto) {
                sendImageFile(compressedPhoto.getPath());
            }
        }, false);
    }

    private void sendImageFile(String path){
        // An empty path is dropped silently, and an unreadable file shows a toast instead of being
        // sent.
        if (!TextUtils.isEmpty(path)){
            File file=new File(path);
            if(file.canRead()){
                // The picked photo is compressed once more and the result is sent as a chat image
                // when the callback fires.
                new ImageCompressor(new ImageCompressor.CompressCallback() {
                    @Override
                    public void onCompressed(String compressedPath) {
                        chatListFragment.sendImage(compressedPath);
                    }
                }).compress(this,path,true);
            }else {
                ToastUtils.showResource(this, R.string.image_load_no_read);
            }
        }
    }


    private String loadLoginUserId(){
        // The login module is looked up through the router, and its absence yields an empty string
        // instead of null.
        LoginService loginService = Router.getService(AR.M.LOGINMODULE, AR.LoginModule.S.LOGIN_SERVICE, LoginService.class);
        if (loginService != null) {
            return loginService.getUserId();
        } else {
            return "";
        }
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwards the result so that PermissionUtil can call back the callback registered in
        // onReplyAction by request code.
        PermissionUtil.handleResult(requestCode, permissions, grantResults);
    }

    @Override
    public void onEvent(ChatEvent event) {
        String eventPatientId=event.patientId;
        String eventDoctorUserId=event.doctorUserId;
        // The event must match both this patient and the logged-in user; then the list is
        // refreshed and the reply count reloaded, since a new message can change it.
        if(patientId.equals(eventPatientId) && loginUserId.equals(eventDoctorUserId)){
            setChatRefreshing(false);
            loadReplyCount();
        }
    }
}
