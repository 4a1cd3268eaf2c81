/*
 * Posts the account requests: registration, login, password reset, verification code, password
 * change and avatar upload. Each method serializes a request object with Gson into one "data" form
 * field and sends it through HttpApi.onHttpPost. Registration, login, reset and code requests need
 * no stored user id, while editPwd and uploadAvatar read it from UserUtil; uploadAvatar also
 * attaches the picture as a multipart "image" part.
 */
package com.cyverel.dev.chezai.http.impl;

import com.google.gson.Gson;
import com.loopj.android.http.RequestParams;
import com.cyverel.dev.chezai.entity.json.CodeResponse;
import com.cyverel.dev.chezai.entity.json.LoginResponse;
import com.cyverel.dev.chezai.entity.json.RegistResponse;
import com.cyverel.dev.chezai.entity.request.RequestCode;
import com.cyverel.dev.chezai.entity.request.RequestEditPwd;
import com.cyverel.dev.chezai.entity.request.RequestRegist;
import com.cyverel.dev.chezai.entity.request.RequestUplod;
import com.cyverel.dev.chezai.entity.request.RequestUser;
import com.cyverel.dev.chezai.http.core.api.HttpApi;
import com.cyverel.dev.chezai.http.core.handler.HttpRequestListener;
import com.cyverel.dev.chezai.util.LogUtil;
import com.cyverel.dev.chezai.util.prefrence.UserUtil;

import java.io.File;
import java.io.FileNotFoundException;
import java.net.URI;
import java.net.URISyntaxException;

public class HttpUserApi extends HttpApi {

    public static void register(String userName, String password, String verifyCode, HttpRequestListener<RegistResponse> httpRequestListener) {
        String url = "https://test.example/api/app/driver/login";
        url += "/userReg.ashx";
        RequestParams param = new RequestParams();
        // register and forgotPwd both send RequestRegist with user name, password and verification
        // code; only the endpoint differs.
        RequestRegist requestRegist = new RequestRegist();
        requestRegist.setUserName(userName);
        requestRegist.setVerifyCode(verifyCode);
        requestRegist.setPassword(password);
        String data = new Gson().toJson(requestRegist);
        param.add("data", data);
        onHttpPost(url, param, httpRequestListener);
    }

    public static void login(String userName, String password, HttpRequestListener<LoginResponse> httpRequestListener) {
        String url = "https://test.example/api/app/driver/login";
        url += "/userLogin.ashx";
        RequestParams param = new RequestParams();
        RequestUser requstUser = new RequestUser();
        requstUser.setUserName(userName);
        requstUser.setPassword(password);
        String data = new Gson().toJson(requstUser);
        param.add("data", data);
        onHttpPost(url, param, httpRequestListener);
    }

    public static void forgotPwd(String useName, String password, String verifyCode, HttpRequestListener<LoginResponse> httpRequestListener) {
        String url = "https://test.example/api/app/driver/login";
        url += "/forgotPwd.ashx";
        RequestParams param = new RequestParams();
        RequestRegist requestRegist = new RequestRegist();
        requestRegist.setUserName(useName);
        requestRegist.setPassword(password);
        requestRegist.setVerifyCode(verifyCode);
        String data = new Gson().toJson(requestRegist);
        param.add("data", data);
        onHttpPost(url, param, httpRequestListener);
    }

    public static void getCode(String useName, HttpRequestListener<CodeResponse> httpRequestListener) {
        String url = "https://test.example/api/app/driver/sys";
        url += "/getVerifyCode.ashx";
        RequestParams param = new RequestParams();
        RequestCode requestCode = new RequestCode();
        // The user name fills the mobile field of the request.
        requestCode.setMobile(useName);
        String data = new Gson().toJson(requestCode);
        param.add("data", data);
        onHttpPost(url, param, httpRequestListener);
    }

    public static void editPwd(String oldPwd, String newPwd, HttpRequestListener<LoginResponse> httpRequestListener) {
        String url = "https://test.example/api/app/driver/my";
        url += "/changePwd.ashx";
        RequestParams params = new RequestParams();
        RequestEditPwd requestEditPwd = new RequestEditPwd();
        // The stored user id is logged before Integer.valueOf parses it; a null or non-numeric id
        // throws NumberFormatException and nothing is posted.
        LogUtil.e("editPwd_userPwd" + UserUtil.getUserID());
        requestEditPwd.setUserId(Integer.valueOf(UserUtil.getUserID()));
        requestEditPwd.setOldPwd(oldPwd);
        requestEditPwd.setNewPwd(newPwd);
        String data = new Gson().toJson(requestEditPwd);
        params.add("data", data);
        onHttpPost(url, params, httpRequestListener);

    }

    public static void uploadAvatar(String imgUrl, HttpRequestListener<LoginResponse> httpRequestListener) {
        LogUtil.e("img" + imgUrl);
        File mPhotoFile = null;
        try {
            // imgUrl must be a URI string; new File(URI) throws IllegalArgumentException, which is
            // not caught here, for a URI that is not an absolute file URI.
            mPhotoFile = new File(new URI(imgUrl));
        } catch (URISyntaxException e) {
            // A malformed URI only leaves mPhotoFile null; the method carries on and the null file
            // reaches params.put below.
            e.printStackTrace();
        }
        LogUtil.e("mPhotoFile" + mPhotoFile);
        String url = "https://test.example/api/app/driver/my";
        url += "/uploadHeadPic.ashx";
        RequestParams params = new RequestParams();
        RequestUplod requestUplod = new RequestUplod();
        requestUplod.setPlatform("");
        // The stored user id must parse as an integer here too, or NumberFormatException ends the
        // call before posting.
        requestUplod.setUserId(Integer.valueOf(UserUtil.getUserID()));
        String data = new Gson().toJson(requestUplod);
        params.add("data", data);

        try {
            // When put throws FileNotFoundException the listener's onFailure is called directly
            // with status 0 and no headers or body, and no request is posted.
            params.put("image", mPhotoFile);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            httpRequestListener.onFailure(0, null, null, e);
            return;
        }
        onHttpPost(url, params, httpRequestListener);


    }
}
