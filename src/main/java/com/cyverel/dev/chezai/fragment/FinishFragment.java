/*
 * Loads an order list from HttpOrderApi.getOrderList for a status code, starting with 20, and
 * shows it in a pull-to-refresh ListView, or shows a reminder panel when the list is empty. The
 * host activity, cast to UIMyOrder in initView, pushes a new status through filterRight. That
 * status is remembered, so later pull-to-refresh reloads reuse it. Each non-empty load builds a
 * new MyOrderFinishAdapter and registers this fragment for its comment callback, which opens
 * UIEvaluate. initView must run before any load, because the callbacks write to the views it looks
 * up.
 */
package com.cyverel.dev.chezai.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cyverel.dev.chezai.MyOrderFinishAdapter;
import com.cyverel.dev.chezai.R;
import com.cyverel.dev.chezai.application.AppContext;
import com.cyverel.dev.chezai.entity.json.MyOrderResponse;
import com.cyverel.dev.chezai.http.core.handler.HttpRequestListener;
import com.cyverel.dev.chezai.http.impl.HttpOrderApi;
import com.cyverel.dev.chezai.ui.order.UIEvaluate;
import com.cyverel.dev.chezai.ui.order.UIMyOrder;
import com.cyverel.dev.chezai.util.LogUtil;
import com.cyverel.dev.chezai.widget.PtrDefaultHeader;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;

import java.util.List;

/**
 * 已完成订单Fragment
 */
public class FinishFragment extends BaseFragment implements UIMyOrder.RightFilterOnclickListener, MyOrderFinishAdapter.ViewComment {

    private ListView lvOrder;
    private PtrFrameLayout ptrMyOrder;
    private UIMyOrder myOrder;
    /**
     * Status code sent with each load. It starts at 20 and is replaced by filterRight.
     */
    private int filter = 20;
    private List<MyOrderResponse.MyOrder> mDatas;
    private MyOrderFinishAdapter adapter;
    private RelativeLayout relRemind;
    private TextView txtRemind;

    @Override
    protected void onFragmentCreate(Bundle savedInstanceState) {
        setContentView(R.layout.ui_no_finish_fragment);
    }

    @Override
    protected void initView() {
        lvOrder = (ListView) findViewById(R.id.lv_order);
        ptrMyOrder = (PtrFrameLayout) findViewById(R.id.ptr_my_order);
        // The host activity must be a UIMyOrder, or this cast throws ClassCastException. The
        // fragment then registers for that activity's right-side filter choices.
        myOrder = (UIMyOrder) getActivity();
        myOrder.setRightFilterOnclickListener(this);
        relRemind = (RelativeLayout) findViewById(R.id.rel_remind);
        txtRemind = (TextView) findViewById(R.id.txt_remind);
        // One header object serves as both the visible header and a UI handler, so it can follow
        // the pull states.
        PtrDefaultHeader header = new PtrDefaultHeader(getActivity());
        ptrMyOrder.setHeaderView(header);
        ptrMyOrder.addPtrUIHandler(header);
        ptrMyOrder.setPtrHandler(new PtrDefaultHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                // Pull-to-refresh reloads with the last chosen filter, not always the initial 20.
                onLoad(filter);

            }
        });
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        onLoad(20);
    }

    /**
     * 联网加载数据
     */
    private void onLoad(int orderStatus) {
        HttpOrderApi.getOrderList(orderStatus, new HttpRequestListener<MyOrderResponse>(MyOrderResponse.class) {
            @Override
            public void onStart() {
                super.onStart();
                showLoadingDialog(getActivity(), "加载中...");
            }

            @Override
            public void onResponse(MyOrderResponse response) {
                // The refresh indicator is ended before the status check, so it also stops on
                // failure responses.
                ptrMyOrder.refreshComplete();
                if (response.getStat().equals("1")) {

                    List<MyOrderResponse.MyOrder> data = response.getData();
                    LogUtil.e("size" + data.size());

                    // An empty list shows the reminder text and hides the list, and leaves mDatas
                    // and the previous adapter as they were.
                    if (data.size() <= 0) {
                        relRemind.setVisibility(View.VISIBLE);
                        txtRemind.setText("没有已完成订单");
                        lvOrder.setVisibility(View.GONE);
                    } else {
                        lvOrder.setVisibility(View.VISIBLE);
                        relRemind.setVisibility(View.GONE);
                        mDatas = data;
                        // A new adapter is built on every non-empty load instead of updating the
                        // old one. The comment callback therefore has to be set again on each new
                        // adapter.
                        adapter = new MyOrderFinishAdapter(mDatas);
                        lvOrder.setAdapter(adapter);
                        adapter.setViewComment(FinishFragment.this);
                    }

                } else {
                    // On failure the reminder is hidden, while the list's visibility is left as it
                    // was.
                    relRemind.setVisibility(View.GONE);
                    AppContext.showToast(response.getMessage());
                }
            }
        });
    }

    @Override
    public void filterRight(int filter) {
        this.filter = filter;
        onLoad(filter);
    }

    @Override
    public void commont(String data) {
        // The clicked order's string goes to UIEvaluate under the key "data".
        Bundle bundle = new Bundle();
        bundle.putString("data", data);
        startActivity(getActivity(),UIEvaluate.class,bundle);
    }
}
