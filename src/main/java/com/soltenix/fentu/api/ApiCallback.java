package com.soltenix.fentu.api;

import android.util.Log;

import rx.Subscriber;

/**
 * Subscriber with empty defaults, so each request overrides only what it needs. Errors are logged.
 */
public class ApiCallback<T> extends Subscriber<T> {

    @Override
    public void onCompleted() {
    }

    @Override
    public void onError(Throwable e) {
        Log.e("ApiCallback", String.valueOf(e));
    }

    @Override
    public void onNext(T t) {
    }
}
