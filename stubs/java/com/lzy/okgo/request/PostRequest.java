/* Stand-in for OkGo's PostRequest (not served here): a POST built by chained calls and run on
 * okhttp3 by execute. Results reach the callback on the main thread: with FIRST_CACHE_THEN_REQUEST
 * a stored, unexpired copy first goes to onCacheSuccess; then the network answer goes to onSuccess
 * (and is stored) or, after retryCount more tries on I/O failure, or for a non-2xx reply, to
 * onError. Stored copies are files under the application's cache directory. */
package com.lzy.okgo.request;

import android.app.Application;
import android.os.Handler;
import android.os.Looper;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;

import org.json.JSONObject;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.Charset;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.LinkedHashMap;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

public class PostRequest<T> {
    private static final Charset UTF8 = Charset.forName("UTF-8");
    private static final MediaType JSON = MediaType.parse("application/json;charset=utf-8");

    private final String url;
    private final Map<String, String> headers = new LinkedHashMap<>();
    private Object tag;
    /**
     * Starts at 0 here, so a failed request is not retried unless retryCount is called; OkGo
     * starts each request at its global retry count, which is 3 unless changed.
     */
    private int retryCount;
    private String json;
    private String cacheKey;
    // -1: a stored copy never expires.
    private long cacheTime = -1;
    private CacheMode cacheMode;

    public PostRequest(String url) {
        this.url = url;
    }

    public PostRequest<T> tag(Object tag) {
        this.tag = tag;
        return this;
    }

    public PostRequest<T> retryCount(int retryCount) {
        this.retryCount = retryCount;
        return this;
    }

    public PostRequest<T> upJson(JSONObject jsonObject) {
        this.json = jsonObject.toString();
        return this;
    }

    public PostRequest<T> headers(String key, String value) {
        headers.put(key, value);
        return this;
    }

    public PostRequest<T> cacheKey(String cacheKey) {
        this.cacheKey = cacheKey;
        return this;
    }

    /** Milliseconds a stored copy stays usable. */
    public PostRequest<T> cacheTime(long cacheTime) {
        this.cacheTime = cacheTime;
        return this;
    }

    public PostRequest<T> cacheMode(CacheMode cacheMode) {
        this.cacheMode = cacheMode;
        return this;
    }

    public void execute(final StringCallback callback) {
        final Handler main = new Handler(Looper.getMainLooper());
        final OkHttpClient client = OkGo.getInstance().getOkHttpClient();
        final File cacheFile = cacheFile();
        final Request request;
        try {
            Request.Builder builder = new Request.Builder().url(url);
            for (Map.Entry<String, String> h : headers.entrySet()) {
                builder.header(h.getKey(), h.getValue());
            }
            if (tag != null) {
                builder.tag(tag);
            }
            byte[] body = json == null ? new byte[0] : json.getBytes(UTF8);
            request = builder.post(RequestBody.create(json == null ? null : JSON, body)).build();
        } catch (RuntimeException e) {
            postError(main, callback, e);
            return;
        }
        client.dispatcher().executorService().execute(new Runnable() {
            @Override
            public void run() {
                if (cacheFile != null) {
                    final String cached = readCache(cacheFile);
                    if (cached != null) {
                        main.post(new Runnable() {
                            @Override
                            public void run() {
                                callback.onCacheSuccess(Response.success(cached));
                            }
                        });
                    }
                }
                for (int attempt = 0; ; attempt++) {
                    try {
                        okhttp3.Response response = client.newCall(request).execute();
                        final String body;
                        try {
                            body = response.body().string();
                        } finally {
                            response.close();
                        }
                        if (!response.isSuccessful()) {
                            postError(main, callback, new IOException("HTTP " + response.code() + " "
                                    + response.message() + ": " + body));
                            return;
                        }
                        if (cacheFile != null) {
                            writeCache(cacheFile, body);
                        }
                        main.post(new Runnable() {
                            @Override
                            public void run() {
                                callback.onSuccess(Response.success(body));
                            }
                        });
                        return;
                    } catch (IOException e) {
                        if (attempt >= retryCount) {
                            postError(main, callback, e);
                            return;
                        }
                    }
                }
            }
        });
    }

    private static void postError(Handler main, final StringCallback callback, final Throwable error) {
        main.post(new Runnable() {
            @Override
            public void run() {
                callback.onError(Response.<String>error(error));
            }
        });
    }

    /** The file for this request's stored copy, or null when it uses no cache mode or OkGo has no context. */
    private File cacheFile() {
        Application app = OkGo.getInstance().getContext();
        if (cacheMode == null || app == null) {
            return null;
        }
        String key = cacheKey != null ? cacheKey : url;
        try {
            StringBuilder name = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(key.getBytes(UTF8))) {
                name.append(String.format("%02x", b));
            }
            // OkGo keeps stored copies in its own SQLite database, not in files under the cache
            // directory as this stub does.
            return new File(new File(app.getCacheDir(), "okgo"), name.toString());
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The stored body, or null when there is none or it is older than cacheTime. */
    private String readCache(File file) {
        if (!file.isFile()) {
            return null;
        }
        if (cacheTime >= 0 && System.currentTimeMillis() - file.lastModified() > cacheTime) {
            return null;
        }
        try {
            InputStream in = new FileInputStream(file);
            try {
                byte[] data = new byte[(int) file.length()];
                int read = 0;
                while (read < data.length) {
                    int n = in.read(data, read, data.length - read);
                    if (n < 0) {
                        break;
                    }
                    read += n;
                }
                return new String(data, 0, read, UTF8);
            } finally {
                in.close();
            }
        } catch (IOException e) {
            return null;
        }
    }

    private static void writeCache(File file, String body) {
        file.getParentFile().mkdirs();
        try {
            OutputStream out = new FileOutputStream(file);
            try {
                out.write(body.getBytes(UTF8));
            } finally {
                out.close();
            }
        } catch (IOException e) {
            // Not stored: the next request just finds no copy.
        }
    }
}
