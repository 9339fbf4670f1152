/*
 * Runs the phone-number and SMS-code login screen. onCreate prefills the account field, wires the
 * click and keyboard listeners and checks for a stored logout reason. It then attaches focus and
 * text watchers that keep the clear buttons, the send-code link and the login button in step with
 * the input. Sending a code starts a 60-second ResendCountDown that drives the send link. A
 * successful login stores the session through LoginUtils, sets the tracking and crash-report user
 * ids, opens the home page and finishes the activity. Keyboard show and hide events slide the
 * content up or back.
 */
package com.talriro.wymtc.login;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talvetor.talriro.base.net.response.ApiResponse;
import com.talvetor.talriro.network.core.request.ResultCallback;
import com.talvetor.router.Router;
import com.talriro.devkit.AR;
import com.talriro.devkit.apptrack.AppTrackManager;
import com.talriro.devkit.network.NetworkUtils;
import com.talriro.devkit.util.LogUtils;
import com.talriro.devkit.util.ToastUtils;
import com.talriro.wymtc.base.BaseActivity;
import com.talriro.wymtc.greendao.GreenDaoManager;
import com.talriro.wymtc.login.request.LoginRequest;
import com.talriro.wymtc.login.request.LoginResult;
import com.talriro.wymtc.login.request.SendVerifyCodeRequest;
import com.talriro.wymtc.login.timer.CountDownBase;
import com.talriro.wymtc.login.view.LinearLayoutView;
import com.talriro.wymtc.ui.DialogUtils;
import com.talriro.wymtc.ui.NetworkErrorUtils;
import com.talriro.wymtc.ui.PhoneValidator;
import com.talriro.wymtc.ui.SimpleTextWatcher;
import com.talriro.wymtc.ui.StringUtils;
import com.talriro.wymtc.ui.statusbar.StatusBarUtils;
import com.tencent.bugly.crashreport.CrashReport;

import java.io.IOException;

/**
 * 登陆入口Activity
 */
