/*
 * Runs the main screen, where a RadioGroup of three tabs swaps fragments from FragmentFactory into
 * one FrameLayout, starting with the fragment at index 0. During initView it prepares an app
 * folder on external storage and, only if that works, starts the Baidu navigation SDK there. It
 * then registers a receiver for custom push broadcasts, initialises JPush and queues registration
 * of the stored user ID as the JPush alias through mHandler. The alias callback re-queues the same
 * request a minute later when the result code is 6002. onDestroy undoes the receiver and
 * navigation setup and empties FragmentFactory.mFragments.
 */
package com.cyverel.dev.chezai.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.widget.FrameLayout;
import android.widget.RadioGroup;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.TagAliasCallback;

import com.baidu.navisdk.adapter.BaiduNaviManager;
import com.cyverel.dev.chezai.R;
import com.cyverel.dev.chezai.application.ActivityManager;
import com.cyverel.dev.chezai.fragment.BaseFragment;
import com.cyverel.dev.chezai.fragment.FragmentFactory;
import com.cyverel.dev.chezai.fragment.HomeFragment;
import com.cyverel.dev.chezai.util.LogUtil;
import com.cyverel.dev.chezai.util.StringUtils;
import com.cyverel.dev.chezai.util.prefrence.UserUtil;

import java.io.File;
import java.util.Set;

/**
 * 主界面
 */
public class UIMain extends BaseActivity implements RadioGroup.OnCheckedChangeListener {
    public static final String MESSAGE_RECEIVED_ACTION = "com.example.jpushdemo.MESSAGE_RECEIVED_ACTION";
    public static final String KEY_TITLE = "title";
    public static final String KEY_MESSAGE = "message";
    public static final String KEY_EXTRAS = "extras";
    public static final String ROUTE_PLAN_NODE = "routePlanNode";
    /**
     * Set true in onResume and false in onPause; being static, it holds the state of whichever
     * UIMain instance resumed or paused last.
     */
    public static boolean isForeground = false;
    private FrameLayout fgMain;
    private RadioGroup rgMain;
    private HomeFragment myFragment;
    /**
     * True only during the 2000 ms after a first Back press; a second press inside that window
     * exits.
     */
    private boolean isExit = false;
    /**
     * External storage root, or null when storage is not mounted; initDirs sets it and initNavi
     * uses it as the navigation SDK root.
     */
    private String mSDCardPath = null;
    /**
     * Text of the last navigation key check, written by onAuthResult.
     */
    String authinfo = null;
    private static final String APP_FOLDER_NAME = "bus_home";
    private MessageReceiver mMessageReceiver;

    /**
     * The what code for mHandler messages that set the JPush alias; msg.obj carries the alias
     * string.
     */
    private static final int MSG_SET_ALIAS = 1001;

    @Override
    protected void initView() {
        setContentView(R.layout.ui_main);
        fgMain = (FrameLayout) findViewById(R.id.fg_main);
        rgMain = (RadioGroup) findViewById(R.id.rg_main);
        rgMain.setOnCheckedChangeListener(this);
        myFragment = (HomeFragment) FragmentFactory.createFragment(0); //创建并返回HomeFragment对象
        instantiateFrament(R.id.fg_main, myFragment); //初始化fragment
        // initNavi runs only when storage is mounted and the folder exists or mkdir did not throw,
        // so navigation never starts with a null root.
        if (initDirs()) {
            initNavi();
        }
        registerMessageReceiver();  //注册广播
        // JPush is initialised before setAlias, and the alias call itself runs later, when the
        // main looper delivers the message that setAlias posts.
        init();
        setAlias();
    }

    @Override
    protected void initData(Bundle savedInstanceState) {

    }

