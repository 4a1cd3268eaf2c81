package com.cyverel.dev.chezai.constant;

public class UrlConst {
    public static final String URL_SERVER_LOGIN ="http://test.transitapp.example/api/app/driver/login";/**登陆接口地址*/
    public static final String URL_SERVER_SYS ="http://test.transitapp.example/api/app/driver/sys";

    public static final String URL_SERVER_IMG ="http://img.transitapp.example/upload/driver/car/";

    public static final String URL_INDEX_INDEX ="http://test.transitapp.example/api/app/driver/index";

    public static final String URL_INDEX_ORDER ="http://test.transitapp.example/api/app/driver/order";

    public static final String URL_INDEX_MY ="http://test.transitapp.example/api/app/driver/my";

}
