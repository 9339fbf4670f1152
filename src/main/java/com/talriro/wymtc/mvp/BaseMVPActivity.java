/*
 * Base activity that creates its presenter in onCreate, attaches it to the activity lifecycle and
 * lets it save state.
 */
package com.talriro.wymtc.mvp;

import android.os.Bundle;

import com.talriro.wymtc.base.IsolationActivity;

public abstract class BaseMVPActivity<P extends BasePresenter<?>> extends IsolationActivity {


    protected P presenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The presenter is assigned before setupViews, so subclasses can use it there. It is
        // registered as a lifecycle observer afterwards and still receives ON_CREATE.
        presenter = createPresenter();
        setupViews();
        //注册lifecycle的Observer
        getLifecycle().addObserver(presenter);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (presenter != null) {
            presenter.saveState(outState);
        }
    }

    public abstract P createPresenter();

    protected abstract void setupViews();
}
