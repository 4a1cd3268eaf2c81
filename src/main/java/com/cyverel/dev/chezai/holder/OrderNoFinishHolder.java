/*
 * Shows an order still in progress, with route, vehicle, schedule, price, a status label, a
 * read-only step bar and a start-service button. initView inflates the row, caches its views and
 * wires the button. refreshView fills the fields, then checkState picks the label and also sets
 * seekState and the button's visibility, and only after that does setSeekBar draw the bar at that
 * step. Pressing the button passes the order id to the OnCliceStartServer callback.
 */
package com.cyverel.dev.chezai.holder;

import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.infteh.comboseekbar.ComboSeekBar;
import com.cyverel.dev.chezai.R;
import com.cyverel.dev.chezai.entity.json.MyOrderResponse;
import com.cyverel.dev.chezai.util.UIUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的预约 显示器
 */
public class OrderNoFinishHolder extends BaseHolder<MyOrderResponse.MyOrder> implements View.OnClickListener {

    private MyOrderResponse.MyOrder data;
    private TextView txtLine;
    private TextView txtBrand;
    private TextView txtNumber;
    private TextView txtSeat;
    private TextView txtStartSite;
    private TextView txtStartDate;
    private TextView txtStartTime;
    private TextView txtEndSite;
    private TextView txtEndDate;
    private TextView txtEndTime;
    private TextView txtMoney;
    private TextView txtState;
    private ComboSeekBar seekBar;
    private List<String> states;
    /**
     * Step shown on the bar. checkState sets it to 1, 2 or 3 for statuses 11, 12 and 13; for any
     * other status it keeps the value from the previous bind, starting at 0.
     */
    private int seekState = 0;

    private Button btnStartServer;

    @Override
    protected void refreshView() {
        data = getData();
        txtLine.setText(data.getLine());
        txtBrand.setText(data.getCarBrand());
        txtNumber.setText(data.getCarNumber() + "辆");
        txtSeat.setText(data.getSeatNumber() + "座");

        txtStartSite.setText(data.getFromAddr());
        txtStartDate.setText(data.getUseCarDate());
        txtStartTime.setText(data.getUseCarTime());

        txtEndSite.setText(data.getToAddr());
        txtEndDate.setText(data.getReturnCarDate());
        txtEndTime.setText(data.getReturnCarTime());
        txtMoney.setText("￥" + data.getDriverPrice());
        // checkState has to run before setSeekBar because it is what updates seekState.
        String result = checkState(data.getOrderStatus());

        txtState.setText(result);
        setSeekBar(seekState);
    }


    /**
     * Only status 13 shows the start button, while 11 and 12 hide it. An unknown status returns an
     * empty label and leaves both the button and seekState untouched.
     */
    private String checkState(int state) {
        String result = "";
        switch (state) {
            case 11:
                result = "等待乘客选择";
                btnStartServer.setVisibility(View.GONE);
                seekState = 1;
                break;
            case 12:
                seekState = 2;
                result = "等待乘客支付";
                btnStartServer.setVisibility(View.GONE);
                break;
            case 13:
                seekState = 3;
                result = "等待服务";
                btnStartServer.setVisibility(View.VISIBLE);
                break;
        }
        return result;
    }

    private void setSeekBar(int step) {
        states = new ArrayList<String>();
        // The first entry is blank, so step 0 points at an empty slot and steps 1 to 5 line up
        // with the five stages; for example status 12 sets step 2, the passenger-accepted stage.
        states.add("");
        states.add("司机报价");
        states.add("乘客接受报价");
        states.add("乘客支付订单");
        states.add("司机开始服务");
        states.add("用户已确认");
        seekBar.setAdapter(states);
        seekBar.setSelection(step);
        // The list, adapter, thumb and touch listener are rebuilt on every refresh, even when only
        // the step changes.
        seekBar.setThumb(UIUtils.getResources().getDrawable(R.drawable.thume));
        seekBar.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Returning true consumes every touch, so the bar cannot be dragged and only
                // reflects the order state.
                return true;
            }
        });
    }

    @Override
    public View initView() {
        View view = UIUtils.inflate(R.layout.view_listitem_myorder);
        txtLine = (TextView) view.findViewById(R.id.txt_line);
        txtBrand = (TextView) view.findViewById(R.id.txt_brand);
        txtNumber = (TextView) view.findViewById(R.id.txt_number);
        txtSeat = (TextView) view.findViewById(R.id.txt_seat);

        txtStartSite = (TextView) view.findViewById(R.id.txt_start_site);
        txtStartDate = (TextView) view.findViewById(R.id.txt_start_date);
        txtStartTime = (TextView) view.findViewById(R.id.txt_start_time);

        txtEndSite = (TextView) view.findViewById(R.id.txt_end_site);
        txtEndDate = (TextView) view.findViewById(R.id.txt_end_date);
        txtEndTime = (TextView) view.findViewById(R.id.txt_end_time);

        seekBar = (ComboSeekBar) view.findViewById(R.id.seek);

        txtMoney = (TextView) view.findViewById(R.id.txt_money);
        txtState = (TextView) view.findViewById(R.id.txt_state);

        btnStartServer = (Button) view.findViewById(R.id.btn_start_server);
        btnStartServer.setOnClickListener(this);
        return view;
    }


    private OnCliceStartServer onCliceStartServer;

    public void setOnCliceStartServer(OnCliceStartServer onCliceStartServer) {
        this.onCliceStartServer = onCliceStartServer;
    }

    @Override
    public void onClick(View v) {

        if (onCliceStartServer != null) {
            // Uses the order from the most recent refreshView; a null callback makes the button do
            // nothing.
            onCliceStartServer.onStartServer(data.getOrderId());
        }
    }

    public interface OnCliceStartServer {
        void onStartServer(int id);
    }
}
