/*
 * Shared frame for one chat row. createView inflates the common parts (time, avatar, send-state
 * icons, and the header, middle and bottom slots) and passes each slot to an overridable init
 * hook. bindData fills these common parts and then hands off to bindContent. Subclasses draw only
 * the message body: the hooks can use context and inflater, and bindContent can read message and
 * mine. This class also handles taps on the resend icon and the avatar.
 */
package com.talriro.wymtc.chat.view.formatter;

import android.content.Context;
import android.content.res.Resources;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.talvetor.talriro.glide.transformation.HeadTransformation;
import com.talvetor.talriro.glide.loader.ImageLoader;
import com.talvetor.router.Router;
import com.talvetor.router.RouterParams;
import com.talriro.android.utils.DateUtils;
import com.talriro.android.utils.GenderUtils;
import com.talriro.devkit.AR;
import com.talriro.wymtc.chat.R;
import com.talriro.wymtc.chat.manager.ThumbnailUtil;
import com.talriro.wymtc.chat.view.item.ChatItem;

import java.text.SimpleDateFormat;
import java.util.regex.Pattern;

public abstract class BaseChatItemFormatter implements View.OnClickListener, View.OnLongClickListener, ChatItemFormatter {
    protected View itemView;
    protected TextView timeView;
    protected RelativeLayout headerLayout;
    protected RelativeLayout middleLayout;
    protected RelativeLayout bottomLayout;
    protected View middleAll;
    protected ImageView photoView;
    protected ImageView sendFailView;
    protected ProgressBar loadingView;
    protected Context context;
    protected Resources resources;
    protected LayoutInflater inflater;
    protected ChatItem message;
    /**
     * Side margin in pixels, read from common_padding_50dip in createView; it keeps the bubble
     * away from the edge opposite its owner.
     */
    protected int padding = 0;
    /**
     * True when the bound message has userType 1; subclasses read it to choose right-hand or
     * left-hand views.
     */
    protected boolean mine = true;

    @Override
    public View createView(Context context) {
        this.context = context;
        resources = this.context.getResources();
        inflater = LayoutInflater.from(this.context);
        padding = (int) resources.getDimension(R.dimen.common_padding_50dip);
        itemView = LayoutInflater.from(this.context).inflate(R.layout.m_chat_item_child_view, null);
        timeView = (TextView) itemView.findViewById(R.id.base_chat_item_child_view_time);
        headerLayout = (RelativeLayout) itemView.findViewById(R.id.base_chat_item_child_view_header_layout);
        middleAll = itemView.findViewById(R.id.base_chat_item_child_view_middle_all);
        photoView = (ImageView) itemView.findViewById(R.id.base_chat_item_child_view_photo);
        sendFailView = (ImageView) itemView.findViewById(R.id.base_chat_item_child_view_send_fail);
        loadingView = (ProgressBar) itemView.findViewById(R.id.base_chat_item_child_view_wait_loading);
        middleLayout = (RelativeLayout) itemView.findViewById(R.id.base_chat_item_child_view_middle_layout);
        bottomLayout = (RelativeLayout) itemView.findViewById(R.id.base_chat_item_child_view_bottom_layout);
        sendFailView.setOnClickListener(this);
        photoView.setOnClickListener(this);
        // The hooks run after every shared view is found, in the order middle, header, bottom.
        initMiddle(middleLayout);
        initHeader(headerLayout);
        initBottom(bottomLayout);
        return itemView;
    }

    /**
     * 初始化头部
     * @param rl
     */
    protected void initHeader(RelativeLayout rl) {

    }

    /**
     * 初始化主体
     * @param rl
     */
    protected void initMiddle(RelativeLayout rl) {

    }

    /**
     * 初始化底部
     * @param rl
     */
    protected void initBottom(RelativeLayout rl) {

    }

    /**
     * 实现画面内容显示
     * @param position
     * @param chatMessage
     */
    protected abstract void bindContent(int position, ChatItem chatMessage);

