/*
 * Inflates the workbench tab's layout and wires its single entry to open the workbench home page
 * through the router.
 */
package com.talriro.wymtc.consult.ui;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.talriro.devkit.AR;
import com.talriro.wymtc.consult.R;
import com.talvetor.router.Router;

/**
 * The workbench tab ("home"): its entry opens the workbench home screen.
 */
public class ConsultFragment extends Fragment {

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View view = inflater.inflate(R.layout.m_consult_fragment, container, false);
        view.findViewById(R.id.tv_open_workbench).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The click can only fire while the view is attached, so getActivity is set here;
                // the route resolves to WorkBenchHomeActivity through ConsultRouterModule.
                Router.open(getActivity(), AR.ConsultModule.R.HOMEPAGE);
            }
        });
        return view;
    }
}
