/*
 * Registration screen with an SMS-code step. Tapping the code button validates the phone number
 * and requests a code. On success the button text becomes a 60-second countdown driven by handler
 * messages. Tapping register validates phone, code and password locally, then sends all three. On
 * success the returned id and name are saved, the head value is set empty and the main screen
 * opens. The agreement text opens UIXY, and the login text closes this screen.
 */
package com.cyverel.dev.chezai.ui.user;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.cyverel.dev.chezai.R;
import com.cyverel.dev.chezai.entity.json.CodeResponse;
import com.cyverel.dev.chezai.entity.json.RegistResponse;
import com.cyverel.dev.chezai.http.core.handler.HttpRequestListener;
import com.cyverel.dev.chezai.http.impl.HttpUserApi;
import com.cyverel.dev.chezai.ui.BaseActivity;
import com.cyverel.dev.chezai.ui.UIMain;
import com.cyverel.dev.chezai.util.LogUtil;
import com.cyverel.dev.chezai.util.StringUtils;
import com.cyverel.dev.chezai.util.prefrence.UserUtil;

/*****
 * 注册
 */
public class UIRegist extends BaseActivity {
    private EditText editUserName, editCode, editPwd;
    private TextView txtXY, txtLogin;
    private Button btnCode, btnRegist;

    private String userName, code, pwd;

    /**
     * What code for one countdown tick; the button's own text holds the remaining seconds.
     */
    private static final int REFRESH_CODE = 0;//刷新验证码

    /**
     * Each tick parses the button text as an integer, so the text must be numeric whenever a
     * REFRESH_CODE message is handled. Starting from "60" it shows 59, 58 and so on, one per
     * second. When it reads "0" it restores the label and clickability and stops rescheduling,
     * about 60 seconds after the code was sent.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case REFRESH_CODE:
                    // This runs on every tick, not only the first, so the button stays unclickable
                    // for the whole countdown.
                    btnCode.setClickable(false);
                    String time = btnCode.getText().toString().trim();
                    int t = Integer.valueOf(time);
                    if (t == 0) {
                        // Clears any tick still queued so that no further countdown message runs
                        // after the label is restored.
                        handler.removeMessages(REFRESH_CODE);
                        btnCode.setClickable(true);
                        btnCode.setText("获取验证码");
                        return;
                    }
                    btnCode.setText((t - 1) + "");
                    handler.sendEmptyMessageDelayed(REFRESH_CODE, 1000);
                    break;
            }

        }
    };

    @Override
    protected void onDestroy() {
        // Drops the pending tick so the handler does not update the button after the activity is
        // destroyed.
        handler.removeMessages(REFRESH_CODE);
        super.onDestroy();
    }

    @Override
    protected void initView() {
        setContentView(R.layout.ui_regist);
        initTitle("注册");
        editUserName = (EditText) findViewById(R.id.edit_username);
        editCode = (EditText) findViewById(R.id.edit_code);
        editPwd = (EditText) findViewById(R.id.edit_pwd);
        txtXY = (TextView) findViewById(R.id.txt_bszj_xy);
        txtLogin = (TextView) findViewById(R.id.txt_login);//登录
        btnCode = (Button) findViewById(R.id.btn_code);
        btnRegist = (Button) findViewById(R.id.btn_regist);
        // All four clickable views share onClick, which dispatches on the view id.
        txtXY.setOnClickListener(this);
        txtLogin.setOnClickListener(this);
        btnRegist.setOnClickListener(this);
        btnCode.setOnClickListener(this);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {

    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.btn_code://获取验证码
                // Only the phone number is needed to request a code.
                userName = editUserName.getText().toString().trim();
                if (!StringUtils.isTel(userName)) {
                    showToast("请输入正确的手机号！");
                    return;
                }
                getCode(userName);
                break;
            case R.id.btn_regist://注册
                userName = editUserName.getText().toString().trim();
                code = editCode.getText().toString().trim();
                pwd = editPwd.getText().toString().trim();

                // Checks run in order and stop at the first failure, so each tap shows at most one
                // toast. Example: a valid number, a code and a 5-character password pass the first
                // three checks and are rejected by the length rule.
                if (!StringUtils.isTel(userName)) {
                    showToast("请输入正确的手机号！");
                    return;
                }
                if (StringUtils.isEmpty(code)) {
                    showToast("验证码不能为空！");
                    return;
                }
                if (StringUtils.isEmpty(pwd)) {
                    showToast("密码不能为空");
                    return;
                }
                // Length is counted after trimming, so "  12345 " counts as 5 and is rejected.
                if (pwd.length() < 6) {
                    showToast("密码长度不能少于6位");
                    return;
                }
                // 验证码由服务器在注册时核对
                regist(userName, code, pwd);
                break;

            case R.id.txt_bszj_xy://协议
                startActivity(this, UIXY.class);
                break;
            case R.id.txt_login://登录
                // Closing this screen returns to whatever opened it, such as the login screen's
                // register button.
                finish();
                break;
        }
    }


    private void regist(String userName, String code, String pwd) {
        // The API takes the password before the code, unlike this method's own parameter order.
        HttpUserApi.register(userName, pwd, code, new HttpRequestListener<RegistResponse>(RegistResponse.class) {

            @Override
            public void onStart() {
                super.onStart();
                showLoadingDialog(UIRegist.this, "提交中...");
            }

            @Override
            public void onResponse(RegistResponse response) {
                if (response.getStat().equals("1")) {
                    UserUtil.savaUserID(response.getData().getUserId());
                    UserUtil.savaUserName(response.getData().getUserName());
                    // A new account saves an empty head value, replacing any head value an earlier
                    // login saved.
                    UserUtil.savaUserHead("");
                    startActivity(UIRegist.this, UIMain.class);
                } else {
                    showToast(response.getMessage());
                }

            }
        });
    }

    private void getCode(String userName) {
        HttpUserApi.getCode(userName, new HttpRequestListener<CodeResponse>(CodeResponse.class) {
            @Override
            public void onStart() {
                super.onStart();
                showLoadingDialog(UIRegist.this, "获取中");
            }

            @Override
            public void onResponse(CodeResponse response) {
                LogUtil.e("st" + response.getStat() + "//" + response.getStat().equals("1"));
                if (response.getStat().equals("1")) {
                    showToast("验证码已经下发");
                    // This only queues the tick, and the "60" set just below is the text the tick
                    // parses when it is handled later on the handler's thread.
                    handler.sendEmptyMessage(REFRESH_CODE);
                    btnCode.setText("60");
                } else {
                    showToast(response.getMessage());
                }
            }
        });
    }


}
