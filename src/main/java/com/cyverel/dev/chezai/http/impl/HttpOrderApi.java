/*
 * Posts the driver's order requests: unpriced orders, free buses for a booking, price
 * confirmation, the order list by status, hiding an unpriced order and starting service. Every
 * method reads the stored user id with Integer.parseInt, so each throws NumberFormatException
 * before posting when that id is null or not numeric. The request object is serialized with Gson
 * into one "data" form field and sent through HttpApi.onHttpPost, and the caller's listener type
 * fixes how the reply is decoded.
 */
package com.cyverel.dev.chezai.http.impl;

import com.google.gson.Gson;
import com.loopj.android.http.RequestParams;
import com.cyverel.dev.chezai.entity.json.MyBusRespose;
import com.cyverel.dev.chezai.entity.json.MyOrderResponse;
import com.cyverel.dev.chezai.entity.json.OrderResponse;
import com.cyverel.dev.chezai.entity.request.RequestCancleOrder;
import com.cyverel.dev.chezai.entity.request.RequestMyOrderList;
import com.cyverel.dev.chezai.entity.request.RequestOrderList;
import com.cyverel.dev.chezai.entity.request.RequestSubmitOrder;
import com.cyverel.dev.chezai.entity.request.RequestUserBus;
import com.cyverel.dev.chezai.http.core.api.HttpApi;
import com.cyverel.dev.chezai.http.core.handler.HttpRequestListener;
import com.cyverel.dev.chezai.util.prefrence.UserUtil;

public class HttpOrderApi extends HttpApi {
    /**
     * 获得订单
     */
    public static void getOrder(HttpRequestListener<OrderResponse> httpRequestListener) {
        String url = "https://test.example/api/app/driver/order";
        url += "/getUnPrice.ashx";
        RequestParams params = new RequestParams();
        RequestOrderList requestOrderList = new RequestOrderList();
        // getOrder sends nothing but the user id.
        requestOrderList.setUserId(Integer.parseInt(UserUtil.getUserID()));
        String data = new Gson().toJson(requestOrderList);
        params.add("data", data);
        onHttpPost(url, params, httpRequestListener);
    }

    /**
     * 获得未使用的车辆
     */
    public static void getUseBus(int seatNumber, String carBrand, String useCarDate, String returnCarDate, HttpRequestListener<MyBusRespose> httpRequestListener) {
        String url = "https://test.example/api/app/driver/order";
        // The reply reuses MyBusRespose, the bus list type that HttpMyApi.getMyBus decodes.
        url += "/getUnuseBus.ashx";
        RequestParams params = new RequestParams();
        RequestUserBus requestUserBus = new RequestUserBus();
        requestUserBus.setUserId(Integer.parseInt(UserUtil.getUserID()));
        // Seat count, brand and the use and return dates are sent as filters; the dates are
        // strings passed through unchanged.
        requestUserBus.setSeatNumber(seatNumber);
        requestUserBus.setCarBrand(carBrand);
        requestUserBus.setUseCarDate(useCarDate);
        requestUserBus.setReturnCarDate(returnCarDate);
        String data = new Gson().toJson(requestUserBus);
        params.add("data", data);
        onHttpPost(url, params, httpRequestListener);
    }

    /**
     * 确认报价
     */
    public static void submitOrder(double price, String carIds, int orderId, HttpRequestListener<OrderResponse> httpRequestListener) {
        String url = "https://test.example/api/app/driver/order";
        url += "/confirmPrice.ashx";
        RequestParams params = new RequestParams();
        RequestSubmitOrder requestSubmitOrder = new RequestSubmitOrder();
        requestSubmitOrder.setUserId(Integer.parseInt(UserUtil.getUserID()));
        // price is a double, so Gson writes it as a JSON number, for example 1200.0 for a price of
        // 1200.
        requestSubmitOrder.setPrice(price);
        // carIds is one string, so joining several car ids into it is left to the caller.
        requestSubmitOrder.setCarIds(carIds);
        requestSubmitOrder.setOrderId(orderId);
        String data = new Gson().toJson(requestSubmitOrder);
        params.add("data", data);
        // The reply is decoded as OrderResponse, the same type getOrder uses.
        onHttpPost(url, params, httpRequestListener);
    }

    /**
     * 获得订单列表
     */
    public static void getOrderList(int orderStatus, HttpRequestListener<MyOrderResponse> httpRequestListener) {
        String url = "https://test.example/api/app/driver/order";
        url += "/getOrder.ashx";
        RequestParams params = new RequestParams();
        RequestMyOrderList requestMyOrderList = new RequestMyOrderList();
        requestMyOrderList.setUserId(Integer.parseInt(UserUtil.getUserID()));
        requestMyOrderList.setOrderStatus(orderStatus);
        String data = new Gson().toJson(requestMyOrderList);
        params.add("data", data);
        onHttpPost(url, params, httpRequestListener);
    }

    /**
     * 取消订单
     */
    public static void cancleOrder(int orderId, HttpRequestListener<MyOrderResponse> httpRequestListener) {
        String url = "https://test.example/api/app/driver/order";
        // The endpoint hides the unpriced order; the request carries only user id and order id.
        url += "/hideUnPirceOrder.ashx";
        RequestParams params = new RequestParams();
        RequestCancleOrder requestCancleOrder = new RequestCancleOrder();
        requestCancleOrder.setUserId(Integer.parseInt(UserUtil.getUserID()));
        requestCancleOrder.setOrderId(orderId);
        String data = new Gson().toJson(requestCancleOrder);
        params.add("data", data);
        onHttpPost(url, params, httpRequestListener);
    }

    /**
     * 订单开始服务
     */

    public static void startServer(int orderId, HttpRequestListener<MyOrderResponse> httpRequestListener) {
        String url = "https://test.example/api/app/driver/order";
        // Builds the same RequestCancleOrder payload as cancleOrder, user id and order id; only
        // the endpoint differs.
        url += "/startOrderService.ashx";
        RequestParams params = new RequestParams();
        RequestCancleOrder requestCancleOrder = new RequestCancleOrder();
        requestCancleOrder.setUserId(Integer.parseInt(UserUtil.getUserID()));
        requestCancleOrder.setOrderId(orderId);
        String data = new Gson().toJson(requestCancleOrder);
        params.add("data", data);
        onHttpPost(url, params, httpRequestListener);
    }
}
