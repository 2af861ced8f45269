/* Stand-in for xUtils3's HTTP manager (not served here): what x.http() returns. Each request is
 * built from its RequestParams and run on okhttp3; the callback is then called on the main thread
 * in xUtils' order: onSuccess (an exception thrown by it goes to onError with isOnCallback true) or
 * onError or onCancelled, and after it onFinished. A non-2xx reply is an error whose message holds
 * the HTTP code and the body. */
package org.xutils.http;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import org.xutils.common.Callback;

import java.io.File;
import java.io.IOException;
import java.nio.charset.Charset;
import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

import okhttp3.Call;
import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public final class HttpManagerImpl {
    private static final String TAG = "xUtils";
    private static final HttpManagerImpl INSTANCE = new HttpManagerImpl();

    // xUtils' default timeouts are 15 s.
    private volatile OkHttpClient client = new OkHttpClient.Builder()
            .connectTimeout(15, TimeUnit.SECONDS)
            .readTimeout(15, TimeUnit.SECONDS)
            .build();

    private HttpManagerImpl() {
    }

    public static HttpManagerImpl getInstance() {
        return INSTANCE;
    }

    public void setHostnameVerifier(HostnameVerifier verifier) {
        client = client.newBuilder().hostnameVerifier(verifier).build();
    }

    /**
     * Only String results are handled here, whereas xUtils' get and post are generic over the
     * callback's result type.
     */
    public Callback.Cancelable get(RequestParams params, Callback.CommonCallback<String> callback) {
        return request("GET", params, callback);
    }

    public Callback.Cancelable post(RequestParams params, Callback.CommonCallback<String> callback) {
        return request("POST", params, callback);
    }

    private Callback.Cancelable request(String method, RequestParams params,
                                        final Callback.CommonCallback<String> callback) {
        final Handler main = new Handler(Looper.getMainLooper());
        final CancelableCall cancelable = new CancelableCall();
        Request request;
        OkHttpClient requestClient;
        try {
            request = buildRequest(method, params);
            requestClient = params.sslSocketFactory == null ? client : client.newBuilder()
                    .sslSocketFactory(params.sslSocketFactory, defaultTrustManager())
                    .build();
        } catch (IOException | GeneralSecurityException | RuntimeException e) {
            deliver(main, callback, cancelable, null, e);
            return cancelable;
        }
        Call call = requestClient.newCall(request);
        cancelable.call = call;
        call.enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                deliver(main, callback, cancelable, null, e);
            }

            @Override
            public void onResponse(Call call, Response response) {
                String body;
                try {
                    body = response.body().string();
                } catch (IOException e) {
                    deliver(main, callback, cancelable, null, e);
                    return;
                } finally {
                    response.close();
                }
                if (response.isSuccessful()) {
                    deliver(main, callback, cancelable, body, null);
                } else {
                    // A non-2xx reply reaches onError here as a plain IOException, unlike xUtils,
                    // which passes an HttpException that carries the HTTP code and the reply body.
                    deliver(main, callback, cancelable, null, new IOException("HTTP " + response.code()
                            + " " + response.message() + ": " + body));
                }
            }
        });
        return cancelable;
    }

    private static void deliver(Handler main, final Callback.CommonCallback<String> callback,
                                final CancelableCall cancelable, final String result, final Throwable error) {
        main.post(new Runnable() {
            @Override
            public void run() {
                try {
                    if (cancelable.isCancelled()) {
                        callback.onCancelled(new Callback.CancelledException("cancelled by user"));
                    } else if (error == null) {
                        try {
                            callback.onSuccess(result);
                        } catch (Throwable ex) {
                            callback.onError(ex, true);
                        }
                    } else {
                        callback.onError(error, false);
                    }
                } catch (Throwable ex) {
                    // As in xUtils, an exception thrown by onError/onCancelled is only logged.
                    Log.e(TAG, "callback failed", ex);
                }
                callback.onFinished();
            }
        });
    }

    private static Request buildRequest(String method, RequestParams params) throws IOException {
        HttpUrl url = HttpUrl.parse(params.uri);
        if (url == null) {
            throw new IOException("Invalid url: " + params.uri);
        }
        HttpUrl.Builder urlBuilder = url.newBuilder();
        for (String[] q : params.queryParams) {
            urlBuilder.addQueryParameter(q[0], q[1]);
        }
        Request.Builder builder = new Request.Builder().url(urlBuilder.build());
        for (Map.Entry<String, String> h : params.headers.entrySet()) {
            builder.header(h.getKey(), h.getValue());
        }
        if ("GET".equals(method)) {
            builder.get();
        } else {
            builder.method(method, buildBody(params));
        }
        return builder.build();
    }

    /**
     * A raw body wins; otherwise multipart when asked for or when a File is among the body
     * parameters; otherwise a URL-encoded form; otherwise an empty body.
     */
    private static RequestBody buildBody(RequestParams params) {
        Charset charset = Charset.forName(params.charset);
        if (params.bodyContent != null) {
            String type = params.asJsonContent ? "application/json" : "text/plain";
            return RequestBody.create(MediaType.parse(type + ";charset=" + params.charset),
                    params.bodyContent.getBytes(charset));
        }
        if (params.bodyParams.isEmpty()) {
            return RequestBody.create(null, new byte[0]);
        }
        boolean hasFile = false;
        for (RequestParams.BodyParam p : params.bodyParams) {
            if (p.value instanceof File) {
                hasFile = true;
            }
        }
        if (params.multipart || hasFile) {
            MultipartBody.Builder multipart = new MultipartBody.Builder().setType(MultipartBody.FORM);
            for (RequestParams.BodyParam p : params.bodyParams) {
                if (p.value instanceof File) {
                    File file = (File) p.value;
                    String type = p.contentType != null ? p.contentType : "application/octet-stream";
                    multipart.addFormDataPart(p.name, file.getName(), RequestBody.create(MediaType.parse(type), file));
                } else {
                    multipart.addFormDataPart(p.name, String.valueOf(p.value));
                }
            }
            return multipart.build();
        }
        FormBody.Builder form = new FormBody.Builder(charset);
        for (RequestParams.BodyParam p : params.bodyParams) {
            form.add(p.name, String.valueOf(p.value));
        }
        return form.build();
    }

    /** The platform's trust manager, which okhttp needs beside a custom SSL socket factory. */
    private static X509TrustManager defaultTrustManager() throws GeneralSecurityException {
        TrustManagerFactory factory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
        factory.init((KeyStore) null);
        for (TrustManager tm : factory.getTrustManagers()) {
            if (tm instanceof X509TrustManager) {
                return (X509TrustManager) tm;
            }
        }
        throw new GeneralSecurityException("no X509TrustManager");
    }

    private static class CancelableCall implements Callback.Cancelable {
        volatile Call call;
        private volatile boolean cancelled;

        @Override
        public void cancel() {
            cancelled = true;
            if (call != null) {
                call.cancel();
            }
        }

        @Override
        public boolean isCancelled() {
            return cancelled;
        }
    }
}
