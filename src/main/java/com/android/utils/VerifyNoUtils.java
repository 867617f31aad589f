/*
 * Decides whether a real-name identity check is needed and, if so, walks the user through it.
 * isNeedVerified asks the server whether verification is required and falls back to a locally
 * stored boolean on any failure. checkAndShowDialog runs that check from the activity's UI thread;
 * when it is required, it shows a full-screen tips dialog whose confirm button opens a full-screen
 * input dialog. The input dialog checks the name and ID, then posts them AES-encrypted; server
 * code 1 stores false in ConfigStore, closes the dialog and notifies Unity, and any other code
 * locks the submit button for a countdown. postVerifyRequest is a separate form-POST path that
 * delivers its results on the main thread.
 */
package com.android.utils;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.android.UnityInteractHelper;
import com.android.appconfig.AppConfigManager;
import com.appbox.baseutils.AesUtils;
import com.appbox.retrofithttp.RetrofitHttpManager;
import com.appbox.retrofithttp.callback.SimpleCallBack;
import com.appbox.retrofithttp.exception.ApiException;
import com.unity3d.player.R;
import com.unity3d.player.StringFog;

import java.io.IOException;
import java.util.HashMap;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONObject;

import logging.Logger;
import common.ConfigStore;

/**
 * 实名认证工具类（处理是否需认证、认证请求、UI展示等逻辑）
 */
public class VerifyNoUtils {
    /**
     * Length of the submit lockout in seconds; startRetryCountdown turns it into 20 * 1000 = 20000
     * ms, ticking once a second.
     */
    private static final int RETRY_INTERVAL = 20; // 重试间隔（秒）
    private static final String TAG = StringFog.decrypt(new byte[]{}, new byte[]{});
    public static final String URL_NEED_VERIFY_TEST = StringFog.decrypt(new byte[]{}, new byte[]{});
    public static final String URL_IDENTITY_TEST = StringFog.decrypt(new byte[]{}, new byte[]{});
    //是否需要验证的接口地址
    public static final String URL_NEED_VERIFY = StringFog.decrypt(new byte[]{}, new byte[]{})
            + AppConfigManager.getInstance().getBaseUrl() + StringFog.decrypt(new byte[]{}, new byte[]{});
    //验证的接口地址
    public static final String URL_IDENTITY = StringFog.decrypt(new byte[]{}, new byte[]{})
            + AppConfigManager.getInstance().getBaseUrl() + StringFog.decrypt(new byte[]{}, new byte[]{});
    /**
     * Used only for the toasts; it is fixed at construction and shared by every dialog this
     * instance shows.
     */
    private Context context;
    private long lastSubmitTime = 0;

    /**
     * The base-URL endpoints are built once when the class initializes, so AppConfigManager must
     * already return the right base URL the first time this class is touched.
     */
    public VerifyNoUtils(Context context) {
        this.context = context;
    }

    /**
     * 检查是否需要认证（在Activity主线程中调用）
     */
    public void checkAndShowDialog(final Activity activity) {
        // 确保在主线程中执行
        activity.runOnUiThread(() -> isNeedVerified(new NeedVerifyCallback() {
            @Override
            public void onResult(boolean success) {
                // The flag here is the need-verify result, not request success: true opens the
                // tips dialog and false only shows a toast.
                if (success) {
                    showPolicyDialog(activity);
                } else {
                    Toast.makeText(context, StringFog.decrypt(new byte[]{}, new byte[]{}), Toast.LENGTH_SHORT).show();
                }
            }
        }));
    }

