/*
 * Turns Retrofit results into OnSucceed with the body text, or OnFailed with a code and message.
 * The code is -2 for a network failure and -1 for a missing, unreadable or empty failed body.
 */
package com.g.is;

import android.text.TextUtils;
import android.util.Log;

import java.io.IOException;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public abstract class HttpCallback implements Callback<ResponseBody> {

    @Override
    public void onFailure(Call<ResponseBody> call, Throwable tx) {
        tx.printStackTrace();
        OnFailed(-2, tx.getMessage());
    }

    @Override
    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
        Log.e("HttpCallback", "HttpCallback " + "=====response===>" + response.code());
        try {
            ResponseBody body = response.body();

            if (body == null) {
                OnFailed(-1, "请求失败，请稍后再试" + "code=" + -1);
            } else {
                String resultBody = body.string();

                // Judged by content, not status: a non-empty body goes to OnSucceed even on an
                // unsuccessful status, and an empty body fails only when the status is also
                // unsuccessful.
                if (TextUtils.isEmpty(resultBody) && !response.isSuccessful()) {
                    OnFailed(-1, "请求失败，请稍后再试" + "code=" + -2);
                } else {
                    OnSucceed(resultBody);
                }
            }

        } catch (IOException e) {
            e.printStackTrace();
            OnFailed(-1, "请求失败，请稍后再试" + "code=" + -1);
        }
    }

    public abstract void OnSucceed(String settings);

    public abstract void OnFailed(int code, String errmsg);
}
