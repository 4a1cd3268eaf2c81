/*
 * Adapts OrderResponse.Order items into RushHolder rows and fans three holder events (cancel,
 * rush, map click) out to three optional adapter-level listeners. Each getHolder call wires a
 * fresh holder with relays that check the matching field when the event fires, so listeners can be
 * set or replaced at any time and still apply to holders already created.
 */
package com.cyverel.dev.chezai.adapter;

import com.cyverel.dev.chezai.entity.json.OrderResponse;
import com.cyverel.dev.chezai.holder.BaseHolder;
import com.cyverel.dev.chezai.holder.RushHolder;
import com.cyverel.dev.chezai.util.LogUtil;

import java.util.List;

public class RushAdapter extends MyBaseAdapter<OrderResponse.Order> {

    /**
     * Each of these may stay null; a relay whose listener is null drops the event.
     */
    private OnRushListener onRushListener;
    private OnCancleListener onCancleListener;
    private OnClickMapView onClickMapView;


    public RushAdapter(List<OrderResponse.Order> mDatas) {
        super(mDatas);
    }


    @Override
    public BaseHolder getHolder() {
        RushHolder rushHolder = new RushHolder();
        // Only the cancel relay logs, and only when a listener exists; a cancel with no listener
        // is neither logged nor forwarded.
        rushHolder.setOnCancleListener(new RushHolder.OnCancleListener() {
            @Override
            public void onCancle(OrderResponse.Order data) {
                if (onCancleListener != null) {
                    LogUtil.e("执行了 onCancleListener");
                    onCancleListener.onCancle(data);
                }
            }
        });
        rushHolder.setOnRushListener(new RushHolder.OnRushListener() {
            @Override
            public void onRush(OrderResponse.Order data) {
                if (onRushListener != null) {
                    onRushListener.onRush(data);
                }
            }
        });
        // The four coordinate strings pass through unchanged and in the same order, the plain pair
        // first and then the to-prefixed pair; no parsing or validation happens here.
        rushHolder.setOnClickMapView(new RushHolder.OnClickMapView() {
            @Override
            public void onClickMapView(String longitude, String latitude, String tolongitude, String tolatitude) {
                if (onClickMapView!=null){
                    onClickMapView.onClickMapView(longitude,latitude,tolongitude,tolatitude);
                }
            }
        });
        return rushHolder;
    }

    public void setOnRushListener(OnRushListener onRushListener) {
        this.onRushListener = onRushListener;
    }

    public void setOnCancleListener(OnCancleListener onCancleListener) {
        this.onCancleListener = onCancleListener;
    }

    public interface OnCancleListener {
        void onCancle(OrderResponse.Order data);
    }

    public interface OnRushListener {
        void onRush(OrderResponse.Order data);
    }



    public interface OnClickMapView{
        void onClickMapView(String longitude, String latitude, String tolongitude, String tolatitude);
    }


    public void setOnClickMapView(OnClickMapView onClickMapView) {
        this.onClickMapView = onClickMapView;
    }


}
