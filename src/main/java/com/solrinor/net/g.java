package com.solrinor.net;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Base64;
import android.util.Log;

import com.google.gson.Gson;
import com.solrinor.bean.SolrinorJsonBean;

import java.security.MessageDigest;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * The camera cloud client. Every call is a form POST of its fields to SERVER + "partnerXxx.do",
 * answered with {"status":..,"sk":..,"biz":..}; biz is the call's payload, AES encrypted with a
 * key derived from that reply's sk. Blocking: call it from a worker thread.
 */
public class g {

    private static final String TAG = "SolrinorNet";

    private static final String SERVER = "http://api.camera.example:8093/";

    private static final OkHttpClient client = new OkHttpClient.Builder()
            .connectTimeout(10, TimeUnit.SECONDS)
            .readTimeout(10, TimeUnit.SECONDS)
            .build();

    /**
     * Sends one request. Returns null when there is no network, the server cannot be reached or
     * the reply is not JSON, which the managers report as -1.
     */
    public static SolrinorJsonBean a(Context context, String action, Map<String, String> map) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        // With no connected network, no request is tried and null is returned.
        if (info == null || !info.isConnected()) {
            Log.e(TAG, "没有网络 " + action);
            return null;
        }

        FormBody.Builder body = new FormBody.Builder();
        for (Map.Entry<String, String> entry : map.entrySet()) {
            // FormBody rejects null values; a field that is not known yet is sent empty.
            body.add(entry.getKey(), entry.getValue() == null ? "" : entry.getValue());
        }
        Request request = new Request.Builder().url(SERVER + action).post(body.build()).build();
        Response response = null;
        try {
            response = client.newCall(request).execute();
            // A non-2xx reply is treated the same as an unreachable server.
            if (!response.isSuccessful()) {
                Log.e(TAG, action + " http " + response.code());
                return null;
            }
            String json = response.body().string();
            return new Gson().fromJson(json, SolrinorJsonBean.class);
        } catch (Exception e) {
            Log.e(TAG, action + " " + e);
            return null;
        } finally {
            // Closing releases the connection on every path, including the early return for a
            // failed HTTP status.
            if (response != null)
                response.close();
        }
    }

    /**
     * Decodes the biz payload of a reply with that reply's sk. Never null: a payload that cannot
     * be read gives an empty bean, so its lists are empty.
     */
    public static SolrinorJsonBean a(String biz, String sk) {
        String json = b(biz, sk);
        if (json == null)
            return new SolrinorJsonBean();
        try {
            SolrinorJsonBean bean = new Gson().fromJson(json, SolrinorJsonBean.class);
            // Gson returns null for empty JSON text, and that also becomes an empty bean.
            return bean == null ? new SolrinorJsonBean() : bean;
        } catch (Exception e) {
            Log.e(TAG, "biz " + e);
            return new SolrinorJsonBean();
        }
    }

    /**
     * The biz payload as JSON text, or null if it cannot be decrypted. biz is Base64 of
     * AES/ECB/PKCS5Padding ciphertext; the key is the MD5 of sk.
     */
    public static String b(String biz, String sk) {
        // Missing or empty biz and a missing sk give null, which the decoder above turns into an
        // empty bean.
        if (biz == null || biz.length() == 0 || sk == null)
            return null;
        try {
            // MD5 always yields 16 bytes, so the key is AES-128 whatever the length of sk.
            byte[] key = MessageDigest.getInstance("MD5").digest(sk.getBytes("UTF-8"));
            Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
            cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(key, "AES"));
            // A wrong key, bad padding or bad Base64 throws here and gives null.
            byte[] plain = cipher.doFinal(Base64.decode(biz, Base64.DEFAULT));
            return new String(plain, "UTF-8");
        } catch (Exception e) {
            Log.e(TAG, "biz decrypt " + e);
            return null;
        }
    }
}
