/*
 * Fetches one level of the area tree over HTTP and delivers the parsed JSON array on the main
 * thread. The static host is read when each request starts, so setHost must run first. Any
 * exception, from building the URL through parsing the body, ends as a null result.
 */
package com.bellenix.react_native_chrosslocation.util;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import org.json.JSONArray;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

/**
 * Reaches the app's backend, whose base address JavaScript sets with sethost.
 */
public class NetUtil {

    /**
     * One value for all callers; the worker thread reads it when each request begins.
     */
    private static String host;

    public interface OnAreasLoadedListener {
        /**
         * Called on the main thread.
         *
         * @param areas the children as [{"id": …, "name": …}], or null when the load failed
         */
        void onAreasLoaded(JSONArray areas);
    }

    public static void setHost(String host) {
        NetUtil.host = host;
    }

    /**
     * GET host/area?parentId=parentId, off the main thread.
     */
    public static void getAreas(final String parentId, final OnAreasLoadedListener listener) {
        // Built on the calling thread but bound to the main looper, so the callback runs on the
        // main thread for any caller.
        final Handler mainHandler = new Handler(Looper.getMainLooper());
        // Each request gets its own thread with no queue or cancellation, so replies to
        // overlapping requests can arrive in any order.
        new Thread(new Runnable() {
            @Override
            public void run() {
                JSONArray areas = null;
                try {
                    // parentId is URL-encoded; e.g. parentId 110000 requests host +
                    // "/area?parentId=110000".
                    HttpURLConnection connection = (HttpURLConnection) new URL(host + "/area?parentId=" + URLEncoder.encode(parentId, "UTF-8")).openConnection();
                    // Connecting and reading each time out after ten seconds, which ends as an
                    // exception and a null result.
                    connection.setConnectTimeout(10000);
                    connection.setReadTimeout(10000);
                    try {
                        BufferedReader reader = new BufferedReader(new InputStreamReader(connection.getInputStream(), "UTF-8"));
                        StringBuilder body = new StringBuilder();
                        // Lines are joined without their breaks, which the JSON parser does not
                        // need.
                        for (String line; (line = reader.readLine()) != null; ) {
                            body.append(line);
                        }
                        reader.close();
                        areas = new JSONArray(body.toString());
                    } finally {
                        // Disconnects whether reading succeeded or threw.
                        connection.disconnect();
                    }
                } catch (Exception e) {
                    Log.e("NetUtil", "getAreas " + parentId, e);
                }
                // The Runnable needs a final copy; it is still null if anything above threw.
                final JSONArray result = areas;
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        listener.onAreasLoaded(result);
                    }
                });
            }
        }).start();
    }
}
