/*
 * Shows orders from HttpOrderApi.getOrder in a pull-to-refresh list and handles the actions the
 * adapter reports. These are opening UIRush with the order as JSON, giving up an order after
 * confirmation, and launching Baidu navigation between two coordinates. initOrder is the single
 * fetch path: it runs on each onResume, on every pull and after a successful give-up. Each success
 * rebuilds the adapter with all three action listeners. The id of the order being given up is kept
 * in a field between onCancle and the dialog's sure callback.
 */
package com.cyverel.dev.chezai.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.baidu.navisdk.adapter.BNOuterTTSPlayerCallback;
import com.baidu.navisdk.adapter.BNRoutePlanNode;
import com.baidu.navisdk.adapter.BaiduNaviManager;
import com.google.gson.Gson;
import com.cyverel.dev.chezai.R;
import com.cyverel.dev.chezai.adapter.RushAdapter;
import com.cyverel.dev.chezai.application.AppContext;
import com.cyverel.dev.chezai.entity.json.MyOrderResponse;
import com.cyverel.dev.chezai.entity.json.OrderResponse;
import com.cyverel.dev.chezai.http.core.handler.HttpRequestListener;
import com.cyverel.dev.chezai.http.impl.HttpOrderApi;
import com.cyverel.dev.chezai.ui.BNDemoGuideActivity;
import com.cyverel.dev.chezai.ui.order.UIMyOrder;
import com.cyverel.dev.chezai.ui.order.UIRush;
import com.cyverel.dev.chezai.util.LogUtil;
import com.cyverel.dev.chezai.widget.PtrDefaultHeader;
import com.cyverel.dev.chezai.widget.dialog.MessageDialog;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;

import java.util.ArrayList;
import java.util.List;

