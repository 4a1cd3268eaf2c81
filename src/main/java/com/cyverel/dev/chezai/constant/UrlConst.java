/*
 * Holds server endpoint strings: the driver API entries share one prefix and differ only in their
 * final path segment, while URL_SERVER_IMG ends in a slash so a file name can be appended
 * directly.
 */
package com.cyverel.dev.chezai.constant;

public class UrlConst {
    public static final String URL_SERVER_LOGIN ="https://test.transitapp.example/api/app/driver/login";/**登陆接口地址*/
    public static final String URL_SERVER_SYS ="https://test.transitapp.example/api/app/driver/sys";

    public static final String URL_SERVER_IMG ="https://img.transitapp.example/upload/driver/car/";

    public static final String URL_INDEX_INDEX ="https://test.transitapp.example/api/app/driver/index";

    public static final String URL_INDEX_ORDER ="https://test.transitapp.example/api/app/driver/order";

    public static final String URL_INDEX_MY ="https://test.transitapp.example/api/app/driver/my";

}
