/*
 * Asynchronous HTTP for the modules: a request runs on a thread of its own and its answer comes
 * on the main thread, the body on HTTP 200, else the reason to onReqFailed.
 */
package com.game.mix.sdk.utils.http;

import android.content.Context;
import android.os.Handler;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

public class RequestManager {
    /**
     * Created by the first getInstance call and then kept, so the contexts passed to later calls
     * are ignored.
     */
    private static RequestManager sInstance;
    private final Handler mHandler;

    private RequestManager(Context context) {
        // Bound to the main looper of the first context, so every callback runs on the main
        // thread, whichever thread called requestAsyn.
        mHandler = new Handler(context.getMainLooper());
    }

    public static synchronized RequestManager getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new RequestManager(context);
        }
        return sInstance;
    }

    public interface ReqCallBack<T> {
        void onReqSuccess(T result);

        void onReqFailed(String errorMsg);
    }

    /**
     * Posts paramsMap to actionUrl as a form. requestType 2, a form post, is the only type the
     * modules pass, and the only one served.
     */
    public <T> void requestAsyn(final String actionUrl, int requestType, final HashMap<String, String> paramsMap, final ReqCallBack<T> callBack) {
        // Each call starts a new thread of its own and returns at once; there is no pool and no
        // limit on parallel requests.
        new Thread(new Runnable() {
            @Override
            public void run() {
                String result = null;
                String errorMsg = null;
                try {
                    // Builds key=value pairs joined by "&", with both sides URL-encoded as UTF-8
                    // and in HashMap order; e.g. name=UC and data "a b" give name=UC&data=a+b, or
                    // the same pairs in the other order. A null value is sent as the text null.
                    StringBuilder form = new StringBuilder();
                    for (Map.Entry<String, String> entry : paramsMap.entrySet()) {
                        form.append(form.length() > 0 ? "&" : "").append(URLEncoder.encode(entry.getKey(), "utf-8"))
                                .append('=').append(URLEncoder.encode(String.valueOf(entry.getValue()), "utf-8"));
                    }
                    HttpURLConnection conn = (HttpURLConnection) new URL(actionUrl).openConnection();
                    // Ten-second connect and read limits; a timeout is an exception, so it ends in
                    // the catch as a failure.
                    conn.setConnectTimeout(10000);
                    conn.setReadTimeout(10000);
                    // Turning output on makes HttpURLConnection send a POST with this body.
                    conn.setDoOutput(true);
                    conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
                    try (OutputStream out = conn.getOutputStream()) {
                        out.write(form.toString().getBytes("utf-8"));
                    }
                    // Only exactly 200 counts as success, so a redirect or 204 also fails; a 404
                    // gives the text "HTTP 404 Not Found".
                    if (conn.getResponseCode() == 200) {
                        ByteArrayOutputStream body = new ByteArrayOutputStream();
                        try (InputStream in = conn.getInputStream()) {
                            byte[] buffer = new byte[4096];
                            for (int n; (n = in.read(buffer)) != -1; ) {
                                body.write(buffer, 0, n);
                            }
                        }
                        // Decoded as UTF-8 whatever charset the server declares.
                        result = body.toString("utf-8");
                    } else {
                        errorMsg = "HTTP " + conn.getResponseCode() + " " + conn.getResponseMessage();
                    }
                } catch (Exception e) {
                    // e.toString gives the exception's class name and message, e.g. one starting
                    // "java.net.ConnectException", which is what onReqFailed receives.
                    errorMsg = e.toString();
                }
                // Copied to finals so the posted Runnable can read them.
                final String answer = result;
                final String failure = errorMsg;
                mHandler.post(new Runnable() {
                    @Override
                    @SuppressWarnings("unchecked")
                    public void run() {
                        // A null failure means the 200 branch finished, since nothing after
                        // setting result can fail. The cast to T is unchecked and the value is
                        // always a String.
                        if (failure == null) {
                            callBack.onReqSuccess((T) answer);
                        } else {
                            callBack.onReqFailed(failure);
                        }
                    }
                });
            }
        }).start();
    }
}
