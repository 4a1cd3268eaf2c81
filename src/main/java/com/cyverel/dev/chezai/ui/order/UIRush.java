/*
 * Shows one order handed in as JSON and lets the driver choose service vehicles, enter a price and
 * submit the grab request to the server. initView parses the "data" extra into order, and initData
 * and every click handler read from that object, so the parse has to happen before anything else
 * touches it. Choosing vehicles goes out to UIChoiceBus and comes back through onActivityResult,
 * which fills plateName and carId, and the submit button relies on both. Tapping the map image
 * plans a route between the order's start and end coordinates with the Baidu navigation SDK, and
 * the success dialog's buttons come back through sure and cancel.
 */
package com.cyverel.dev.chezai.ui.order;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.navisdk.adapter.BNOuterTTSPlayerCallback;
import com.baidu.navisdk.adapter.BNRoutePlanNode;
import com.baidu.navisdk.adapter.BaiduNaviManager;
import com.google.gson.Gson;
import com.cyverel.dev.chezai.R;
import com.cyverel.dev.chezai.entity.json.OrderResponse;
import com.cyverel.dev.chezai.http.core.handler.HttpRequestListener;
import com.cyverel.dev.chezai.http.impl.HttpOrderApi;
import com.cyverel.dev.chezai.ui.BNDemoGuideActivity;
import com.cyverel.dev.chezai.ui.BaseActivity;
import com.cyverel.dev.chezai.util.LogUtil;
import com.cyverel.dev.chezai.widget.dialog.MessageDialog;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * 抢单界面
 * 
 */
public class UIRush extends BaseActivity implements MessageDialog.MessageDialogListener {

    /**
     * Bundle key under which the route's start node is handed to the guidance screen in
     * onJumpToNavigator.
     */
    public static final String ROUTE_PLAN_NODE = "routePlanNode";

    private TextView txtLine;

    private TextView txtBrand;

    private TextView txtNumber;

    private TextView txtSeat;

    private TextView txtStartSite;

    private TextView txtEndSite;

    private TextView txtStartDate;

    private TextView txtEndDate;

    private TextView txtStartTime;

    private TextView txtEndTime;

    private TextView txtkm;

    private TextView txtRemind;

    private TextView txtChoiceBus;

    private Button btnSubmit;

    private ImageView imgMapView;

    private EditText editMoney;

    /**
     * Raw JSON of the order, kept so it can be forwarded unchanged to the vehicle chooser.
     */
    private String data;

    /**
     * Parsed form of data, read by initData and by every click handler.
     */
    private OrderResponse.Order order;

    // 车辆车牌号
    private String plateName;

    /**
     * Comma-separated vehicle ids from the chooser with their outer wrapping characters removed,
     * passed as they stand to submitOrder.
     */
    private String carId;

    private RelativeLayout relBus;

    /**
     * Request code matched in onActivityResult to recognise the vehicle chooser's reply.
     */
    private final int REQUEST_CODE_BUS = 0;

