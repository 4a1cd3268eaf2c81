/*
 * Shows the splash layout and, 600 ms later, opens the login screen when the stored user ID is
 * empty or the main screen otherwise. It finishes itself so Back does not return here, and it
 * reports resume and pause to JPush.
 */
package com.cyverel.dev.chezai.ui;

import android.os.Bundle;

import cn.jpush.android.api.JPushInterface;

import com.cyverel.dev.chezai.R;
import com.cyverel.dev.chezai.ui.user.UILogin;
import com.cyverel.dev.chezai.util.LogUtil;
import com.cyverel.dev.chezai.util.UIUtils;
import com.cyverel.dev.chezai.util.prefrence.UserUtil;

/**
 * splash
 */
public class UISplash extends BaseActivity {

    @Override
    protected void initView() {
        setContentView(R.layout.ui_splash);
        LogUtil.e("id" + UserUtil.getUserID());
        // The empty string is the only value treated as no logged-in user; either branch starts
        // the next screen before finishing.
        if (UserUtil.getUserID().equals("")) {
            //如果用户id没有值
            UIUtils.postDelayed(new Runnable() {
                @Override
                public void run() {
                    startActivity(UISplash.this, UILogin.class);
                    finish();
                }
            }, 600);
        } else {
            //如果用户id有值
            UIUtils.postDelayed(new Runnable() {
                @Override
                public void run() {
                    startActivity(UISplash.this, UIMain.class);
                    finish();
                }
            }, 600);
        }

    }

    @Override
    protected void initData(Bundle savedInstanceState) {

    }


    @Override
    protected void onResume() {
        super.onResume();
        JPushInterface.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        JPushInterface.onPause(this);
    }



}
