/*
 * Shows the signed-in user's name and head image and opens other screens when its rows are tapped.
 * initView first checks the stored user id and sends the user to UILogin when it is empty. It then
 * binds the views and makes this fragment their click listener, and initData fills them from
 * UserUtil. Tapping the head opens a picker whose result is uploaded through HttpUserApi. The exit
 * row asks for confirmation through MessageDialog, and its sure callback clears the stored id.
 */
package com.cyverel.dev.chezai.fragment;

import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cyverel.dev.chezai.R;
import com.cyverel.dev.chezai.application.ActivityManager;
import com.cyverel.dev.chezai.application.AppContext;
import com.cyverel.dev.chezai.entity.json.LoginResponse;
import com.cyverel.dev.chezai.http.core.handler.HttpRequestListener;
import com.cyverel.dev.chezai.http.impl.HttpUserApi;
import com.cyverel.dev.chezai.ui.my.UIBus;
import com.cyverel.dev.chezai.ui.my.UIEwm;
import com.cyverel.dev.chezai.ui.user.UIEditPwd;
import com.cyverel.dev.chezai.ui.user.UILogin;
import com.cyverel.dev.chezai.ui.user.UIMyInfo;
import com.cyverel.dev.chezai.ui.user.UIXY;
import com.cyverel.dev.chezai.util.LogUtil;
import com.cyverel.dev.chezai.util.image.ImageLoaderUtil;
import com.cyverel.dev.chezai.util.prefrence.UserUtil;
import com.cyverel.dev.chezai.widget.dialog.HeadPickDialogFragment;
import com.cyverel.dev.chezai.widget.dialog.MessageDialog;

import org.hybridsquad.android.library.BitmapUtil;

public class MyFragment extends BaseFragment implements MessageDialog.MessageDialogListener {

    //头部
    private ImageView imgHeader;
    /**
     * These rows are only tap targets; onClick tells them apart by view id.
     */
    private RelativeLayout relEditPwd, relMyInfo, relMyBus, relEwm, relCaulse, relExit;
    private TextView txtUserName;

    public MyFragment() {
        //empty
    }

    @Override
    protected void onFragmentCreate(Bundle savedInstanceState) {
        setContentView(R.layout.ui_my_frgment);
    }

    @Override
    protected void initView() {
        //判断是否登录
        if (UserUtil.getUserID().equals("")) {
            //关闭所有
            ActivityManager.getActivityManager().popAllActivity();
            // An empty id is what sure() writes on logout. The other activities are closed before
            // UILogin starts here, and nothing returns early, so initView still binds every view
            // afterwards.
            startActivity(getActivity(), UILogin.class);
        }
        //控件初始化
        imgHeader = (ImageView) findViewById(R.id.img_header);
        relEditPwd = (RelativeLayout) findViewById(R.id.rel_edit_pwd);
        relMyInfo = (RelativeLayout) findViewById(R.id.rel_my_info);
        relMyBus = (RelativeLayout) findViewById(R.id.rel_my_bus);
        relEwm = (RelativeLayout) findViewById(R.id.rel_ewm);
        relCaulse = (RelativeLayout) findViewById(R.id.rel_cluase);
        relExit = (RelativeLayout) findViewById(R.id.rel_exit);
        txtUserName = (TextView) findViewById(R.id.txt_name);
        //头部
        initTitle("我的", false);
        //设置监听
        relEditPwd.setOnClickListener(this);
        relMyInfo.setOnClickListener(this);
        relMyBus.setOnClickListener(this);
        relEwm.setOnClickListener(this);
        relCaulse.setOnClickListener(this);
        relExit.setOnClickListener(this);
        // The head image is also a tap target and leads to the picker in onUserHeadUpdateAction.
        imgHeader.setOnClickListener(this);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // Name and head are read from UserUtil on each call, so a head saved after a successful
        // upload shows on the next initData; R.mipmap.moren is the fallback image.
        String userName = UserUtil.getUserName();
        txtUserName.setText(userName);
        ImageLoaderUtil.displayHead(UserUtil.getUserHead(), imgHeader, R.mipmap.moren);
    }

    @Override
    public void onClick(View v) {
        // The base class sees every click first; an id not listed below falls through with no
        // action here.
        super.onClick(v);
        switch (v.getId()) {
            case R.id.img_header:
                //更新用户头像
                onUserHeadUpdateAction();
                break;
            case R.id.rel_edit_pwd:
                startActivity(getActivity(), UIEditPwd.class);
                break;
            case R.id.rel_my_info:
                startActivity(getActivity(), UIMyInfo.class);
                break;

            case R.id.rel_my_bus:
                startActivity(getActivity(), UIBus.class);
                break;

            case R.id.rel_ewm:
                startActivity(getActivity(), UIEwm.class);
                break;

            case R.id.rel_cluase:
                startActivity(getActivity(), UIXY.class);
                break;

            case R.id.rel_exit:
                // The dialog reports back through sure() or cancel() on this fragment, which is
                // why this is passed as its listener.
                MessageDialog messageDialog = new MessageDialog(getActivity());
                messageDialog.getDialog(getActivity(), "温馨提醒", "确定退出当前登录么？");
                messageDialog.seteditDialogListener(this);
                break;
        }
    }

    /**
     * The picked Uri is shown at once, before the upload, and stored once the server accepts it. A
     * refused upload shows a toast and the stored head again.
     */
    private void onUserHeadUpdateAction() {
        // The picked Uri arrives in onHeadPick; if nothing is picked, nothing is uploaded.
        HeadPickDialogFragment.show(getActivity(), new HeadPickDialogFragment.HeadPickListener() {
            @Override
            public void onHeadPick(final Uri headUri) {
                LogUtil.e("headUri" + headUri.toString());
                //给头像赋值
                ImageLoaderUtil.displayHead(headUri.toString(), imgHeader, R.mipmap.moren);
                // Besides the loader call above, the bitmap decoded from the Uri is also set on
                // the view directly.
                imgHeader.setImageBitmap(BitmapUtil.decodeUriAsBitmap(getActivity(), headUri));
                // The call is given the Uri string, not file data. The reply is parsed as
                // LoginResponse and only its stat is read.
                HttpUserApi.uploadAvatar(headUri.toString(), new HttpRequestListener<LoginResponse>(LoginResponse.class) {
                    @Override
                    public void onResponse(LoginResponse response) {
                        // Only stat "1" counts as success. Any other value restores the head
                        // previously saved in UserUtil.
                        if (response.getStat().equals("1")) {
                            UserUtil.savaUserHead(headUri.toString());
                            //更新当前图片
                            ImageLoaderUtil.displayHead(headUri.toString(), imgHeader, R.mipmap.moren);
                        } else {
                            AppContext.showToast("上次失败");
                            ImageLoaderUtil.displayHead(UserUtil.getUserHead(), imgHeader, R.mipmap.moren);
                        }
                    }
                });
            }
        });
    }

    @Override
    public void sure() {
        // initView checks for this cleared id, so a later start of this fragment redirects to
        // UILogin. Here UILogin is started before the other activities are closed.
        UserUtil.savaUserID("");
        startActivity(getActivity(), UILogin.class);
        ActivityManager.getActivityManager().popAllActivity();
    }

    /**
     * Dismissing the dialog leaves the stored user id as it was.
     */
    @Override
    public void cancel() {

    }

}
