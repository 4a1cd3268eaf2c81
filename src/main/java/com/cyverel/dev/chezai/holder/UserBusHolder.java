/*
 * Lets the user tick vehicles in a list, keeping the ticked car ids and plate numbers in two
 * static lists that every holder shares. Both refreshView and a tap on the row keep those lists in
 * step with each record's click flag. A bind adds a ticked car if it is absent and removes an
 * unticked one if it is present. A tap flips the check image, the lists and the flag together. The
 * two lists stay parallel only while ids and plates are added and removed in pairs, and callers
 * read them through getCarId and getCPHM.
 */
package com.cyverel.dev.chezai.holder;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cyverel.dev.chezai.R;
import com.cyverel.dev.chezai.entity.json.MyBusRespose;
import com.cyverel.dev.chezai.util.LogUtil;
import com.cyverel.dev.chezai.util.UIUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 用户车辆
 */
public class UserBusHolder extends BaseHolder<MyBusRespose.BusInfo> implements View.OnClickListener {

    private TextView txtBrand;
    private TextView txtCPHM;
    private RelativeLayout relBus;
    private ImageView imgChoose;
    public MyBusRespose.BusInfo data;
    private boolean isNo = true;

    @Override
    protected void refreshView() {
        data = getData();
        txtBrand.setText(data.getCarBrand());
        txtCPHM.setText(data.getPlateNumber());

        LogUtil.e("" + data.isClick() + chpms.size());

        // Rows are reused, so the record's click flag decides the state, not the check image left
        // over from another record.
        if (data.isClick()) {
            //显示车勾

            imgChoose.setVisibility(View.VISIBLE);

            isNo = true;
            // Scan for the car id so that rebinding an already ticked car does not add it twice.
            for (int i = 0; i < cradIds.size(); i++) {
                if (cradIds.get(i) == data.getCarId()) {
                    isNo = false;
                }
            }

            if (isNo) {
                cradIds.add(data.getCarId());//保存车辆
                chpms.add(data.getPlateNumber());
            }
        } else {
            imgChoose.setVisibility(View.GONE);
            // An unticked car that is still listed is removed from both lists, at the index each
            // lookup finds.
            for (int i = 0; i < cradIds.size(); i++) {
                if (cradIds.get(i) == data.getCarId()) {
                    cradIds.remove(findCardId(data.getCarId()));
                    chpms.remove(findCPHM(data.getPlateNumber()));
                }
            }
        }
        LogUtil.e(".." + chpms.size());
    }

    @Override
    public View initView() {
        View view = UIUtils.inflate(R.layout.view_listitem_can_bus);
        txtBrand = (TextView) view.findViewById(R.id.txt_car_name);
        txtCPHM = (TextView) view.findViewById(R.id.txt_car_cphm);
        relBus = (RelativeLayout) view.findViewById(R.id.rel_bus);
        imgChoose = (ImageView) view.findViewById(R.id.img_choose);
        relBus.setOnClickListener(this);

        relBus.setTag(txtCPHM.getText());
        return view;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rel_bus:
                if (imgChoose.getVisibility() == View.VISIBLE) {
                    imgChoose.setVisibility(View.GONE);
                    // The Integer cast makes this remove the matching value; with a plain int it
                    // would be read as an index.
                    cradIds.remove((Integer) data.getCarId());

                    chpms.remove(data.getPlateNumber());
                    LogUtil.e("移除");
                    data.setIsClick(false);
                } else {
                    imgChoose.setVisibility(View.VISIBLE);
                    cradIds.add(data.getCarId());
                    chpms.add(data.getPlateNumber());
                    LogUtil.e("" + cradIds.size());
                    // Storing the flag on the record lets a later refreshView of a reused row
                    // restore this choice.
                    data.setIsClick(true);
                }
                break;
        }
    }


    /**
     * Linear search of the shared id list that returns the first matching index, or -1.
     */
    public int findCardId(int id) {
        for (int i = 0; i < cradIds.size(); i++) {
            if (id == cradIds.get(i)) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Compares with equals on the argument, so CPHM must not be null; returns the first matching
     * index, or -1.
     */
    public static int findCPHM(String CPHM) {
        for (int i = 0; i < chpms.size(); i++) {
            if (CPHM.equals(chpms.get(i))) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Static, so the selection belongs to the class rather than to a row and outlives any single
     * holder; taps and binds change these lists in place.
     */
    public static List<Integer> cradIds = new ArrayList<Integer>();
    public static List<String> chpms = new ArrayList<String>();

    /**
     * Returns the shared list itself, not a copy, so the caller sees later changes and changes the
     * selection if it edits the list.
     */
    public static List<Integer> getCarId() {

        return cradIds;
    }

    public static List<String> getCPHM() {
        // Logs each plate before returning the live list.
        for (int i = 0; i < chpms.size(); i++) {
            LogUtil.e(chpms.get(i));
        }

        return chpms;
    }
}
