/*
 * Lists orders fetched by status code through HttpOrderApi.getOrderList in a pull-to-refresh
 * ListView, with a notice row shown when the list is empty. The host activity must be UIMyOrder,
 * whose left filter calls filterleft to store a new status and reload. Pull refresh and a
 * successful onStartServer both reload with that stored status. Each successful fetch replaces
 * both the data and the adapter.
 */
package com.cyverel.dev.chezai.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cyverel.dev.chezai.R;
import com.cyverel.dev.chezai.adapter.MyOrderNoFinishAdapter;
import com.cyverel.dev.chezai.application.AppContext;
import com.cyverel.dev.chezai.entity.json.MyOrderResponse;
import com.cyverel.dev.chezai.http.core.handler.HttpRequestListener;
import com.cyverel.dev.chezai.http.impl.HttpOrderApi;
import com.cyverel.dev.chezai.ui.order.UIMyOrder;
import com.cyverel.dev.chezai.util.LogUtil;
import com.cyverel.dev.chezai.widget.PtrDefaultHeader;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;

import java.util.List;

public class NoFinishFragment extends BaseFragment implements UIMyOrder.LeftFilterOnclickListener, MyOrderNoFinishAdapter.OnCliceStartServer {

    private MyOrderNoFinishAdapter adapter;
    private RelativeLayout relRemind;
    private TextView txtRemind;
    private ListView lvOrder;
    private UIMyOrder myOrder;
    /**
     * Status used by pull refresh and after onStartServer; 10 matches the literal that initData
     * loads first.
     */
    private int filter = 10;

    //适配器数据
    private List<MyOrderResponse.MyOrder> mDatas;
    //下拉刷新
    private PtrFrameLayout ptrMyOrder;

    @Override
    protected void onFragmentCreate(Bundle savedInstanceState) {
        setContentView(R.layout.ui_no_finish_fragment);
    }

    @Override
    protected void initView() {
        lvOrder = (ListView) findViewById(R.id.lv_order);
        // The cast throws ClassCastException unless this fragment is hosted by UIMyOrder.
        myOrder = (UIMyOrder) getActivity();
        myOrder.setLeftFilterOnclickListener(this);
        //提示
        relRemind = (RelativeLayout) findViewById(R.id.rel_remind);
        //提示文本
        txtRemind = (TextView) findViewById(R.id.txt_remind);
        ptrMyOrder = (PtrFrameLayout) findViewById(R.id.ptr_my_order);
        //自定义
        PtrDefaultHeader header = new PtrDefaultHeader(getActivity());
        // The header is both the view shown while pulling and a UI handler that receives the pull
        // progress.
        ptrMyOrder.setHeaderView(header);
        ptrMyOrder.addPtrUIHandler(header);
        ptrMyOrder.setPtrHandler(new PtrDefaultHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                // Uses the field, so after filterleft(2), for example, a pull reloads status 2.
                onLoad(filter);
            }
        });
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        onLoad(10);
    }

    /**
     * Only filterleft changes the field filter.
     */
    private void onLoad(int orderStatus) {
        HttpOrderApi.getOrderList(orderStatus, new HttpRequestListener<MyOrderResponse>(MyOrderResponse.class) {
            @Override
            public void onStart() {
                super.onStart();
                // The loading dialog opens before each request, whichever path started it.
                showLoadingDialog(getActivity(), "加载中...");
            }

            // The pull animation is ended on every reply, including loads started by initData,
            // filterleft or onStartServer.
            @Override
            public void onResponse(MyOrderResponse response) {
                //结束刷新
                ptrMyOrder.refreshComplete();

                if (response.getStat().equals("1")) {
                    List<MyOrderResponse.MyOrder> data = response.getData();
                    LogUtil.e("size" + data.size());
                    // An empty list hides the ListView and shows the notice instead.
                    if (data.size() <= 0) {
                        relRemind.setVisibility(View.VISIBLE);
                        txtRemind.setText("暂时没有未完成订单");
                        lvOrder.setVisibility(View.GONE);
                    } else {
                        lvOrder.setVisibility(View.VISIBLE);
                        relRemind.setVisibility(View.GONE);
                        // A new adapter is built for each fetch, so the start-service listener has
                        // to be set on it again.
                        mDatas = data;
                        //适配器
                        adapter = new MyOrderNoFinishAdapter(mDatas);
                        //设置适配器
                        lvOrder.setAdapter(adapter);
                        adapter.setOnCliceStartServer(NoFinishFragment.this);
                    }
                } else {
                    // When stat is not "1", only the notice is hidden. The ListView keeps its last
                    // visibility and data, and the server message is shown.
                    relRemind.setVisibility(View.GONE);
                    AppContext.showToast(response.getMessage());
                }
            }
        });
    }

    @Override
    public void filterleft(int filter) {
        // The status is stored before loading so that later pull refreshes and reloads keep it.
        this.filter = filter;
        onLoad(filter);
    }

    @Override
    public void onStartServer(int orderId) {
        // The reply is parsed as MyOrderResponse, but only its stat and message are read. On
        // success the list is fetched again with the current filter.
        HttpOrderApi.startServer(orderId, new HttpRequestListener<MyOrderResponse>(MyOrderResponse.class) {
            @Override
            public void onResponse(MyOrderResponse response) {
                if (response.getStat().equals("1")) {
                    AppContext.showToast("开始服务成功");
                    onLoad(filter);
                } else {
                    AppContext.showToast(response.getMessage());
                }
            }
        });
    }
}
