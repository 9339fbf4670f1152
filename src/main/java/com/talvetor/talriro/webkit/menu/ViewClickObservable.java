/*
 * RxJava source that, once subscribed, installs a click handler on the view and emits the stored
 * listener, not the view, on every click; the subscriber decides what to do with it.
 */
package com.talvetor.talriro.webkit.menu;

import android.support.annotation.NonNull;
import android.view.View;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

public class ViewClickObservable<T extends View.OnClickListener> implements ObservableOnSubscribe<View.OnClickListener> {
    private View view;
    private T listener;

    public ViewClickObservable(@NonNull View view, @NonNull T listener) {
        this.view = view;
        this.listener = listener;
    }

    @Override
    public void subscribe(final ObservableEmitter<View.OnClickListener> emitter) {
        if(!emitter.isDisposed()){
            // This replaces any click listener already set on the view.
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    emitter.onNext(listener);
                }
            });
        }
    }
}
