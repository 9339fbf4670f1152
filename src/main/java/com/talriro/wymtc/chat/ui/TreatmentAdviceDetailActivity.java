/*
 * Shows the treatment advice for one order. It reads the orderKey extra and requests a
 * DiseaseResponse through TreatmentAdviceTask. On success it writes the suggestion text and fills
 * the flow layout with one styled label per disease. onCreate sets up the action bar, computes
 * label padding in pixels, then starts the request.
 */
package com.talriro.wymtc.chat.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.talvetor.talriro.net.core.callback.SimpleResultCallback;
import com.talriro.devkit.util.CollectionUtils;
import com.talriro.devkit.util.DensityUtils;
import com.talriro.wymtc.base.BaseActivity;
import com.talriro.wymtc.chat.R;
import com.talriro.wymtc.chat.widget.ChatDetailBuilder;
import com.talriro.wymtc.chat.data.TreatmentAdviceTask;
import com.talriro.wymtc.chat.model.Disease;
import com.talriro.wymtc.chat.response.DiseaseResponse;
import com.talriro.wymtc.ui.ActionBarUtils;

import java.util.ArrayList;

import org.apmem.tools.layouts.FlowLayout;

public class TreatmentAdviceDetailActivity extends BaseActivity implements View.OnClickListener {

	// 患者简述
	private TextView descText;

	// 鉴别诊断
	private FlowLayout diagnosisLabels;

	// 治疗建议
	private TextView adviceText;

	/**
	 * Pixel paddings for diagnosis labels, converted by initPadding from 10 dp and 5 dp.
	 */
	private int horizontalPadding;
	private int verticalPadding;
	private String orderKey;


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initActionBar();
		// Padding is computed before the request starts, because the success callback builds
		// labels that read these fields.
		initPadding();
		loadTreatmentAdvice();
	}

	private void loadTreatmentAdvice() {
		// The request is keyed by orderKey, which is assigned only in injectMembers.
		new TreatmentAdviceTask(orderKey).loading(this).schedule(new SimpleResultCallback<DiseaseResponse>() {
			@Override
			public void onSuccess(DiseaseResponse result) {
				showAdvice(result);
			}

			public void showAdvice(DiseaseResponse response) {
				adviceText.setText(response.suggestion);
				// The disease list is passed on as is; showDiagnosisLabels decides whether the
				// existing labels get replaced.
				showDiagnosisLabels(response.diseases);
			}
		});
	}

	private void initPadding() {
		horizontalPadding = DensityUtils.dp2px(this, 10.0F);
		verticalPadding = DensityUtils.dp2px(this, 5.0F);
	}

	private void initActionBar() {
		ActionBarUtils.setCustomActionBarWithButtons(
				this, getActionBar(), "",
				getResources().getDrawable(R.drawable.gh_cm_ic_back), getString(R.string.m_chat_treatment_advice_detail_title), null, null);
	}

	@Override
	public void onClick(View view) {
		int id = view.getId();
		// Only the action bar home button is handled; a click on any other view does nothing.
		if (id == R.id.actionbar_home_btn) {
			finish();
		}
	}

	@Override
	protected void injectViews() {
		super.injectViews();
		descText = (TextView) bindView(R.id.m_chat_patient_desc_tv);
		diagnosisLabels = (FlowLayout) bindView(R.id.m_chat_tentative_diagnosis_labels_fl);
		adviceText = (TextView) bindView(R.id.m_chat_treatment_advice_tv);
	}

	@Override
	protected void injectMembers() {
		super.injectMembers();
		// orderKey is set only here and is the sole input to the advice request.
		orderKey = bindExtra("orderKey", true, orderKey);
	}

	private void showDiagnosisLabels(ArrayList<Disease> labels) {
		// 设置鉴别诊断数据
		if (CollectionUtils.isNotEmpty(labels)) {
			// Clearing first keeps labels from an earlier result from staying beside the new ones;
			// a list that fails the non-empty check leaves the current labels untouched.
			diagnosisLabels.removeAllViews();
			for (Disease disease : labels) {
				diagnosisLabels.addView(createLabelView(disease.getDiseaseName()));
			}
		}
	}

	// 鉴别诊断，动态创建标签，通过padding控制间距
	private TextView createLabelView(String label) {
		return new ChatDetailBuilder.Builder(this)
				.setText(label)
				.setTextSize(14)
				.setTextColor(R.color.text_color_1)
				.setBackground(R.drawable.m_chat_flow_item)
				.setPadding(horizontalPadding, horizontalPadding, verticalPadding, verticalPadding)
				.build();
	}

	@Override
	protected void injectContentView() {
		super.injectContentView();
		// This layout must contain the three view ids bound in injectViews.
		setContentView(R.layout.m_chat_activity_treatment_advice_detail);
	}

}
