/*
 * Builds a chat input bar from one inflated layout: a text field, a right-hand button slot (send,
 * quick-message or keyboard, chosen by whether text is present), and a row of icon buttons that
 * each open one panel inside a bottom area that slides up or down. Every click lands in onClick,
 * which either forwards an integer action code and a string payload to the registered
 * ChatReplyListener or calls switchMode. switchMode, resetButtons, toggleBottomView and
 * hideBottomView share the currentMode and expanded fields to decide whether a tap opens, swaps or
 * closes a panel. Recordings from the AudioInputView and picks from the QuickReplyView reach the
 * same onReplyAction callback. The listener, order key, quick-reply data and medical state are set
 * by callers after construction and read at event time.
 */
package com.talriro.wymtc.chat.view;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.talriro.android.utils.StringUtil;
import com.talriro.devkit.util.LogUtils;
import com.talriro.devkit.util.ToastUtils;
import com.talriro.wymtc.chat.R;
import com.talriro.wymtc.chat.model.ChatItem;
import com.talriro.wymtc.chat.manager.ImTracker;

import java.util.List;

/**
 * All buttons share this view's onClick, so a new button needs both a registration in
 * initListeners and an id branch in onClick.
 */
public class ChatReplyLayout extends LinearLayout implements View.OnClickListener {

    /**
     * Used only as the log tag in closeBottomView.
     */
    private final String TAG = "GeneralConsultChatReplyLayout";
    /**
     * hideKeyboard casts this to Activity; with any other context the cast throws, the exception
     * is caught and the keyboard is left open.
     */
    private Context context;

    private LinearLayout allLayout;

    private ImageView leftBtn;
    private ImageView usefulMsgBtn;
    private ImageView keyboardBtn;
    private TextView sendBtn;
    private EditText inputEdit;

    private RelativeLayout bottomLayout;

    private ImageView photoBtn;
    private ImageView callBtn;
    private ImageView videoBtn;
    private ImageView moreBtn;

    private View subRecordPanel;
    private View callPhonePanel;
    private View moreActionPanel;
    private View usefulMessagePanel;
    private View sendPicturePanel;

    private AudioInputView audioInputView;
    private ImageView callPhoneBtn;
    private TextView writeCaseHistoryTxt;
    private TextView recipeBtn;
    private QuickReplyView quickReplyView;
    private TextView chooseAlbumBtn;
    private TextView takePhotoBtn;
    private TextView expertReferralBtn;
    private ChatReplyListener replyListener;

    /**
     * True while the bottom area is shown or sliding up. toggleBottomView and hideBottomView flip
     * it before any animation starts, which lets the slide-down end handler see whether the area
     * was reopened in the meantime.
     */
    private boolean expanded = false;

    /**
     * Last mode handed to switchMode, or 2000 after a quick reply is picked. A second tap on the
     * same button compares against it to close its panel instead of reopening it. The text watcher
     * also reads it: in mode 2002 an empty field shows the keyboard button instead of the
     * quick-message button.
     */
    private int currentMode = 2000;

    /**
     * 0 lets the case-history tap reach the listener with code 1005; any other value shows a toast
     * instead.
     */
    private int medicalOpenState = 0;

    private RelativeLayout moreBtnFly;

    /**
     * All three constructors run init, so the child layout and its listeners exist whether the
     * view is built in code or inflated from XML.
     */
    public ChatReplyLayout(Context context) {
        super(context);
        init(context);
    }

    public ChatReplyLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public ChatReplyLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    /**
     * Read at each event rather than captured, so it can be set or replaced after construction.
     */
    public void setChatReplyListener(ChatReplyListener replyListener) {
        this.replyListener = replyListener;
    }

