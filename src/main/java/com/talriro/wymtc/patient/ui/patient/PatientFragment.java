/*
 * Drives the patient tab. injectViews wires the search and chat entries, registers a receiver for
 * "flashPatientList" and loads the categories. Each category load rebuilds the adapter, and if a
 * row was expanded before, its patients are fetched again so the expansion survives the reload. A
 * category tap fetches that category's patients, stores them in PatientDataManager, hands them to
 * the adapter, records the row as expanded and rebuilds the adapter. Failed requests are ignored,
 * so the list stays as it was.
 */
package com.talriro.wymtc.patient.ui.patient;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.talriro.wymtc.base.BaseFragment;
import com.talriro.wymtc.patient.R;
import com.talriro.wymtc.patient.chat.ChatListActivity;
import com.talriro.wymtc.patient.manager.PatientDataManager;
import com.talriro.wymtc.patient.model.PatientBrief;
import com.talriro.wymtc.patient.model.PatientType;
import com.talriro.wymtc.patient.net.request.PatientListRequest;
import com.talriro.wymtc.patient.net.request.PatientTypesRequest;
import com.talvetor.talriro.network.core.request.ResultCallback;

import java.util.List;

/**
 * The patient tab: the search entry, the recent chats and the patient categories. "View all" of a
 * category fetches its patients and shows the list expanded there; a key-patient change
 * ("flashPatientList" from the patient file) reloads the categories.
 */
public class PatientFragment extends BaseFragment implements PatientTypeAdapter.OnTypeClickListener {

    private RecyclerView typeList;
    private List<PatientType> types;
    private PatientTypeAdapter adapter;
    /**
     * Index of the expanded category, or -1 for none; it outlives reloads so the same row is
     * reopened.
     */
    private int expandedPosition = -1;

    /**
     * Any broadcast on that action triggers a full category reload; the intent's contents are
     * never read.
     */
    private final BroadcastReceiver keyPatientReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            loadTypes();
        }
    };

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.m_patient_fragment_patient, container, false);
    }

    @Override
    protected void injectViews() {
        super.injectViews();
        typeList = bindView(R.id.rv_patient_type);
        typeList.setLayoutManager(new LinearLayoutManager(getActivity()));
        bindView(R.id.ll_patient_search).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getActivity(), PatientSearchActivity.class));
            }
        });
        bindView(R.id.ll_patient_chat).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getActivity(), ChatListActivity.class));
            }
        });
        // Paired with the unregister in onDestroyView, so both follow the view lifecycle;
        // unregistering a receiver that was never registered throws IllegalArgumentException.
        getActivity().registerReceiver(keyPatientReceiver, new IntentFilter("flashPatientList"));
        loadTypes();
    }

    @Override
    public void onDestroyView() {
        getActivity().unregisterReceiver(keyPatientReceiver);
        super.onDestroyView();
    }

    private void loadTypes() {
        new PatientTypesRequest().bindLifecycle(getActivity())
                .schedule(new ResultCallback<List<PatientType>>() {
                    @Override
                    public void onSuccess(List<PatientType> result) {
                        types = result;
                        showTypes();
                        // Bounds check, because the new list may be shorter: expandedPosition 3
                        // with only 2 categories skips re-expansion.
                        if (expandedPosition >= 0 && expandedPosition < types.size()) {
                            // Re-fetches for the same position, using the typeId now found at that
                            // index, which may differ from before.
                            onTypeClick(types.get(expandedPosition).getTypeId(), expandedPosition);
                        }
                    }

                    @Override
                    public void onFailed(Throwable e) {
                    }
                });
    }

    private void showTypes() {
        // Rebuilt from scratch with the current types and expandedPosition, then reattached with
        // this fragment as the click listener.
        adapter = new PatientTypeAdapter(getActivity(), types, expandedPosition);
        adapter.setListener(this);
        typeList.setAdapter(adapter);
    }

    @Override
    public void onTypeClick(int typeId, final int position) {
        new PatientListRequest(typeId).bindLifecycle(getActivity())
                .schedule(new ResultCallback<List<PatientBrief>>() {
                    @Override
                    public void onSuccess(List<PatientBrief> patients) {
                        // The patients are stored in the shared PatientDataManager before they are
                        // shown.
                        PatientDataManager.getInstance().putPatients(patients);
                        // Order matters here: the patients go to the current adapter first, then
                        // the position is recorded, so that showTypes builds the new adapter with
                        // this row expanded.
                        adapter.setSubPatients(position, patients);
                        expandedPosition = position;
                        showTypes();
                    }

                    @Override
                    public void onFailed(Throwable e) {
                    }
                });
    }
}
