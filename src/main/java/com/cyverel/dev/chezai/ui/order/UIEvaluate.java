/*
 * Shows the review of an order without editing. initView parses the "data" extra as JSON into
 * MyOrderResponse.MyOrder, then copies the route, phone, price, three star scores and comment text
 * into the views. Setup happens entirely in initView; initData is empty.
 */
package com.cyverel.dev.chezai.ui.order;

import android.os.Bundle;
import android.widget.RatingBar;
import android.widget.TextView;

import com.google.gson.Gson;
import com.cyverel.dev.chezai.R;
import com.cyverel.dev.chezai.entity.json.MyOrderResponse;
import com.cyverel.dev.chezai.ui.BaseActivity;

/**
 * UIEvaluate
 * 评价
 */
public class UIEvaluate extends BaseActivity {
    private TextView txtLine;
    private TextView txtPhone;
    private TextView txtPrice;
    private TextView txtComment;
    private RatingBar rbFwpj;
    private RatingBar rbCnhj;
    private RatingBar rbCkpf;

    /**
     * Parsed once from the intent and used only to fill the views in initView.
     */
    private MyOrderResponse.MyOrder myOrder;

    @Override
    protected void initView() {
        setContentView(R.layout.ui_evaluate);
        initTitle("评价");
        txtLine = (TextView)findViewById(R.id.txt_line);
        txtPhone = (TextView)findViewById(R.id.txt_phone);
        txtPrice = (TextView)findViewById(R.id.txt_price);
        txtComment = (TextView)findViewById(R.id.txt_evaluate);
        rbFwpj = (RatingBar)findViewById(R.id.rb_fwpf);
        rbCnhj = (RatingBar)findViewById(R.id.rb_cnhj);
        rbCkpf = (RatingBar)findViewById(R.id.rb_ckpf);

        // The screen needs a "data" extra with the order JSON, or the fields below cannot be read.
        String data = getIntent().getExtras().getString("data");
        myOrder = new Gson().fromJson(data, MyOrderResponse.MyOrder.class);

        txtLine.setText(myOrder.getLine());
        txtPhone.setText(myOrder.getMobile());
        txtPrice.setText(myOrder.getOrderMoney());
        // Each score is cast to int, which drops the fraction, so 4.5 becomes 4 before it is set
        // as the bar's progress.
        rbFwpj.setProgress((int)myOrder.getStar());
        rbCnhj.setProgress((int)myOrder.getStar2());
        rbCkpf.setProgress((int)myOrder.getStar3());
        // The comment text is only displayed; nothing here reads input back from the views.
        txtComment.setText(myOrder.getCommentContent());
    }

    @Override
    protected void initData(Bundle savedInstanceState) {

    }
}