    @Override
    protected void initView() {
        setContentView(R.layout.ui_rush);
        initTitle("抢单");
        // The extras are read without a null check, so whoever starts this screen must put the
        // order JSON under "data".
        data = getIntent().getExtras().getString("data");
        Gson gson = new Gson();
        order = gson.fromJson(data, OrderResponse.Order.class);

        txtLine = (TextView) findViewById(R.id.txt_line);
        txtBrand = (TextView) findViewById(R.id.txt_brand);
        txtNumber = (TextView) findViewById(R.id.txt_number);
        txtSeat = (TextView) findViewById(R.id.txt_seat);
        txtStartSite = (TextView) findViewById(R.id.txt_start_site);
        txtStartDate = (TextView) findViewById(R.id.txt_start_date);
        txtStartTime = (TextView) findViewById(R.id.txt_start_time);
        txtEndSite = (TextView) findViewById(R.id.txt_end_site);
        txtEndDate = (TextView) findViewById(R.id.txt_end_date);
        txtEndTime = (TextView) findViewById(R.id.txt_end_time);
        txtkm = (TextView) findViewById(R.id.txt_km);
        txtRemind = (TextView) findViewById(R.id.txt_time_remind);
        txtChoiceBus = (TextView) findViewById(R.id.txt_choice_bus);
        btnSubmit = (Button) findViewById(R.id.btn_submit);
        imgMapView = (ImageView) findViewById(R.id.img_mapview);
        editMoney = (EditText) findViewById(R.id.edit_choice_money);
        relBus = (RelativeLayout) findViewById(R.id.rel_choice_bus);
        relBus.setOnClickListener(this);
        imgMapView.setOnClickListener(this);
        btnSubmit.setOnClickListener(this);

    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        txtLine.setText(order.getLine());
        txtBrand.setText(order.getCarBrand());
        LogUtil.e("number" + order.getCarNumber());
        txtNumber.setText(order.getCarNumber() + "辆");
        txtSeat.setText(order.getSeatNumber() + "座");
        txtStartSite.setText(order.getFromAddr());
        txtStartDate.setText(order.getUseCarDate());
        txtStartTime.setText(order.getUseCarTime());
        txtEndSite.setText(order.getToAddr());
        txtEndDate.setText(order.getReturnCarDate());
        txtEndTime.setText(order.getReturnCarTime());
        txtkm.setText(order.getLineKM());
        try {
            // getLineTime is a string of minutes: values below 60 are shown as they stand and
            // larger ones are split into hours and minutes. A value that does not parse as a
            // number throws, and the empty catch below leaves the reminder text untouched.
            if (Double.valueOf(order.getLineTime()) < 60) {
                txtRemind.setText("(大约需要" + order.getLineTime() + "分钟车程)");
            } else {
                // Example: 135 minutes gives hour 135 / 60 = 2 and min 135 % 60 = 15, shown as
                // 2小时15分钟; the int casts drop fractions, so 90.7 gives 1 hour 30 minutes.
                int hour = (int) (Double.valueOf(order.getLineTime()) / 60);
                int min = (int) (Double.valueOf(order.getLineTime()) % 60);
                LogUtil.e("hour" + hour + "mn" + min);
                DecimalFormat df = new DecimalFormat("#.00");
                df.format(min);
                txtRemind.setText("(大约需要" + hour + "小时" + min + "分钟车程)");
            }

        } catch (Exception e) {
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
        // 点击地图，开始导航
        case R.id.img_mapview:
            // Navigation is only attempted once the Baidu navigation engine reports it is
            // initialised; otherwise the tap does nothing.
            if (BaiduNaviManager.isNaviInited()) {
                // The order's coordinates are passed as WGS84 values, longitude before latitude,
                // start before end.
                routeplanToNavi(BNRoutePlanNode.CoordinateType.WGS84, order.getFromLng(), order.getFromLat(),
                        order.getToLng(), order.getToLat());
            }
            break;
        // 选择车辆页面
        case R.id.rel_choice_bus:
            Bundle bundle = new Bundle();
            bundle.putString("data", data);
            // The chooser gets the order JSON, the number of vehicles the order needs and the
            // current selection so it can show it again.
            bundle.putInt("number", order.getCarNumber());
            bundle.putString("plateNumber", plateName);
            startActivityForResult(this, UIChoiceBus.class, REQUEST_CODE_BUS, bundle);
            break;
        // 提交开单
        case R.id.btn_submit:
            // A label that still holds its prompt text means no vehicle has been chosen;
            // onActivityResult also resets it to this prompt for an empty selection.
            if (txtChoiceBus.getText().equals("请选择服务车辆")) {
                showToast("请选择服务车辆");
                break;
            }
            // The number of chosen plates must equal the order's car count: for a two-car order
            // "A,B" splits into 2 and passes, while "A" alone is rejected.
            String[] split = plateName.split(",");
            if (split.length != order.getCarNumber()) {
                showToast("请选择正确的车辆");
                break;
            }
            String money = editMoney.getText().toString().trim();
            // Double.valueOf throws on anything that is not a number, including an empty field, so
            // a blank price is caught here with the price-format message.
            try {
                Double.valueOf(money);
            } catch (Exception e) {
                showToast("请输入正确的价格");
                break;
            }
            if (TextUtils.isEmpty(editMoney.getText().toString().trim())) {
                showToast("请输入价格");
            }
            // carId holds the ids that match the chosen plates, as set by onActivityResult.
            submitOrder(Double.valueOf(money),
                    carId,
                    order.getOrderId());
            break;
        default:
            break;
        }

    }

