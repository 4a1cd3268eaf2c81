/*
 * Posts the driver's vehicle management requests: paged bus list, bus photo upload, adding or
 * editing a bus, deleting one and viewing its details. Each method serializes a request object
 * with Gson into a "data" form field and sends it through HttpApi.onHttpPost; uploadPhoto also
 * attaches the file as a multipart "image" part. The requests differ in where the user id comes
 * from: the stored value from UserUtil, a caller argument in addBus, or none at all in busDetails
 * and uploadPhoto.
 */
package com.cyverel.dev.chezai.http.impl;

import com.google.gson.Gson;
import com.loopj.android.http.RequestParams;
import com.cyverel.dev.chezai.entity.json.BusDetailsResponse;
import com.cyverel.dev.chezai.entity.json.LoginResponse;
import com.cyverel.dev.chezai.entity.json.MyBusRespose;
import com.cyverel.dev.chezai.entity.request.RequestAddBus;
import com.cyverel.dev.chezai.entity.request.RequestDeleteBus;
import com.cyverel.dev.chezai.entity.request.RequestDetails;
import com.cyverel.dev.chezai.entity.request.RequestMyBus;
import com.cyverel.dev.chezai.entity.request.UplodPhoto;
import com.cyverel.dev.chezai.http.core.api.HttpApi;
import com.cyverel.dev.chezai.http.core.handler.HttpRequestListener;
import com.cyverel.dev.chezai.util.prefrence.UserUtil;

import java.io.File;
import java.io.FileNotFoundException;

public class HttpMyApi extends HttpApi {

    public static void getMyBus(int pageIndex, int paegSize, HttpRequestListener<MyBusRespose> httpRequestListener) {
        String url = "https://test.example/api/app/driver/my";
        url += "/getBus.ashx";
        RequestParams params = new RequestParams();
        RequestMyBus requestMyBus = new RequestMyBus();
        // Integer.valueOf throws NumberFormatException on a missing or non-numeric stored id,
        // before anything is posted.
        requestMyBus.setUserId(Integer.valueOf(UserUtil.getUserID()));
        requestMyBus.setPageIndex(pageIndex);
        requestMyBus.setPaegSize(paegSize);
        String data = new Gson().toJson(requestMyBus);
        // put replaces any earlier value for the key, while the other methods use add; with one
        // "data" key the request body is the same.
        params.put("data", data);
        onHttpPost(url, params, httpRequestListener);
    }


    public static void uploadPhoto(String imgUrl, HttpRequestListener<LoginResponse> httpRequestListener) {
        // imgUrl is read as a plain file path, unlike uploadAvatar which parses it as a URI.
        File mPhotoFile = new File(imgUrl);
        String filename = mPhotoFile.getName();
        String url = "https://test.example/api/app/driver/my";
        url += "/uploadBusPic.ashx";
        RequestParams params = new RequestParams();
        UplodPhoto uplodPhoto = new UplodPhoto();
        uplodPhoto.setFilename(filename);
        String data = new Gson().toJson(uplodPhoto);
        params.add("data", data);
        try {
            // RequestParams.put throws FileNotFoundException for a missing file; the listener then
            // gets onFailure directly with status 0 and no headers or body, nothing is posted, and
            // onStart and onFinish are never called.
            params.put("image", mPhotoFile);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            httpRequestListener.onFailure(0, null, null, e);
            return;
        }
        onHttpPost(url, params, httpRequestListener);

    }


    /**
     * The user id is taken from the caller rather than UserUtil, and the picture arguments are
     * sent as strings inside the JSON, not as file parts; operateType is passed through as given.
     */
    public static void addBus(int carId, String plateNumber, String carBrand, int seatNumber, String driver, String buyCarDate, int userId, String corpName, String devices, String driverPhone,
                              String carDesc, String driveringLicPic, String operLicPic, String workLicPic, String driverLicPic, String carFrontPic,
                              String carInsidePic, String carSidePic, String operateType, HttpRequestListener<LoginResponse> httpRequestListener) {
        String url = "https://test.example/api/app/driver/my";
        url += "/addBus.ashx";
        RequestParams params = new RequestParams();
        RequestAddBus requestAddBus = new RequestAddBus();
        requestAddBus.setCarId(carId);
        requestAddBus.setPlateNumber(plateNumber);
        requestAddBus.setCarBrand(carBrand);
        requestAddBus.setSeatNumber(seatNumber);
        requestAddBus.setDriver(driver);
        requestAddBus.setBuyCarDate(buyCarDate);
        requestAddBus.setUserId(userId);
        requestAddBus.setCorpName(corpName);
        requestAddBus.setDevices(devices);
        requestAddBus.setDriverPhone(driverPhone);
        requestAddBus.setCarDesc(carDesc);

        requestAddBus.setDriveringLicPic(driveringLicPic);
        requestAddBus.setOperLicPic(operLicPic);
        requestAddBus.setWorkLicPic(workLicPic);
        requestAddBus.setDriverLicPic(driverLicPic);
        requestAddBus.setCarFrontPic(carFrontPic);
        requestAddBus.setCarInsidePic(carInsidePic);
        requestAddBus.setCarSidePic(carSidePic);
        requestAddBus.setOperateType(operateType);
        String data = new Gson().toJson(requestAddBus);
        params.add("data", data);
        onHttpPost(url, params, httpRequestListener);
    }

    public static void deleteBus(String cardId, HttpRequestListener<LoginResponse> httpRequestListener) {
        String url = "https://test.example/api/app/driver/my";
        url += "/delBus.ashx";
        RequestParams params = new RequestParams();
        RequestDeleteBus requestDeleteBus = new RequestDeleteBus();
        // Here the stored id is passed as a string without parsing, so a non-numeric id does not
        // throw.
        requestDeleteBus.setUserId(UserUtil.getUserID());
        requestDeleteBus.setCarId(cardId);
        String data = new Gson().toJson(requestDeleteBus);
        params.add("data", data);
        onHttpPost(url, params, httpRequestListener);
    }

    public static void busDetails(String cardId, HttpRequestListener<BusDetailsResponse> httpRequestListener) {
        String url = "https://test.example/api/app/driver/my";
        url += "/viewBus.ashx";
        RequestParams params = new RequestParams();
        RequestDetails requestDetails = new RequestDetails();
        // Only the car id is sent; no user id is attached to this request.
        requestDetails.setCarId(cardId);
        String data = new Gson().toJson(requestDetails);
        params.add("data", data);
        onHttpPost(url, params, httpRequestListener);
    }
}
