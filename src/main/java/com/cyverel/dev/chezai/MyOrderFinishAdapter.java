/*
 * Supplies list rows for MyOrderResponse.MyOrder items, handing each new OrderFinishHolder a
 * callback that relays its commont event to whatever ViewComment this adapter holds.
 */
package com.cyverel.dev.chezai;

import com.cyverel.dev.chezai.adapter.MyBaseAdapter;
import com.cyverel.dev.chezai.entity.json.MyOrderResponse;
import com.cyverel.dev.chezai.holder.BaseHolder;
import com.cyverel.dev.chezai.holder.OrderFinishHolder;

import java.util.List;

public class MyOrderFinishAdapter extends MyBaseAdapter<MyOrderResponse.MyOrder> {
    public MyOrderFinishAdapter(List<MyOrderResponse.MyOrder> mDatas) {
        super(mDatas);
    }

    private ViewComment viewComment;
    @Override
    public BaseHolder getHolder() {
        OrderFinishHolder orderFinishHolder = new OrderFinishHolder();
        // The relay reads the field when the event fires, not when the holder is made, so a
        // listener set later still reaches holders already created; with none set, the data is
        // dropped.
        orderFinishHolder.setViewComment(new OrderFinishHolder.ViewComment() {

            @Override
            public void commont(String data) {
                if (viewComment!=null){
                    viewComment.commont(data);
                }
            }
        });
        return orderFinishHolder;
    }

    public interface  ViewComment{
        void commont(String data);
    }

    public void setViewComment(ViewComment viewComment) {
        this.viewComment = viewComment;
    }
}