    /*
     * 提交开单，抢单
     * @param price 金额
     * @param carIds 车辆Id
     * @param orderId 订单Id
     */
    private void submitOrder(Double price, String carIds, int orderId) {
        // The listener shows a loading dialog when the request starts; on stat "1" it opens the
        // success dialog, otherwise it toasts the server's message.
        HttpOrderApi.submitOrder(price, carIds, orderId, new HttpRequestListener<OrderResponse>(
                OrderResponse.class) {

            @Override
            public void onStart() {
                super.onStart();
                showLoadingDialog(UIRush.this, "抢单中...");
            }

            @Override
            public void onResponse(OrderResponse response) {
                if (response.getStat().equals("1")) {
                    MessageDialog messageDialog = new MessageDialog(UIRush.this);
                    messageDialog.getDialog(UIRush.this, "您已成功接单",
                    "您可以前往【我的抢单】查看已接订单");
                    // Registering this activity as the listener makes the dialog's buttons call
                    // sure or cancel below.
                    messageDialog.seteditDialogListener(UIRush.this);
                } else {
                    showToast(response.getMessage());
                }
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_CODE_BUS) {
            if (data != null) {
                // The extras are read without a null check, so the chooser must return both
                // "plateNumber" and "carId".
                plateName = data.getExtras().getString("plateNumber");
                // Drops the first and last characters, so a value like "[A,B]" becomes "A,B".
                plateName = plateName.substring(1, plateName.length() - 1);
                // An empty list such as "[]" leaves fewer than 2 characters, so the label falls
                // back to the prompt and submission is blocked.
                if (plateName.length() < 2) {
                    txtChoiceBus.setText("请选择服务车辆");
                } else {
                    txtChoiceBus.setText(plateName);
                }
                carId = data.getExtras().getString("carId");
                // Same unwrapping as the plate names, leaving comma-separated ids.
                carId = carId.substring(1, carId.length() - 1);
            }
        }
    }

    /**
     * 按给定坐标类型规划起点到终点的路线，并启动导航
     * @param coType 坐标类型
     * @param longitude 起点经度
     * @param latitude 起点纬度
     * @param tolongitude 终点经度
     * @param tolatitude 终点纬度
     */
    private void routeplanToNavi(BNRoutePlanNode.CoordinateType coType, String longitude, String latitude,
            String tolongitude, String tolatitude) {
        BNRoutePlanNode sNode = null;
        BNRoutePlanNode eNode = null;
        // Each of the three listed coordinate types builds the same pair of nodes tagged with
        // coType; any other type leaves both null and nothing is launched.
        switch (coType) {
        case GCJ02: {
            sNode = new BNRoutePlanNode(Double.valueOf(longitude), Double.valueOf(latitude),
                    "百度大厦", null, coType);
            eNode = new BNRoutePlanNode(Double.valueOf(tolongitude),
                    Double.valueOf(tolatitude), "北京天安门", null, coType);
            break;
        }
        case WGS84: {
            sNode = new BNRoutePlanNode(Double.valueOf(longitude), Double.valueOf(latitude),
                    "百度大厦", null, coType);
            eNode = new BNRoutePlanNode(Double.valueOf(tolongitude),
                    Double.valueOf(tolatitude), "北京天安门", null, coType);
            break;
        }
        case BD09_MC: {
            sNode = new BNRoutePlanNode(Double.valueOf(longitude), Double.valueOf(latitude),
                    "百度大厦", null, coType);
            eNode = new BNRoutePlanNode(Double.valueOf(tolongitude),
                    Double.valueOf(tolatitude), "北京天安门", null, coType);
            break;
        }
        default:
            break;
        }
        if (sNode != null && eNode != null) {
            List<BNRoutePlanNode> list = new ArrayList<BNRoutePlanNode>();
            list.add(sNode);
            list.add(eNode);
            // The start and end nodes, in that order, form the route; the listener gets the start
            // node to forward to the guidance screen.
            BaiduNaviManager.getInstance().launchNavigator(this, list, 1, true,
                    new DemoRoutePlanListener(sNode));
        }
    }

    /**
     * Implements the SDK's external TTS player interface with every method doing nothing and both
     * int methods returning 0.
     */
    private BNOuterTTSPlayerCallback mTTSCallback = new BNOuterTTSPlayerCallback() {

        @Override
        public int getTTSState() {
            return 0;
        }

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
    };

    /**
     * Route-plan callback that carries the start node so it can be handed on once the SDK is ready
     * to show guidance.
     */
    public class DemoRoutePlanListener implements BaiduNaviManager.RoutePlanListener {

        private BNRoutePlanNode mBNRoutePlanNode = null;

        public DemoRoutePlanListener(BNRoutePlanNode node) {
            mBNRoutePlanNode = node;
        }

        @Override
        public void onJumpToNavigator() {
            // Opens BNDemoGuideActivity with the start node as a Serializable extra under
            // ROUTE_PLAN_NODE.
            Intent intent = new Intent(UIRush.this, BNDemoGuideActivity.class);
            Bundle bundle = new Bundle();
            bundle.putSerializable(ROUTE_PLAN_NODE, mBNRoutePlanNode);
            intent.putExtras(bundle);
            startActivity(intent);
        }

        @Override
        public void onRoutePlanFailed() {

        }

    }

    /**
     * Confirming the success dialog opens UIMyOrder with the extra "two" set to 2 and closes this
     * screen so it is not returned to.
     */
    @Override
    public void sure() {
        Bundle bundle = new Bundle();
        bundle.putInt("two", 2);
        startActivity(this, UIMyOrder.class, bundle);
        finish();
    }

    /**
     * Dismissing the dialog closes the screen as well; the order has already been submitted by
     * then.
     */
    @Override
    public void cancel() {
        finish();
    }

}
