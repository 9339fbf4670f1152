/*
 * Draws an expert-referral card with a doctor's photo, name, hospital, department, title, rating
 * and consult count. initMiddle inflates one layout that holds a left and a right copy of the card
 * and keeps references to both. bindContent parses the message's extBizDesc JSON into fields,
 * fills the copy for the side given by mine and hides the other. Taps on either card go to the
 * base class click handler.
 */
package com.talriro.wymtc.chat.view.formatter;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.talvetor.talriro.glide.transformation.HeadTransformation;
import com.talvetor.talriro.glide.loader.ImageLoader;
import com.talriro.android.utils.StringUtil;
import com.talriro.devkit.util.LogUtils;
import com.talriro.wymtc.chat.R;
import com.talriro.wymtc.chat.manager.ThumbnailUtil;
import com.talriro.wymtc.chat.view.item.ChatItem;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 专家转诊
 */
public class ExpertReferralFormatter extends BaseChatItemFormatter {
    private ImageView leftPhoto;
    private TextView leftName;
    private TextView leftHospital;
    private TextView leftDept;
    private TextView leftScore;
    private TextView leftScoreAsh;
    private TextView leftConsultCount;
    private TextView leftTitle;
    private View leftLayout;
    private TextView leftDesc;

    private ImageView rightPhoto;
    private TextView rightName;
    private TextView rightHospital;
    private TextView rightDept;
    private TextView rightScore;
    private TextView rightScoreAsh;
    private TextView rightConsultCount;
    private TextView rightTitle;
    private View rightLayout;

    private TextView rightDesc;

    /**
     * These fields keep the values from the latest successful parse; a bind with empty or
     * malformed extBizDesc leaves them as they were.
     */
    private String doctorUserId;
    private String doctorName;
    private String doctorTitle;
    private String deptName;
    private String hospitalName;
    private String doctorImage;
    private String commentScore;
    private String feature;
    private String consultCount;
    private String desc;

    @Override
    protected void bindContent(int position, ChatItem chatMessage) {
        if (StringUtil.isNotEmpty(chatMessage.extBizDesc)) {
            try {
                // optString returns an empty string for a missing key, so absent fields show as
                // empty text; only malformed JSON reaches the catch, which logs the error.
                JSONObject json = new JSONObject(chatMessage.extBizDesc);
                doctorUserId = json.optString("doctorUserId");
                doctorName = json.optString("doctorUserName");
                doctorTitle = json.optString("doctorTitle");
                doctorImage = json.optString("doctorImage");
                hospitalName = json.optString("hospitalName");
                deptName = json.optString("deptName");
                commentScore = json.optString("commentScore");
                consultCount = json.optString("consultCount");
                feature = json.optString("feature");
                desc = json.optString("desc");
            } catch (JSONException e) {
                LogUtils.recordError("ChatItemChildExpertReferralViewFormatter", e.getMessage(), e);
            }
        }

        // Own messages show the right copy and others the left.
        if (mine) {
            leftLayout.setVisibility(View.GONE);
            rightLayout.setVisibility(View.VISIBLE);

            loadDoctorPhoto(rightPhoto, doctorImage);
            rightName.setText(doctorName);
            rightHospital.setText(hospitalName);
            rightDept.setText(deptName);
            // A missing or zero rating (empty, "0" or "0.0") hides the score and shows the ash
            // view instead; a value such as "4.8" goes into the score view.
            if (StringUtil.isEmpty(commentScore) || "0".equals(commentScore) || "0.0".equals(commentScore)) {
                rightScore.setVisibility(View.GONE);
                rightScoreAsh.setVisibility(View.VISIBLE);
            } else {
                rightScore.setText(commentScore);
                rightScore.setVisibility(View.VISIBLE);
                rightScoreAsh.setVisibility(View.GONE);
            }
            // The count follows the 问诊量 label; a missing count leaves only the label and a space.
            rightConsultCount.setText("问诊量 " + consultCount);
            rightTitle.setText(doctorTitle);
            rightDesc.setText(desc);
        } else {
            rightLayout.setVisibility(View.GONE);
            leftLayout.setVisibility(View.VISIBLE);

            loadDoctorPhoto(leftPhoto, doctorImage);

            leftName.setText(doctorName);
            leftHospital.setText(hospitalName);
            leftDept.setText(deptName);
            leftScore.setText(commentScore);
            // Exact string comparison: "0.00" is not treated as zero and appears as a score.
            if (StringUtil.isEmpty(commentScore) || "0".equals(commentScore) || "0.0".equals(commentScore)) {
                leftScore.setVisibility(View.GONE);
                leftScoreAsh.setVisibility(View.VISIBLE);
            } else {
                leftScore.setText(commentScore);
                leftScore.setVisibility(View.VISIBLE);
                leftScoreAsh.setVisibility(View.GONE);
            }
            leftConsultCount.setText("问诊量 " + consultCount);
            leftTitle.setText(doctorTitle);
            leftDesc.setText(desc);
        }
    }

