/*
 * Sends GET, or POST with a JSON body, over HttpURLConnection with a phead header on a worker
 * thread, then hands the parsed answer back on the main thread through Callback. The phead JSON is
 * built on the calling thread before the worker starts, so it reflects the channel and permission
 * state at call time. parse turns the data text of an answer into a bean with Gson.
 */
package com.elridor.answer.business.net;

import android.content.Context;

import com.elridor.answer.base.thread.ThreadUtils;
import com.elridor.answer.base.utils.ContextHolder;
import com.google.gson.Gson;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

/**
 * JSON requests to the app's server. The server answers {"code", "msg", "data"}; code 0 is success.
 * Requests run on a background thread and the callback runs on the main thread.
 */
public final class NetRequest {

    /**
     * One shared Gson; Gson instances can be used from several threads.
     */
    private static final Gson GSON = new Gson();

    public interface Callback {
        /** The server answered; data is the JSON text of its "data", or null. */
        void onResponse(int code, String msg, String data);

        /** The server could not be reached or gave no JSON. */
        void onError(Exception e);
    }

    private NetRequest() {
    }

    public static <T> T parse(String data, Class<T> type) {
        // Null data gives null without calling Gson.
        return data == null ? null : GSON.fromJson(data, type);
    }

    public static void get(String path, Callback callback) {
        request("GET", path, null, callback);
    }

    public static void post(String path, JSONObject body, Callback callback) {
        // A POST always sends a body; null becomes {}.
        request("POST", path, body == null ? new JSONObject() : body, callback);
    }

    private static void request(final String method, final String path, final JSONObject body, final Callback callback) {
        final Context context = ContextHolder.get();
        // Needs ContextHolder to be initialized, since the context comes from it.
        final String phead = RequestHeaders.getPheadJson(context).toString();
        ThreadUtils.runInWorkThread(() -> {
            try {
                HttpURLConnection connection = (HttpURLConnection) new URL(RequestHeaders.buildUrl(path)).openConnection();
                // Ten-second connect and read timeouts; a timeout reaches onError.
                connection.setConnectTimeout(10000);
                connection.setReadTimeout(10000);
                connection.setRequestMethod(method);
                connection.setRequestProperty("phead", phead);
                if (body != null) {
                    connection.setDoOutput(true);
                    connection.setRequestProperty("Content-Type", "application/json; charset=utf-8");
                    try (OutputStream out = connection.getOutputStream()) {
                        out.write(body.toString().getBytes(StandardCharsets.UTF_8));
                    }
                }
                ByteArrayOutputStream bytes = new ByteArrayOutputStream();
                // getInputStream throws for HTTP error statuses of 400 and above, so those reach
                // onError, not onResponse.
                try (InputStream in = connection.getInputStream()) {
                    byte[] buffer = new byte[4096];
                    // Copies the answer in 4096-byte chunks until the stream ends.
                    for (int n; (n = in.read(buffer)) > 0; ) {
                        bytes.write(buffer, 0, n);
                    }
                } finally {
                    // Disconnects even when reading fails.
                    connection.disconnect();
                }
                // A body that is not JSON throws here and goes to onError.
                final JSONObject json = new JSONObject(new String(bytes.toByteArray(), StandardCharsets.UTF_8));
                final Object data = json.opt("data");
                // A missing code gives -1 and a missing msg gives "". data becomes its JSON text,
                // so {"code":0,"data":{"coin":5}} gives onResponse(0, "", "{\"coin\":5}"), while a
                // missing or JSON null data gives null.
                ThreadUtils.postInUiThread(() -> callback.onResponse(json.optInt("code", -1), json.optString("msg"),
                        data == null || data == JSONObject.NULL ? null : data.toString()));
            } catch (final Exception e) {
                // Any failure after the worker starts, including building the URL, arrives here.
                ThreadUtils.postInUiThread(() -> callback.onError(e));
            }
        });
    }
}