public class RushFragment extends BaseFragment implements RushAdapter.OnRushListener,
        RushAdapter.OnCancleListener, MessageDialog.MessageDialogListener, RushAdapter.OnClickMapView {

    //无订单
    private LinearLayout linNO;
    //listView
    private ListView lvRush;
    //下啦刷新
    private PtrFrameLayout ptrRush;
    //适配器
    private RushAdapter adapter;
    //适配器数据
    private List<OrderResponse.Order> mDatas;
    /**
     * Extras key under which the route's start node reaches BNDemoGuideActivity.
     */
    public static final String ROUTE_PLAN_NODE = "routePlanNode";
    //放弃订单ID
    private int cancleOrderId;

    public RushFragment() {
        // empty
    }

    @Override
    protected void onFragmentCreate(Bundle savedInstanceState) {
        setContentView(R.layout.ui_rush_frgment);
    }

    @Override
    protected void initView() {
        //设置头部
        initTitle("抢单", "我的抢单", false);
        ptrRush = (PtrFrameLayout) findViewById(R.id.ptr_rush);
        linNO = (LinearLayout) findViewById(R.id.lin_no);
        lvRush = (ListView) findViewById(R.id.lv_rush);
        //状态空
        mDatas = new ArrayList<OrderResponse.Order>();
        // 适配器
        adapter = new RushAdapter(mDatas);
        // The list starts empty with only the rush listener registered; the first successful
        // initOrder replaces this adapter.
        lvRush.setAdapter(adapter);
        adapter.setOnRushListener(this);
        PtrDefaultHeader header = new PtrDefaultHeader(getActivity());
        ptrRush.setHeaderView(header);
        ptrRush.addPtrUIHandler(header);
        ptrRush.setPtrHandler(new PtrDefaultHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                // Each pull runs a fresh fetch; initOrder closes the header when the reply
                // arrives.
                initOrder();
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Fetches on every resume, so coming back from UIRush or UIMyOrder asks the server for the
        // list again.
        initOrder();
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // When no data is held, a pull refresh is started after 300 ms. It runs initOrder through
        // the handler set in initView and shows the header animation while it loads.
        if (mDatas == null || mDatas.size() == 0) {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    ptrRush.autoRefresh();
                }
            }, 300);
        } else {
            adapter = new RushAdapter(mDatas);
            lvRush.setAdapter(adapter);
        }
    }

    public void initOrder() {
        HttpOrderApi.getOrder(new HttpRequestListener<OrderResponse>(OrderResponse.class) {
            @Override
            public void onResponse(OrderResponse response) {
                // Called before the stat check so the pull header closes whatever the reply holds.
                ptrRush.refreshComplete();
                LogUtil.e("response" + response);
                // A stat other than "1" leaves the list, its adapter and both visibilities as they
                // were.
                if (response.getStat().equals("1")) {
                    LogUtil.e("res" + response);
                    // mDatas now points to the reply's list. A null or empty list shows linNO and
                    // hides the ListView.
                    mDatas = response.getData();
                    if (mDatas != null && mDatas.size() > 0) {
                        linNO.setVisibility(View.GONE);
                        lvRush.setVisibility(View.VISIBLE);
                        LogUtil.e("mdata" + mDatas.get(0).getLineKM());
                        // A new adapter is built per fetch, so all three listeners are set on it
                        // again before it is bound.
                        adapter = new RushAdapter(mDatas);
                        adapter.setOnRushListener(RushFragment.this);
                        adapter.setOnCancleListener(RushFragment.this);
                        adapter.setOnClickMapView(RushFragment.this);
                        lvRush.setAdapter(adapter);
                    } else {
                        linNO.setVisibility(View.VISIBLE);
                        lvRush.setVisibility(View.GONE);
                    }
                }
            }
        });
    }

    @Override
    public void onRush(OrderResponse.Order data) {
        Bundle bundle = new Bundle();
        // The whole order is serialized with Gson under the key "data" for UIRush to read back.
        String s = new Gson().toJson(data);
        bundle.putString("data", s);
        startActivity(getActivity(), UIRush.class, bundle);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            // The right-hand title action opens UIMyOrder; other ids are left to the base class.
            case R.id.txt_action_right:
                //我的订单
                startActivity(getActivity(), UIMyOrder.class);
                break;
        }
    }

    @Override
    public void onCancle(OrderResponse.Order data) {
        LogUtil.e("点击onCancle");
        //对话框
        cancleOrderId = data.getOrderId();
        MessageDialog dialog = new MessageDialog(getActivity());
        dialog.getDialog(getContext(), "放弃订单", "确认放弃此次抢单？");
        // Confirming runs sure() below, while cancel() does nothing, so the order stays in the
        // list.
        dialog.seteditDialogListener(this);
    }


    @Override
    public void sure() {
        // The loading dialog opens first. Only stat "1" is handled, with a toast and a reload
        // through initOrder, and any other stat shows nothing.
        HttpOrderApi.cancleOrder(cancleOrderId, new HttpRequestListener<MyOrderResponse>(MyOrderResponse.class) {
            @Override
            public void onStart() {
                super.onStart();
                showLoadingDialog(getActivity(), "提交中...");
            }

            @Override
            public void onResponse(MyOrderResponse response) {
                if (response.getStat().equals("1")) {
                    AppContext.showToast("放弃成功");
                    initOrder();
                }
            }
        });
    }

    @Override
    public void cancel() {

    }

    @Override
    public void onClickMapView(String longitude, String latitude, String tolongitude, String tolatitude) {
        // Taps are ignored while the navigator is not initialised, and the coordinates are always
        // passed as WGS84.
        if (BaiduNaviManager.isNaviInited()) {
            routeplanToNavi(BNRoutePlanNode.CoordinateType.WGS84, longitude, latitude, tolongitude, tolatitude);
        }
    }

    private void routeplanToNavi(BNRoutePlanNode.CoordinateType coType, String longitude, String latitude, String tolongitude, String tolatitude) {
        LogUtil.e("longitude" + longitude + "latitude" + latitude + "tolongitude" + tolongitude);
        BNRoutePlanNode sNode = null;
        BNRoutePlanNode eNode = null;
        // Each listed type builds the same two nodes from the strings, longitude first, and
        // Double.valueOf throws NumberFormatException on a non-numeric string. Any other type
        // leaves both nodes null, so no navigation starts.
        switch (coType) {
            case GCJ02: {
                sNode = new BNRoutePlanNode(Double.valueOf(longitude), Double.valueOf(latitude), "百度大厦", null, coType);
                eNode = new BNRoutePlanNode(Double.valueOf(tolongitude), Double.valueOf(tolatitude), "北京天安门", null, coType);
                break;
            }
            case WGS84: {
                sNode = new BNRoutePlanNode(Double.valueOf(longitude), Double.valueOf(latitude), "百度大厦", null, coType);
                eNode = new BNRoutePlanNode(Double.valueOf(tolongitude), Double.valueOf(tolatitude), "北京天安门", null, coType);
                break;
            }
            case BD09_MC: {
                sNode = new BNRoutePlanNode(Double.valueOf(longitude), Double.valueOf(latitude), "百度大厦", null, coType);
                eNode = new BNRoutePlanNode(Double.valueOf(tolongitude), Double.valueOf(tolatitude), "北京天安门", null, coType);
                break;
            }
            default:
                break;
        }
        if (sNode != null && eNode != null) {
            List<BNRoutePlanNode> list = new ArrayList<BNRoutePlanNode>();
            list.add(sNode);
            list.add(eNode);
            // The listener keeps the start node for the guide screen. A failed plan runs the empty
            // onRoutePlanFailed, so nothing is shown to the user.
            BaiduNaviManager.getInstance().launchNavigator(getActivity(), list, 1, true, new DemoRoutePlanListener(sNode));
        }
    }

    /**
     * Holds the start node that routeplanToNavi passes in, so onJumpToNavigator can forward it.
     */
    public class DemoRoutePlanListener implements BaiduNaviManager.RoutePlanListener {

        private BNRoutePlanNode mBNRoutePlanNode = null;

        public DemoRoutePlanListener(BNRoutePlanNode node) {
            mBNRoutePlanNode = node;
        }

        @Override
        public void onJumpToNavigator() {
            // The start node is passed to the guide activity as a Serializable extra under
            // ROUTE_PLAN_NODE.
            Intent intent = new Intent(getActivity(), BNDemoGuideActivity.class);
            Bundle bundle = new Bundle();
            bundle.putSerializable(ROUTE_PLAN_NODE, mBNRoutePlanNode);
            intent.putExtras(bundle);
            startActivity(intent);
        }

        @Override
        public void onRoutePlanFailed() {
        }

    }

    //导航逻辑
    private BNOuterTTSPlayerCallback mTTSCallback = new BNOuterTTSPlayerCallback() {

        // Every method of this callback does nothing; getTTSState and playTTSText both return 0.
        @Override
        public void stopTTS() {

        }

        @Override
        public void resumeTTS() {

        }

        @Override
        public void releaseTTSPlayer() {

        }

        @Override
        public int playTTSText(String speech, int bPreempt) {
            return 0;
        }

        @Override
        public void phoneHangUp() {

        }

        @Override
        public void phoneCalling() {

        }

        @Override
        public void pauseTTS() {

        }

        @Override
        public void initTTSPlayer() {

        }

        @Override
        public int getTTSState() {
            return 0;
        }
    };

}