    @Override
    protected void initMiddle(RelativeLayout rl) {
        // Inflated without a parent; the RelativeLayout params below set its size when it is added
        // to the middle slot.
        View doctorInfoView = LayoutInflater.from(context).inflate(R.layout.m_chat_item_child_expert_referral_view_middle, null);

        leftLayout = doctorInfoView.findViewById(R.id.chat_item_child_expert_referral_l_layout);
        leftPhoto = (ImageView) doctorInfoView.findViewById(R.id.chat_item_child_expert_referral_l_doctorphoto);
        leftName = (TextView) doctorInfoView.findViewById(R.id.chat_item_child_expert_referral_l_name);
        leftHospital = (TextView) doctorInfoView.findViewById(R.id.chat_item_child_expert_referral_l_hospitalname);
        leftDept = (TextView) doctorInfoView.findViewById(R.id.chat_item_child_expert_referral_l_deptname);
        leftScore = (TextView) doctorInfoView.findViewById(R.id.chat_item_child_expert_referral_l_commentscore);
        leftScoreAsh = (TextView) doctorInfoView.findViewById(R.id.chat_item_child_expert_referral_l_commentscore_ash);
        leftConsultCount = (TextView) doctorInfoView.findViewById(R.id.chat_item_child_expert_referral_l_consultcount);
        leftDesc = (TextView) doctorInfoView.findViewById(R.id.chat_item_child_expert_referral_l_desc);
        leftTitle = (TextView) doctorInfoView.findViewById(R.id.chat_item_child_expert_referral_l_title);

        rightLayout = doctorInfoView.findViewById(R.id.chat_item_child_expert_referral_r_layout);
        rightPhoto = (ImageView) doctorInfoView.findViewById(R.id.chat_item_child_expert_referral_r_doctorphoto);
        rightName = (TextView) doctorInfoView.findViewById(R.id.chat_item_child_expert_referral_r_name);
        rightHospital = (TextView) doctorInfoView.findViewById(R.id.chat_item_child_expert_referral_r_hospitalname);
        rightDept = (TextView) doctorInfoView.findViewById(R.id.chat_item_child_expert_referral_r_deptname);
        rightScore = (TextView) doctorInfoView.findViewById(R.id.chat_item_child_expert_referral_r_commentscore);
        rightScoreAsh = (TextView) doctorInfoView.findViewById(R.id.chat_item_child_expert_referral_r_commentscore_ash);

        rightConsultCount = (TextView) doctorInfoView.findViewById(R.id.chat_item_child_expert_referral_r_consultcount);
        rightDesc = (TextView) doctorInfoView.findViewById(R.id.chat_item_child_expert_referral_r_desc);
        rightTitle = (TextView) doctorInfoView.findViewById(R.id.chat_item_child_expert_referral_r_title);
        RelativeLayout.LayoutParams rr = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        rl.addView(doctorInfoView, rr);

        // The description views start GONE and bindContent only writes their text, so the
        // descriptions stay hidden on every bind.
        rightDesc.setVisibility(View.GONE);
        leftDesc.setVisibility(View.GONE);

        leftLayout.setOnClickListener(this);
        rightLayout.setOnClickListener(this);
    }

    /**
     * Loads the thumbnail of the given image URL with the head transformation, showing the default
     * doctor picture while loading and on error.
     */
    private void loadDoctorPhoto(ImageView view, String doctorImage) {
        ImageLoader.getInstance().newRequest(context)
                .load(ThumbnailUtil.toThumbnailUrl(doctorImage))
                .error(R.drawable.m_base_common_doctor_pic)
                .placeholder(R.drawable.m_base_common_doctor_pic)
                .transform(new HeadTransformation(context))
                .into(view);
    }

    /**
     * Passes straight to the base handler; the card layouts match neither the resend id nor the
     * avatar id there, so a tap only fires the message's touch callback.
     */
    @Override
    public void onClick(View v) {
        super.onClick(v);
    }
}
