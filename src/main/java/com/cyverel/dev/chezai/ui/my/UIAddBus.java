/*
 * Shows a form for adding or editing a bus record and sends it to the server through
 * HttpMyApi.addBus. initView builds the widgets and an unticked row of amenity checkboxes.
 * initData then reads a JSON extra, and when that extra carries a non-zero carId, it fills the
 * form and the image previews for editing. Picker screens, a date dialog and photo picks update
 * the text views, operateType, the amenity code list and picMap, and submitData reads and
 * validates all of these in a fixed order. A photo counts as present when its hint text view is
 * hidden, which both a successful pick and loadImage cause.
 */
package com.cyverel.dev.chezai.ui.my;

import android.app.DatePickerDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.cyverel.dev.chezai.R;
import com.cyverel.dev.chezai.application.AppContext;
import com.cyverel.dev.chezai.entity.json.BusDetailsResponse;
import com.cyverel.dev.chezai.entity.json.LoginResponse;
import com.cyverel.dev.chezai.http.core.handler.HttpRequestListener;
import com.cyverel.dev.chezai.http.impl.HttpMyApi;
import com.cyverel.dev.chezai.ui.BaseActivity;
import com.cyverel.dev.chezai.util.LogUtil;
import com.cyverel.dev.chezai.util.StringUtils;
import com.cyverel.dev.chezai.util.UIUtils;
import com.cyverel.dev.chezai.util.image.ImageLoaderUtil;
import com.cyverel.dev.chezai.util.prefrence.UserUtil;
import com.cyverel.dev.chezai.widget.FlowLayout;
import com.cyverel.dev.chezai.widget.dialog.PickDialogFragment;

import java.io.File;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Acts as its own listener for clicks, for the operate-type radio group and for every amenity
 * checkbox, so the instance fields carry all form state between callbacks.
 */
public class UIAddBus extends BaseActivity implements RadioGroup.OnCheckedChangeListener, CompoundButton.OnCheckedChangeListener {

    private EditText editSjName, editCphm, editPhone, editBZ;
    private TextView txtChoiceMode, txtChoiceDate, txtChoiceSeat;
    private TextView txtXSZ, txtYYZ, txtCYZGZ, txtJSZ, txtCMZM, txtCMCM, txtCLNB;
    private ImageView imgXSZ, imgYYZ, imgCYZG, imgJSZ, imgCLZP, imgCLCm, imgCLNB;
    private FrameLayout fraXSZ, fraYYZ, fraCYZG, fraJSZ, fraCLZP, fraCLCM, fraCLNB;
    private RadioGroup rgYY;
    private Button btnSave;
    /**
     * -1 means no operate type is chosen yet; onCheckedChanged sets 1, 2 or 3, and submitData
     * refuses to send while it stays -1.
     */
    private int operateType = -1;
    /**
     * Request codes passed to the picker screens and matched again in onActivityResult.
     */
    private int REQUEST_CODE_MODE = 0, REQUEST_CODE_SEAT = 1, REQUEST_CODE_DATE = 2;
    private BusDetailsResponse.BusDetails detailDatas;
    /**
     * 0 keeps the screen in add mode; a non-zero id from the passed details switches to edit mode
     * and is sent back with the submission.
     */
    private int carId = 0;
    /**
     * Accumulator that choiceDevice appends to, so it holds every name added since the activity
     * was created, each followed by a comma.
     */
    String device = "";
    /**
     * Amenity labels in code order: the label at index i stands for code i + 1, matching
     * choiceDevice and the checkbox listener.
     */
    private List<String> mDatas;
    private FlowLayout mLayout;
    /**
     * Holds the checkbox built last in initFlow; the checkbox listener only logs it and works on
     * the view it receives.
     */
    private CheckBox cb;
    /**
     * Codes of the ticked amenities in the order they were ticked, kept in step by the checkbox
     * listener and joined into the request by submitData.
     */
    private List<Integer> devices;
    private RelativeLayout flowBus;
    /**
     * Last return value of choiceDevice, which is the full comma-terminated name list handed to
     * initFlow.
     */
    private String deviceNames;
    private String lastmaintenance;