    @Override
    public void bindData(int position, ChatItem chatMessage) {
        message = chatMessage;
        /*
         * 时间
		 */

        if (TextUtils.isEmpty(message.dealReplyTime)) {
            timeView.setVisibility(View.GONE);
        } else {
            timeView.setVisibility(View.VISIBLE);
            String timeStr;
            // Digit-only values such as "1700000000000" are parsed as a long and formatted through
            // DateUtils with the pattern yyyy年MM月dd日 HH:mm; any other text is shown unchanged.
            if (isNumeric(message.dealReplyTime)) {
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy年MM月dd日 HH:mm");
                timeStr = DateUtils.formatTime(Long.valueOf(message.dealReplyTime), sdf);
                timeView.setText(timeStr);
            } else {
                timeView.setText(message.dealReplyTime);
            }
        }
		/*
		 * 头像图片
		 */
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        mine = message.userType != 1 ? false : true;
        if (mine) {
            // Own messages align right, carry the padding on the left and hide the avatar.
            params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            params.leftMargin = padding;
            params.rightMargin = 0;
            photoView.setVisibility(View.GONE);
            int sendState = message.sendState;
            // sendState 3 shows the spinner and 4 shows the resend icon; any other value hides
            // both, keeping the spinner's space (INVISIBLE).
            if (sendState == 3) {
                sendFailView.setVisibility(View.GONE);
                loadingView.setVisibility(View.VISIBLE);
            } else if (sendState == 4) {
                sendFailView.setVisibility(View.VISIBLE);
                loadingView.setVisibility(View.GONE);
            } else {
                sendFailView.setVisibility(View.GONE);
                loadingView.setVisibility(View.INVISIBLE);
            }
        } else {
            params.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
            params.leftMargin = 0;
            params.rightMargin = padding;
            sendFailView.setVisibility(View.GONE);
            loadingView.setVisibility(View.GONE);
            photoView.setVisibility(View.VISIBLE);

            // The female default is used when GenderUtils reports FEMALE and the male one
            // otherwise; the same drawable serves as placeholder and error image.
            int defaultResId = R.drawable.m_chat_icon_user_female_default;
            if (GenderUtils.getGender(message.patientSex) == GenderUtils.FEMALE) {
                defaultResId = R.drawable.m_chat_icon_user_female_default;
            } else {
                defaultResId = R.drawable.m_chat_icon_user_male_default;
            }
            ImageLoader.getInstance().newRequest(context).load(ThumbnailUtil.toThumbnailUrl(message.patientUserHeadImage)).transform(new HeadTransformation(context)).placeholder(defaultResId).error(defaultResId).into(photoView);
        }
        middleAll.setLayoutParams(params);
        /*
         * 内容
		 */
        bindContent(position, chatMessage);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.base_chat_item_child_view_send_fail) {
            //第二次发送
            if (message.clickListener != null) {
                // Resend request: action code 2 with the message, sent only when the message has a
                // click listener.
                message.clickListener.onMessageAction(2, message);
            }
        } else if (id == R.id.base_chat_item_child_view_photo) {
            //打开头像
            if (message == null && Long.valueOf(message.patientId) > 0) {
                message.touchListener.onHeadClick();
            } else {
                // Opens the patient info route with the patient id passed as a string under
                // patientId_extra.
                RouterParams params = new RouterParams();
                params.put("patientId_extra", "" + message.patientId);
                Router.navigate(context, AR.MTCPatientModule.R.PATIENTINFO, params);
            }
        }
        // Every click handled here, including clicks that subclasses pass up through super, ends
        // by firing the touch callback when one is set.
        if (message != null && message.touchListener != null) {
            message.touchListener.onTouch();
        }
    }

    @Override
    public boolean onLongClick(View v) {
        // Returning false leaves the long press unconsumed.
        return false;
    }

    public boolean isNumeric(String str) {
        // Matches an optional + or - followed by digits, e.g. "-42" or "123"; the pattern is
        // compiled on every call.
        Pattern pattern = Pattern.compile("^[-\\+]?[\\d]*$");
        return pattern.matcher(str).matches();
    }

}