    private void init(Context context) {
        this.context = context;
        // With a null root, the layout_ attributes on the inflated root are not applied; the view
        // is then added below with this LinearLayout's default params.
        View view= LayoutInflater.from(context).inflate(R.layout.m_chat_reply_layout_general_consult_chat, null);
        allLayout = (LinearLayout) view.findViewById(R.id.reply_layout_all_layout);
        leftBtn = (ImageView) view.findViewById(R.id.reply_layout_input_left_btn);
        usefulMsgBtn = (ImageView) view.findViewById(R.id.m_chat_useful_msg_btn);
        keyboardBtn = (ImageView) view.findViewById(R.id.m_chat_keyboard_btn);
        sendBtn = (TextView) view.findViewById(R.id.m_chat_reply_chat_send_btn);
        inputEdit = (EditText) view.findViewById(R.id.reply_layout_input_edit_text);
        bottomLayout = (RelativeLayout) view.findViewById(R.id.reply_layout_bottom_layout);
        photoBtn = (ImageView) view.findViewById(R.id.m_chat_photo_btn);
        callBtn = (ImageView) view.findViewById(R.id.m_chat_call_btn);
        videoBtn = (ImageView) view.findViewById(R.id.m_chat_video_btn);
        moreBtn = (ImageView) view.findViewById(R.id.m_chat_more_btn);
        subRecordPanel = (View) view.findViewById(R.id.m_chat_sub_record_pannel);
        callPhonePanel = (View) view.findViewById(R.id.m_chat_call_phone_pannel);
        moreActionPanel = (View) view.findViewById(R.id.m_chat_more_action_pannel);
        usefulMessagePanel = (View) view.findViewById(R.id.m_chat_useful_message_pannel);
        sendPicturePanel = (View) view.findViewById(R.id.m_chat_send_picture_pannel);
        audioInputView = (AudioInputView) view.findViewById(R.id.chat_reply_bottom_audio_layout);
        callPhoneBtn = (ImageView) view.findViewById(R.id.m_chat_call_phone_pannel_btn);
        writeCaseHistoryTxt = (TextView) view.findViewById(R.id.write_case_history_pannel_txt);
        recipeBtn = (TextView) view.findViewById(R.id.m_chat_recipe_btn);
        quickReplyView = (QuickReplyView) view.findViewById(R.id.chat_quick_reply_view);
        chooseAlbumBtn = (TextView) view.findViewById(R.id.chat_choose_album);
        takePhotoBtn = (TextView) view.findViewById(R.id.chat_take_photo);
        expertReferralBtn = (TextView) view.findViewById(R.id.m_chat_expert_referral_recommended_btn);
        moreBtnFly = (RelativeLayout) view.findViewById(R.id.m_chat_more_btn_fly);
        this.addView(view);
        // Must run after every findViewById above, because it dereferences each of those fields.
        initListeners();
    }

