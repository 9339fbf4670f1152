/*
 * Lets the user view and change a consultation price, held in hundredths of a yuan on the wire and
 * shown in yuan. On create it binds views, puts the screen into preset-choice mode, fetches the
 * price data and wires listeners. The fetch result fills the shared fields doctorFees,
 * dailyRemainNum and currentPrice and rebuilds both tag lists. Two radio buttons switch between
 * picking a preset tag and typing a whole-yuan amount, and each radio's listener unchecks the
 * other. Commit checks the active mode against currentPrice, then a confirmation dialog sends the
 * price back in hundredths and finishes the activity on success.
 */
package com.talriro.wymtc.personal.feesettings;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.RequiresApi;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.ScrollView;
import android.widget.TextView;

import com.talvetor.talriro.base.net.response.ApiResponse;
import com.talvetor.talriro.network.core.request.ResultCallback;
import com.talriro.devkit.util.ToastUtils;
import com.talriro.wymtc.base.BaseActivity;
import com.talriro.wymtc.personal.R;
import com.talriro.wymtc.personal.data.model.PriceInfo;
import com.talriro.wymtc.personal.data.request.FetchPriceRequest;
import com.talriro.wymtc.personal.data.request.SetPriceRequest;
import com.talriro.wymtc.personal.view.FlowLayout;
import com.talriro.wymtc.personal.view.TagAdapter;
import com.talriro.wymtc.personal.view.TagFlowLayout;
import com.talriro.wymtc.ui.ActionBarListener;
import com.talriro.wymtc.ui.ActionBarUtils;
import com.talriro.wymtc.ui.StringUtils;

import java.net.ConnectException;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;

public class FeeSettingsActivity extends BaseActivity {

    /**
     * Made visible only when the fetched data reports zero monthly modifications left, and then it
     * carries the read-only price in priceText.
     */
    private LinearLayout notModifyLayout;
    private TextView priceText, backText;
    private TextView priceDisplay;
    private LinearLayout choosePriceLayout, definePriceLayout;
    private RadioButton chooseRadio, defineRadio;
    private TagFlowLayout priceTagLayout;
    private EditText priceEdit;
    private TextView commitButton, modifyTimesText;

    private ResultCallback<PriceInfo> fetchCallback;
    private boolean hasSelection = false;
    /**
     * dailyRemainNum stays -1 until a fetch succeeds, and only a value of exactly 0 blocks
     * submission in the confirmation dialog. definedPrice holds the last typed amount in whole
     * yuan.
     */
    private int dailyRemainNum = -1, definedPrice;
    /**
     * Last fetched price in yuan, which can be fractional (a fee of 1550 gives 15.5). It is
     * assigned only when modifications remain; otherwise it keeps its previous value, which is 0
     * at first. Commit compares both the chosen and the typed price against it to refuse a repeat.
     */
    private float currentPrice;
    /**
     * Preset fees in hundredths of a yuan, replaced by each fetch result; both tag adapters read
     * this field when they build a tag view.
     */
    private List<Integer> doctorFees = new ArrayList<>();