    /**
     * Finds every view and registers this activity as listener on the photo frames, pickers, radio
     * group and save button. It then builds the unticked amenity row; setData relies on all of
     * this having run first.
     */
    @Override
    protected void initView() {
        setContentView(R.layout.ui_add_bus);
        initTitle("添加巴士");
        editSjName = (EditText) findViewById(R.id.edit_sjmc);
        editCphm = (EditText) findViewById(R.id.edit_cphm);
        editPhone = (EditText) findViewById(R.id.edit_phone);
        editBZ = (EditText) findViewById(R.id.edit_bz);
        txtChoiceMode = (TextView) findViewById(R.id.txt_mode);
        txtChoiceSeat = (TextView) findViewById(R.id.txt_seat);
        txtChoiceDate = (TextView) findViewById(R.id.txt_date);
        txtXSZ = (TextView) findViewById(R.id.txt_xsz);
        txtYYZ = (TextView) findViewById(R.id.txt_yyz);
        txtCYZGZ = (TextView) findViewById(R.id.txt_cyzgz);
        txtJSZ = (TextView) findViewById(R.id.txt_jsz);
        txtCMZM = (TextView) findViewById(R.id.txt_cmzp);
        txtCMCM = (TextView) findViewById(R.id.txt_cmcp);
        txtCLNB = (TextView) findViewById(R.id.txt_clnb);
        flowBus = (RelativeLayout) findViewById(R.id.flow_bus);
        rgYY = (RadioGroup) findViewById(R.id.rg_yy);
        imgXSZ = (ImageView) findViewById(R.id.img_xsz);//行驶证
        imgYYZ = (ImageView) findViewById(R.id.img_yyz);//运营证
        imgCYZG = (ImageView) findViewById(R.id.img_cyzgz);//从业资格证
        imgJSZ = (ImageView) findViewById(R.id.img_jsz);//驾驶证
        imgCLZP = (ImageView) findViewById(R.id.img_cmzp);
        imgCLCm = (ImageView) findViewById(R.id.img_cmcp);
        imgCLNB = (ImageView) findViewById(R.id.img_cmnb);
        fraXSZ = (FrameLayout) findViewById(R.id.fra_xsz);
        fraYYZ = (FrameLayout) findViewById(R.id.fra_yyz);
        fraCYZG = (FrameLayout) findViewById(R.id.fra_cyzgz);
        fraJSZ = (FrameLayout) findViewById(R.id.fra_jsz);
        fraCLZP = (FrameLayout) findViewById(R.id.fra_cmzp);
        fraCLCM = (FrameLayout) findViewById(R.id.fra_cmcp);
        fraCLNB = (FrameLayout) findViewById(R.id.fra_clnb);
        btnSave = (Button) findViewById(R.id.btn_save);
        // The order of these labels fixes the codes 1 to 9 that choiceDevice and the checkbox
        // listener map them to.
        mDatas = new ArrayList<>();
        mDatas.add("电视");
        mDatas.add("饮水机");
        mDatas.add("卫生间");
        mDatas.add("话筒");
        mDatas.add("WIFI");
        mDatas.add("应急药箱");
        mDatas.add("雨伞");
        mDatas.add("雨衣");
        mDatas.add("其他");
        fraXSZ.setOnClickListener(this);
        fraYYZ.setOnClickListener(this);
        fraCYZG.setOnClickListener(this);
        fraJSZ.setOnClickListener(this);
        fraCLZP.setOnClickListener(this);
        fraCLCM.setOnClickListener(this);
        fraCLNB.setOnClickListener(this);
        rgYY.setOnCheckedChangeListener(this);
        btnSave.setOnClickListener(this);
        txtChoiceMode.setOnClickListener(this);
        txtChoiceDate.setOnClickListener(this);
        txtChoiceSeat.setOnClickListener(this);
        devices = new ArrayList<>();
        // An empty string builds every checkbox unticked.
        initFlow("");
    }

