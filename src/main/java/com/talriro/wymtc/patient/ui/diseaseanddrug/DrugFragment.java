/*
 * Loads a patient's drug history page by page into a RecyclerView, or shows an empty-state view
 * when no records exist. injectViews binds the views first and then starts loading. The first page
 * of 10 items builds the layout manager, the adapter and its click routing. A scroll listener then
 * fetches later pages and appends them to that adapter. Requests use the patient id and consult
 * value from the hosting DiseaseAndDrugActivity, which the fragment must be attached to. Tapping a
 * row opens its url in the web browser route.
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
import com.talriro.wymtc.patient.net.request.DrugHistoryRequest;
import com.talriro.wymtc.patient.net.response.DrugHistoryResponse;
import com.talriro.wymtc.patient.ui.patientinfo.LoadMoreScrollListener;

public class DrugFragment extends BaseFragment {
    private RecyclerView recyclerView;
    private DrugAdapter adapter;
    private TextView describeView;
    private LinearLayout emptyView;
    /**
     * Count reported by the first page; it is 0 until that page arrives or if it fails, which
     * makes updateEmptyState show the empty view.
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
        // The views must be bound before loading, because the response callbacks use them.
        loadData();
    }

    private void setupAdapterClick() {
        adapter.setOnItemClickListener(new DrugAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position, DrugHistoryResponse.DrugItem item) {
                RouterParams routerParams = new RouterParams();
                // The web page opened is the item's url; isCloseH5 is passed as false.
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
        // Fills the shared empty-state layout with this tab's own text.
        describeView.setText("该患者尚无用药历史记录");

        recyclerView.setHasFixedSize(true);

        // Nested scrolling with parent views is switched off for this list.
        recyclerView.setNestedScrollingEnabled(false);
    }

    private void loadData() {
        // First request: page 1, 10 records per page.
        new DrugHistoryRequest(1
                , 10
                , ((DiseaseAndDrugActivity) getActivity()).getPatientId()
                , ((DiseaseAndDrugActivity) getActivity()).getConsultService())
                .loading(getActivity()).schedule(new ResultCallback() {
            @Override
            public void onSuccess(Object o) {
                DrugHistoryResponse response = (DrugHistoryResponse) o;
                handleResult(response);
            }

            public void handleResult(DrugHistoryResponse response) {
                // total is set only from this first response, so later pages never change the
                // empty state.
                total = response.total;
                updateEmptyState();
                // This one layout manager instance serves both the list and the scroll listener
                // below.
                final LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
                recyclerView.setLayoutManager(linearLayoutManager);
                adapter = new DrugAdapter(getActivity(), response.items);
                setupAdapterClick();
                recyclerView.setAdapter(adapter);
                // fetch the next page and append it when the list is scrolled further
                recyclerView.addOnScrollListener(new LoadMoreScrollListener(linearLayoutManager, response.getPageCount()) {
                    @Override
                    public void onLoadMore(int pageNo) {
                        new DrugHistoryRequest(pageNo
                                , 10
                                , ((DiseaseAndDrugActivity) getActivity()).getPatientId()
                                , ((DiseaseAndDrugActivity) getActivity()).getConsultService())
                                .loading(getActivity()).schedule(new ResultCallback() {
                            @Override
                            public void onSuccess(Object o) {
                                DrugHistoryResponse response = (DrugHistoryResponse) o;
                                handleResult(response);
                            }

                            // The inner callback's own handleResult, shadowing the outer one: it
                            // only appends the page to the existing adapter.
                            public void handleResult(DrugHistoryResponse response) {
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
                // total is still 0 here, so the empty view replaces the list.
                updateEmptyState();
            }
        });
    }

    private void updateEmptyState() {
        // A total of 1 or more shows the list; 0 or less shows the empty view.
        if (total > 0) {
            emptyView.setVisibility(View.GONE);
            recyclerView.setVisibility(View.VISIBLE);
        } else {
            emptyView.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.GONE);
        }
    }
}
