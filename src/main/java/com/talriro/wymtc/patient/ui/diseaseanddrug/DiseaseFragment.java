/*
 * Loads a patient's disease history page by page into a RecyclerView, or shows an empty-state view
 * when there is nothing to show. Loading starts from injectViews after the views are bound. The
 * first page of 10 items creates the layout manager, adapter and click routing, and a scroll
 * listener then requests further pages that are appended to the same adapter. The patient id and
 * consult value come from the hosting DiseaseAndDrugActivity, so the fragment must be attached to
 * that activity. Tapping a row opens the item's url in the web browser route.
 */
package com.talriro.wymtc.patient.ui.diseaseanddrug;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talvetor.talriro.network.core.request.ResultCallback;
import com.talvetor.router.Router;
import com.talvetor.router.RouterParams;
import com.talriro.devkit.AR;
import com.talriro.wymtc.base.BaseFragment;
import com.talriro.wymtc.patient.R;
import com.talriro.wymtc.patient.net.request.DiseaseHistoryRequest;
import com.talriro.wymtc.patient.net.response.DiseaseHistoryResponse;
import com.talriro.wymtc.patient.ui.patientinfo.LoadMoreScrollListener;

public class DiseaseFragment extends BaseFragment {
    private RecyclerView recyclerView;
    private DiseaseAdapter adapter;
    private TextView describeView;
    private LinearLayout emptyView;
    /**
     * Record count from the first page's response; it stays 0 until that response arrives, and
     * updateEmptyState decides visibility from it.
     */
    private int total;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.m_patient_fragment_recyclerview, container, false);
    }

    @Override
    protected void injectViews() {
        super.injectViews();
        initViews();
        // initViews must come first, because loadData's callbacks use recyclerView and emptyView.
        loadData();
    }

    private void setupAdapterClick() {
        adapter.setOnItemClickListener(new DiseaseAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position, DiseaseHistoryResponse.DiseaseItem item) {
                RouterParams routerParams = new RouterParams();
                // The row's url is passed as the page to open, together with isCloseH5 set to
                // false.
                routerParams.put("requestURL", item.url);
                routerParams.put("isCloseH5", false);
                Router.navigate(getActivity(), AR.WebkitModule.R.WEBBROWSER, routerParams);
            }
        });
    }

    private void initViews() {
        recyclerView = (RecyclerView) bindView(R.id.rlv);
        emptyView = (LinearLayout) bindView(R.id.empty_view);
        describeView = (TextView) bindView(R.id.tv_describe);
        // The empty-state layout is shared with DrugFragment, which sets its own text here.
        describeView.setText("该患者尚无疾病历史记录");

        recyclerView.setHasFixedSize(true);

        // The list does not take part in nested scrolling with its parents.
        recyclerView.setNestedScrollingEnabled(false);
    }

    private void loadData() {
        // Requests page 1 with a page size of 10.
        new DiseaseHistoryRequest(1
                , 10
                , ((DiseaseAndDrugActivity) getActivity()).getPatientId()
                , ((DiseaseAndDrugActivity) getActivity()).getConsultService())
                .loading(getActivity()).schedule(new ResultCallback() {
            @Override
            public void onSuccess(Object o) {
                DiseaseHistoryResponse response = (DiseaseHistoryResponse) o;
                handleResult(response);
            }

            public void handleResult(DiseaseHistoryResponse response) {
                // Only this first-page handler records total and sets the empty state; later pages
                // leave both alone.
                total = response.total;
                updateEmptyState();
                // The layout manager is created here rather than in initViews, because the scroll
                // listener below must be given this same instance.
                final LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
                recyclerView.setLayoutManager(linearLayoutManager);
                adapter = new DiseaseAdapter(getActivity(), response.items);
                setupAdapterClick();
                recyclerView.setAdapter(adapter);
                // fetch the next page and append it when the list is scrolled further
                recyclerView.addOnScrollListener(new LoadMoreScrollListener(linearLayoutManager, response.getPageCount()) {
                    @Override
                    public void onLoadMore(int pageNo) {
                        new DiseaseHistoryRequest(pageNo
                                , 10
                                , ((DiseaseAndDrugActivity) getActivity()).getPatientId()
                                , ((DiseaseAndDrugActivity) getActivity()).getConsultService())
                                .loading(getActivity()).schedule(new ResultCallback() {
                            @Override
                            public void onSuccess(Object o) {
                                DiseaseHistoryResponse response = (DiseaseHistoryResponse) o;
                                handleResult(response);
                            }

                            // This handleResult belongs to the inner callback and shadows the
                            // outer one, so a later page only appends its items and never rebuilds
                            // the adapter or resets total.
                            public void handleResult(DiseaseHistoryResponse response) {
                                adapter.addItems(response.items);
                            }

                            @Override
                            public void onFailed(Throwable throwable) {

                            }
                        });
                    }
                });
            }

            @Override
            public void onFailed(Throwable throwable) {
                // After a failed first page total is still 0, so the empty view is shown and the
                // list is hidden.
                updateEmptyState();
            }
        });
    }

    private void updateEmptyState() {
        // Any positive total shows the list; 0 or a negative value shows the empty view.
        if (total > 0) {
            emptyView.setVisibility(View.GONE);
            recyclerView.setVisibility(View.VISIBLE);
        } else {
            emptyView.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.GONE);
        }
    }
}