    /**
     * Builds a FlowLayout with one checkbox per label, ticks those whose label appears in s, and
     * adds the layout to flowBus. s must be empty or a comma-separated list ending in a comma; for
     * example "电视,卫生间," ticks the first and third boxes.
     */
    private void initFlow(String s) {
        String names = s;
        mLayout = new FlowLayout(this);// 创建流布局实例
        mLayout.setPadding(16, 16, 16, 16);// 设置内边距
        mLayout.setHorizontalSpacing(16);// 设置子view间水平间距
        mLayout.setVerticalSpacing(16);// 设置子view间垂直间距
        int vPadding = UIUtils.dip2px(4);// 按钮上下内边距
        int hPadding = UIUtils.dip2px(7);// 按钮左右内边距
        for (int i = 0; i < mDatas.size(); i++) {
            cb = (CheckBox) UIUtils.inflate(R.layout.view_checkbox).findViewById(
                    R.id.cb);
            String text = mDatas.get(i);
            cb.setText(text);
            cb.setGravity(Gravity.CENTER);// 设置文本居中
            cb.setPadding(hPadding, vPadding, hPadding, vPadding);// 设置内边距
            // The listener is attached before any setChecked below, so restoring a tick also adds
            // its code to devices through onCheckedChanged.
            cb.setOnCheckedChangeListener(this);

            if (!s.equals("")) {
                // 去掉末尾的逗号
                names = names.substring(0, s.length() - 1);
                String[] split = names.split(",");
                LogUtil.e("s" + names + ".." + split.length);
                for (int j = 0; j < split.length; j++) {
                    LogUtil.e("sp" + split[j] + "cb" + cb.getText());
                    // The checkbox text is compared with each name as a whole, so a name must
                    // equal a label exactly, with no surrounding spaces.
                    if (cb.getText().equals(split[j])) {
                        cb.setChecked(true);
                    }
                }
            }
            mLayout.addView(cb);// 添加按钮
        }
        // flowBus is not cleared here; a caller that rebuilds the row must call removeAllViews
        // first, as setData does.
        flowBus.addView(mLayout);// 把流布局添加到flowBus
        LogUtil.e("执行完了");
    }

    /**
     * Reads the bus details passed as a JSON string under "data". Any exception, from a missing
     * extra or from a bad value met later in setData, is caught and only logged, which leaves the
     * screen in add mode or only partly filled.
     */
    @Override
    protected void initData(Bundle bundle) {
        try {
            String data = getIntent().getExtras().getString("data");
            LogUtil.e("data" + data);
            detailDatas = new Gson().fromJson(data, BusDetailsResponse.BusDetails.class);
            LogUtil.e("detailDatas" + detailDatas);
            carId = detailDatas.getCarId();
            // Only a non-zero carId is treated as an existing bus to edit.
            if (carId != 0) {
                //编辑
                initTitle("编辑巴士");
                loadImage(detailDatas);
                setData(detailDatas);
            }
        } catch (Exception e) {
            LogUtil.e("解析异常..." + e);
        }
    }

    //加载图片
    private void loadImage(BusDetailsResponse.BusDetails detailDatas) {
        // Each preview address is a fixed upload folder plus the stored file name; the default
        // image is shown while loading or on failure.
        LogUtil.e("loadImage" + detailDatas.getCarFrontPic() + ".." + detailDatas.getCarInsidePic());
        ImageLoaderUtil.displayImage("https://img.example/upload/driver/car/" + detailDatas.getDriveringLicPic(), imgXSZ, R.mipmap.moren);
        ImageLoaderUtil.displayImage("https://img.example/upload/driver/car/" + detailDatas.getOperLicPic(), imgYYZ, R.mipmap.moren);
        ImageLoaderUtil.displayImage("https://img.example/upload/driver/car/" + detailDatas.getWorkLicPic(), imgCYZG, R.mipmap.moren);
        ImageLoaderUtil.displayImage("https://img.example/upload/driver/car/" + detailDatas.getDriverLicPic(), imgJSZ, R.mipmap.moren);
        ImageLoaderUtil.displayImage("https://img.example/upload/driver/car/" + detailDatas.getCarFrontPic(), imgCLZP, R.mipmap.moren);
        ImageLoaderUtil.displayImage("https://img.example/upload/driver/car/" + detailDatas.getCarSidePic(), imgCLCm, R.mipmap.moren);
        ImageLoaderUtil.displayImage("https://img.example/upload/driver/car/" + detailDatas.getCarInsidePic(), imgCLNB, R.mipmap.moren);
        // Hiding the hints makes submitData treat all seven photos as present. picMap stays empty
        // until a photo is picked again, so photos that are not picked again are sent as null.
        findViewById(R.id.txt_xsz).setVisibility(View.GONE);
        findViewById(R.id.txt_yyz).setVisibility(View.GONE);
        findViewById(R.id.txt_cyzgz).setVisibility(View.GONE);
        findViewById(R.id.txt_jsz).setVisibility(View.GONE);
        findViewById(R.id.txt_cmzp).setVisibility(View.GONE);
        findViewById(R.id.txt_cmcp).setVisibility(View.GONE);
        findViewById(R.id.txt_clnb).setVisibility(View.GONE);
    }

