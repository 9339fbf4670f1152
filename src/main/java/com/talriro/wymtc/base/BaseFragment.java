/*
 * Base of the app's fragments: it binds views as soon as the fragment's view exists and reads
 * typed values from its arguments.
 */
package com.talriro.wymtc.base;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;

import com.talriro.devkit.util.LogUtils;

/**
 * Base fragment: injectViews runs once the view is created, so bindView finds the views.
 */
public class BaseFragment extends Fragment {

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Runs after onCreateView has returned the view, so bindView can search it.
        injectViews();
    }

    /**
     * Binds the views (bindView).
     */
    protected void injectViews() {
    }

    @SuppressWarnings("unchecked")
    protected <T extends View> T bindView(int id) {
        // getView is null before onViewCreated and after onDestroyView, so bindView works only in
        // between.
        return (T) getView().findViewById(id);
    }

    /**
     * The argument under key, or def when the arguments have none.
     *
     * @param required whether the caller expects the argument; a missing one is logged
     */
    @SuppressWarnings("unchecked")
    protected <T> T bindExtra(String key, boolean required, T def) {
        Bundle arguments = getArguments();
        // Missing arguments and a missing key both fall back to def; only null does, so a stored
        // false or 0 is returned.
        Object value = arguments == null ? null : arguments.get(key);
        if (value == null) {
            if (required) {
                LogUtils.warn(getClass().getSimpleName(), "missing argument " + key);
            }
            return def;
        }
        return (T) value;
    }
}
