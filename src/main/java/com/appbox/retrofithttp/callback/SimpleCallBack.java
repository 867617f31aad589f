package com.appbox.retrofithttp.callback;

import com.appbox.retrofithttp.exception.ApiException;

/** The answer to a request, delivered on the main thread. */
public abstract class SimpleCallBack<T> {
    public abstract void onError(ApiException e);

    public abstract void onSuccess(T t);
}