    /**
     * Copies the details into the form. The operate type and the amenity ticks are restored
     * through the listeners, so operateType and devices are filled the same way as by user taps.
     */
    private void setData(BusDetailsResponse.BusDetails detailDatas) {
        editSjName.setText(detailDatas.getDriver());
        editCphm.setText(detailDatas.getPlateNumber());
        txtChoiceMode.setText(detailDatas.getCarBrand());
        txtChoiceSeat.setText("" + detailDatas.getSeatNumber());
        txtChoiceDate.setText("" + detailDatas.getBuyCarDate());
        editBZ.setText(detailDatas.getCarDesc());
        editPhone.setText(detailDatas.getDriverPhone());
        // rgYY.check fires onCheckedChanged, which sets operateType to the same 1, 2 or 3; any
        // other value leaves nothing checked and operateType at -1.
        if (Integer.valueOf(detailDatas.getOperateType()) == 1) {
            rgYY.check(R.id.rb_sn);
        }
        if (Integer.valueOf(detailDatas.getOperateType()) == 2) {
            rgYY.check(R.id.rb_sj);
        }
        if (Integer.valueOf(detailDatas.getOperateType()) == 3) {
            rgYY.check(R.id.rb_shj);
        }
        String devices = detailDatas.getDevices();
        // Codes are comma separated and trimmed, so "1, 3" gives 1 and 3. A blank or non-numeric
        // entry makes Integer.valueOf throw, which ends setData in initData's catch.
        String[] codes = devices.split(",");
        for (int i = 0; i < codes.length; i++) {
            // choiceDevice appends to the shared field, so after the loop deviceNames holds all
            // the names, for example "电视,卫生间," for codes 1 and 3.
            deviceNames = choiceDevice(Integer.valueOf(codes[i].trim()));
            LogUtil.e("deviceName" + deviceNames);
        }
        // Drops the unticked row built by initView, so the rebuilt row with restored ticks is the
        // only one.
        flowBus.removeAllViews();
        initFlow(deviceNames);
    }

    /**
     * Appends the label for a code from 1 to 9, plus a comma, to the device field and returns the
     * whole accumulated string; any other code adds nothing.
     */
    private String choiceDevice(Integer code) {
        switch (code) {
            case 1:
                device = device + "电视" + ",";
                break;
            case 2:
                device = device + "饮水机" + ",";
                break;
            case 3:
                device = device + "卫生间" + ",";
                break;
            case 4:
                device = device + "话筒" + ",";
                break;
            case 5:
                device = device + "WIFI" + ",";
                break;
            case 6:
                device = device + "应急药箱" + ",";
                break;
            case 7:
                device = device + "雨伞" + ",";
                break;
            case 8:
                device = device + "雨衣" + ",";
                break;
            case 9:
                device = device + "其他" + ",";
                break;
        }
        return device;
    }

