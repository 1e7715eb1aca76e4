/*
 * Builds the one Retrofit service behind every request, with an OkHttp client that runs three
 * interceptors in the order added. The server setting rewrites the destination, the body copier
 * buffers each response, and the signer adds fresh time, nonce and sign headers. Replies are
 * parsed by Gson and handed back as RxJava Observables. getService builds the service once and
 * then returns the cached one.
 */
package com.soltenix.fentu.api;

import android.util.Log;

import com.soltenix.fentu.Application.PayConstants;
import com.soltenix.fentu.util.Md5Utils;
import com.soltenix.fentu.util.NonceUtil;

import java.io.IOException;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;
import retrofit2.CallAdapter;
import retrofit2.Converter;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;

public class ApiClient {
    private static final Converter.Factory converterFactory = retrofit2.converter.gson.GsonConverterFactory.create();
    private static final CallAdapter.Factory callAdapterFactory = RxJavaCallAdapterFactory.create();
    /**
     * Null until the first getService call.
     */
    private static ApiService service;

    /**
     * The one server setting: when the system property fentu.server names an address, every request to a server
     * URL the code names goes there with its path; without it the URLs stay as written.
     */
    public static final Interceptor SERVER_SETTING = new Interceptor() {
        @Override
        public Response intercept(Chain chain) throws IOException {
            // The property is read on every request, so changing it takes effect from the next
            // call; a value that is not a URL parses to null.
            HttpUrl server = HttpUrl.parse(System.getProperty("fentu.server", ""));
            Request request = chain.request();
            if (server == null) {
                return chain.proceed(request);
            }
            // Only scheme, host and port come from the setting; the method, headers, body, path
            // and query of the original request are kept.
            HttpUrl url = request.url().newBuilder().scheme(server.scheme()).host(server.host()).port(server.port()).build();
            return chain.proceed(request.newBuilder().url(url).build());
        }
    };

    private static Retrofit createRetrofit(String baseUrl) {
        // Interceptors run in the order added, so the signer sees the already rewritten URL.
        OkHttpClient okHttpClient = new OkHttpClient.Builder().addInterceptor(SERVER_SETTING).addInterceptor(new BodyCopyInterceptor())
                .addInterceptor(new Interceptor() {
                    @Override
                    public Response intercept(Chain chain) throws IOException {

                        // 签名：时间戳 + 密钥前缀 + 随机串，转大写后取 MD5
                        long time = System.currentTimeMillis() / 1000;
                        String msg = String.valueOf(time);
                        String nonce = NonceUtil.generate();
                        String sign = Md5Utils.md5((msg + PayConstants.keyPrefix + nonce).toUpperCase());

                        Request original = chain.request();
                        // The original method and body are carried over; header() replaces any
                        // earlier value of the same name.
                        Request request = original.newBuilder()
                                .header("sign", sign)
                                .header("t", time + "")
                                .header("s", nonce)
                                .method(original.method(), original.body()).build();
                        Log.w("sign", "time->" + time);
                        return chain.proceed(request);
                    }
                })
                .build();

       // Retrofit requires a base URL ending in a slash; ApiService's relative paths are appended
       // to it.
       return  new Retrofit.Builder()
                .client(okHttpClient)
                .baseUrl(baseUrl)
                .addConverterFactory(converterFactory)
                .addCallAdapterFactory(callAdapterFactory)
                .build();
    }

    public static ApiService getService() {
        if (service == null) {
            service = createRetrofit("https://api.service.example/").create(ApiService.class);//正式服地址；
        }
        return service;

    }

    // 读出响应体后重新包装，使其可被再次读取
    private static class BodyCopyInterceptor implements Interceptor {
        @Override
        public Response intercept(Chain chain) throws IOException {
            Response response = chain.proceed(chain.request());
            MediaType contentType = response.body().contentType();
            // string() reads the whole body into memory and closes the original, so a new body
            // with the same content type is built for the converter to read.
            String result = response.body().string();
            ResponseBody body = null;
            if (response.body() != null) {
                body = ResponseBody.create(contentType, result);
                response = response.newBuilder().body(body).build();
            }

            return response;
        }
    }
}
