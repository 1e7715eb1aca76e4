/* Stand-in for okhttputils 2.6 (com.zhy:okhttputils): runs a built request asynchronously on the
 * OkHttpUtils client and delivers the callback on the main thread. */
package com.zhy.http.okhttp.request;

import android.os.Handler;
import android.os.Looper;

import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.Callback;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;

public class RequestCall {
    private final Request request;

    public RequestCall(Request request) {
        this.request = request;
    }

    /**
     * Callbacks here get no onBefore or onAfter call, unlike the okhttputils execute, which calls
     * both around the request.
     */
    public <T> void execute(final Callback<T> callback) {
        OkHttpUtils.getInstance().getOkHttpClient().newCall(request).enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                deliverError(call, e, callback);
            }

            @Override
            public void onResponse(final Call call, Response response) {
                try {
                    if (!response.isSuccessful()) {
                        deliverError(call, new IOException("HTTP " + response.code()), callback);
                        return;
                    }
                    // This stub always passes id 0 to the callback, whereas okhttputils passes the
                    // id set on the request builder.
                    final T result = callback.parseNetworkResponse(response, 0);
                    new Handler(Looper.getMainLooper()).post(new Runnable() {
                        @Override
                        public void run() {
                            callback.onResponse(result, 0);
                        }
                    });
                } catch (Exception e) {
                    deliverError(call, e, callback);
                } finally {
                    response.close();
                }
            }
        });
    }

    private static void deliverError(final Call call, final Exception e, final Callback<?> callback) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callback.onError(call, e, 0);
            }
        });
    }
}
