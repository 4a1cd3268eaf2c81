/*
 * Base for the app's activities. onCreate registers the activity with ActivityManager and then
 * calls initView and initData, and onDestroy unregisters it. It sets up the shared title bar,
 * whose back button finishes the activity through onClick. It also has helpers to start activities
 * with an optional Bundle, show toasts and swap fragments. BaseFragment reuses the static
 * initTitle and newIntent.
 */
package com.cyverel.dev.chezai.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.cyverel.dev.chezai.R;
import com.cyverel.dev.chezai.application.ActivityManager;
import com.cyverel.dev.chezai.application.AppContext;
import com.cyverel.dev.chezai.fragment.BaseFragment;

/**
 * Activity基类: 标题栏、跳转、Toast
 */
public abstract class BaseActivity extends Activity implements View.OnClickListener {

    protected Context mContext;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
        ActivityManager.getActivityManager().pushActivity(this);
        // initView must call setContentView before any initTitle call, because initTitle looks up
        // the title views in the decor view.
        initView();
        // Runs after initView so the views are in place; savedInstanceState is null on a fresh
        // start.
        initData(savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        // Keeps ActivityManager's list limited to activities that have not been destroyed.
        ActivityManager.getActivityManager().popActivity(this);
        super.onDestroy();
    }

    protected abstract void initView();

    protected abstract void initData(Bundle savedInstanceState);

    public void initTitle(String title) {
        initTitle(title, null, true);
    }

    public void initTitle(String title, String right) {
        initTitle(title, right, true);
    }

    public void initTitle(String title, String right, boolean showBack) {
        initTitle(getWindow().getDecorView(), this, title, right, showBack);
    }

    /**
     * 标题栏(view_title)的设置, Activity与Fragment共用
     */
    public static void initTitle(View root, View.OnClickListener listener, String title, String right, boolean showBack) {
        ((TextView) root.findViewById(R.id.txt_title)).setText(title);
        // Requires the layout to include the title bar views; the lookups here assume they exist.
        View back = root.findViewById(R.id.img_back);
        // GONE rather than INVISIBLE, so a hidden back button takes no space.
        back.setVisibility(showBack ? View.VISIBLE : View.GONE);
        // One listener serves both the back and the right action, and onClick tells them apart by
        // view id.
        back.setOnClickListener(listener);
        TextView txtRight = (TextView) root.findViewById(R.id.txt_action_right);
        // A null right text hides the right action, and setText(null) then leaves it blank.
        txtRight.setVisibility(right == null ? View.GONE : View.VISIBLE);
        txtRight.setText(right);
        txtRight.setOnClickListener(listener);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.img_back) {
            finish();
        }
    }

    public void showToast(String msg) {
        AppContext.showToast(msg);
    }

    public void startActivity(Activity activity, Class<?> cls) {
        startActivity(activity, cls, null);
    }

    public void startActivity(Activity activity, Class<?> cls, Bundle bundle) {
        activity.startActivity(newIntent(activity, cls, bundle));
    }

    public void startActivityForResult(Activity activity, Class<?> cls, int requestCode) {
        startActivityForResult(activity, cls, requestCode, null);
    }

    public void startActivityForResult(Activity activity, Class<?> cls, int requestCode, Bundle bundle) {
        activity.startActivityForResult(newIntent(activity, cls, bundle), requestCode);
    }

    public static Intent newIntent(Context context, Class<?> cls, Bundle bundle) {
        // For example, newIntent(this, UIMain.class, null) gives an explicit intent with no
        // extras.
        Intent intent = new Intent(context, cls);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        return intent;
    }

    public void instantiateFrament(int containerId, BaseFragment fragment) {
        // replace removes any fragment already in the container; commit runs later and does not
        // add the change to the back stack.
        getFragmentManager().beginTransaction().replace(containerId, fragment).commit();
    }
}