    /**
     * Whole yuan from the last clicked tag; -1 means no tag has been clicked, and commit rejects
     * that.
     */
    private int chosenPrice = -1;   //当前选中价格
    ScrollView scrollView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.m_personal_activity_price_settings);
        initTitleBar();
        // initDefaultState reads the views that injectViews assigns, so those fields must be bound
        // first. The listeners are attached only after the default checks are set, so setting
        // those checks fires no listener.
        initDefaultState();
        loadPrice();
        bindListeners();
    }

    private void initTitleBar() {
        // The left back icon finishes the activity and the right action does nothing.
        ActionBarUtils.setCustomActionBarWithListeners(this, getActionBar(),
                null,
                ContextCompat.getDrawable(this, R.drawable.gh_cm_ic_back),
                "价格设置",
                null, null,
                new ActionBarListener() {
                    @Override
                    public void onLeftClick() {
                        finish();
                    }

                    @Override
                    public void onRightClick() {
                    }
                });
    }

    private void loadPrice() {
        // The callback is created once and reused, while every call to loadPrice schedules a fresh
        // FetchPriceRequest.
        if(fetchCallback==null){
            fetchCallback = new ResultCallback<PriceInfo>() {
                @Override
                public void onSuccess(PriceInfo data) {
                    handlePrice(data);
                }

                // Applies the fetched data: it stores fees and the daily count, rebuilds the tags,
                // and then formats the fee in one of two places depending on whether monthly
                // modifications remain.
                public void handlePrice(PriceInfo priceInfo) {
                    doctorFees = priceInfo.getDoctorFee();
                    dailyRemainNum = priceInfo.getDailyRemainNum();
                    setupTagAdapters();
                    // The remainder picks the format. 1550 leaves 50, so the text is 15.5元/次. 2000
                    // leaves 0, so integer division gives 20元/次. A fee of 0 gives 免费.
                    float temp = priceInfo.getTxtConsultFee() % 100.0F;
                    // With no modifications left this month, only the read-only price is shown,
                    // and currentPrice is not updated.
                    if (priceInfo.getMonthlyRemainNum() == 0) {
                        notModifyLayout.setVisibility(View.VISIBLE);
                        if (temp > 0) {
                            priceText.setText((float) priceInfo.getTxtConsultFee() / 100.00 + "元/次");
                        } else if (priceInfo.getTxtConsultFee() / 100 == 0) {
                            priceText.setText("免费");
                        } else {
                            priceText.setText(priceInfo.getTxtConsultFee() / 100 + "元/次");
                        }
                    } else {
                        notModifyLayout.setVisibility(View.GONE);
                        if (temp > 0) {
                            // Dividing by the double 100.00 keeps the fraction before the cast
                            // back to float.
                            currentPrice = (float)((float) priceInfo.getTxtConsultFee() / 100.00);
                            priceDisplay.setText((float) priceInfo.getTxtConsultFee() / 100.00 + "元/次");
                        } else {
                            // Integer division is exact here because the remainder was zero.
                            currentPrice = priceInfo.getTxtConsultFee() / 100;
                            if (priceInfo.getTxtConsultFee() / 100 == 0) {
                                priceDisplay.setText("免费");
                            } else {
                                priceDisplay.setText(priceInfo.getTxtConsultFee() / 100 + "元/次");
                            }
                        }
                        // Shows how many modifications remain this month.
                        modifyTimesText.setText("" + priceInfo.getMonthlyRemainNum());
                    }
                }
                @Override
                public void onFailed(Throwable e) {
                    // A ConnectException gets a centered network-error toast; any other error
                    // shows its own message.
                    if (e instanceof ConnectException) {
                        ToastUtils.showCenter(FeeSettingsActivity.this, "网络异常");
                    } else {
                        ToastUtils.show(FeeSettingsActivity.this, e.getMessage());
                    }
                }
            };
        }
        FetchPriceRequest request = new FetchPriceRequest();
        request.schedule(fetchCallback);
    }

    TagAdapter tagAdapter;

    /**
     * Builds two adapters over the same doctorFees. The gray one fills the list shown while custom
     * mode is active, and the other fills the selectable list. Labels use integer division, so
     * 5000 gives 50元, 1550 gives 15元, and anything under 100 gives 免费.
     */
    private void setupTagAdapters() {
        TagAdapter grayAdapter = new TagAdapter(doctorFees) {
            @Override
            public View getView(FlowLayout parent, int position, Object o) {
                TextView textView = (TextView) LayoutInflater.from(FeeSettingsActivity.this).inflate(R.layout.m_personal_item_tag_gray, parent, false);
                if (doctorFees.get(position) / 100 == 0) {
                    textView.setText("免费");
                } else {
                    textView.setText(doctorFees.get(position) / 100 + "元");
                }
                return textView;
            }
        };
        // grayPriceTags must already be bound by injectViews, or this call fails when the fetch
        // returns.
        grayPriceTags.setAdapter(grayAdapter);

        tagAdapter = new TagAdapter(doctorFees) {
            @Override
            public View getView(FlowLayout parent, int position, Object o) {
                TextView textView = (TextView) LayoutInflater.from(FeeSettingsActivity.this).inflate(R.layout.m_personal_item_tag, parent, false);
                if (doctorFees.get(position) / 100 == 0) {
                    textView.setText("免费");
                } else {
                    textView.setText(doctorFees.get(position) / 100 + "元");
                }
                return textView;
            }
        };
        priceTagLayout.setAdapter(tagAdapter);
    }

    @Override
    protected void injectContentView() {
        super.injectContentView();
    }

    @Override
    protected void injectViews() {
        super.injectViews();
        notModifyLayout = (LinearLayout) bindView(R.id.layout_not_modify);
        priceText = (TextView) bindView(R.id.tv_price);
        backText = (TextView) bindView(R.id.tv_back);
        scrollView = (ScrollView) bindView(R.id.sv);
        priceDisplay = (TextView) bindView(R.id.price);
        choosePriceLayout = (LinearLayout) bindView(R.id.linear_choosePrice);
        definePriceLayout = (LinearLayout) bindView(R.id.linear_definePrice);
        chooseRadio = (RadioButton) bindView(R.id.rb_choose);
        defineRadio = (RadioButton) bindView(R.id.rb_define);
        priceTagLayout = (TagFlowLayout) bindView(R.id.price_tag);
        priceEdit = (EditText) bindView(R.id.et_price);
        commitButton = (TextView) bindView(R.id.tv_commit);
        modifyTimesText = (TextView) bindView(R.id.modify_times);
        grayPriceTags = (TagFlowLayout) bindView(R.id.price_tag_gray);
    }

    TagFlowLayout grayPriceTags;

    /**
     * Applies the same look the choose-radio listener sets on check. It does so directly because
     * no listener is attached yet, and it uses setBackgroundDrawable where the listener uses
     * setBackground.
     */
    private void initDefaultState() {
        chooseRadio.setChecked(true);
        defineRadio.setChecked(false);
        defineRadio.setTextColor(getResources().getColor(R.color.colorRbbtnGrey));
        chooseRadio.setTextColor(getResources().getColor(R.color.colorLeftTitle));
        chooseRadio.setButtonDrawable(getResources().getDrawable(R.mipmap.get));
        defineRadio.setButtonDrawable(getResources().getDrawable(R.mipmap.circle));
        choosePriceLayout.setBackgroundColor(getResources().getColor(R.color.white));
        priceTagLayout.setVisibility(View.VISIBLE);
        grayPriceTags.setVisibility(View.GONE);
        definePriceLayout.setBackgroundColor(getResources().getColor(R.color.colorPriceSetBg));
        priceEdit.setEnabled(false);
        priceEdit.setText(null);
        priceEdit.setBackgroundDrawable(getResources().getDrawable(R.drawable.edit_bg_grey));
    }

    private void bindListeners() {
        // The listener acts only when its radio becomes checked; the look of the unchecked side
        // comes from the other radio's branch. Clearing priceEdit discards any typed amount.
        chooseRadio.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @RequiresApi(api = Build.VERSION_CODES.M)
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean checked) {
                if (checked) {
                    defineRadio.setChecked(false);
                    defineRadio.setTextColor(getResources().getColor(R.color.colorRbbtnGrey));
                    chooseRadio.setTextColor(getResources().getColor(R.color.colorLeftTitle));
                    chooseRadio.setButtonDrawable(getResources().getDrawable(R.mipmap.get));
                    defineRadio.setButtonDrawable(getResources().getDrawable(R.mipmap.circle));
                    choosePriceLayout.setBackgroundColor(getResources().getColor(R.color.white));
                    priceTagLayout.setVisibility(View.VISIBLE);
                    grayPriceTags.setVisibility(View.GONE);
                    definePriceLayout.setBackgroundColor(getResources().getColor(R.color.colorPriceSetBg));
                    priceEdit.setEnabled(false);
                    priceEdit.setText(null);
                    priceEdit.setBackground(getResources().getDrawable(R.drawable.edit_bg_grey));
                }
            }
        });
        defineRadio.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @RequiresApi(api = Build.VERSION_CODES.M)
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean checked) {
                if (checked) {
                    // Unchecking chooseRadio fires its listener with checked false, which does
                    // nothing, so the two listeners do not loop.
                    chooseRadio.setChecked(false);
                    chooseRadio.setTextColor(getResources().getColor(R.color.colorRbbtnGrey));
                    defineRadio.setTextColor(getResources().getColor(R.color.colorLeftTitle));
                    defineRadio.setButtonDrawable(getResources().getDrawable(R.mipmap.get));
                    chooseRadio.setButtonDrawable(getResources().getDrawable(R.mipmap.circle));
                    choosePriceLayout.setBackgroundColor(getResources().getColor(R.color.colorPriceSetBg));
                    priceTagLayout.setVisibility(View.GONE);
                    grayPriceTags.setVisibility(View.VISIBLE);
                    definePriceLayout.setBackgroundColor(getResources().getColor(R.color.white));
                    priceEdit.setEnabled(true);
                    // The field is made focusable again and focused so the keyboard opened next
                    // types into it.
                    priceEdit.setFocusable(true);
                    priceEdit.setFocusableInTouchMode(true);
                    priceEdit.requestFocus();
                    //获取焦点时调起键盘
                    InputMethodManager inputManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    // toggleSoftInput flips the keyboard's current visibility rather than forcing
                    // it open.
                    inputManager.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);

                    priceEdit.setBackground(getResources().getDrawable(R.drawable.edit_bg));
                }
            }
        });

        // A click records a price only in choose mode and only when fees are loaded. Selection
        // state is tracked separately by onSelected, and commit requires both.
        priceTagLayout.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
            @Override
            public boolean onTagClick(View view, int i, FlowLayout tagFlowLayout) {
                if (chooseRadio.isChecked()) {
                    if (doctorFees != null && !doctorFees.isEmpty()) {
                        chosenPrice = doctorFees.get(i) / 100;
                    }
                }
                return true;
            }
        });

        priceTagLayout.setOnSelectListener(new TagFlowLayout.OnSelectListener() {
            @Override
            public void onSelected(Set<Integer> set) {
                // An empty or null set clears hasSelection. Deselecting a tag leaves chosenPrice
                // as it was, so hasSelection is what makes commit reject that case.
                if (set == null || set.size() == 0) {
                    hasSelection = false;
                } else {
                    hasSelection = true;
                }
            }
        });
        commitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Choose mode: nothing selected turns the radio text red and stops. The int
                // chosenPrice is compared with the float currentPrice, so 15 against 15.5 counts
                // as a different price.
                if (chooseRadio.isChecked()) {
                    if (chosenPrice == -1 || !hasSelection) {
                        chooseRadio.setTextColor(getResources().getColor(R.color.colorRed));
                        ToastUtils.showShort(FeeSettingsActivity.this, "请选择价格");
                        return;
                    }
                    if (chosenPrice == currentPrice) {
                        ToastUtils.showShort(FeeSettingsActivity.this, "您已设置过该价格，不能重复设置");
                        return;
                    }
                    showConfirmDialog(chosenPrice);
                }
                // Custom mode. The radios uncheck each other, so at most one of these two branches
                // runs per click.
                if (defineRadio.isChecked()) {
                    if (StringUtils.isEmpty(priceEdit.getText().toString().trim())) {
                        defineRadio.setTextColor(getResources().getColor(R.color.colorRed));
                        ToastUtils.showShort(FeeSettingsActivity.this, "请输入价格");
                    } else if (Integer.parseInt(priceEdit.getText().toString().trim()) > 1000) {
                        ToastUtils.showShort(FeeSettingsActivity.this, "价格不能高于1000元/次");
                    } else {
                        // A typed 20 against a currentPrice of 20.0 is refused as a repeat;
                        // against 20.5 it goes on to the dialog.
                        if (Integer.parseInt(priceEdit.getText().toString().trim()) == currentPrice) {
                            ToastUtils.showShort(FeeSettingsActivity.this, "您已设置过该价格，不能重复设置");
                        } else {
                            definedPrice=Integer.parseInt(priceEdit.getText().toString().trim());
                            showConfirmDialog(definedPrice);
                        }
                    }
                }
            }
        });

        backText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

    }

    /**
     * Takes the price in whole yuan and shows a custom-layout dialog; the request is sent only
     * from the submit button.
     */
    private void showConfirmDialog(final int price) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        View layout = getLayoutInflater().inflate(R.layout.m_personal_self_dialog, null);
        builder.setView(layout);
        TextView title = (TextView) layout.findViewById(R.id.title);
        TextView cancel = (TextView) layout.findViewById(R.id.cancel);
        TextView submit = (TextView) layout.findViewById(R.id.submit);
        final AlertDialog dialog = builder.create();
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        title.setText("确定将价格设置更改为" + price + "元/次？");
        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // When no changes remain today, the dialog and the activity close without sending
                // a request. The value -1 (data not loaded) does not block submission.
                if (dailyRemainNum == 0) {
                    dialog.dismiss();
                    ToastUtils.showShort(FeeSettingsActivity.this, "今日已做过更改，请明天再试");
                    finish();
                } else {
                    // Converts back to hundredths for the server, so 30 yuan is sent as 3000.
                    SetPriceRequest setPriceRequest=new SetPriceRequest(price * 100);
                    setPriceRequest.schedule(new ResultCallback<ApiResponse>() {
                        @Override
                        public void onSuccess(ApiResponse data) {
                            submitResult(data);
                        }

                        // On success the dialog closes and the activity finishes, so the user sees
                        // a refreshed price only when they return to this screen.
                        public void submitResult(ApiResponse response) {
                            dialog.dismiss();
                            ToastUtils.showShort(FeeSettingsActivity.this, "提交成功");
                            finish();
                        }

                        @Override
                        public void onFailed(Throwable e) {
                            // On failure only the dialog closes, and the activity stays open so
                            // the user can commit again.
                            dialog.dismiss();
                            if (e instanceof ConnectException) {
                                ToastUtils.showCenter(FeeSettingsActivity.this, "网络异常");
                            } else {
                                ToastUtils.show(FeeSettingsActivity.this, e.getMessage());
                            }
                        }
                    });
                }
            }
        });
        // The dialog is shown only after both buttons and the title are set up.
        dialog.show();
    }
}
