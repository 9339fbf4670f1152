/*
 * Asks the user to confirm a phone number and submits it as either a phone request or a consult
 * request. Two entry points fetch chat info, pick a starting number and open a shared fill-in
 * dialog tagged with the flow that started it. The dialog's submit button validates the number and
 * routes it to the matching submit method, which closes the dialog, sends the number and on
 * success opens a full-screen wait dialog. Both dialogs are created on first use and kept in
 * fields for later calls, and progress is reported to the optional listener.
 */
package com.talriro.wymtc.chat.group;

import android.app.Activity;
import android.app.AlertDialog;
import android.graphics.drawable.AnimationDrawable;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talvetor.talriro.base.net.response.ApiResponse;
import com.talvetor.talriro.network.core.request.ResultCallback;
import com.talvetor.talriro.core.net.error.ApiException;
import com.talvetor.talriro.core.net.error.ErrorMessageUtil;
import com.talvetor.router.Router;
import com.talriro.devkit.AR;
import com.talriro.devkit.util.ToastUtils;
import com.talriro.wymtc.chat.R;
import com.talriro.wymtc.chat.request.ChatRequest;
import com.talriro.wymtc.chat.request.ChatRequestAlt;
import com.talriro.wymtc.chat.request.SubmitConsultRequest;
import com.talriro.wymtc.chat.request.SubmitPhoneRequest;
import com.talriro.wymtc.chat.response.ChatMessageInfo;
import com.talriro.wymtc.login.service.LoginService;
import com.talriro.wymtc.ui.PhoneValidator;
import com.talriro.wymtc.ui.StringUtils;

public class PhoneRequestHelper {

    /**
     * The package's own ResultCallback, written out in full because the network library's
     * ResultCallback is also imported; it receives the chosen phone, fetch errors and submit
     * completion.
     */
    private com.talriro.wymtc.chat.group.ResultCallback listener;

    public void setListener(com.talriro.wymtc.chat.group.ResultCallback listener) {
        this.listener = listener;
    }

    /**
     * Proceeds only when the response belongs to userId; a null response or another user's data
     * ends here with no listener call and no dialog.
     */
    public void checkPhoneAndPrompt(final Activity activity, final String userId) {
        ChatRequest request = new ChatRequest(userId);
        request.hideToast().enqueue(new ChatRequest.Callback() {
            @Override
            public void onSuccess(ChatMessageInfo response) {
                if (response != null && userId.equals(response.userId)) {
                    // The phone comes from the response, then from the login service found through
                    // the Router, and falls back to an empty string when neither is available.
                    String phone;
                    if (!TextUtils.isEmpty(response.phone)) {
                        phone = response.phone;
                    } else {
                        LoginService loginService = Router.getService(AR.M.LOGINMODULE, AR.LoginModule.S.LOGIN_SERVICE, LoginService.class);
                        if (loginService != null) {
                            phone = loginService.getPhone();
                        } else {
                            phone = "";
                        }
                    }
                    // The listener learns the starting number before the dialog appears.
                    if (null != listener) {
                        listener.onSuccess(phone);
                    }
                    showFillPhoneDialog(activity, userId, phone, PHONE_REQUEST);

                }
            }

            @Override
            public void onError(Exception e) {
                if (null != listener) {
                    listener.onError(e);
                }
            }
        });
    }

    /**
     * Same flow as checkPhoneAndPrompt, but the request takes no user id and any non-null response
     * is accepted; the dialog is tagged as a consult request.
     */
    public void fetchPhoneAndPrompt(final Activity activity, final String userId) {
        new ChatRequestAlt().hideToast().enqueue(new ChatRequestAlt.Callback() {

            @Override
            public void onSuccess(ChatMessageInfo response) {
                if (response != null) {
                    String phone;
                    if (!TextUtils.isEmpty(response.phone)) {
                        phone = response.phone;
                    } else {
                        LoginService loginService = Router.getService(AR.M.LOGINMODULE, AR.LoginModule.S.LOGIN_SERVICE, LoginService.class);
                        if (loginService != null) {
                            phone = loginService.getPhone();
                        } else {
                            phone = "";
                        }
                    }
                    if (null != listener) {
                        listener.onSuccess(phone);
                    }
                    showFillPhoneDialog(activity, userId, phone, CONSULT_REQUEST);
                }
            }

            @Override
            public void onError(Exception e) {
                if (null != listener) {
                    listener.onError(e);
                }
            }

        });
    }

