/*
 * Adapts a list of LineResponse.Lines entries, with every getHolder call returning a new
 * LineHolder; no listeners or extra state are kept here.
 */
package com.cyverel.dev.chezai.adapter;

import com.cyverel.dev.chezai.entity.json.LineResponse;
import com.cyverel.dev.chezai.holder.BaseHolder;
import com.cyverel.dev.chezai.holder.LineHolder;

import java.util.List;

public class LineAdapter extends MyBaseAdapter<LineResponse.Lines> {

    public LineAdapter(List<LineResponse.Lines> mDatas) {
        super(mDatas);
    }

    @Override
    public BaseHolder getHolder() {
        return new LineHolder();
    }
}