    /**
     * 显示输入信息弹窗
     */
    private void showInputDialog(final Activity activity) {
        // The dialog cannot be cancelled and has no close control, so a code-1 response in
        // onSuccess is the only path that dismisses it.
        final Dialog dialog = new Dialog(activity, R.style.BaseDialog);
        dialog.setContentView(R.layout.dialog_ysdk_verify);
        Window window = dialog.getWindow();
        // 设置geiWindow布局
        WindowManager.LayoutParams lp = window.getAttributes();
        // Both dimensions are set to MATCH_PARENT so the dialog window covers the whole screen
        // instead of wrapping its layout.
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.MATCH_PARENT;
        window.setAttributes(lp);
        dialog.setCancelable(false);

        // These view ids must exist in dialog_ysdk_verify; findViewById would otherwise return
        // null and the listener setup below would throw.
        final EditText etName = dialog.findViewById(R.id.et_name);
        final EditText etId = dialog.findViewById(R.id.et_id);
        final Button btnSubmit = dialog.findViewById(R.id.btn_submit);

        btnSubmit.setOnClickListener(v -> {
            String name = etName.getText().toString().trim();
            String id = etId.getText().toString().trim();
            // Both fields are trimmed before checking, and only the ID length is validated (15 or
            // 18 characters), not its content; for example, an ID that trims to 17 characters is
            // rejected with a toast and no request is sent.
            if (TextUtils.isEmpty(name) || TextUtils.isEmpty(id) || (id.length() != 18 && id.length() != 15)) {
                Toast.makeText(context, StringFog.decrypt(new byte[]{}, new byte[]{}), Toast.LENGTH_SHORT).show();
                return;
            }

            String url = URL_IDENTITY;
            // A tracking event is sent on every click that passes validation, before the request
            // goes out.
            MultiProcessBoxTracker.onEvent(StringFog.decrypt(new byte[]{}, new byte[]{}), null);
            JSONObject jsonObject = new JSONObject();
            try {
                JSONObject optionObject = new JSONObject();
                optionObject.put(StringFog.decrypt(new byte[]{}, new byte[]{}), id);
                optionObject.put(StringFog.decrypt(new byte[]{}, new byte[]{}), name);
                // The ID and name go into an inner JSON object, which is serialized, AES-encrypted
                // and stored as one string field. If encryption throws, the exception is only
                // printed and the outer object is posted with that field absent.
                jsonObject.put(StringFog.decrypt(new byte[]{}, new byte[]{}), AesUtils.encrypt(optionObject.toString()));
            } catch (Exception e) {
                e.printStackTrace();
            }

            // Created anew for each click and filled by whichever callback runs, so events from
            // separate submissions do not share entries.
            final HashMap<String, String> logParams = new HashMap<>();
            RequestBody requestBody = RequestBody.create(MediaType.parse(StringFog.decrypt(new byte[]{}, new byte[]{})), jsonObject.toString());
            RetrofitHttpManager.post(url)
                    .requestBody(requestBody)
                    .execute(new SimpleCallBack<String>() {
                        @Override
                        public void onError(ApiException e) {
                            // On a transport or API error the button stays enabled, so the user
                            // can resubmit at once without a countdown.
                            Logger.d(StringFog.decrypt(new byte[]{}, new byte[]{}),StringFog.decrypt(new byte[]{}, new byte[]{})+ e.getMessage());
                            logParams.put(StringFog.decrypt(new byte[]{}, new byte[]{}), e.getMessage());
                            MultiProcessBoxTracker.onEvent(StringFog.decrypt(new byte[]{}, new byte[]{}), logParams);
                            Toast.makeText(context, StringFog.decrypt(new byte[]{}, new byte[]{}), Toast.LENGTH_SHORT).show();
                        }

                        @Override
                        public void onSuccess(String response) {
                            Logger.d(StringFog.decrypt(new byte[]{}, new byte[]{}),StringFog.decrypt(new byte[]{}, new byte[]{})+ response);
                            logParams.put(StringFog.decrypt(new byte[]{}, new byte[]{}), response);
                            MultiProcessBoxTracker.onEvent(StringFog.decrypt(new byte[]{}, new byte[]{}), logParams);
                            try {
                                JSONObject result = new JSONObject(response);
                                int code = result.optInt(StringFog.decrypt(new byte[]{}, new byte[]{}));
                                // Only code 1 counts as verified; a missing code reads as 0
                                // through optInt and takes the retry branch.
                                if (code == 1) {
                                    ConfigStore.putBoolean(StringFog.decrypt(new byte[]{}, new byte[]{}), false);
                                    dialog.dismiss();
                                    // Tells the Unity side that verification finished, with an
                                    // empty payload.
                                    UnityInteractHelper.JavaCallCSharp(StringFog.decrypt(new byte[]{}, new byte[]{}), "");
                                } else {
                                    // A rejected submission disables the button, and
                                    // startRetryCountdown re-enables it after RETRY_INTERVAL
                                    // seconds.
                                    lastSubmitTime = System.currentTimeMillis();
                                    btnSubmit.setEnabled(false);
                                    startRetryCountdown(btnSubmit);
                                    Toast.makeText(context, StringFog.decrypt(new byte[]{}, new byte[]{}), Toast.LENGTH_SHORT).show();
                                }
                            } catch (Exception e) {
                                // A response that is not valid JSON is only logged and tracked;
                                // the dialog stays open and the button stays enabled.
                                Logger.d(StringFog.decrypt(new byte[]{}, new byte[]{}),StringFog.decrypt(new byte[]{}, new byte[]{})+ e.getMessage());
                                logParams.put(StringFog.decrypt(new byte[]{}, new byte[]{}), response);
                                logParams.put(StringFog.decrypt(new byte[]{}, new byte[]{}), e.getMessage());
                                MultiProcessBoxTracker.onEvent(StringFog.decrypt(new byte[]{}, new byte[]{}), logParams);
                                e.printStackTrace();
                            }
                        }
                    });
        });

        dialog.show();
    }

