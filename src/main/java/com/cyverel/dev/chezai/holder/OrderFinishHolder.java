/*
 * Shows a finished or closed order in a list row and lets the row's status text open that order's
 * review. refreshView copies the order's route, vehicle, schedule and price into views cached by
 * initView, then turns the status code into a label and a colour. A tap on the status view fires
 * the ViewComment callback with the whole order serialised to JSON. This happens only when the
 * label currently reads the review text, which status 21 sets.
 */
package com.cyverel.dev.chezai.holder;

import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import com.google.gson.Gson;
import com.cyverel.dev.chezai.R;
import com.cyverel.dev.chezai.entity.json.MyOrderResponse;
import com.cyverel.dev.chezai.util.UIUtils;

/**
 * 用户订单
 */
public class OrderFinishHolder extends BaseHolder<MyOrderResponse.MyOrder> implements View.OnClickListener {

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
    /**
     * Kept from the last refreshView so the click handler serialises the same order the row is
     * showing.
     */
    private MyOrderResponse.MyOrder data;

    @Override
    protected void refreshView() {
        data = getData();
        txtLine.setText(data.getLine());
        txtBrand.setText(data.getCarBrand());
        txtNumber.setText(data.getCarNumber() + "辆");
        // Numbers are joined to a unit suffix, which also makes them strings rather than resource
        // ids for setText.
        txtSeat.setText(data.getSeatNumber() + "座");

        txtStartSite.setText(data.getFromAddr());
        txtStartDate.setText(data.getUseCarDate());
        txtStartTime.setText(data.getUseCarTime());

        txtEndSite.setText(data.getToAddr());
        txtEndDate.setText(data.getReturnCarDate());
        txtEndTime.setText(data.getReturnCarTime());
        txtMoney.setText("￥" + data.getDriverPrice());
        txtState.setText(checkState(data.getOrderStatus()));
    }

    /**
     * Sets the status colour as a side effect and returns the label: 21 gives blue review text,
     * and 22 and 23 give grey texts. Any other code returns an empty string and leaves the colour
     * from the previous bind.
     */
    private String checkState(int state) {
        String result = "";
        switch (state) {
            case 21:
                result = "查看评价";
                txtState.setTextColor(Color.parseColor("#017ab1"));
                break;
            case 22:
                txtState.setTextColor(Color.parseColor("#666666"));
                result = "订单失效";
                break;

            case 23:
                txtState.setTextColor(Color.parseColor("#666666"));
                result = "用户没有选择";
                break;
        }
        return result;
    }

    @Override
    public View initView() {
        View view = UIUtils.inflate(R.layout.view_listitem_finish_order);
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

        txtMoney = (TextView) view.findViewById(R.id.txt_money);
        txtState = (TextView) view.findViewById(R.id.txt_state);

        txtState.setOnClickListener(this);
        return view;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.txt_state:
                // Checks the visible label rather than the status code, so this string must stay
                // identical to the one set for status 21; trim ignores surrounding spaces.
                if (txtState.getText().toString().trim().equals("查看评价")) {
                    if (viewComment != null) {
                        // The whole order goes out as a Gson JSON string, so the receiver can
                        // rebuild it without holding this object.
                        String json = new Gson().toJson(data);
                        viewComment.commont(json);
                    }
                }
                break;
        }
    }

    /**
     * Set by whoever owns the list; while it is null, taps on the status view do nothing.
     */
    private ViewComment viewComment;

    public void setViewComment(ViewComment viewComment) {
        this.viewComment = viewComment;
    }

    public interface ViewComment {
        void commont(String orderJson);
    }

}