public class LoginActivity extends BaseActivity implements View.OnClickListener,
        LinearLayoutView.KeyboardStateListener {
    /** 倒计时 */
    ResendCountDown countDownTimer;
    /**
     * Root layout that reports keyboard state changes to onKeyboardStateChanged.
     */
    private LinearLayoutView linearLayoutView;
    private ImageView logoView;
    private EditText accountInput;
    private EditText verifyCodeInput;
    /**
     * Block holding both inputs; its top offset sets how far the content slides when the keyboard
     * opens.
     */
    private LinearLayout accountAndCodeLayout;
    private Button loginButton;
    private ImageView accountClearButton;
    private ImageView verifyCodeClearButton;
    /**
     * Layout moved by the keyboard animations through its translationY.
     */
    private LinearLayout contentLayout;
    private View accountLine;
    private View verifyCodeLine;
    /**
     * Last focus state of each input, kept so the text watchers show a clear button only for the
     * field being edited.
     */
    private boolean accountFocused;
    private boolean verifyCodeFocused;
    /**
     * Send-code link; the account watcher enables it, and ResendCountDown disables it and updates
     * its label while a countdown runs.
     */
    private TextView sendCodeView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.m_login_activity_login);
        // Prefills the account from the stored userId entry; restoreAccount later overwrites it
        // when a cached phone number exists. The view fields bound in injectViews must already be
        // set here.
        SharedPreferences shp = getSharedPreferences("shared_preference_mtc",
                Context.MODE_PRIVATE);
        String temp = shp.getString("userId", "");
        if (!StringUtils.isEmpty(temp)) {
            accountInput.setText(temp);
        }

        // All four targets go through onClick, which branches on the view id.
        sendCodeView.setOnClickListener(this);
        loginButton.setOnClickListener(this);
        accountClearButton.setOnClickListener(this);
        verifyCodeClearButton.setOnClickListener(this);
        linearLayoutView.setKeyBordStateListener(this);
        // checkLogoutReason returns true on every path, so the watchers are always attached.
        // Restoring the account after attaching them lets the account watcher react to the
        // restored text.
        if (checkLogoutReason()) {
            setupInputListeners();
            restoreAccount();
        }

    }

    @Override
    protected void changeStatusBarColor() {
        // Recolors the status bar only on API levels above KitKat; older devices keep the default
        // color.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.KITKAT) {
            //验证码登录状态栏改为白色
            StatusBarUtils.setStatusBarColor(this, getResources().getColor(R.color.white));
        }
    }

    /**
     * Uses the phone number kept by UserAccountManager, which survives logout because clearAccount
     * keeps it. An empty or missing number leaves the field unchanged.
     */
    private void restoreAccount() {
        String user = UserAccountManager.getInstance().getPhoneNumber();
        if (!TextUtils.isEmpty(user)) {
            this.accountInput.setText(user);
        }
    }

    @Override
    protected void onStart() {
        super.onStart();

        // Checked on every start, so returning to the screen while offline shows the network
        // dialog again.
        if (!NetworkUtils.isConnected(getApplicationContext()))
            NetworkErrorUtils.showNetworkUnconnected(this);
    }

    private void setupInputListeners() {
        //用户账号输入框焦点监听
        this.accountInput.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // Stores the focus state before updating visibility, because the text watchers
                // read this flag.
                accountFocused = hasFocus;
                String account = accountInput.getText().toString();
                // The clear button shows only while the field is focused and not empty.
                if (account.length() > 0 && hasFocus) {
                    accountClearButton.setVisibility(View.VISIBLE);
                } else {
                    accountClearButton.setVisibility(View.GONE);
                }
                // Focused fields get blue text and a blue underline; unfocused ones return to the
                // default text and line colors.
                if (hasFocus) {
                    accountInput.setTextColor(getResources().getColor(R.color.gh_cm_blue));
                    accountLine.setBackgroundColor(getResources().getColor
                            (R.color.gh_cm_blue));
                } else {
                    accountInput.setTextColor(getResources().getColor(R.color
                            .gh_cm_text_color_1));
                    accountLine.setBackgroundColor(getResources().getColor
                            (R.color.common_line_color));
                }
            }
        });
        //验证码输入框焦点监听
        this.verifyCodeInput.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                verifyCodeFocused = hasFocus;
                String code = verifyCodeInput.getText().toString();
                if (code.length() > 0 && hasFocus) {
                    verifyCodeClearButton.setVisibility(View.VISIBLE);
                } else {
                    verifyCodeClearButton.setVisibility(View.GONE);
                }
                if (hasFocus) {
                    verifyCodeInput.setTextColor(getResources().getColor(R.color.gh_cm_blue));
                    verifyCodeLine.setBackgroundColor(getResources().getColor
                            (R.color.gh_cm_blue));
                } else {
                    verifyCodeInput.setTextColor(getResources().getColor(R.color
                            .gh_cm_text_color_1));
                    verifyCodeLine.setBackgroundColor(getResources().getColor
                            (R.color.common_line_color));
                }
            }
        });

        //用户账号输入框监听
        {
            // Sets the starting clear-button state for text placed before the watcher exists. The
            // focus flag is still false unless a focus change already fired, so the button
            // normally starts hidden.
            String account = accountInput.getText().toString();
            if (account.length() > 0 && accountFocused) {
                accountClearButton.setVisibility(View.VISIBLE);
            } else {
                accountClearButton.setVisibility(View.GONE);
            }
        }

        accountInput.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                String account = accountInput.getText().toString().trim();
                String verifyCode = verifyCodeInput.getText().toString().trim();
                if (account.length() > 0 && accountFocused) {
                    accountClearButton.setVisibility(View.VISIBLE);
                } else {
                    accountClearButton.setVisibility(View.GONE);
                }
                // The send link is enabled only when the trimmed account has exactly 11 characters
                // and there is either no countdown or a paused one is not flagged. For example, 10
                // digits disables it.
                if (!StringUtils.isEmpty(account) && account.length() == 11
                        && (countDownTimer == null || !countDownTimer.paused)) {
                    sendCodeView.setEnabled(true);
                } else {
                    sendCodeView.setEnabled(false);
                }
                // Login is enabled only when the trimmed account has 11 characters and the trimmed
                // code has 6. For example, "13800000000" with "123456" enables it, while a 5-digit
                // code does not.
                if (!StringUtils.isEmpty(account) && account.length() == 11
                        && !StringUtils.isEmpty(verifyCode) && verifyCode.length() == 6) {
                    loginButton.setEnabled(true);
                } else {
                    loginButton.setEnabled(false);
                }
            }
        });

        //验证码输入框监听
        {
            // Sets the starting clear-button state for the code field in the same way as for the
            // account field.
            String code = verifyCodeInput.getText().toString();
            if (code.length() > 0 && verifyCodeFocused) {
                verifyCodeClearButton.setVisibility(View.VISIBLE);
            } else {
                verifyCodeClearButton.setVisibility(View.GONE);
            }
        }

        verifyCodeInput.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                String account = accountInput.getText().toString().trim();
                String verifyCode = verifyCodeInput.getText().toString().trim();
                if (verifyCode.length() > 0 && verifyCodeFocused) {
                    verifyCodeClearButton.setVisibility(View.VISIBLE);
                } else {
                    verifyCodeClearButton.setVisibility(View.GONE);
                }
                // Applies the same login rule as the account watcher; the disabled branch also
                // sets the button text to white.
                if (!StringUtils.isEmpty(account) && account.length() == 11
                        && !StringUtils.isEmpty(verifyCode) && verifyCode.length() == 6) {
                    loginButton.setEnabled(true);
                } else {
                    loginButton.setTextColor(getResources().getColor(R.color.white));
                    loginButton.setEnabled(false);
                }

            }
        });
    }


    @Override
    public void onKeyboardStateChanged(int state) {
        // State 0 animates the content from its current offset back to 0. State 1 moves it up by
        // the input block's top offset. Both take 150 ms with linear timing, and other values are
        // ignored.
        switch (state) {
            case 0:
                ObjectAnimator animationUp = ObjectAnimator.ofFloat(contentLayout, "translationY",
                        contentLayout.getTranslationY(), 0);
                animationUp.setDuration(150);
                animationUp.setInterpolator(new LinearInterpolator());
                animationUp.start();
                break;
            case 1:
                // Example: with the input block 240 px from its parent's top, the content ends at
                // translationY -240.
                int top = accountAndCodeLayout.getTop();
                ObjectAnimator animationDown = ObjectAnimator.ofFloat(contentLayout, "translationY",
                        0, -top);
                animationDown.setDuration(150);
                animationDown.setInterpolator(new LinearInterpolator());
                animationDown.start();

                break;
        }
    }

    private boolean checkLogoutReason() {
        // Code 0, the default when nothing is stored, and any code other than 1 or 2 skip the
        // dialog.
        int code = LoginUtils.getLogoutCode(this);
        String message = LoginUtils.getLogoutMessage(this);

        switch (code) {
            case 1:
                break;
            case 2:
                break;
            default:
                return true;

        }
        //重置登出原因
        LoginUtils.saveLogoutReason(this, 0, "");
        // The reason is reset before the dialog shows, so a recreated screen reads code 0 and does
        // not show it again.
        showReloginDialog(message);
        return true;
    }

    /**
     * The dialog's button only resets the stored logout reason again.
     */
    private void showReloginDialog(String message) {
        DialogUtils.showCommonDialog(this, null, message,
                getString(R.string.btn_relogin), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        LoginUtils.saveLogoutReason(LoginActivity.this, 0, "");
                    }
                });
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Checks run in order: empty phone, invalid phone, then empty code. The first failure
        // shows its toast and login is not called. The code length is not checked here, but the
        // watchers enable the button only for a 6-character code.
        if (id == R.id.login_btn) {
            String phone = accountInput.getText().toString().trim();
            String verifyCode = verifyCodeInput.getText().toString().trim();
            if (phone.length() <= 0) {
                ToastUtils.showResource(this, R.string.phonenum_format_false);
            } else if (!PhoneValidator.isValid(phone)) {
                ToastUtils.showResource(this, R.string.phonenum_format_false);
            } else if (verifyCode.length() <= 0) {
                ToastUtils.showResource(this, R.string.checkcode_null);
            } else {
                login(phone, verifyCode);
            }

        } else if (id == R.id.login_verify_code_send_tv) {
            // Sends a code only when PhoneValidator accepts the trimmed number; the watcher's
            // 11-character check only gates the link.
            String phone = accountInput.getText().toString().trim();
            if (PhoneValidator.isValid(phone)) {
                sendVerifyCode(phone);
            } else {
                ToastUtils.show(this, getString(R.string.phonenum_format_false));
            }

        } else if (id == R.id.edit_clear_btn) {
            // Clearing the text fires the field's watcher, which re-evaluates the buttons.
            accountInput.setText("");

        } else if (id == R.id.verify_code_clear_btn) {
            verifyCodeInput.setText("");
        }
    }

    @Override
    protected void injectViews() {
        super.injectViews();
        // Each field is looked up by id; every listener set in onCreate depends on these bindings.
        linearLayoutView = bindView(R.id.login_root_layout);
        logoView = bindView(R.id.login_icon);
        accountInput = bindView(R.id.login_account_input);
        accountLine = bindView(R.id.login_account_line);
        verifyCodeInput = bindView(R.id.login_verify_code_input);
        verifyCodeLine = bindView(R.id.login_verify_code_line);
        accountAndCodeLayout = bindView(R.id.login_account_and_verify_code_layout);
        loginButton = bindView(R.id.login_btn);
        accountClearButton = bindView(R.id.edit_clear_btn);
        verifyCodeClearButton = bindView(R.id.verify_code_clear_btn);
        contentLayout = bindView(R.id.login_content_layout);
        sendCodeView = bindView(R.id.login_verify_code_send_tv);
    }

    /** 发送验证码 */
    public void sendVerifyCode(String phone) {
        // The request hides its own toast, so both outcomes are reported to the user here.
        new SendVerifyCodeRequest(phone).hideToast().schedule(new ResultCallback() {
            @Override
            public void onSuccess(Object result) {
                handleResponse((ApiResponse) result);
            }

            public void handleResponse(ApiResponse apiResponse) {
                // Each success moves focus to the code field and replaces any running countdown
                // with a fresh 60-second one.
                verifyCodeInput.requestFocus();
                ToastUtils.showResource(LoginActivity.this, R.string.send_verify_code_success);
                if (countDownTimer != null)
                    countDownTimer.cancel();
                countDownTimer = new ResendCountDown();
                countDownTimer.start();
            }

            @Override
            public void onFailed(Throwable e) {
                // An IOException is treated as lost connectivity and shows the network dialog;
                // other errors show their message. Both cases are recorded through LogUtils.
                if (e instanceof IOException) {
                    NetworkErrorUtils.showNetworkUnconnected(LoginActivity.this);
                } else {
                    ToastUtils.show(LoginActivity.this, e.getMessage());
                }
                LogUtils.recordError("LoginActivity", e.getMessage(), e);
            }
        });
    }

    /** 登陆 */
    private void login(final String phone, String verifyCode) {
        // Shows a loading indicator tied to this activity and hides the request's own toast.
        new LoginRequest(phone, verifyCode).loading(this).hideToast().schedule(new
                ResultCallback() {
                    public void handleLoginResult(final LoginResult loginResult) {
                        ToastUtils.show(LoginActivity.this, "登录成功");
                        // Steps run in this order: store the session and broadcast the login, set
                        // the WD login info, set the tracker and crash-report user ids, open the
                        // home page, close the database sessions, then finish. If any step throws,
                        // the remaining steps are skipped and the screen stays open.
                        try {
                            LoginUtils.saveLoginSession(LoginActivity.this,
                                    loginResult.authentication, loginResult.doctorUserId, loginResult
                                            .refreshToken, loginResult.expiresIn, phone);
                            LoginUtils.setWDLoginInfo(loginResult.doctorUserId, loginResult.authentication);
                            AppTrackManager.getInstance(LoginActivity.this).configureTrackers(loginResult.authentication, loginResult.doctorUserId);
                            CrashReport.setUserId(loginResult.doctorUserId);
                            Router.navigate(LoginActivity.this, AR.ConsultModule.R.HOMEPAGE);
                            GreenDaoManager.getInstance(LoginActivity.this).closeAll();
                            finish();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onSuccess(Object result) {
                        handleLoginResult((LoginResult) result);
                    }

                    @Override
                    public void onFailed(Throwable e) {
                        if (e instanceof IOException)
                            NetworkErrorUtils.showNetworkUnconnected(LoginActivity.this);
                        else
                            ToastUtils.show(LoginActivity.this, e.getMessage());
                    }
                });
    }


    @Override
    public boolean isFilterActivity() {
        return true;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels any running countdown when the activity is destroyed.
        if (countDownTimer != null)
            countDownTimer.cancel();
    }

    /**
     * Countdown of 60000 ms in 1000 ms steps, so the label updates about once per second. The
     * paused flag mirrors pause and resume and is read by the account watcher.
     */
    private class ResendCountDown extends CountDownBase {
        boolean paused;

        public ResendCountDown() {
            super(60000, 1000);
        }

        @Override
        public void resume() {
            super.resume();
            this.paused = false;
        }

        @Override
        public void pause() {
            super.pause();
            this.paused = true;
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // Each tick disables the link and shows the whole seconds left; for example, 45500 ms
            // remaining shows 45.
            sendCodeView.setEnabled(false);
            sendCodeView.setText(getString(R.string.resend_check_code_time, String
                    .valueOf(millisUntilFinished / 1000)));
        }

        @Override
        public void onFinish() {
            // When time runs out, the link is enabled again whatever the account text is, and
            // paused is cleared.
            sendCodeView.setEnabled(true);
            sendCodeView.setText(getString(R.string.resend_check_code));
            this.paused = false;
        }
    }
}
