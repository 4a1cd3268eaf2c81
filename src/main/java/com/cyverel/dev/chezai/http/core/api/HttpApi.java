/*
 * Sends form POST requests through one shared asynchronous client and logs the url and parameters
 * first.
 */
package com.cyverel.dev.chezai.http.core.api;

import com.cyverel.dev.chezai.http.core.handler.HttpRequestListener;
import com.cyverel.dev.chezai.util.LogUtil;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.RequestParams;

/**
 * 网络请求基类
 */
public class HttpApi {

    /**
     * One client for the whole app, so every request shares its settings and thread pool.
     */
    private static final AsyncHttpClient client = new AsyncHttpClient();

    public static void onHttpPost(String url, RequestParams params, HttpRequestListener httpRequestListener) {
        LogUtil.e("post " + url + " " + params);
        client.post(url, params, httpRequestListener);
    }
}
