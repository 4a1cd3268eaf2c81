/*
 * Renders one open order in the grab-order list and forwards the row's three actions to listeners.
 * refreshView fills the route, vehicle, schedule and distance into views cached by initView, and
 * turns the trip's minutes into a travel-time hint. Taps on the map image, the cancel text and the
 * grab text each go to their own listener. The map tap hands over the start and end coordinates,
 * and the other two hand over the current order. A listener that is null makes its tap do nothing.
 */
package com.cyverel.dev.chezai.holder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.cyverel.dev.chezai.R;
import com.cyverel.dev.chezai.entity.json.OrderResponse;
import com.cyverel.dev.chezai.util.LogUtil;
import com.cyverel.dev.chezai.util.UIUtils;

import java.text.DecimalFormat;

/**
 * 抢单
 */
public class RushHolder extends BaseHolder<OrderResponse.Order> implements View.OnClickListener {

    /**
     * Order from the latest refreshView; onClick reads it, so a tap always acts on the order the
     * row currently shows.
     */
    private OrderResponse.Order data;
    private TextView txtTitle;
    private TextView txtBrand;
    private TextView txtNumber;
    private TextView txtSeat;
    private TextView txtStartSite;
    private TextView txtStartDate;
    private TextView txtStartTime;
    private TextView txtEndSite;
    private TextView txtEndDate;
    private TextView txtEndTime;
    private TextView txtkm;
    private ImageView imgMapView;
    private TextView txtRemind;
    private TextView txtCancle;
    private TextView txtRush;

    @Override
    protected void refreshView() {
        data = getData();
        txtTitle.setText(data.getLine());
        txtBrand.setText(data.getCarBrand());
        LogUtil.e("number" + data.getCarNumber());
        txtNumber.setText(data.getCarNumber() + "辆");
        txtSeat.setText(data.getSeatNumber() + "座");

        txtStartSite.setText(data.getFromAddr());
        txtStartDate.setText(data.getUseCarDate());
        txtStartTime.setText(data.getUseCarTime());

        txtEndSite.setText(data.getToAddr());
        txtEndDate.setText(data.getReturnCarDate());
        txtEndTime.setText(data.getReturnCarTime());

        LogUtil.e("line" + data.getLineKM());
        // The distance is already a string and is shown as given, with no unit added here.
        txtkm.setText(data.getLineKM());
        //以小时分钟格式算

        try {

            //先以分钟显示  如果以小时 显示
            if (Double.valueOf(data.getLineTime()) < 60) {
                // Under 60, the raw minutes string is shown unchanged, so a value such as 45.5
                // keeps its fraction.
                txtRemind.setText("(大约需要" + data.getLineTime() + "分钟车程)");
            } else {
                // At 60 or more, the minutes split into whole hours and leftover minutes, both
                // truncated: 135 gives 2 hours 15 minutes, and 90.5 gives 1 hour 30 minutes
                // because 90.5 % 60 is 30.5.
                int hour = (int) (Double.valueOf(data.getLineTime()) / 60);
                int min = (int) (Double.valueOf(data.getLineTime()) % 60);
                LogUtil.e("hour" + hour + "mn" + min);
                DecimalFormat df = new DecimalFormat("#.00");
                df.format(min);
                // The hint shows the int min, not the DecimalFormat result, so no decimal places
                // appear.
                txtRemind.setText("(大约需要" + hour + "小时" + min + "分钟车程)");
            }
        } catch (Exception e) {
            // A travel time that is null or not a number makes the parse throw, and the hint is
            // cleared so no text from an earlier row remains.
            txtRemind.setText("");
        }
    }

    /**
     * 抢单方法
     */
    public OnRushListener onRushListener;

    public void setOnRushListener(OnRushListener onRushListener) {
        this.onRushListener = onRushListener;
    }

    public OnCancleListener onCancleListener;

    public void setOnCancleListener(OnCancleListener onCancleListener) {
        this.onCancleListener = onCancleListener;
    }

    @Override
    public View initView() {
        View view = UIUtils.inflate(R.layout.view_listitem_rush);
        txtTitle = (TextView) view.findViewById(R.id.txt_site);
        txtBrand = (TextView) view.findViewById(R.id.txt_brand);
        txtNumber = (TextView) view.findViewById(R.id.txt_number);
        txtSeat = (TextView) view.findViewById(R.id.txt_seat);

        txtStartSite = (TextView) view.findViewById(R.id.txt_start_site);
        txtStartDate = (TextView) view.findViewById(R.id.txt_start_date);
        txtStartTime = (TextView) view.findViewById(R.id.txt_start_time);

        txtEndSite = (TextView) view.findViewById(R.id.txt_end_site);
        txtEndDate = (TextView) view.findViewById(R.id.txt_end_date);
        txtEndTime = (TextView) view.findViewById(R.id.txt_end_time);

        txtkm = (TextView) view.findViewById(R.id.txt_km);
        txtRemind = (TextView) view.findViewById(R.id.txt_time_remind);

        txtCancle = (TextView) view.findViewById(R.id.txt_cancle);
        txtRush = (TextView) view.findViewById(R.id.txt_rush);

        imgMapView = (ImageView) view.findViewById(R.id.img_mapview);
        imgMapView.setOnClickListener(this);

        txtCancle.setOnClickListener(this);
        txtRush.setOnClickListener(this);
        LogUtil.e("view" + view);
        return view;
    }


    public OnClickMapView onClickMapView;

    public void setOnClickMapView(OnClickMapView onClickMapView) {
        this.onClickMapView = onClickMapView;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.img_mapview:
                // The coordinates go out as strings, longitude before latitude, for the start and
                // then for the end.
                if (onClickMapView != null)
                    onClickMapView.onClickMapView(data.getFromLng(), data.getFromLat(), data.getToLng(), data.getToLat());
                break;
            case R.id.txt_cancle:
                if (onCancleListener != null) {
                    LogUtil.e("执行了 holder");
                    onCancleListener.onCancle(data);
                }

                break;
            case R.id.txt_rush:
                if (onRushListener != null) {
                    // The listener gets the order object itself, so any change it makes shows in
                    // this row's data.
                    onRushListener.onRush(data);
                }
                break;
        }
    }

    public interface OnRushListener {
        void onRush(OrderResponse.Order order);
    }

    public interface OnCancleListener {
        void onCancle(OrderResponse.Order order);
    }

    public interface OnClickMapView {
        void onClickMapView(String fromLng, String fromLat, String toLng, String toLat);
    }

}
