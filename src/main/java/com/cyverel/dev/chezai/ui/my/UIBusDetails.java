/*
 * Shows one bus read-only. initData takes carId from the launching intent and fetches the details
 * behind a loading dialog. loadImage then fills seven image views and setData fills the text
 * fields. The operate type is turned into a charter label, and the comma-separated device codes
 * become a list of names through choiceDevice, which appends to the shared device field. The
 * title's edit action sends the details to UIAddBus as Gson JSON under "data" and closes this
 * screen.
 */
package com.cyverel.dev.chezai.ui.my;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.cyverel.dev.chezai.R;
import com.cyverel.dev.chezai.entity.json.BusDetailsResponse;
import com.cyverel.dev.chezai.http.core.handler.HttpRequestListener;
import com.cyverel.dev.chezai.http.impl.HttpMyApi;
import com.cyverel.dev.chezai.ui.BaseActivity;
import com.cyverel.dev.chezai.util.LogUtil;
import com.cyverel.dev.chezai.util.image.ImageLoaderUtil;

public class UIBusDetails extends BaseActivity {

    private ImageView imgXSZ;
    private ImageView imgYYZ;
    private ImageView imgCYZG;
    private ImageView imgJSZ;
    private ImageView imgCLZP;
    private ImageView imgCLCm;
    private TextView txtChoiceMode, txtChoiceSeat, txtChoiceDate;
    private TextView txtSjName, txtCphm, txtBZ, txtYYXZ, txtDevice;
    private EditText editPhone;
    /**
     * String id taken from the "carId" extra that UIBus sets.
     */
    private String carId;
    /**
     * Holds the last successful detail response and stays null until one arrives; the edit action
     * serialises whatever it holds.
     */
    private BusDetailsResponse.BusDetails data;
    private ImageView imgCLNB;
    private LinearLayout linDevice;
    /**
     * Starts empty; each known code passed to choiceDevice appends one "name," and the whole
     * accumulated text is returned.
     */
    String device = ""; //设备

    @Override
    protected void initView() {
        setContentView(R.layout.ui_bus_detail);
        initTitle("巴士详情", "编辑");
        txtChoiceMode = (TextView) findViewById(R.id.txt_mode);
        txtChoiceSeat = (TextView) findViewById(R.id.txt_seat);
        txtChoiceDate = (TextView) findViewById(R.id.txt_date);
        txtSjName = (TextView) findViewById(R.id.edit_sjmc);
        txtCphm = (TextView) findViewById(R.id.edit_cphm);
        editPhone = (EditText) findViewById(R.id.edit_phone);
        txtBZ = (TextView) findViewById(R.id.edit_bz);
        txtYYXZ = (TextView) findViewById(R.id.txt_yyxz);

        imgXSZ = (ImageView) findViewById(R.id.img_xsz);
        imgYYZ = (ImageView) findViewById(R.id.img_yyz);
        imgCYZG = (ImageView) findViewById(R.id.img_cyzgz);
        imgJSZ = (ImageView) findViewById(R.id.img_jsz);
        imgCLZP = (ImageView) findViewById(R.id.img_cmzp);
        imgCLCm = (ImageView) findViewById(R.id.img_cmcp);
        imgCLNB = (ImageView) findViewById(R.id.img_cmnb);
        txtDevice = (TextView) findViewById(R.id.txt_device);
        linDevice = (LinearLayout) findViewById(R.id.lin_devices);

        // Hides the seven txt_ views whose ids match the seven image views.
        findViewById(R.id.txt_xsz).setVisibility(View.GONE);
        findViewById(R.id.txt_yyz).setVisibility(View.GONE);
        findViewById(R.id.txt_cyzgz).setVisibility(View.GONE);
        findViewById(R.id.txt_jsz).setVisibility(View.GONE);
        findViewById(R.id.txt_cmzp).setVisibility(View.GONE);
        findViewById(R.id.txt_cmcp).setVisibility(View.GONE);
        findViewById(R.id.txt_clnb).setVisibility(View.GONE);


    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // The intent must carry extras; getString returns null if the "carId" key is missing.
        carId = getIntent().getExtras().getString("carId");
        HttpMyApi.busDetails(carId, new HttpRequestListener<BusDetailsResponse>(BusDetailsResponse.class) {
            @Override
            public void onStart() {
                super.onStart();
                // The loading dialog opens from the listener's onStart hook, before the request
                // result arrives.
                showLoadingDialog(UIBusDetails.this, "加载中...");
            }

            @Override
            public void onResponse(BusDetailsResponse response) {
                // stat "1" means success; otherwise only the server message is toasted and the
                // fields keep their layout contents.
                if (response.getStat().equals("1")) {
                    data = response.getData();
                    loadImage(data);
                    setData(data);
                } else {
                    showToast(response.getMessage());
                }
            }
        });
    }

