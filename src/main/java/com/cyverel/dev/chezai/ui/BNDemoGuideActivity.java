/*
 * Shows the navigation start point passed in the intent extra named by UIMain.ROUTE_PLAN_NODE, as
 * its name, longitude and latitude.
 */
package com.cyverel.dev.chezai.ui;

import android.os.Bundle;
import android.widget.TextView;

import com.baidu.navisdk.adapter.BNRoutePlanNode;
import com.cyverel.dev.chezai.R;

/**
 * 导航页：显示起点（extra "routePlanNode"）的名称和坐标
 */
public class BNDemoGuideActivity extends BaseActivity {

    @Override
    protected void initView() {
        setContentView(R.layout.ui_guide);
        initTitle("导航");
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        BNRoutePlanNode node = (BNRoutePlanNode) getIntent().getSerializableExtra(UIMain.ROUTE_PLAN_NODE);
        // When the extra is absent, the text view keeps whatever the layout gave it.
        if (node != null) {
            ((TextView) findViewById(R.id.txt_guide)).setText(
                    "起点：" + node.getName() + "\n经度：" + node.getLongitude() + "\n纬度：" + node.getLatitude());
        }
    }
}
