/*
 * Final step of password recovery: takes the phone number and code passed in by UIFindPWD, asks
 * for the new password twice and sends all three to HttpUserApi.forgotPwd. On success it stores
 * the returned user name, id and head picture through UserUtil and opens UIMain.
 */
package com.cyverel.dev.chezai.ui.user;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.cyverel.dev.chezai.R;
import com.cyverel.dev.chezai.entity.json.LoginResponse;
import com.cyverel.dev.chezai.http.core.handler.HttpRequestListener;
import com.cyverel.dev.chezai.http.impl.HttpUserApi;
import com.cyverel.dev.chezai.ui.BaseActivity;
import com.cyverel.dev.chezai.ui.UIMain;
import com.cyverel.dev.chezai.util.prefrence.UserUtil;

public class UIFindPwdFinsh extends BaseActivity {

    private EditText editPwd;

    private EditText editPwdAgain;

    private Button btnFinish;

    private String pwd;

    private String pwdAgain;

    private String userName;

    private String code;

    @Override
    protected void initView() {
        setContentView(R.layout.ui_find_pwd_next);
        initTitle("找回密码");
        // The extras are read without a null check, so this screen must be started with both
        // "phone" and "code".
        Bundle extras = getIntent().getExtras();
        userName = extras.getString("phone");
        code = extras.getString("code");
        editPwd = (EditText) findViewById(R.id.edit_pwd);
        editPwdAgain = (EditText) findViewById(R.id.edit_pwd_again);
        btnFinish = (Button) findViewById(R.id.btn_finish);
        btnFinish.setOnClickListener(this);

    }

    @Override
    protected void initData(Bundle savedInstanceState) {

    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
        case R.id.btn_finish:
            pwd = editPwd.getText().toString().trim();
            pwdAgain = editPwdAgain.getText().toString().trim();
            // Length is checked before equality: "12345" typed twice gets the length message,
            // while "123456" and "1234567" pass the length check and get the mismatch message.
            if (pwd.length() >= 6 && pwdAgain.length() >= 6) {
                if (!pwd.equals(pwdAgain)) {
                    showToast("两次输入的密码不相同！");
                } else {
                    forgotPwd(userName, pwd, code);
                }
            } else {
                showToast("密码长度不能少于6为！");
            }
            break;
        default:
            break;
        }
    }

    private void forgotPwd(String userName, String pwd, String code) {
        // The listener shows a loading dialog at start; any stat other than "1" keeps the user
        // here with the server's message.
        HttpUserApi.forgotPwd(userName, pwd, code,
                new HttpRequestListener<LoginResponse>(LoginResponse.class) {

                    @Override
                    public void onStart() {
                        super.onStart();
                        showLoadingDialog(UIFindPwdFinsh.this, "提交中...");
                    }

                    @Override
                    public void onResponse(LoginResponse response) {
                        if (response.getStat().equals("1")) {
                            UserUtil.savaUserName(response.getData().getUserName());
                            // The user id is stored as text, so it is turned into a string by
                            // concatenation with "".
                            UserUtil.savaUserID("" + response.getData().getUserId());
                            UserUtil.savaUserHead(response.getData().getHeadPic());
                            showToast("修改成功");
                            // finish() is not called, so this screen is left below UIMain.
                            startActivity(UIFindPwdFinsh.this, UIMain.class);
                        } else {
                            showToast(response.getMessage());
                        }
                    }
                });
    }
}