    /**
     * 显示隐私政策弹窗
     */
    private void showPolicyDialog(final Activity activity) {
        // Uses the same full-screen, non-cancellable window setup as the input dialog, so its
        // confirm button is the only way forward.
        final Dialog dialog = new Dialog(activity, R.style.BaseDialog);
        dialog.setContentView(R.layout.dialog_ysdk_tips);
        Window window = dialog.getWindow();
        // 设置geiWindow布局
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.MATCH_PARENT;
        window.setAttributes(lp);
        dialog.setCancelable(false);

        TextView tvContent = dialog.findViewById(R.id.tv_content);
        // The message shown is five decrypted parts joined in order.
        tvContent.setText(StringFog.decrypt(new byte[]{}, new byte[]{})+StringFog.decrypt(new byte[]{}, new byte[]{})+ StringFog.decrypt(new byte[]{}, new byte[]{})+StringFog.decrypt(new byte[]{}, new byte[]{})+StringFog.decrypt(new byte[]{}, new byte[]{})
        );
        dialog.findViewById(R.id.btn_confirm).setOnClickListener(v -> {
            // The tips dialog is dismissed before the input dialog is created, so only one of the
            // two is ever on screen.
            dialog.dismiss();
            showInputDialog(activity);
        });

        dialog.show();
    }

