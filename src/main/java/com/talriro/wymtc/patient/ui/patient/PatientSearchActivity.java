/*
 * Runs a live patient search: each edit that leaves text in the search box sends a
 * PatientSearchRequest, and an empty box clears the results. Each request gets its own wrapper
 * callback that remembers the keyword it was sent for. The wrapper forwards to one shared
 * searchCallback only if that keyword is still current, so late answers for older text are
 * dropped. The shared callback toggles the progress and empty layouts and hands rows and keyword
 * to PatientSearchAdapter, which shows the same patients list object this activity keeps. Touching
 * the list hides the keyboard, and the cancel view closes the screen.
 */
package com.talriro.wymtc.patient.ui.patient;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talvetor.talriro.network.core.request.ResultCallback;
import com.talriro.devkit.util.ToastUtils;
import com.talriro.wymtc.base.BaseActivity;
import com.talriro.wymtc.patient.R;
import com.talriro.wymtc.patient.model.Patient;
import com.talriro.wymtc.patient.net.request.PatientSearchRequest;
import com.talriro.wymtc.patient.net.response.PatientSearchResponse;
import com.talriro.wymtc.ui.StringUtils;
import com.talriro.wymtc.ui.statusbar.StatusBarUtils;

import java.io.IOException;
import java.util.ArrayList;

public class PatientSearchActivity extends BaseActivity {
    private EditText searchEdit;
    private TextView cancelView;
    private LinearLayout emptyLayout;
    private RecyclerView recyclerView;
    /**
     * Latest text of the search box, set on every change; the request wrappers compare against it
     * to spot stale responses.
     */
    private String keyword;
    private LinearLayout progressLayout;
    private PatientSearchAdapter adapter;
    /**
     * Handed to the adapter at construction and reassigned to result.data just before updateData,
     * so the activity and adapter always hold the same list object; clearing it in place therefore
     * also empties the adapter's rows.
     */
    private ArrayList<Patient> patients = new ArrayList<Patient>();
    /**
     * Created once on the first search and reused for every later one; per-request state lives
     * only in the wrapper callbacks.
     */
    private ResultCallback<PatientSearchResponse> searchCallback;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.m_patient_activity_patient_search);
        // Both init methods dereference recyclerView and searchEdit, so the views bound in
        // injectViews must already be set when they run.
        initRecyclerView();
        initListeners();
    }

    @Override
    protected void changeStatusBarColor() {
        StatusBarUtils.setColor(this, getResources().getColor(R.color.white));
    }


    private void initListeners() {

        //recyclerView触摸时收起键盘
        recyclerView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                hideKeyboard();
                // Returning false leaves the touch unconsumed, so the list still scrolls after the
                // keyboard is hidden.
                return false;
            }
        });

        //输入框监听
        searchEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                keyword = charSequence.toString();
                // Empty text sends no request; it empties the shared list in place and hides both
                // layouts, and any pending answer for the old text is then dropped because its
                // keyword no longer equals the empty one.
                if (!StringUtils.isEmpty(keyword)) {
                    //查询并显示结果
                    searchPatients();
                } else {
                    patients.clear();
                    adapter.notifyDataSetChanged();
                    emptyLayout.setVisibility(View.GONE);
                    progressLayout.setVisibility(View.GONE);
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });

        //Cancel按钮
        cancelView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    private void searchPatients() {
        // Progress stays visible until a response or failure for the current keyword reaches
        // searchCallback.
        progressLayout.setVisibility(View.VISIBLE);
        if (searchCallback == null) {
            searchCallback = new ResultCallback<PatientSearchResponse>() {
                @Override
                public void onSuccess(PatientSearchResponse result) {
                    showResult(result);
                }

                private void showResult(PatientSearchResponse result) {
                    progressLayout.setVisibility(View.GONE);
                    // A null response, null data or an empty list all show the empty view, and the
                    // adapter rows are cleared.
                    if (result == null || result.data == null || result.data.isEmpty()) {
                        emptyLayout.setVisibility(View.VISIBLE);
                        patients.clear();
                        adapter.notifyDataSetChanged();
                    } else {
                        emptyLayout.setVisibility(View.GONE);
                        patients = result.data;
                        adapter.updateData(patients,keyword);
                    }
                }

                @Override
                public void onFailed(Throwable e) {
                    progressLayout.setVisibility(View.GONE);
                    // Network I/O errors show a fixed timeout message centred on screen; any other
                    // error shows its own message.
                    if (e instanceof IOException) {
                        ToastUtils.showCenter(PatientSearchActivity.this, "网络读取超时");
                    } else {
                        ToastUtils.show(PatientSearchActivity.this, e.getMessage());
                    }
                }
            };
        }

        //构建请求并调用



        PatientSearchRequest request = new PatientSearchRequest(keyword);
        // Example: typing "a" then "ab" sends two requests; if the "a" answer arrives after
        // keyword became "ab", "a".equals("ab") is false and it is ignored, leaving progress shown
        // until the "ab" answer arrives.
        final String requestKeyword = keyword;
        request.schedule(new ResultCallback<PatientSearchResponse>() {
            @Override
            public void onSuccess(PatientSearchResponse result) {
                if (requestKeyword.equals(keyword)) {
                    searchCallback.onSuccess(result);
                }
            }

            @Override
            public void onFailed(Throwable e) {
                if (requestKeyword.equals(keyword)) {
                    searchCallback.onFailed(e);
                }
            }
        });
    }

    private void initRecyclerView() {
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setHasFixedSize(true);
        recyclerView.setNestedScrollingEnabled(false);
        // keyword is still null here; no row is bound before updateData supplies a keyword,
        // because the list starts empty and is only filled from a response.
        adapter = new PatientSearchAdapter(this, patients, keyword);
        recyclerView.setAdapter(adapter);
    }


    //collapse键盘
    private void hideKeyboard() {
        searchEdit.clearFocus();
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        // Focus is cleared first, then the soft keyboard is hidden using the window token of the
        // list, which shares its window with the search box.
        imm.hideSoftInputFromWindow(recyclerView.getWindowToken(), 0);
    }

    @Override
    protected void injectViews() {
        super.injectViews();
        searchEdit = (EditText) bindView(R.id.et_search_key_words);
        cancelView = (TextView) bindView(R.id.tv_cancel);
        emptyLayout = (LinearLayout) bindView(R.id.layout_patient_search_empty);
        recyclerView = (RecyclerView) bindView(R.id.rv_patients_search);
        progressLayout = (LinearLayout) bindView(R.id.linear_progress);
    }

    @Override
    protected void injectContentView() {
        super.injectContentView();
    }
}