    /**
     * Tags carried by the fill-in dialog so its submit button, and any retry after a failed
     * submit, reach the matching request.
     */
    private static final int PHONE_REQUEST = 1001;
    private static final int CONSULT_REQUEST = 1002;

    /**
     * Created on first use and reused, so all calls on one helper share these two dialogs.
     */
    private AlertDialog phoneDialog;
    private AlertDialog waitDialog;

    /**
     * setView takes effect only when the dialog is first built; each call then shows it and
     * replaces the window content with a fresh copy of the layout, so the views looked up below
     * are always the current ones.
     */
    private void showFillPhoneDialog(final Activity activity, final String userId, String phone, final int fromRequest) {
        View view = LayoutInflater.from(activity).inflate(R.layout.m_chat_dialog_fill_phone, null);
        if (phoneDialog == null) {
            phoneDialog = new AlertDialog.Builder(activity, R.style.AppCompatDialogStyle).create();
            phoneDialog.setView(view);
            phoneDialog.setCanceledOnTouchOutside(true);
            phoneDialog.setCancelable(true);

        }
        phoneDialog.show();

        Window window = phoneDialog.getWindow();
        if (window != null) {
            // Set after show(), since the dialog installs its own layout when first shown and
            // would otherwise replace this one.
            window.setContentView(R.layout.m_chat_dialog_fill_phone);

            final EditText editText = (EditText) window.findViewById(R.id.m_consult_dialog_edittext);
            final LinearLayout errorLayout = (LinearLayout) window.findViewById(R.id.m_consult_dialog_error_layout);

            TextView ok = (TextView) window.findViewById(R.id.m_consult_dialog_submit_btn);
            editText.setText(phone);
            // Puts the cursor after the prefilled number.
            editText.setSelection(phone.length());
            ok.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String phone = editText.getText().toString().trim();
                    // An empty or invalid number shows the error row and keeps the dialog open for
                    // another try.
                    if (StringUtils.isEmpty(phone) || !PhoneValidator.isValid(phone)) {
                        errorLayout.setVisibility(View.VISIBLE);
                        return;
                    }
                    // The keyboard is hidden while the dialog still holds focus, before the submit
                    // method dismisses it.
                    hideKeyboard(activity);
                    errorLayout.setVisibility(View.GONE);
                    if (fromRequest == PHONE_REQUEST) {
                        submitPhoneRequest(activity, userId, phone, fromRequest);
                    } else {
                        submitConsultRequest(activity, userId, phone, fromRequest);
                    }
                }
            });
        }

    }

    /**
     * Dismisses the fill-in dialog before sending; on a failure with flag 2 it is reopened with
     * the same number and tag so the user can correct the entry.
     */
    private void submitPhoneRequest(final Activity activity, final String userId, final String phone, final int fromRequest) {

        if (phoneDialog != null && phoneDialog.isShowing()) {
            phoneDialog.dismiss();
        }
        SubmitPhoneRequest request = new SubmitPhoneRequest(userId, phone);
        request.loading(activity).hideToast().schedule(new ResultCallback<ApiResponse>() {
            @Override
            public void onSuccess(ApiResponse result) {
                if (listener != null) {
                    listener.onComplete();
                }
                showWaitDialog(activity);
            }

            @Override
            public void onFailed(Throwable error) {
                if (error instanceof ApiException) {
                    if (((ApiException) error).getFlag() == 2) {
                        showFillPhoneDialog(activity, userId, phone, fromRequest);
                    } else {
                        // Other failures toast the error message unless ErrorMessageUtil counts it
                        // as a common error.
                        if (!ErrorMessageUtil.isCommonError(error))
                            ToastUtils.show(activity, ErrorMessageUtil.getErrorMessage(error));
                    }
                } else {
                    if (!ErrorMessageUtil.isCommonError(error))
                        ToastUtils.show(activity, ErrorMessageUtil.getErrorMessage(error));
                }
            }
        });
    }


    /**
     * Consult-flow counterpart of submitPhoneRequest, sending a SubmitConsultRequest with the same
     * dismiss, retry and toast handling.
     */
    private void submitConsultRequest(final Activity activity, final String userId, final String phone, final int fromRequest) {

        if (phoneDialog != null && phoneDialog.isShowing()) {
            phoneDialog.dismiss();
        }


        SubmitConsultRequest request = new SubmitConsultRequest(userId, phone);
        request.loading(activity).hideToast().schedule(new ResultCallback<ApiResponse>() {
            @Override
            public void onSuccess(ApiResponse result) {
                if (listener != null) {
                    listener.onComplete();
                }
                showWaitDialog(activity);
            }

            @Override
            public void onFailed(Throwable error) {
                if (error instanceof ApiException) {
                    if (((ApiException) error).getFlag() == 2) {
                        showFillPhoneDialog(activity, userId, phone, fromRequest);
                    } else {
                        if (!ErrorMessageUtil.isCommonError(error))
                            ToastUtils.show(activity, ErrorMessageUtil.getErrorMessage(error));
                    }
                } else {
                    if (!ErrorMessageUtil.isCommonError(error))
                        ToastUtils.show(activity, ErrorMessageUtil.getErrorMessage(error));
                }
            }
        });
    }

    /**
     * Fills the whole screen with an animated wait view that closes on tap or on the delayed timer
     * below.
     */
    private void showWaitDialog(final Activity activity) {
        if (waitDialog == null) {
            waitDialog = new AlertDialog.Builder(activity, R.style.AppCompatDialogStyle).create();
            waitDialog.setCanceledOnTouchOutside(true);
            waitDialog.setCancelable(true);
        }
        waitDialog.show();

        Window window = waitDialog.getWindow();
        if (window != null) {
            // The view is inflated on every call, so each show gets its own image with its
            // animation started before it becomes the content.
            View view = LayoutInflater.from(activity).inflate(R.layout.m_chat_dialog_wait_phone, null);
            ImageView imageView = (ImageView) view.findViewById(R.id.center_image);
            imageView.setImageResource(R.drawable.m_consult_phone_aply_animation);

            AnimationDrawable animationDrawable = (AnimationDrawable) imageView.getDrawable();
            animationDrawable.start();

            window.setContentView(view);
            // Width and height are set to MATCH_PARENT after setContentView so the dialog covers
            // the screen.
            WindowManager.LayoutParams params = window.getAttributes();
            params.width = WindowManager.LayoutParams.MATCH_PARENT;
            params.height = WindowManager.LayoutParams.MATCH_PARENT;
            window.setAttributes(params);
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismissWaitDialog();
                }
            });
        }

        // the wait dialog closes itself after ten seconds
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // dismissWaitDialog checks isShowing, so a timer firing after a tap already closed
                // the dialog does nothing.
                dismissWaitDialog();
            }
        }, 1000 * 10);

    }

    private void dismissWaitDialog() {
        if (waitDialog != null && waitDialog.isShowing()) {
            waitDialog.dismiss();
        }
    }

    /**
     * Hides the soft keyboard only when the focused view in the fill-in dialog is a TextView,
     * which includes the EditText; phoneDialog must already exist.
     */
    private void hideKeyboard(Activity activity) {
        View childView = phoneDialog.getCurrentFocus();
        if (childView instanceof TextView) {
            InputMethodManager imm = (InputMethodManager) activity.getSystemService(Activity.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(childView.getWindowToken(), 0);
        }
    }
}