    /**
     * 启动重试倒计时（20秒）
     */
    private void startRetryCountdown(final Button btn) {
        // With a 20000 ms total and 1000 ms steps, onTick shows whole seconds by integer division;
        // for example, 19987 ms left shows as 19 followed by the suffix.
        CountDownTimer timer = new CountDownTimer(RETRY_INTERVAL * 1000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                btn.setText(millisUntilFinished / 1000 + StringFog.decrypt(new byte[]{}, new byte[]{}));
            }

            @Override
            public void onFinish() {
                // Restores the button label and re-enables it, ending the lockout set in
                // onSuccess.
                btn.setText(StringFog.decrypt(new byte[]{}, new byte[]{}));
                btn.setEnabled(true);
            }
        };
        // The timer is not kept, so once started it runs to onFinish on its own.
        timer.start();
    }

    /**
     * 检查是否需要实名认证
     */
    public void isNeedVerified(final NeedVerifyCallback callback) {
        String url = URL_NEED_VERIFY;
        // Read before the request and captured by every fallback path below; it defaults to true
        // when nothing has been stored, so a first-run failure still asks for verification.
        final boolean isNeedVerifyFromSP = ConfigStore.getBoolean(StringFog.decrypt(new byte[]{}, new byte[]{}), true);
        final HashMap<String, String> params = new HashMap<>();
        try {
            // The GET is asynchronous. Every outcome (error, non-1 code, parse failure or
            // synchronous throw) reaches the callback, with the stored value used whenever the
            // server's answer is unavailable.
            RetrofitHttpManager.get(url)
                    .execute(new SimpleCallBack<String>() {
                        @Override
                        public void onError(ApiException e) {
                            Logger.d(StringFog.decrypt(new byte[]{}, new byte[]{}),StringFog.decrypt(new byte[]{}, new byte[]{})+ e.getMessage());
                            params.put(StringFog.decrypt(new byte[]{}, new byte[]{}), e.getMessage());
                            MultiProcessBoxTracker.onEvent(StringFog.decrypt(new byte[]{}, new byte[]{}), params);
                            // On a network or API error the caller gets the stored flag, not a
                            // hard failure.
                            callback.onResult(isNeedVerifyFromSP);
                        }

                        @Override
                        public void onSuccess(String response) {
                            Logger.d(StringFog.decrypt(new byte[]{}, new byte[]{}),StringFog.decrypt(new byte[]{}, new byte[]{})+response);
                            try {
                                JSONObject jsonObject = new JSONObject(response);
                                int code = jsonObject.optInt(StringFog.decrypt(new byte[]{},
                                        new byte[]{99, 111, 109, 46, 99, 111, 111, 108, 98, 97, 108, 108, 46, 99, 115, 116, 113}));
                                // On code 1 a string field is AES-decrypted and parsed as JSON,
                                // and a boolean is read from it; optBoolean yields false if the
                                // field is missing.
                                if (code == 1) {
                                    String data = jsonObject.optString(StringFog.decrypt(new byte[]{},
                                            new byte[]{99, 111, 109, 46, 99, 111, 111, 108, 98, 97, 108, 108, 46, 99, 115, 116, 113}));
                                    // If decryption or parsing throws, control jumps to the catch
                                    // block, which reports the stored flag instead.
                                    JSONObject obj = new JSONObject(AesUtils.decrypt(data));
                                    boolean isNeedVerify = obj.optBoolean(StringFog.decrypt(
                                            new byte[]{13, 10, 8, 74, 60, 25, 10, 30, 11, 7, 21},
                                            new byte[]{99, 111, 109, 46, 99, 111, 111, 108, 98, 97, 108, 108, 46, 99, 115, 116, 113}));
                                    params.put(StringFog.decrypt(new byte[]{13, 10, 8, 74, 53, 10, 29, 5, 4, 24},
                                            new byte[]{}), String.valueOf(isNeedVerify));
                                    // Saves the server's latest answer so that later failures fall
                                    // back to it rather than to the default.
                                    ConfigStore.putBoolean(StringFog.decrypt(
                                            new byte[]{10, 28, 50, 64, 6, 10, 11, 51, 20, 4, 30, 5, 72, 26},
                                            new byte[]{99, 111, 109, 46, 99, 111, 111, 108, 98, 97, 108, 108, 46, 99, 115, 116, 113}), isNeedVerify);
                                    callback.onResult(isNeedVerify);
                                } else {
                                    // Any code other than 1 leaves the stored value unchanged and
                                    // reports it.
                                    callback.onResult(isNeedVerifyFromSP);
                                }
                                // The raw response is recorded and the tracking event is sent in
                                // both code branches, after the callback has already been invoked.
                                params.put(StringFog.decrypt(
                                        new byte[]{10, 28, 50, 64, 6, 10, 11, 51, 20, 4, 30, 5, 72, 26, 44, 6, 20, 16, 26, 1, 90},
                                        new byte[]{99, 111, 109, 46, 99, 111, 111, 108, 98, 97, 108, 108, 46, 99, 115, 116, 113}), response);
                                MultiProcessBoxTracker.onEvent(StringFog.decrypt(new byte[]{},
                                        new byte[]{99, 111, 109, 46, 99, 111, 111, 108, 98, 97, 108, 108, 46, 99, 115, 116, 113}), params);
                            } catch (Exception e) {
                                Logger.d(StringFog.decrypt(new byte[]{}, new byte[]{}),StringFog.decrypt(new byte[]{}, new byte[]{})+ e.getMessage());
                                params.put(StringFog.decrypt(new byte[]{}, new byte[]{}), response);
                                params.put(StringFog.decrypt(new byte[]{}, new byte[]{}), e.getMessage());
                                MultiProcessBoxTracker.onEvent(StringFog.decrypt(new byte[]{}, new byte[]{}), params);
                                e.printStackTrace();
                                // A parse or decrypt failure still answers the caller, using the
                                // stored flag.
                                callback.onResult(isNeedVerifyFromSP);
                            }
                        }
                    });
        } catch (Exception e) {
            // Catches exceptions thrown while building or dispatching the request; the callback
            // then runs synchronously on the calling thread.
            params.put(StringFog.decrypt(new byte[]{}, new byte[]{}), e.getMessage());
            MultiProcessBoxTracker.onEvent(StringFog.decrypt(new byte[]{}, new byte[]{}), params);
            e.printStackTrace();
            callback.onResult(isNeedVerifyFromSP);
        }
    }

    /**
     * 提交实名认证请求（通用方法）
     */
    public void postVerifyRequest(String url, String account, String id, String name, String loginChannel, final VerifyCallback callback) {
        // A new client with 15-second connect, read and write timeouts is built on every call, so
        // no connection pool is shared between calls.
        OkHttpClient client = new OkHttpClient.Builder()
                .connectTimeout(15, TimeUnit.SECONDS)
                .readTimeout(15, TimeUnit.SECONDS)
                .writeTimeout(15, TimeUnit.SECONDS)
                .build();

        // Sends account, ID, name and login channel as form fields, plus two fixed key/value
        // pairs.
        RequestBody requestBody = new FormBody.Builder()
                .add(StringFog.decrypt(new byte[]{}, new byte[]{}), account)
                .add(StringFog.decrypt(new byte[]{}, new byte[]{}), id)
                .add(StringFog.decrypt(new byte[]{}, new byte[]{}), name)
                .add(StringFog.decrypt(new byte[]{}, new byte[]{}), loginChannel)
                .add(StringFog.decrypt(new byte[]{}, new byte[]{}), StringFog.decrypt(new byte[]{}, new byte[]{}))
                .add(StringFog.decrypt(new byte[]{}, new byte[]{}), StringFog.decrypt(new byte[]{}, new byte[]{}))
                .build();

        Request request = new Request.Builder()
                .url(url)
                .addHeader(StringFog.decrypt(new byte[]{}, new byte[]{}), StringFog.decrypt(new byte[]{}, new byte[]{}))
                .post(requestBody)
                .build();

        // enqueue runs the callbacks on a background thread, so each outcome below is posted to
        // the main looper before reaching the caller.
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, final IOException e) {
                new Handler(Looper.getMainLooper()).post(() -> {
                    // A null callback is allowed; the result is then simply dropped.
                    if (callback != null) {
                        callback.onResult(false, StringFog.decrypt(new byte[]{}, new byte[]{})+ e.getMessage());
                    }
                });
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                try {
                    // Success requires a 2xx status and a non-null body; the body is read fully
                    // into a string before switching threads, because it cannot be read after the
                    // finally block closes it.
                    if (response.isSuccessful() && response.body() != null) {
                        final String responseBody = response.body().string();
                        if (callback != null) {
                            new Handler(Looper.getMainLooper()).post(() -> callback.onResult(true, responseBody));
                        }
                    } else {
                        if (callback != null) {
                            // For a non-2xx status the message is a prefix plus the HTTP status
                            // code, for example the prefix followed by 500.
                            final String errorMsg = StringFog.decrypt(new byte[]{}, new byte[]{}) + response.code();
                            new Handler(Looper.getMainLooper()).post(() -> callback.onResult(false, errorMsg));
                        }
                    }
                } catch (Exception e) {
                    if (callback != null) {
                        // Covers failures while reading the body, such as an IOException during
                        // string().
                        final String errorMsg = StringFog.decrypt(new byte[]{}, new byte[]{}) + e.getMessage();
                        new Handler(Looper.getMainLooper()).post(() -> callback.onResult(false, errorMsg));
                    }
                } finally {
                    // Closes the body on every path, including the non-2xx branch where it was
                    // never read.
                    if (response.body() != null) {
                        response.body().close();
                    }
                }
            }
        });
    }

    /**
     * 实名认证结果回调接口
     */
    public interface VerifyCallback {
        /**
         * success is true only for a 2xx response with a body, and msg then holds the raw body
         * text; otherwise msg holds a prefixed error description.
         */
        void onResult(boolean success, String msg);
    }

    /**
     * 是否需要实名认证回调接口
     */
    public interface NeedVerifyCallback {
        /**
         * Receives the server's answer when available, and the stored or default flag whenever the
         * check fails.
         */
        void onResult(boolean isNeedVerify);
    }
}
