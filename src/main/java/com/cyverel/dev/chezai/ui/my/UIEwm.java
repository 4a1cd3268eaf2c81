/*
 * Opens the QR code screen: initView sets the ui_ewm layout and the title, then looks up its image
 * view.
 */
package com.cyverel.dev.chezai.ui.my;

import android.os.Bundle;
import android.widget.ImageView;

import com.cyverel.dev.chezai.R;
import com.cyverel.dev.chezai.ui.BaseActivity;

/**
 * UIEwm
 * 我的二维码
 *
 */
public class UIEwm extends BaseActivity {
    private ImageView imgEwm;

    @Override
    protected void initView() {
        setContentView(R.layout.ui_ewm);
        initTitle("二维码");
        // Looked up after setContentView, because the view exists only once the layout is set.
        imgEwm = (ImageView)findViewById(R.id.img_ewm);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {

    }
}