    private void loadImage(BusDetailsResponse.BusDetails data) {
        LogUtil.e("loadImage" + data.getCarFrontPic() + ".." + data.getCarInsidePic());
        // Each image address is the server file name appended to a fixed upload path, with
        // R.mipmap.moren as the placeholder.
        ImageLoaderUtil.displayImage("https://img.app-host.example/upload/driver/car/" + data.getDriveringLicPic(), imgXSZ, R.mipmap.moren);
        ImageLoaderUtil.displayImage("https://img.app-host.example/upload/driver/car/" + data.getOperLicPic(), imgYYZ, R.mipmap.moren);
        ImageLoaderUtil.displayImage("https://img.app-host.example/upload/driver/car/" + data.getWorkLicPic(), imgCYZG, R.mipmap.moren);
        ImageLoaderUtil.displayImage("https://img.app-host.example/upload/driver/car/" + data.getDriverLicPic(), imgJSZ, R.mipmap.moren);
        ImageLoaderUtil.displayImage("https://img.app-host.example/upload/driver/car/" + data.getCarFrontPic(), imgCLZP, R.mipmap.moren);
        ImageLoaderUtil.displayImage("https://img.app-host.example/upload/driver/car/" + data.getCarSidePic(), imgCLCm, R.mipmap.moren);
        ImageLoaderUtil.displayImage("https://img.app-host.example/upload/driver/car/" + data.getCarInsidePic(), imgCLNB, R.mipmap.moren);
    }

    public void setData(BusDetailsResponse.BusDetails data) {
        txtSjName.setText(data.getDriver());
        txtCphm.setText(data.getPlateNumber());
        txtChoiceMode.setText(data.getCarBrand());
        // Appending "" makes these numbers text, so setText does not treat an int as a resource
        // id.
        txtChoiceSeat.setText(data.getSeatNumber() + "");
        txtChoiceDate.setText(data.getBuyCarDate() + "");
        txtBZ.setText(data.getCarDesc());
        editPhone.setText(data.getDriverPhone());
        // The phone EditText is made inert (no focus, disabled), and its colour is set to #333333
        // so the disabled field keeps a fixed dark text colour.
        editPhone.setFocusable(false);
        editPhone.setEnabled(false);
        editPhone.setTextColor(Color.parseColor("#333333"));
        editPhone.setFocusableInTouchMode(false);
        //运营具体内容
        if (Integer.valueOf(data.getOperateType()) == 1) {
            txtYYXZ.setText("市内包车");
        }
        if (Integer.valueOf(data.getOperateType()) == 2) {
            txtYYXZ.setText("市际包车");
        }
        if (Integer.valueOf(data.getOperateType()) == 3) {
            txtYYXZ.setText("省际包车");
        }
        String devices = data.getDevices();
        LogUtil.e("devices" + devices);
        // split drops trailing empty entries but keeps inner ones, as in "1,,3", and the trim
        // check below skips those.
        String[] codes = devices.split(",");
        String names = "";
        for (int i = 0; i < codes.length; i++) {
            // 跳过空的设备编号
            if (codes[i].trim().length() > 0) {
                // Each call returns the whole accumulated string, so the last assignment holds
                // every name. For "1,3,5", names becomes "电视,卫生间,WIFI,".
                names = choiceDevice(Integer.valueOf(codes[i].trim()));
            }
        }
        LogUtil.e("s" + names);
        // 去掉末尾的逗号
        if (names.length() > 0) {
            // With no recognised code names stays empty and the guard skips the cut, which avoids
            // substring(0, -1).
            names = names.substring(0, names.length() - 1);
        }
        txtDevice.setText(names);
    }


    private String choiceDevice(Integer code) {
        LogUtil.e("device" + device + ".." + code);
        // Codes 1 to 9 each append one name and a comma; any other code appends nothing but still
        // returns the current text.
        switch (code) {
            case 1: //设备
                device = device + "电视,";
                break;
            case 2: //设备
                device = device + "饮水机,";
                break;
            case 3: //设备
                device = device + "卫生间,";
                break;
            case 4: //设备
                device = device + "话筒,";
                break;
            case 5: //设备
                device = device + "WIFI,";
                break;
            case 6: //设备
                device = device + "应急药箱,";
                break;

            case 7: //设备
                device = device + "雨伞,";
                break;
            case 8: //设备
                device = device + "雨衣,";
                break;
            case 9: //设备
                device = device + "其他,";
                break;
        }
        LogUtil.e("device" + device);
        return device;
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // Only the title's right action is handled beyond the base class; finishing here means
        // Back from the editor does not return to these details.
        if (v.getId() == R.id.txt_action_right) {
            Bundle bundle = new Bundle();
            bundle.putString("data", new Gson().toJson(data));
            startActivity(this, UIAddBus.class, bundle);
            finish();
        }
    }
}
