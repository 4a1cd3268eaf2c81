/*
 * Turns the async HTTP client's raw byte callbacks into one typed onResponse call. On success the
 * body is decoded with Gson into the class given to the constructor, or handed over as a String
 * when no class was given, and any exception there is rerouted to onFailure. A loading dialog
 * opened through showLoadingDialog is dismissed on success, failure and finish, so one request can
 * dismiss it several times.
 */
package com.cyverel.dev.chezai.http.core.handler;

import android.app.Activity;
import android.content.Context;

import com.google.gson.Gson;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.cyverel.dev.chezai.util.LogUtil;
import com.cyverel.dev.chezai.widget.dialog.LoadingDialog;

import org.apache.http.Header;

public abstract class HttpRequestListener<T> extends AsyncHttpResponseHandler {
    public abstract void onResponse(T t);

    private LoadingDialog mDialog;

    public Class<T> getClazz() {
        return clazz;
    }

    private Class<T> clazz;

    protected HttpRequestListener() {
    }

    public HttpRequestListener(Class<T> c) {
        this.clazz = c;
    }

    @Override
    public void onStart() {
        super.onStart();
        LogUtil.e("http onStart");
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
        LogUtil.e("success" + new String(responseBody));

        dismissLoadingDialog();
        // Exceptions thrown by the subclass's own onResponse land here too and are reported as
        // failures with the original status code.
        try {
            if (clazz != null) {
                onResponse(new Gson().fromJson(new String(responseBody), clazz));
            } else {
                onResponse((T) new String(responseBody));
            }
        } catch (Exception e) {
            e.printStackTrace();
            onFailure(statusCode, headers, responseBody, e);
        }
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable throwable) {
        dismissLoadingDialog();
    }

    @Override
    public void onFinish() {
        super.onFinish();
        LogUtil.e("onFinish");
        dismissLoadingDialog();

    }

    public void showLoadingDialog(Context mContext, String info) {

        // The context must be an Activity; the loop climbs the parent chain so the dialog is built
        // on the outermost activity.
        Activity mActivity = (Activity) mContext;
        while (mActivity.getParent() != null) {
            mActivity = mActivity.getParent();
        }

        // Only the first call creates a dialog; later calls keep its original text.
        if (mDialog == null) {
            mDialog = new LoadingDialog(mActivity);
            mDialog = mDialog.getDialog(mActivity, info);
        }
    }
    public void dismissLoadingDialog() {
        try{
        LogUtil.e("mDialog" + mDialog);
        if (mDialog != null) {
            mDialog.dismiss();
        }
        }catch(Exception e){
            e.printStackTrace();
        }
    }
}
