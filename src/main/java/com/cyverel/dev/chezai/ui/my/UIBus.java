/*
 * Lists the user's buses in a pull-to-refresh list that loads further pages on demand. Both
 * refresh and load-more go through loadConsult, which requests a page of 20 and then replaces the
 * list for page 1 or appends for later pages. The adapter stores the last page loaded, so the next
 * load-more asks for that page plus one. An empty first page shows the add panel instead of the
 * list. Tapping a row opens its details by carId, and the add panel or the title action opens the
 * add screen. A long press confirms, then deletes the bus on the server.
 */
package com.cyverel.dev.chezai.ui.my;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.cyverel.dev.chezai.R;
import com.cyverel.dev.chezai.adapter.MyBusAdapter;
import com.cyverel.dev.chezai.entity.json.LoginResponse;
import com.cyverel.dev.chezai.entity.json.MyBusRespose;
import com.cyverel.dev.chezai.http.core.handler.HttpRequestListener;
import com.cyverel.dev.chezai.http.impl.HttpMyApi;
import com.cyverel.dev.chezai.ui.BaseActivity;
import com.cyverel.dev.chezai.util.LogUtil;
import com.cyverel.dev.chezai.widget.PtrDefaultHeader;
import com.cyverel.dev.chezai.widget.PullToLoadMoreListView;
import com.cyverel.dev.chezai.widget.dialog.RemoveDialog;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;

import java.util.List;

public class UIBus extends BaseActivity implements AdapterView.OnItemClickListener, AdapterView.OnItemLongClickListener {
    private LinearLayout linAdd;
    private PullToLoadMoreListView lvBus;
    /**
     * The same list object the adapter displays: page 1 replaces it, later pages append to it, and
     * deletion removes from it.
     */
    private List<MyBusRespose.BusInfo> mDatas;
    private MyBusAdapter adapter;
    private RelativeLayout relAdd;
    private PtrFrameLayout ptr;
 

    @Override
    protected void initView() {
        setContentView(R.layout.ui_bus);
        initTitle("我的巴士");
        linAdd = (LinearLayout) findViewById(R.id.lin_add);
        lvBus = (PullToLoadMoreListView) findViewById(R.id.lv_bus);
        relAdd = (RelativeLayout) findViewById(R.id.rel_add);
        relAdd.setOnClickListener(this);
        lvBus.setOnLoadMoreListener(new PullToLoadMoreListView.OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // This needs adapter to exist, which is only the case after page 1 has returned at
                // least one bus.
                loadConsult(adapter.getPageIndex() + 1);
            }
        });
        lvBus.setOnItemClickListener(this);
        lvBus.setOnItemLongClickListener(this);
        //下拉刷新
        ptr = (PtrFrameLayout) findViewById(R.id.ptr_main);
        PtrDefaultHeader header = new PtrDefaultHeader(this);
        ptr.setHeaderView(header);
        ptr.addPtrUIHandler(header);
        ptr.setPtrHandler(new PtrDefaultHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                // Refresh turns the has-more flag back on, because an empty or short page may have
                // turned it off, then reloads from page 1.
                lvBus.setHasMore(true);
                loadConsult(1);
            }
        });

    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // The first load is started by auto-refresh; with no data yet it is delayed by 300 ms.
        onStart();
        if (mDatas == null || mDatas.size() == 0) {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    ptr.autoRefresh();
                }
            }, 300);
        } else {
            ptr.autoRefresh();
        }

    }

    private void loadConsult(final int index) {
        LogUtil.e("执行loadConsult" + index);
        HttpMyApi.getMyBus(index, 20, new HttpRequestListener<MyBusRespose>(MyBusRespose.class) {
            @Override
            public void onResponse(MyBusRespose response) {

                // The matching spinner stops before stat is checked, so it also stops when the
                // server reports failure.
                if (index == 1) {
                    ptr.refreshComplete();
                } else {
                    lvBus.loadMoreComplete();
                }
                if (response.getStat().equals("1")) {
                    List<MyBusRespose.BusInfo> data = response.getData();
                    LogUtil.e("index" + index + "size" + data.size());
                    // An empty page 1 swaps the list for the add panel, while an empty later page
                    // only ends paging. For example, page 3 returning 7 items appends them, and
                    // since 7 < 10 load-more is then switched off.
                    if (index == 1 && data.size() <= 0) {
                        LogUtil.e("添加显示");
                        linAdd.setVisibility(View.VISIBLE);
                        lvBus.setVisibility(View.GONE);
                    } else if (data.size() <= 0) {
                        lvBus.setHasMore(false);
                    } else {
                        // The 添加 title action appears only once at least one bus has loaded;
                        // onClick handles it as txt_action_right.
                        initTitle("我的巴士", "添加");
                        if (index == 1) {
                            mDatas = data;
                            adapter = new MyBusAdapter(mDatas);
                            lvBus.setAdapter(adapter);
                        } else {
                            mDatas.addAll(data);
                            adapter.notifyDataSetChanged();
                        }
                        if (data.size() < 10) {
                            lvBus.setHasMore(false);
                        }
                        lvBus.setVisibility(View.VISIBLE);
                        linAdd.setVisibility(View.GONE);
                        // Recording index lets onLoadMore compute the next page: after page 2
                        // loads, the next load-more asks for page 3.
                        adapter.setIndex(index);
                    }

                }
            }
        });

    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.txt_action_right:
                startActivity(this, UIAddBus.class);
                break;
            case R.id.rel_add:
                startActivity(this, UIAddBus.class);
                break;
        }
    }


    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Bundle bundle = new Bundle();
        // carId is sent as a string extra, which UIBusDetails reads back with getString.
        bundle.putString("carId", mDatas.get(position).getCarId() + "");
        startActivity(this, UIBusDetails.class, bundle);
    }


    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, final int position, long id) {
        final RemoveDialog removeDialog = new RemoveDialog(this);
        removeDialog.getDialog(this, "删除汽车");
        removeDialog.setRemindOnclick(new RemoveDialog.RemindOnclick() {
            @Override
            public void sure() {
                // On failure the dialog stays open and shows the server message. On success the
                // row at position is removed locally without reloading.
                HttpMyApi.deleteBus(String.valueOf(mDatas.get(position).getCarId()), new HttpRequestListener<LoginResponse>(LoginResponse.class) {
                    @Override
                    public void onResponse(LoginResponse response) {
                        if (response.getStat().equals("1")) {
                            showToast("删除成功");
                            removeDialog.dissMissDialog();
                            mDatas.remove(position);
                            adapter.notifyDataSetChanged();
                        } else {
                            showToast(response.getMessage());
                        }
                    }
                });
            }
        });
        // 消费长按, 松手时不再打开详情
        return true;
    }
}