    /**
     * Routes taps. Brand and seat open picker screens whose results arrive in onActivityResult,
     * and the date opens a dialog. Each photo frame starts a pick for its own preview and hint,
     * and save runs submitData.
     */
    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.txt_mode:
                startActivityForResult(this, UIChoiceMode.class, REQUEST_CODE_MODE);
                break;
            case R.id.btn_save:
                submitData();
                break;
            case R.id.txt_seat:
                startActivityForResult(this, UIChoiceSeat.class, REQUEST_CODE_SEAT);
                break;
            case R.id.txt_date:
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
                Date dateLast = new Date();
                try {
                    sdf.parse(String.valueOf(dateLast.getTime()));
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                // The dialog opens at today's date taken from Calendar; months are 0-based here,
                // and onDateSetListener adds 1.
                Calendar mCalendar = Calendar.getInstance();
                mCalendar.setTime(dateLast);
                int mYear = mCalendar.get(Calendar.YEAR);
                int mMonth = mCalendar.get(Calendar.MONTH);
                int mDay = mCalendar.get(Calendar.DAY_OF_MONTH);
                DatePickerDialog dateDialog = new DatePickerDialog(mContext, onDateSetListener, mYear, mMonth, mDay);
                dateDialog.show();
                break;
            case R.id.fra_xsz:
                onUserHeadUpdateAction(imgXSZ, txtXSZ);
                break;
            case R.id.fra_yyz:
                onUserHeadUpdateAction(imgYYZ, txtYYZ);
                break;
            case R.id.fra_cyzgz:
                onUserHeadUpdateAction(imgCYZG, txtCYZGZ);
                break;
            case R.id.fra_clnb:
                onUserHeadUpdateAction(imgCLNB, txtCLNB);
                break;
            case R.id.fra_jsz:
                onUserHeadUpdateAction(imgJSZ, txtJSZ);
                break;
            case R.id.fra_cmzp:
                onUserHeadUpdateAction(imgCLZP, txtCMZM);
                break;
            case R.id.fra_cmcp:
                onUserHeadUpdateAction(imgCLCm, txtCMCM);
                break;
        }
    }

    /**
     * Validates in order and stops with a toast at the first failure: driver name, brand, seat
     * count, purchase date, phone number, operate type, then the seven photos. The plate number
     * and remarks are sent without checks.
     */
    private void submitData() {

        String sjname = editSjName.getText().toString().trim();
        if (TextUtils.isEmpty(sjname)) {
            showToast("请输入司机名称");
            return;
        }
        String cphm = editCphm.getText().toString().trim();
        String mode = txtChoiceMode.getText().toString().trim();
        // Brand, seat and date count as unset while their text still equals the placeholder, so
        // the layout placeholders must match these literals.
        if (mode.equals("选择品牌")) {
            showToast("请选择品牌");
            return;
        }
        String seat = txtChoiceSeat.getText().toString().trim();
        if (seat.equals("选择座位数")) {
            showToast("请选择座位数");
            return;
        }
        String date = txtChoiceDate.getText().toString().trim();
        if (date.equals("选择购买日期")) {
            showToast("请选择购买日期");
            return;
        }
        String mobile = editPhone.getText().toString().trim();
        if (!StringUtils.isTel(mobile)) {
            showToast("请输入正确的手机号");
            return;
        }

        LogUtil.e("operLicPic" + operateType);
        if (operateType == -1) {
            showToast("请选择运营性质");
            return;
        }
        for (int i = 0; i < devices.size(); i++) {
            LogUtil.e("decices" + devices.get(i));
        }
        // List.toString gives "[1, 3]"; stripping the brackets sends "1, 3", and an empty list
        // sends an empty string.
        String strDevices = devices.toString();
        strDevices = strDevices.substring(1, strDevices.length() - 1);
        // A visible hint means no photo was picked for that slot, or its upload was refused.
        if (txtXSZ.getVisibility() == View.VISIBLE) {
            showToast("请上传行驶证");
            return;
        }
        if (txtYYZ.getVisibility() == View.VISIBLE) {
            showToast("请上传运营证");
            return;
        }
        if (txtCYZGZ.getVisibility() == View.VISIBLE) {
            showToast("请上传从业资格证");
            return;
        }
        if (txtJSZ.getVisibility() == View.VISIBLE) {
            showToast("请上传驾驶证");
            return;
        }
        if (txtCMZM.getVisibility() == View.VISIBLE) {
            showToast("请上传车面正牌照");
            return;
        }
        if (txtCMCM.getVisibility() == View.VISIBLE) {
            showToast("请上传车辆侧面照");
            return;
        }
        if (txtCLNB.getVisibility() == View.VISIBLE) {
            showToast("请上传车辆内部照");
            return;
        }
        String desc = editBZ.getText().toString().trim();
        // picMap is keyed by hint text, so these literals must equal the hint texts of the
        // matching views; a missing key yields null.
        String driveringLicPic = picMap.get("上传行驶证");
        String operLicPic = picMap.get("上传运营证");
        String workLicPic = picMap.get("上传从业资格证");
        String driverLicPic = picMap.get("上传驾驶证");
        String carFrontPic = picMap.get("上传车面正牌照");
        String carInsidePic = picMap.get("上传车辆内部照");
        String carSidePic = picMap.get("上传车辆侧面照");
        LogUtil.e("driveringLicPic" + driveringLicPic + "operLicPic" + operLicPic + "carFrontPic" + carFrontPic);
        // The seat text and the stored user id must be plain numbers, or Integer.valueOf throws
        // before the request is made. carId is sent as is, which is 0 in add mode.
        HttpMyApi.addBus(carId, cphm, mode, Integer.valueOf(seat), sjname, date, Integer.valueOf(UserUtil.getUserID()), "", strDevices, mobile, desc, driveringLicPic, operLicPic, workLicPic, driverLicPic, carFrontPic, carInsidePic, carSidePic, String.valueOf(operateType), new HttpRequestListener<LoginResponse>(LoginResponse.class) {
            @Override
            public void onStart() {
                super.onStart();
                showLoadingDialog(UIAddBus.this, "提交中...");
            }

            @Override
            public void onResponse(LoginResponse response) {
                // Stat "1" means success. In edit mode, the details screen is opened with the
                // carId as a string before this screen closes. Any other stat shows the server's
                // message.
                if (response.getStat().equals("1")) {
                    showToast("提交成功");
                    if (carId != 0) {
                        Bundle bundle = new Bundle();
                        bundle.putString("carId", "" + carId);
                        startActivity(UIAddBus.this, UIBusDetails.class, bundle);
                        finish();
                    }
                    finish();
                } else {
                    showToast(response.getMessage());
                }
            }
        });
    }

    //图片上传
    private void onUserHeadUpdateAction(final ImageView img, final TextView txt) {
        // Opens the picker dialog. On a pick, it records the file name under the hint's text,
        // hides the hint and previews the local file at once, before the upload result is known.
        PickDialogFragment.show(this, new PickDialogFragment.HeadPickListener() {
            @Override
            public void onHeadPick(String headUri) {
                LogUtil.e("headUri" + headUri);
                //图片名称
                File mPhotoFile = new File(headUri);
                // Only the file name is stored, not the path. The key is read from txt before the
                // hint is hidden, and the failure branch uses the same key to remove the entry.
                picMap.put(txt.getText().toString(), mPhotoFile.getName());
                txt.setVisibility(View.GONE);
                ImageLoaderUtil.displayImage("file:///" + headUri, img, R.mipmap.moren);
                // The upload runs on its own after the preview is shown. A refused upload shows a
                // toast, the hint again and drops the name from picMap.
                HttpMyApi.uploadPhoto(headUri, new HttpRequestListener<LoginResponse>(LoginResponse.class) {
                    @Override
                    public void onResponse(LoginResponse response) {
                        if (!response.getStat().equals("1")) {
                            AppContext.showToast("上次失败");
                            txt.setVisibility(View.VISIBLE);
                            picMap.remove(txt.getText().toString());
                        }
                    }
                });
            }
        });
    }

    /**
     * Decodes a file scaled down by a factor chosen from its size: by 2 under 50 KB, by 4 under
     * 300 KB, by 6 under 800 KB, by 8 under 1 MB, by 10 under 3 MB, otherwise by 12. A 200 KB file
     * falls in the second band and decodes at about a quarter of each side. A decode exception is
     * logged and null is returned.
     */
    public static Bitmap getOptionBitmap(String picpath) {
        File f = new File(picpath);
        Bitmap resizeBmp = null;
        BitmapFactory.Options opts = new BitmapFactory.Options();
        if (f.length() < 50 * 1024) {
            opts.inSampleSize = 2;
        } else if (f.length() < 300 * 1024) {
            opts.inSampleSize = 4;
        } else if (f.length() < 800 * 1024) {
            opts.inSampleSize = 6;
        } else if (f.length() < 1024 * 1024) {
            opts.inSampleSize = 8;
        } else if (f.length() < 3 * 1024 * 1024) {
            opts.inSampleSize = 10;
        } else {
            opts.inSampleSize = 12;
        }
        try {
            Log.i("", "file.length=" + f.length());
            resizeBmp = BitmapFactory.decodeFile(f.getPath(), opts);
        } catch (Exception err) {
            err.printStackTrace();
            Log.i("", "BitmapFactory.decodeFile(f.getPath(),opts) has err!!!!!!");
        }
        return resizeBmp;
    }

    //选择时间插件
    DatePickerDialog.OnDateSetListener onDateSetListener = new DatePickerDialog.OnDateSetListener() {
        // Writes the picked date as yyyy-MM-dd; for example, monthOfYear 2 and day 5 end in
        // "-03-05". submitData sends this text as the purchase date.
        @Override
        public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
            final String time = new StringBuffer().append(pad(year)).append("-").append(pad(monthOfYear + 1))
                    .append("-").append(pad(dayOfMonth)).toString();

            txtChoiceDate.setText(time);
            lastmaintenance = time;
        }
    };

    //加0
    private static String pad(int c) {
        // Left-pads one-digit values with a zero: 7 becomes "07", and 12 stays "12".
        if (c >= 10) {
            return String.valueOf(c);
        } else {
            return "0" + String.valueOf(c);
        }
    }

    //运营性质判断
    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // Maps the three radio buttons to operate types 1, 2 and 3; any other id keeps the
        // previous value.
        switch (checkedId) {
            case R.id.rb_sn:
                operateType = 1;
                break;
            case R.id.rb_sj:
                operateType = 2;
                break;
            case R.id.rb_shj:
                operateType = 3;
                break;
        }

    }

    /**
     * Maps a photo's hint text to its uploaded file name. It is written on pick, cleared on a
     * refused upload, and read by submitData.
     */
    private Map<String, String> picMap = new HashMap<String, String>();//存储PIC的map

    //选择内饰判断
    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Called both for taps and for setChecked during initFlow. Each label adds its code when
        // ticked and removes it when unticked, with codes following the mDatas order.
        LogUtil.e("cb" + cb.getText() + "isChecked" + isChecked + "buttonView" + buttonView.getText());
        if (buttonView.getText().equals("电视") && isChecked) {
            devices.add(1);
            LogUtil.e("电视");
        } else if (buttonView.getText().equals("电视") && !isChecked) {
            // findLocation returns an int, so remove takes it as a list index rather than as the
            // value to remove.
            devices.remove(findLocation(1));
            LogUtil.e("取消电视");
        }

        if (buttonView.getText().equals("饮水机") && isChecked) {
            devices.add(2);
            LogUtil.e("饮水机");
        } else if (buttonView.getText().equals("饮水机") && !isChecked) {
            devices.remove(findLocation(2));
            LogUtil.e("取消饮水机");
        }

        if (buttonView.getText().equals("卫生间") && isChecked) {
            devices.add(3);
            LogUtil.e("卫生间");
        } else if (buttonView.getText().equals("卫生间") && !isChecked) {
            devices.remove(findLocation(3));
            LogUtil.e("取消卫生间");
        }
        if (buttonView.getText().equals("话筒") && isChecked) {
            devices.add(4);
            LogUtil.e("话筒");
        } else if (buttonView.getText().equals("话筒") && !isChecked) {
            devices.remove(findLocation(4));
            LogUtil.e("取消话筒");
        }
        if (buttonView.getText().equals("WIFI") && isChecked) {
            devices.add(5);
            LogUtil.e("WIFI");
        } else if (buttonView.getText().equals("WIFI") && !isChecked) {
            devices.remove(findLocation(5));
            LogUtil.e("取消WIFI");
        }
        if (buttonView.getText().equals("应急药箱") && isChecked) {
            devices.add(6);
        } else if (buttonView.getText().equals("应急药箱") && !isChecked) {
            devices.remove(findLocation(6));
        }
        if (buttonView.getText().equals("雨伞") && isChecked) {
            devices.add(7);
        } else if (buttonView.getText().equals("雨伞") && !isChecked) {
            devices.remove(findLocation(7));
        }
        if (buttonView.getText().equals("雨衣") && isChecked) {
            devices.add(8);
        } else if (buttonView.getText().equals("雨衣") && !isChecked) {
            devices.remove(findLocation(8));
        }
        if (buttonView.getText().equals("其他") && isChecked) {
            devices.add(9);
        } else if (buttonView.getText().equals("其他") && !isChecked) {
            devices.remove(findLocation(9));
        }
    }

    /**
     * Linear search that returns the first index holding code, or -1 when code is absent.
     */
    private int findLocation(int code) {
        for (int j = 0; j < devices.size(); j++) {
            if (code == devices.get(j)) {
                return j;
            }
        }
        return -1;
    }

    //选择器回来值
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only the seat and brand pickers report back here. resultCode is not checked, so any
        // returned intent updates the text from its extra, and a null intent changes nothing.
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_CODE_SEAT && data != null) {
            String seat = data.getExtras().getString(UIChoiceSeat.RESULT_FOR_SEAT);
            txtChoiceSeat.setText(seat);
        }
        //选择品牌
        if (requestCode == REQUEST_CODE_MODE && data != null) {
            String mode = data.getExtras().getString(UIChoiceMode.RESULT_FOR_MODE);
            txtChoiceMode.setText(mode);
        }
    }


}
