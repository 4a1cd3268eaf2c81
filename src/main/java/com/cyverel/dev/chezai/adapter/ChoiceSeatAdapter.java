/*
 * Adapts a list of plain strings, creating a fresh ChoiceSeatHolder on each getHolder call; the
 * list goes straight to the base adapter.
 */
package com.cyverel.dev.chezai.adapter;

import com.cyverel.dev.chezai.holder.BaseHolder;
import com.cyverel.dev.chezai.holder.ChoiceSeatHolder;

import java.util.List;

public class ChoiceSeatAdapter extends MyBaseAdapter<String> {
    public ChoiceSeatAdapter(List<String> mDatas) {
        super(mDatas);
    }

    @Override
    public BaseHolder getHolder() {
        return new ChoiceSeatHolder();
    }
}