    private void init() {
        //极光推送初始化
        JPushInterface.init(getApplicationContext());
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {

        // Stays -1 for an id that matches none of the three buttons, and that -1 is passed on to
        // FragmentFactory.
        int index = -1;
        switch (checkedId) {
            case R.id.rb_home:
                index = 0;
                break;
            case R.id.rb_rush:
                index = 1;
                break;
            case R.id.rb_my:
                index = 2;
                break;
        }
        BaseFragment fragment = FragmentFactory.createFragment(index);
        instantiateFrament(R.id.fg_main, fragment);

    }

    @Override
    public void onBackPressed() {
        // The first press arms isExit and schedules a reset after 2000 ms; a press before the
        // reset calls ActivityManager.popAllActivity and finishes this activity.
        if (!isExit) {
            isExit = true;
            showToast("再按一次退出程序");
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    isExit = false;
                }
            }, 2000);
        } else {
            ActivityManager.getActivityManager().popAllActivity();
            finish();
        }
    }

    private void initNavi() {
        LogUtil.e("msd" + mSDCardPath);
        // Native libraries are looked up in BaiduNaviSDK_SO under the storage root, and the SDK is
        // initialised with that root and the bus_home folder name.
        BaiduNaviManager.getInstance().setNativeLibraryPath(mSDCardPath + "/BaiduNaviSDK_SO");
        BaiduNaviManager.getInstance().init(UIMain.this, mSDCardPath, APP_FOLDER_NAME, new BaiduNaviManager.NaviInitListener() {
            @Override
            public void onAuthResult(int status, String msg) {
                // Status 0 counts as a passed key check; any other status stores the failure text
                // together with the SDK's message.
                if (0 == status) {
                    authinfo = "key校验成功!";
                    LogUtil.e("key校验成功");
                } else {
                    authinfo = "key校验失败, " + msg;
                    LogUtil.e("key校验失败");
                }
            }

            @Override
            public void initStart() {

            }

            @Override
            public void initSuccess() {

            }

            @Override
            public void initFailed() {

            }
        }, null);
    }

    private String getSdcardDir() {
        // The state comparison ignores case; any state other than MEDIA_MOUNTED gives null, which
        // makes initDirs return false.
        if (Environment.getExternalStorageState().equalsIgnoreCase(Environment.MEDIA_MOUNTED)) {
            return Environment.getExternalStorageDirectory().toString();
        }
        return null;
    }

    private boolean initDirs() {
        mSDCardPath = getSdcardDir();
        if (mSDCardPath == null) {
            return false;
        }
        LogUtil.e("m" + mSDCardPath);
        // When the folder already exists nothing is created; only an exception thrown by mkdir
        // makes this method return false.
        File f = new File(mSDCardPath, APP_FOLDER_NAME);
        if (!f.exists()) {
            try {
                f.mkdir();
            } catch (Exception e) {
                e.printStackTrace();
                return false;
            }
        }
        return true;
    }

    //for receive customer msg from jpush server
    public class MessageReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            // Other actions are ignored. For message "hi" and extras "{}" the text becomes
            // "message : hi\nextras : {}\n"; empty extras drop the second line.
            if (MESSAGE_RECEIVED_ACTION.equals(intent.getAction())) {
                String messge = intent.getStringExtra(KEY_MESSAGE);
                String extras = intent.getStringExtra(KEY_EXTRAS);
                StringBuilder showMsg = new StringBuilder();
                showMsg.append(KEY_MESSAGE + " : " + messge + "\n");
                if (!StringUtils.isEmpty(extras)) {
                    showMsg.append(KEY_EXTRAS + " : " + extras + "\n");
                }
                setCostomMsg(showMsg.toString());
            }
        }
    }

    public void registerMessageReceiver() {
        mMessageReceiver = new MessageReceiver();
        IntentFilter filter = new IntentFilter();
        // The priority only affects ordered broadcasts of this action; the receiver registered
        // here must stay paired with the unregister in onDestroy.
        filter.setPriority(IntentFilter.SYSTEM_HIGH_PRIORITY); // 设置自定义优先级
        filter.addAction(MESSAGE_RECEIVED_ACTION);
        registerReceiver(mMessageReceiver, filter);
    }

    private void setCostomMsg(String msg) {
        LogUtil.e("msg" + msg);
    }

    @Override
    protected void onResume() {
        isForeground = true;
        super.onResume();
    }

    @Override
    protected void onPause() {
        isForeground = false;
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        // Calls are the reverse of initView's setup, and FragmentFactory's shared mFragments is
        // emptied before this activity is gone.
        unregisterReceiver(mMessageReceiver);
        BaiduNaviManager.getInstance().uninit();
        FragmentFactory.mFragments.clear();
        super.onDestroy();
    }

    //设置接受指定的id
    private void setAlias() {
        LogUtil.e("执行setAlias");
        LogUtil.e(UserUtil.getUserID());
        // The alias is the stored user ID. Going through mHandler lets the timeout retry in
        // mAliasCallback reuse the same path.
        mHandler.sendMessage(mHandler.obtainMessage(MSG_SET_ALIAS, UserUtil.getUserID()));
    }

    private final TagAliasCallback mAliasCallback = new TagAliasCallback() {

        @Override
        public void gotResult(int code, String alias, Set<String> tags) {
            String logs;
            // Code 0 is success. Code 6002 posts MSG_SET_ALIAS again with the same alias after
            // 1000 * 60 = 60000 ms, and this repeats for as long as 6002 comes back. Any other
            // code is only logged.
            switch (code) {
                case 0:
                    logs = "Set tag and alias success";
                    LogUtil.e(logs);
                    break;
                case 6002:
                    logs = "Failed to set alias and tags due to timeout. Try again after 60s.";
                    mHandler.sendMessageDelayed(mHandler.obtainMessage(MSG_SET_ALIAS, alias), 1000 * 60);
                    LogUtil.e(logs);
                    break;
                default:
                    logs = "Failed with errorCode = " + code;
                    LogUtil.e(logs);
            }
        }

    };

    private final Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case MSG_SET_ALIAS:
                    //调用 JPush 接口来设置别名。
                    LogUtil.e(" 调用 JPush 接口来设置别名");
                    // Tags are passed as null, so only the alias changes; the result arrives in
                    // mAliasCallback.
                    JPushInterface.setAliasAndTags(getApplicationContext(),
                            (String) msg.obj,
                            null,
                            mAliasCallback);
                    break;
            }
        }
    };

}
