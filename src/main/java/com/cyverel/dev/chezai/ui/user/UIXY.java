/*
 * Plain screen that shows the ui_xy layout under a service-agreement title; it loads no data and
 * handles no clicks.
 */
package com.cyverel.dev.chezai.ui.user;

import android.os.Bundle;

import com.cyverel.dev.chezai.R;
import com.cyverel.dev.chezai.ui.BaseActivity;

public class UIXY extends BaseActivity {
    @Override
    protected void initView() {
        setContentView(R.layout.ui_xy);
        initTitle("巴士之家服务协议");
    }

    @Override
    protected void initData(Bundle savedInstanceState) {

    }
}
