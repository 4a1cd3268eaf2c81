/*
 * Adapts MyBusRespose.BusInfo entries, returning a new MyBusHolder from each getHolder call and
 * keeping no state beyond what the base adapter receives.
 */
package com.cyverel.dev.chezai.adapter;

import com.cyverel.dev.chezai.entity.json.MyBusRespose;
import com.cyverel.dev.chezai.holder.BaseHolder;
import com.cyverel.dev.chezai.holder.MyBusHolder;

import java.util.List;

public class MyBusAdapter extends MyBaseAdapter<MyBusRespose.BusInfo> {
    public MyBusAdapter(List<MyBusRespose.BusInfo> mDatas) {
        super(mDatas);
    }

    @Override
    public BaseHolder getHolder() {
        return new MyBusHolder();
    }
}