    private void initListeners() {
        // Gaining focus closes the bottom area and all panels first, so the soft keyboard and a
        // panel are not shown together.
        inputEdit.setOnFocusChangeListener(new OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean hasFocus) {
                if (hasFocus) {
                    hideBottomView();
                    resetButtons();
                    inputEdit.setBackgroundResource(R.drawable.m_chat_edit_input_bg_select);
                } else {
                    inputEdit.setBackgroundResource(R.drawable.m_chat_edit_input_bg);
                }

            }
        });

        inputEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {
                if (charSequence.toString().equals("")) {
                    if (currentMode == 2002) {
                        sendBtn.setVisibility(View.GONE);
                        keyboardBtn.setVisibility(View.VISIBLE);
                        usefulMsgBtn.setVisibility(View.GONE);
                    } else {
                        sendBtn.setVisibility(View.GONE);
                        keyboardBtn.setVisibility(View.GONE);
                        usefulMsgBtn.setVisibility(View.VISIBLE);
                    }
                } else{
                    sendBtn.setVisibility(View.VISIBLE);
                    keyboardBtn.setVisibility(View.GONE);
                    usefulMsgBtn.setVisibility(View.GONE);
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {
            }
        });
        audioInputView.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                // Returning false lets the AudioInputView's own touch handling run after this
                // listener.
                return false;
            }
        });
        // Starts the field unfocused, so the focus listener does not collapse anything before the
        // user taps the field.
        inputEdit.clearFocus();
        leftBtn.setOnClickListener(this);
        sendBtn.setOnClickListener(this);
        keyboardBtn.setOnClickListener(this);
        usefulMsgBtn.setOnClickListener(this);
        photoBtn.setOnClickListener(this);
        callBtn.setOnClickListener(this);
        videoBtn.setOnClickListener(this);
        recipeBtn.setOnClickListener(this);
        moreBtn.setOnClickListener(this);
        expertReferralBtn.setOnClickListener(this);
        /**
         * 录音Callback
         */
        audioInputView.setAudioRecordListener(new AudioRecordListener() {
            @Override
            public void onRecordFinished(boolean success, String modulelUrl) {
                // Only successful recordings are reported, as code 1009 with the string the
                // recorder hands back.
                if (success && replyListener!=null) {
                    replyListener.onReplyAction(1009, modulelUrl);
                }
            }
        });
        callPhoneBtn.setOnClickListener(this);
        writeCaseHistoryTxt.setOnClickListener(this);
        chooseAlbumBtn.setOnClickListener(this);
        takePhotoBtn.setOnClickListener(this);
        initQuickReply();
    }

    /**
     * Opens the bottom area when closed; when open, it resets buttons and panels, then closes it.
     * Below API 15, or when the version string fails to parse and 0 is used, visibility is
     * switched with no animation.
     */
    private void toggleBottomView() {
        if (!expanded) {
            expanded = true;
            int currentSdk = getSDKVersion();
            if (currentSdk < 15)
                bottomLayout.setVisibility(View.VISIBLE);
            else
                showSlideUpAnimation();
        } else {
            resetButtons();
            hideBottomView();
        }
    }

    /**
     * Does nothing when already closed, so repeated calls do not restart the slide-down.
     */
    private void hideBottomView() {
        if (expanded) {
            expanded = false;
            int currentSdk = getSDKVersion();
            if (currentSdk < 15)
                bottomLayout.setVisibility(View.GONE);
            else
                hideSlideDownAnimation();
        }
    }

    /**
     * Build.VERSION.SDK is a string; if parsing throws, the result stays 0, which sends callers
     * down the no-animation branch.
     */
    private int getSDKVersion() {
        int version = 0;
        try {
            version = Integer.parseInt(Build.VERSION.SDK);
        } catch(Exception e) {
        }
        return version;
    }

    //加载底部View上移动画
    private void showSlideUpAnimation() {
        // Slides the whole bar from one bottom-area height below its place up to 0 over 300 ms, so
        // the bar rises as the newly visible area appears beneath it.
        TranslateAnimation translateAnimation = new TranslateAnimation(0f, 0f, bottomLayout.getMeasuredHeight(), 0f);
        translateAnimation.setDuration(300);
        allLayout.startAnimation(translateAnimation);
        bottomLayout.setVisibility(View.VISIBLE);
        translateAnimation.setAnimationListener(new TranslateAnimation.AnimationListener() {

            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // Clears the finished animation from allLayout, so the next slide-up starts fresh.
                allLayout.clearAnimation();
            }
        });
    }

    //加载底部View下移动画
    private void hideSlideDownAnimation() {
        // Only bottomLayout slides down by its own height; it stays VISIBLE until the animation
        // ends so the movement can be seen.
        TranslateAnimation translateAnimation = new TranslateAnimation(0f, 0f, 0f, bottomLayout.getMeasuredHeight());
        translateAnimation.setDuration(300);
        bottomLayout.startAnimation(translateAnimation);
        translateAnimation.setAnimationListener(new TranslateAnimation.AnimationListener() {

            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                bottomLayout.clearAnimation();
                // If a tap reopened the area during the 300 ms slide, expanded is true again and
                // the area stays visible.
                if (!expanded) {
                    bottomLayout.setVisibility(View.GONE);
                }
            }
        });
    }

    /**
     * Returns true only when the input method reports inputEdit active and the Activity has a
     * focused view. The flag 2 is InputMethodManager.HIDE_NOT_ALWAYS. Clearing focus afterwards
     * makes inputEdit's focus listener switch it back to the unselected background. Any exception,
     * including a failed Activity cast, yields false.
     */
    private boolean hideKeyboard() {
        boolean hasCloseSoftInput = false;

        try {
            InputMethodManager imm = (InputMethodManager)context.getSystemService("input_method");
            if(null != imm && imm.isActive(inputEdit) && null != context && ((Activity)context).getCurrentFocus() != null) {


                usefulMsgBtn.requestFocus();
                imm.hideSoftInputFromWindow(((Activity)this.context).getCurrentFocus().getWindowToken(), 2);
                inputEdit.clearFocus();
                hasCloseSoftInput = true;
            }
        } catch (Exception e) {
        }

        return hasCloseSoftInput;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // The text is checked trimmed but measured untrimmed: "   " trims to length 0 and gives
        // the empty toast; 999 characters are sent with code 1008; 1000 or more give the
        // over-limit toast and stay in the field.
        if (id == R.id.m_chat_reply_chat_send_btn) {

            String content = "";
            if (inputEdit!=null && StringUtil.isNotEmpty(inputEdit.getEditableText().toString())) {
                content = inputEdit.getEditableText().toString();
            }
            if (content.trim().length() <= 0) {
                ToastUtils.showResource(getContext(), R.string.send_text_empty);
            } else if (content.length() >= 1000) {
                ToastUtils.showResource(getContext(), R.string.send_text_over);
            } else {
                if (replyListener != null)
                    replyListener.onReplyAction(1008, content);
                // setText("") fires the text watcher, which swaps the send button back to the
                // quick-message button.
                inputEdit.setText("");
            }
            // Runs in every outcome, resetting the buttons and hiding all panels; the bottom
            // area's open state is not changed.
            switchMode(2000);

        } else if (id == R.id.reply_layout_input_left_btn) {
            // Each mode button logs a tracker event tagged with orderKey, which is null until
            // setOrderKey is called, and then switches mode.
            ImTracker.getInstance().onEvent(context, "ydt_fuzhen_IM_voice", orderKey);
            switchMode(2003);

        } else if (id == R.id.m_chat_useful_msg_btn) {
            ImTracker.getInstance().onEvent(context, "ydt_fuzhen_IM_quick", orderKey);
            switchMode(2002);

        } else if (id == R.id.m_chat_keyboard_btn) {
            switchMode(2001);

        } else if (id == R.id.m_chat_photo_btn) {
            ImTracker.getInstance().onEvent(context, "ydt_fuzhen_IM_image", orderKey);
            switchMode(2004);

        } else if (id == R.id.m_chat_call_btn) {
            ImTracker.getInstance().onEvent(context, "ydt_fuzhen_IM_call", orderKey);
            switchMode(2005);

        } else if (id == R.id.m_chat_video_btn) {
            ImTracker.getInstance().onEvent(context, "ydt_fuzhen_IM_video", orderKey);
            switchMode(2006);

        } else if (id == R.id.m_chat_more_btn) {
            ImTracker.getInstance().onEvent(context, "ydt_fuzhen_IM_plus", orderKey);
            switchMode(2008);

        } else if (id == R.id.chat_choose_album) {
            // Album and camera picks only forward codes 1001 and 1002; the picture panel stays
            // open.
            replyListener.onReplyAction(1001, "");

        } else if (id == R.id.chat_take_photo) {
            replyListener.onReplyAction(1002, "");

        } else if (id == R.id.write_case_history_pannel_txt) {
            ImTracker.getInstance().onEvent(context, "ydt_fuzhen_IM_record", orderKey);
            if(medicalOpenState == 0) {
                replyListener.onReplyAction(1005, "");
            } else {
                ToastUtils.show(context, "功能上线中，敬请期待!");
            }

        } else if (id == R.id.m_chat_recipe_btn) {
            ImTracker.getInstance().onEvent(context, "ydt_fuzhen_IM_drug", orderKey);
            replyListener.onReplyAction(1004, "");

        } else if (id == R.id.m_chat_call_phone_pannel_btn) {
            replyListener.onReplyAction(1003, "");
        } else if (id == R.id.m_chat_expert_referral_recommended_btn) {
            replyListener.onReplyAction(1010, "");
        }
    }

    /**
     * Every call first resets the buttons and hides every panel, so at most one panel is visible
     * afterwards. For a panel mode: when the area is closed, the panel is shown and the area
     * slides up; when open in the same mode, the area closes; when open in another mode, the new
     * panel replaces the old one with no animation. Example: tapping photo (2004) while quick
     * messages (2002) are open hides usefulMessagePanel, keeps expanded true and shows
     * sendPicturePanel.
     */
    private void switchMode(int clickType) {
        resetButtons();
        switch (clickType) {
            case 2000:
                currentMode = 2000;
                break;
            case 2001:
                // Closes the area and shows the keyboard; with type 2001 an empty field brings
                // back the quick-message button.
                updateButtonVisibility(inputEdit.getText().toString(), 2001);
                hideBottomView();
                com.talriro.wymtc.chat.view.input.keyboard.KeyboardUtils.showKeyboard(inputEdit);
                currentMode = 2001;
                break;
            case 2002:
                hideKeyboard();
                resetButtons();
                if (expanded) {
                    if (currentMode == 2002) {
                        usefulMessagePanel.setVisibility(View.GONE);
                        toggleBottomView();
                    } else {
                        usefulMessagePanel.setVisibility(View.VISIBLE);
                    }
                } else {
                    // Opening with an empty field shows the keyboard button in place of the
                    // quick-message button, giving a way back to typing.
                    updateButtonVisibility(inputEdit.getText().toString(), 2002);
                    usefulMessagePanel.setVisibility(View.VISIBLE);
                    toggleBottomView();
                }
                currentMode = 2002;
                break;
            case 2003:
                hideKeyboard();
                resetButtons();
                if (expanded) {
                    if (currentMode == 2003) {
                        leftBtn.setImageResource(R.drawable.m_chat_record_ico_normal);
                        subRecordPanel.setVisibility(View.GONE);
                        toggleBottomView();
                    } else {
                        leftBtn.setImageResource(R.drawable.m_chat_record_ico_selected);
                        subRecordPanel.setVisibility(View.VISIBLE);
                    }
                } else {
                    leftBtn.setImageResource(R.drawable.m_chat_record_ico_selected);
                    subRecordPanel.setVisibility(View.VISIBLE);
                    toggleBottomView();
                }
                currentMode = 2003;
                break;
            case 2004:
                hideKeyboard();
                resetButtons();
                if (expanded) {
                    if (currentMode == 2004) {
                        photoBtn.setImageResource(R.drawable.m_chat_photo_ico_normal);
                        sendPicturePanel.setVisibility(View.GONE);
                        toggleBottomView();
                    } else {
                        photoBtn.setImageResource(R.drawable.m_chat_photo_ico_selected);
                        sendPicturePanel.setVisibility(View.VISIBLE);
                    }
                } else {
                    photoBtn.setImageResource(R.drawable.m_chat_photo_ico_selected);
                    sendPicturePanel.setVisibility(View.VISIBLE);
                    toggleBottomView();
                }
                currentMode = 2004;
                break;
            case 2005:
                hideKeyboard();
                resetButtons();
                if (expanded) {
                    if (currentMode == 2005) {
                        callBtn.setImageResource(R.drawable.m_chat_call_ico_normal);
                        callPhonePanel.setVisibility(View.GONE);
                        toggleBottomView();
                    } else {
                        callBtn.setImageResource(R.drawable.m_chat_call_ico_selected);
                        callPhonePanel.setVisibility(View.VISIBLE);
                    }
                } else {
                    callBtn.setImageResource(R.drawable.m_chat_call_ico_selected);
                    callPhonePanel.setVisibility(View.VISIBLE);
                    toggleBottomView();
                }
                currentMode = 2005;
                break;
            case 2006:
                hideKeyboard();
                // Skips resetButtons and opens no panel; it records the mode, closes the area if
                // open and shows a toast.
                currentMode = 2006;
                if (expanded) {
                    hideBottomView();
                }
                ToastUtils.show(context, "功能上线中，敬请期待!");
                break;
            case 2008:
                hideKeyboard();
                resetButtons();
                if (expanded) {
                    if (currentMode == 2008) {
                        moreBtn.setImageResource(R.drawable.m_chat_more_ico_normal);
                        moreActionPanel.setVisibility(View.GONE);
                        toggleBottomView();
                    } else {
                        moreBtn.setImageResource(R.drawable.m_chat_more_ico_selected);
                        moreActionPanel.setVisibility(View.VISIBLE);
                    }
                } else {
                    moreBtn.setImageResource(R.drawable.m_chat_more_ico_selected);
                    moreActionPanel.setVisibility(View.VISIBLE);
                    toggleBottomView();
                }
                currentMode = 2008;
                break;
        }

    }

    /**
     * Sets the right-hand button from the text alone (send with text, quick-message without, never
     * keyboard), returns all five icons to their normal images and hides every panel. It does not
     * change expanded, so the bottom area itself stays as it was.
     */
    private void resetButtons() {
        if (TextUtils.isEmpty(inputEdit.getText().toString())) {
            sendBtn.setVisibility(View.GONE);
            usefulMsgBtn.setVisibility(View.VISIBLE);
            keyboardBtn.setVisibility(View.GONE);
        } else {
            sendBtn.setVisibility(View.VISIBLE);
            usefulMsgBtn.setVisibility(View.GONE);
            keyboardBtn.setVisibility(View.GONE);
        }
        leftBtn.setImageResource(R.drawable.m_chat_record_ico_normal);
        photoBtn.setImageResource(R.drawable.m_chat_photo_ico_normal);
        callBtn.setImageResource(R.drawable.m_chat_call_ico_normal);
        videoBtn.setImageResource(R.drawable.m_chat_video_ico_normal);
        moreBtn.setImageResource(R.drawable.m_chat_more_ico_normal);
        hideAllPanels();
    }

    private void hideAllPanels() {
        usefulMessagePanel.setVisibility(View.GONE);
        subRecordPanel.setVisibility(View.GONE);
        callPhonePanel.setVisibility(View.GONE);
        moreActionPanel.setVisibility(View.GONE);
        sendPicturePanel.setVisibility(View.GONE);
    }

    /**
     * Same rule as the text watcher, but with the mode passed in explicitly, so a caller can apply
     * a mode's buttons before currentMode is updated.
     */
    private void updateButtonVisibility(String text, int clickType) {
        if (TextUtils.isEmpty(text)) {
            if (clickType == 2002) {
                sendBtn.setVisibility(View.GONE);
                keyboardBtn.setVisibility(View.VISIBLE);
                usefulMsgBtn.setVisibility(View.GONE);
            } else {
                sendBtn.setVisibility(View.GONE);
                keyboardBtn.setVisibility(View.GONE);
                usefulMsgBtn.setVisibility(View.VISIBLE);
            }
        } else {
            sendBtn.setVisibility(View.VISIBLE);
            keyboardBtn.setVisibility(View.GONE);
            usefulMsgBtn.setVisibility(View.GONE);
        }
    }

    /**
     * Maps the quick-reply callbacks to listener codes: 1006 with the annex key, 1008 with the
     * chosen text (the same code as a typed send) and 1007 with the link URL.
     */
    private void initQuickReply() {
        if (quickReplyView != null) {
            quickReplyView.setQuickReplyListener(new QuickReplyView.QuickReplyListener() {
                @Override
                public void onAnnexClick(int type, String annexKey) {
                    replyListener.onReplyAction(1006, annexKey);
                }

                @Override
                public void onQuickReplySelected(String content) {
                    // An empty selection sends nothing, but the panel still closes.
                    if (!TextUtils.isEmpty(content) && replyListener != null){
                        replyListener.onReplyAction(1008, content);
                    }
                    resetButtons();
                    usefulMessagePanel.setVisibility(View.GONE);
                    // The panel is only showing while the area is open, so expanded is true here
                    // and this call closes the area.
                    toggleBottomView();
                    // Resetting to 2000 makes the next quick-message tap open the panel again
                    // instead of counting as a second tap that closes it.
                    currentMode = 2000;
                }

                @Override
                public void onAdLinkClick(String url) {
                    replyListener.onReplyAction(1007, url);
                }
            });
        }
    }

    /**
     * Ignored when the layout has no QuickReplyView.
     */
    public void setQuickReplyData(List<ChatItem> data) {
        if (quickReplyView != null) {
            quickReplyView.setQuickReplyList(data);
        }
    }

    // 病历功能开放状态，0 为可用
    public void setMedicalOpenState(Integer openState) {
        // The Integer is unboxed, so passing null throws NullPointerException.
        this.medicalOpenState = openState;
    }

    // 无关闭弹层，强行关闭输入框，关闭底部弹层 调用
    public void closeBottomView() {
        // Buttons and panels are reset first, then the keyboard and area are closed; any exception
        // is logged under TAG rather than passed to the caller.
        try{
            resetButtons();
            hideKeyboard();
            hideBottomView();
        }catch (Exception e){
            LogUtils.error(TAG,"closeBottomVie error : " + e.getMessage());
        }
    }

    /**
     * Tag attached to every tracker event sent from onClick.
     */
    private String orderKey;

    public void setOrderKey(String orderKey) {
        this.orderKey = orderKey;
    }
}
