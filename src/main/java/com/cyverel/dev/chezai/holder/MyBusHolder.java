/*
 * Fills one row of the vehicle list from a bus record: brand, plate number, seat count, a
 * business-type label, a status label and a front photo. initView inflates the row and caches its
 * views, and refreshView needs them. refreshView writes the plain fields directly. It hands the
 * two integer codes to small switch helpers that turn them into fixed labels.
 */
package com.cyverel.dev.chezai.holder;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cyverel.dev.chezai.R;
import com.cyverel.dev.chezai.entity.json.MyBusRespose;
import com.cyverel.dev.chezai.util.UIUtils;
import com.cyverel.dev.chezai.util.image.ImageLoaderUtil;

/**
 * 我的车辆
 */
public class MyBusHolder extends BaseHolder<MyBusRespose.BusInfo> {

    private ImageView imgIcon;
    private TextView txtCarName;
    private TextView txtCarMoble;
    private TextView txtCarZw;
    private TextView txtCarState;
    private TextView txtCarType;
    private RelativeLayout relCarType;

    @Override
    protected void refreshView() {
        MyBusRespose.BusInfo data = getData();
        txtCarName.setText(data.getCarBrand());
        txtCarMoble.setText(data.getPlateNumber());
        // Concatenating with an empty string turns the seat count into text; a bare int passed to
        // setText would be read as a string resource id instead.
        txtCarZw.setText(data.getSeatNumber() + "");

        //业务类型
        choiseBizType(data.getBizType());
        //车辆状态
        choiseCarState(data.getCarStatus(), txtCarState);
        // The photo address is a fixed base path with the record's front-picture file name
        // appended; R.mipmap.bus is passed to the loader along with it.
        ImageLoaderUtil.displayImage("https://img.bus-app.example/upload/driver/car/" + data.getCarFrontPic(), imgIcon, R.mipmap.bus);
    }

    // 车辆业务类型
    private void choiseBizType(int bizType) {
        // Only codes 1, 2 and 3 map to labels; any other code leaves whatever text the view
        // already holds, which on a reused row is the previous record's label.
        switch (bizType) {
            case 1:
                txtCarType.setText("旅游巴士");
                break;
            case 2:
                txtCarType.setText("免费巴士");
                break;
            case 3:
                txtCarType.setText("省际包车");
                break;
        }

    }

    /**
     * 车辆状态
     *
     * @param carStatus
     * @param txtCarState
     */
    private void choiseCarState(int carStatus, TextView txtCarState) {
        // Codes 0 through 4 each set a label; an unknown code changes nothing, so the view keeps
        // its earlier text.
        switch (carStatus) {
            case 0:
                txtCarState.setText("未审核");
                break;
            case 1:
                txtCarState.setText("正常");
                break;

            case 2:
                txtCarState.setText("维修");
                break;

            case 3:
                txtCarState.setText("事故");
                break;

            case 4:
                txtCarState.setText("删除");
                break;
        }
    }

    @Override
    public View initView() {
        View view = UIUtils.inflate(R.layout.view_frgitem_mybus);
        imgIcon = (ImageView) view.findViewById(R.id.img_icon);
        txtCarName = (TextView) view.findViewById(R.id.txt_car_name);
        txtCarMoble = (TextView) view.findViewById(R.id.txt_car_mobe);
        txtCarZw = (TextView) view.findViewById(R.id.txt_zw);
        txtCarState = (TextView) view.findViewById(R.id.txt_state);
        txtCarType = (TextView) view.findViewById(R.id.txt_car_type);
        relCarType = (RelativeLayout) view.findViewById(R.id.rel_car_type);
        return view;
    }
}
