/*
 * Adapts the same MyBusRespose.BusInfo type as MyBusAdapter but returns UserBusHolder instances,
 * so the two adapters differ only in the holder class returned.
 */
package com.cyverel.dev.chezai.adapter;

import com.cyverel.dev.chezai.entity.json.MyBusRespose;
import com.cyverel.dev.chezai.holder.BaseHolder;
import com.cyverel.dev.chezai.holder.UserBusHolder;

import java.util.List;

public class UserBusAdapter extends MyBaseAdapter<MyBusRespose.BusInfo> {
    public UserBusAdapter(List<MyBusRespose.BusInfo> mDatas) {
        super(mDatas);
    }

    @Override
    public BaseHolder getHolder() {
        return new UserBusHolder();
    }
}
