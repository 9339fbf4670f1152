/*
 * Collects a reason for turning a consult order into a back-up order and sends it with the order
 * key taken from the launching intent. createIntent must be used to start the page, because
 * onCreate reads the "orderKey" extra that it writes. submit sends BackupOrderRequest, and only on
 * success does it set RESULT_BACKUP and finish, so the caller sees 802 in onActivityResult.
 */
package com.talriro.wymtc.chat.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talriro.devkit.util.ToastUtils;
import com.talriro.wymtc.base.BaseActivity;
import com.talriro.wymtc.chat.request.BackupOrderRequest;
import com.talriro.wymtc.chat.response.ChatResponse;
import com.talvetor.talriro.network.core.request.ResultCallback;

/**
 * Turns a finished consult into a back-up order: the doctor writes why, the server keeps it, and
 * the page closes with result 802 (the chat page then closes too).
 */
public class ConsultationBackupOrderActivity extends BaseActivity {

    /**
     * Returned to the caller only after the server accepted the request; any other way out leaves
     * the activity's default result.
     */
    public static final int RESULT_BACKUP = 802;

    private String orderKey;
    private EditText reasonEdit;

    public static Intent createIntent(Context context, String orderKey) {
        return new Intent(context, ConsultationBackupOrderActivity.class).putExtra("orderKey", orderKey);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Null when the page was not started through createIntent; the value goes to the request
        // as it is.
        orderKey = getIntent().getStringExtra("orderKey");
        LinearLayout page = new LinearLayout(this);
        page.setOrientation(LinearLayout.VERTICAL);
        TextView hint = new TextView(this);
        hint.setText("转为备用单的原因");
        page.addView(hint);
        reasonEdit = new EditText(this);
        page.addView(reasonEdit);
        Button submit = new Button(this);
        submit.setText("转为备用单");
        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submit();
            }
        });
        page.addView(submit);
        setContentView(page);
    }

    private void submit() {
        // Whitespace-only text counts as empty: "  " trims to "" and shows the toast without any
        // request being made.
        String reason = reasonEdit.getText().toString().trim();
        if (TextUtils.isEmpty(reason)) {
            ToastUtils.show(this, "请填写原因");
            return;
        }
        new BackupOrderRequest(orderKey, reason).loading(this).schedule(new ResultCallback<ChatResponse>() {
            @Override
            public void onSuccess(ChatResponse result) {
                setResult(RESULT_BACKUP);
                finish();
            }

            @Override
            public void onFailed(Throwable e) {
            }
        });
    }
}
