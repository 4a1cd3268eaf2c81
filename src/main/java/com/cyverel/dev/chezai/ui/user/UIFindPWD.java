/*
 * First step of password recovery: the user enters a phone number, requests a verification code,
 * then types the code and moves on to UIFindPwdFinsh with both values. Requesting a code starts a
 * countdown in the Handler, which re-posts itself every second and keeps the code button
 * unclickable until the count reaches zero. onDestroy drops any pending tick.
 */
package com.cyverel.dev.chezai.ui.user;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.cyverel.dev.chezai.R;
import com.cyverel.dev.chezai.entity.json.CodeResponse;
import com.cyverel.dev.chezai.http.core.handler.HttpRequestListener;
import com.cyverel.dev.chezai.http.impl.HttpUserApi;
import com.cyverel.dev.chezai.ui.BaseActivity;
import com.cyverel.dev.chezai.util.LogUtil;
import com.cyverel.dev.chezai.util.StringUtils;

/**
 * 找回密码Activity
 */
public class UIFindPWD extends BaseActivity {

    private EditText editUserName;

    private EditText editCode;

    private Button btnCode;

    private Button btnNext;

    private String username;

    private String code;

    /**
     * Message type for one countdown tick.
     */
    private static final int REFRESH_CODE = 0;

    @Override
    protected void initView() {
        setContentView(R.layout.ui_find_pwd);
        initTitle("找回密码");
        editUserName = (EditText) findViewById(R.id.edit_username);
        editCode = (EditText) findViewById(R.id.edit_code);
        btnCode = (Button) findViewById(R.id.btn_code);
        btnNext = (Button) findViewById(R.id.btn_next);
        // This read happens before the user can type, so each click handler reads the field again
        // before use.
        username = editUserName.getText().toString().trim();
        btnCode.setOnClickListener(this);
        btnNext.setOnClickListener(this);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {

    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
        case R.id.btn_code:
            username = editUserName.getText().toString().trim();
            // Only a number accepted by StringUtils.isTel triggers a code request.
            if (!StringUtils.isTel(username)) {
                showToast("请输入正确的手机号");
            } else {
                getCode(username);
            }
            break;
        case R.id.btn_next:
            // The phone is validated again here because it may have been edited after the code was
            // requested.
            username = editUserName.getText().toString().trim();
            code = editCode.getText().toString().trim();
            if (!StringUtils.isTel(username)) {
                showToast("请输入正确的手机号");
            } else if (StringUtils.isEmpty(code)) {
                showToast("验证码不能为空！");
            } else {
                 // 验证码由服务器在重置密码时核对
                 Bundle bundle = new Bundle();
                 bundle.putString("phone",username);
                 bundle.putString("code", code);
                 // Both values travel as the extras "phone" and "code", which UIFindPwdFinsh reads
                 // in its initView.
                 startActivity(this, UIFindPwdFinsh.class, bundle);
            }
            break;
        default:
            break;
        }
    }

    private void getCode(String userName) {
        HttpUserApi.getCode(userName, new HttpRequestListener<CodeResponse>(CodeResponse.class) {

            @Override
            public void onStart() {
                super.onStart();
                showLoadingDialog(UIFindPWD.this, "获取中");
            }

            @Override
            public void onResponse(CodeResponse response) {
                LogUtil.e("st" + response.getStat() + "//" + response.getStat().equals("1"));
                if (response.getStat().equals("1")) {
                    showToast("验证码已经下发");
                    // The tick is only queued, so when this runs on the handler's thread the
                    // button already reads "60" by the time the first tick parses it.
                    handler.sendEmptyMessage(REFRESH_CODE);
                    btnCode.setText("60");
                } else {
                    showToast(response.getMessage());
                }
            }
        });
    }

    private void check(String username, String code) {

    }

    // 验证码按钮倒计时，每秒减一，归零后恢复可点击
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
            // Each tick disables the button and reads the number shown on it: 60 becomes 59 and
            // another tick is posted one second later, and so on, until the tick that reads 0
            // restores the label and re-enables the button about 60 seconds after the request.
            case REFRESH_CODE:
                btnCode.setClickable(false);
                String time = btnCode.getText().toString().trim();
                int t = Integer.valueOf(time);
                if (t == 0) {
                    handler.removeMessages(REFRESH_CODE);
                    btnCode.setClickable(true);
                    btnCode.setText("获取验证码");
                } else {
                    btnCode.setText(t - 1 + "");
                    handler.sendEmptyMessageDelayed(REFRESH_CODE, 1000);
                }
                break;
            default:
                break;
            }
        }
    };

    @Override
    protected void onDestroy() {
        // Removing queued ticks stops the handler from touching the button after the activity is
        // gone.
        handler.removeMessages(REFRESH_CODE);
        super.onDestroy();
    }
}
