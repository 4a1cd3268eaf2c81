/*
 * Posts the driver home screen requests: advertisements, line lists, ticket validation and ad
 * click counts. Each method appends an .ashx name to one base URL, fills a request object with the
 * stored user id and its arguments, serializes it with Gson into a single "data" form field, and
 * sends it through HttpApi.onHttpPost to the caller's listener, which decodes the reply.
 */
package com.cyverel.dev.chezai.http.impl;

import com.google.gson.Gson;
import com.loopj.android.http.RequestParams;
import com.cyverel.dev.chezai.entity.json.IDResponse;
import com.cyverel.dev.chezai.entity.json.LineResponse;
import com.cyverel.dev.chezai.entity.json.LoginResponse;
import com.cyverel.dev.chezai.entity.request.RequestAD;
import com.cyverel.dev.chezai.entity.request.RequestClickID;
import com.cyverel.dev.chezai.entity.request.RequestJP;
import com.cyverel.dev.chezai.entity.request.RequestLines;
import com.cyverel.dev.chezai.http.core.api.HttpApi;
import com.cyverel.dev.chezai.http.core.handler.HttpRequestListener;
import com.cyverel.dev.chezai.util.prefrence.UserUtil;

public class HttpIndexApi extends HttpApi {


    /**
     * 获取广告
     */
    public static void getAD(int adId, HttpRequestListener<IDResponse> httpRequestListener) {
        String url = "https://test.example/api/app/driver/index";
        url += "/getAd.ashx";
        RequestParams params = new RequestParams();
        RequestAD requestAD = new RequestAD();
        // Integer.parseInt throws NumberFormatException when the stored id is null or not numeric,
        // so the method fails before posting unless a numeric user id has been stored.
        requestAD.setUserId(Integer.parseInt(UserUtil.getUserID()));
        requestAD.setAdId(adId);
        String data = new Gson().toJson(requestAD);
        // RequestParams.add appends a value under the key; with a single key per request it acts
        // the same as put.
        params.add("data", data);
        onHttpPost(url, params, httpRequestListener);
    }

    /**
     * 获取线路列表
     */
    public static void getLines(String carDate, HttpRequestListener<LineResponse> httpRequestListener) {

        String url = "https://test.example/api/app/driver/index";
        url += "/getLine.ashx";
        RequestParams params = new RequestParams();
        RequestLines requestLines = new RequestLines();
        requestLines.setUserId(Integer.parseInt(UserUtil.getUserID()));
        requestLines.setCarDate(carDate);
        String data = new Gson().toJson(requestLines);
        params.add("data", data);
        onHttpPost(url, params, httpRequestListener);


    }

    /**
     * 验证票据合法性
     */
    public static void JP(int jobId, String ticket, HttpRequestListener<LoginResponse> httpRequestListener) {
        String url = "https://test.example/api/app/driver/index";
        url += "/validTicket.ashx";
        RequestParams params = new RequestParams();
        RequestJP requestJP = new RequestJP();
        requestJP.setUserId(Integer.parseInt(UserUtil.getUserID()));
        requestJP.setJobId(jobId);
        requestJP.setTicket(ticket);
        String data = new Gson().toJson(requestJP);
        params.add("data", data);
        onHttpPost(url, params, httpRequestListener);

    }

    /**
     * 统计广告监测
     */
    public static void clickAd(int adId, HttpRequestListener<String> httpRequestListener) {
        // If the listener was built without a class, as HttpSimpleRequestListener is, the reply
        // reaches onResponse as raw text.
        String url = "https://test.example/api/app/driver/index";
        url += "/clickAd.ashx";
        RequestParams params = new RequestParams();
        RequestClickID requestClickID = new RequestClickID();
        requestClickID.setUserId(Integer.parseInt(UserUtil.getUserID()));
        requestClickID.setAdId(adId);
        String data = new Gson().toJson(requestClickID);
        params.add("data", data);
        onHttpPost(url, params, httpRequestListener);
    }
}
