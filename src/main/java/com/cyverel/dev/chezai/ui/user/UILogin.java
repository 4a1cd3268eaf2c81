/*
 * Login screen: it reads a phone number and a password and checks only the number's format before
 * calling the user API. When the server reports success, the returned name, id and head-picture
 * value are saved through UserUtil and the main screen opens. Otherwise the server's message is
 * shown as a toast. The register and forgot-password screens open from the same click handler.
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
import com.cyverel.dev.chezai.util.LogUtil;
import com.cyverel.dev.chezai.util.StringUtils;
import com.cyverel.dev.chezai.util.prefrence.UserUtil;

/****
 * @Tip 登录
 */
public class UILogin extends BaseActivity {
    private EditText editUserName, editPwd;
    private Button btnRegist, btnLogin;

    /**
     * Trimmed copies of the two inputs, read again on every login tap before validation.
     */
    private String userName, pwd;

    /**
     * Binds views to the login layout and sends both buttons' clicks to this activity's onClick.
     * The title's right-hand text is set here, and its click arrives in onClick as
     * txt_action_right.
     */
    @Override
    protected void initView() {
        setContentView(R.layout.ui_login);
        initTitle("登录", "忘记密码", false);
        editUserName = (EditText) findViewById(R.id.edit_username);
        editPwd = (EditText) findViewById(R.id.edit_pwd);
        btnRegist = (Button) findViewById(R.id.btn_regist);
        btnLogin = (Button) findViewById(R.id.btn_login);
        btnLogin.setOnClickListener(this);
        btnRegist.setOnClickListener(this);

    }

    @Override
    protected void initData(Bundle savedInstanceState) {

    }

    @Override
    public void onClick(View v) {
        // The base class sees every click first; the switch below only handles this screen's own
        // view ids.
        super.onClick(v);
        switch (v.getId()) {
            case R.id.txt_action_right://忘记密码
                startActivity(this, UIFindPWD.class);
                break;
            case R.id.btn_regist://注册
                startActivity(this, UIRegist.class);
                break;
            case R.id.btn_login://登录
                // Both values are trimmed, so leading or trailing spaces in the password are not
                // sent.
                userName = editUserName.getText().toString().trim();
                pwd = editPwd.getText().toString().trim();
                // Only the user name is validated locally, and it must pass StringUtils.isTel; the
                // password goes to the server as entered.
                if (!StringUtils.isTel(userName)) {
                    showToast("请输入正确的手机号！");
                    return;
                }
                login(userName, pwd);
                break;
        }

    }

    private void login(String userName, String pwd) {
        HttpUserApi.login(userName, pwd, new HttpRequestListener<LoginResponse>(LoginResponse.class) {

            @Override
            public void onStart() {
                super.onStart();
                // The loading dialog opens when the request starts, before any response arrives.
                showLoadingDialog(UILogin.this, "登陆中...");
            }

            @Override
            public void onResponse(LoginResponse response) {
                LogUtil.e("" + response);
                // A stat of "1" counts as success; any other value keeps this screen open and
                // shows the server's message.
                if (response.getStat().equals("1")) {
                    LogUtil.e("userId" + response.getData().getUserId());
                    UserUtil.savaUserName(response.getData().getUserName());
                    // Concatenating onto "" turns the id into a String before it is saved.
                    UserUtil.savaUserID("" + response.getData().getUserId());
                    UserUtil.savaUserHead(response.getData().getHeadPic());
                    startActivity(UILogin.this, UIMain.class);
                } else {
                    showToast(response.getMessage());
                }

            }
        });

    }
}
