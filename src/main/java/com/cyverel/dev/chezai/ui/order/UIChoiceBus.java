/*
 * Lets the user choose vehicles for an order. initView reads the plates that are already chosen
 * from the comma-separated "plateNumber" extra. initData parses the order from the "data" extra
 * and asks HttpOrderApi.getUseBus for buses that match its seat count, brand and dates. Rows whose
 * plate matches a chosen plate are marked before the adapter is built. The right title action
 * returns the ids and plates held in UserBusHolder's static lists, then clears those lists.
 */
package com.cyverel.dev.chezai.ui.order;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.google.gson.Gson;
import com.cyverel.dev.chezai.R;
import com.cyverel.dev.chezai.adapter.UserBusAdapter;
import com.cyverel.dev.chezai.entity.json.MyBusRespose;
import com.cyverel.dev.chezai.entity.json.OrderResponse;
import com.cyverel.dev.chezai.holder.UserBusHolder;
import com.cyverel.dev.chezai.http.core.handler.HttpRequestListener;
import com.cyverel.dev.chezai.http.impl.HttpOrderApi;
import com.cyverel.dev.chezai.ui.BaseActivity;
import com.cyverel.dev.chezai.util.LogUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * UIChoiceBus
 * 选择车辆
 */
public class UIChoiceBus extends BaseActivity implements AdapterView.OnItemClickListener {
    private ListView lvBus;
    private UserBusAdapter adapter;
    private List<MyBusRespose.BusInfo> mDatas;
    /**
     * Set in initData; getNumber reads it, so getNumber must not run before initData.
     */
    private OrderResponse.Order order;
    public List<String> cphms;
    private LinearLayout linNo;
    /**
     * Plates treated as already selected. They come from the intent in initView and are replaced
     * by the holder's list on confirm.
     */
    private List<String> cp = new ArrayList<String>();


    @Override
    protected void initView() {
        setContentView(R.layout.ui_chose_seat);
        lvBus = (ListView) findViewById(R.id.lv_seat);
        lvBus.setOnItemClickListener(this);
        linNo = (LinearLayout) findViewById(R.id.lin_no);
        // With the empty default, split yields one empty string, so only a bus with an empty plate
        // could match.
        String cps = getIntent().getExtras().getString("plateNumber", "");
        // "AB1, CD2" splits into "AB1" and " CD2"; the leading space is removed by trim() when
        // plates are compared.
        String[] cpsArry =cps.split(",");
        cp= Arrays.asList(cpsArry);


    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.txt_action_right:
                UserBusHolder holder = (UserBusHolder) adapter.getHolder();
                // The ids and plates come from UserBusHolder's static lists, not from mDatas, so
                // they reflect what the rows recorded.
                List<Integer> carIds = UserBusHolder.getCarId();
                cphms = UserBusHolder.getCPHM();
                cp=cphms;
                // The lists are sent in their toString form, for example "[3, 7]" and "[AB1,
                // CD2]". The caller must parse this bracketed text.
                String carIdText = carIds.toString();
                String plateText = cphms.toString();

                LogUtil.e("s" + carIdText);
                Intent intent = new Intent();
                Bundle b = new Bundle();
                b.putString("carId", carIdText);
                b.putString("plateNumber", plateText);
                intent.putExtras(b);
                setResult(RESULT_OK, intent);
                // The lists are cleared only after their text is built; clearing them earlier
                // would return "[]". Clearing also keeps the next opening of this screen from
                // starting with old picks.
                UserBusHolder.chpms.clear();
                UserBusHolder.cradIds.clear();


                finish();
                break;

        }
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // The order arrives as JSON in the "data" extra and Gson maps it to OrderResponse.Order.
        String data = getIntent().getExtras().getString("data");
        order = new Gson().fromJson(data, OrderResponse.Order.class);
        HttpOrderApi.getUseBus(order.getSeatNumber(), order.getCarBrand(), order.getUseCarDate(),
                order.getReturnCarDate(), new HttpRequestListener<MyBusRespose>(MyBusRespose.class) {
                    @Override
                    public void onResponse(MyBusRespose response) {
                        // Only stat "1" is handled. For any other value no adapter is set and no
                        // title is set here.
                        if (response.getStat().equals("1")) {
                            mDatas = response.getData();
                            // An empty result shows the lin_no view and hides the list, and the
                            // title gets no confirm action.
                            if (mDatas.size() <= 0) {
                                linNo.setVisibility(View.VISIBLE);
                                lvBus.setVisibility(View.GONE);
                                initTitle("选择汽车");
                            } else {
                                initTitle("选择汽车", "确定");
                                linNo.setVisibility(View.GONE);
                                lvBus.setVisibility(View.VISIBLE);
                                LogUtil.e("s"+cp.size());
                                if(cp!=null&&cp.size()>0) {
                                    for(int n=0;n<cp.size();n++){
                                        LogUtil.e(cp.get(n));
                                    }

                                    // 标记已选中的车牌号
                                    for (int i = 0; i < mDatas.size(); i++) {

                                        for (int j=0;j<cp.size();j++){
                                            LogUtil.e(mDatas.get(i).getPlateNumber()+".."+cp.get(j)+".."+mDatas.get(i).getPlateNumber().equals(cp.get(j).trim()));

                                          // Each bus is compared with every trimmed chosen plate,
                                          // so the check costs buses × plates comparisons. A bus
                                          // is marked when any plate matches.
                                          if(mDatas.get(i).getPlateNumber().equals(cp.get(j).trim())){
                                              LogUtil.e("xiangdeng");
                                              // The flag goes into the data the adapter is built
                                              // from next, so marking has to finish before the
                                              // adapter is created.
                                              mDatas.get(i).setIsClick(true);

                                            }

                                        }
                                    }

                                }

                                // A fresh adapter is built on each successful response, after the
                                // marking above.
                                adapter = new UserBusAdapter(mDatas);
                                lvBus.setAdapter(adapter);

                            }
                        }
                    }
                });


    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

    }

    /**
     * Returns the order's vehicle count. order is null until initData has parsed it.
     */
    public int getNumber() {
        return order.getCarNumber();
    }


}
