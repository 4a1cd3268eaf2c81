/*
 * Adapts MyOrderResponse.MyOrder items into OrderNoFinishHolder rows and relays each holder's
 * start-server click, carrying the order id, to one adapter-level OnCliceStartServer listener.
 */
package com.cyverel.dev.chezai.adapter;

import com.cyverel.dev.chezai.entity.json.MyOrderResponse;
import com.cyverel.dev.chezai.holder.BaseHolder;
import com.cyverel.dev.chezai.holder.OrderNoFinishHolder;

import java.util.List;

public class MyOrderNoFinishAdapter extends MyBaseAdapter<MyOrderResponse.MyOrder> {

    public MyOrderNoFinishAdapter(List<MyOrderResponse.MyOrder> mDatas) {
        super(mDatas);
    }

    private OnCliceStartServer onCliceStartServer;
    @Override
    public BaseHolder getHolder() {
        OrderNoFinishHolder orderNoFinishHolder = new OrderNoFinishHolder();
        // Each holder gets its own relay, but every relay reads the shared field at click time, so
        // setOnCliceStartServer may be called before or after rows exist; a null listener silently
        // swallows the id.
        orderNoFinishHolder.setOnCliceStartServer(new OrderNoFinishHolder.OnCliceStartServer() {
            @Override
            public void onStartServer(int orderId) {
                if (onCliceStartServer!=null){
                    onCliceStartServer.onStartServer(orderId);
                }
            }
        });
        return orderNoFinishHolder;
    }

    public interface OnCliceStartServer{
        void onStartServer(int orderId);
    }

    public void setOnCliceStartServer(OnCliceStartServer onCliceStartServer) {
        this.onCliceStartServer = onCliceStartServer;
    }
}
