package com.talriro.wymtc.mvp;

/**
 * Marker interface for views driven by a presenter.
 */
public interface MvpView {


}
