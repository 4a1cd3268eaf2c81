/*
 * Base for fragments that build their UI through the same initView and initData steps as
 * BaseActivity. onCreateView keeps the inflater and container, calls onFragmentCreate, initView
 * and initData in that order, and returns whatever root view setContentView inflated. Title bar
 * setup is shared with BaseActivity, and the back button finishes the hosting activity.
 */
package com.cyverel.dev.chezai.fragment;

import android.app.Activity;
import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.cyverel.dev.chezai.R;
import com.cyverel.dev.chezai.ui.BaseActivity;

/**
 * Fragment基类: onCreateView依次调用onFragmentCreate、initView、initData
 */
public abstract class BaseFragment extends Fragment implements View.OnClickListener {

    private LayoutInflater mInflater;
    private ViewGroup mContainer;
    private View mRootView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mInflater = inflater;
        mContainer = container;
        onFragmentCreate(savedInstanceState);
        initView();
        initData(savedInstanceState);
        // Null if initView never called setContentView, in which case the fragment shows no UI.
        return mRootView;
    }

    protected abstract void onFragmentCreate(Bundle savedInstanceState);

    protected abstract void initView();

    protected abstract void initData(Bundle savedInstanceState);

    public void setContentView(int layoutId) {
        // Inflates with the container for layout params but without attaching, because the
        // fragment manager attaches the returned view itself.
        mRootView = mInflater.inflate(layoutId, mContainer, false);
    }

    public View findViewById(int id) {
        // Works only after setContentView, since mRootView is null before then.
        return mRootView.findViewById(id);
    }

    public void initTitle(String title, boolean showBack) {
        initTitle(title, null, showBack);
    }

    public void initTitle(String title, String right, boolean showBack) {
        // Passes this fragment as the listener, so back and right action clicks arrive at its
        // onClick.
        BaseActivity.initTitle(mRootView, this, title, right, showBack);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.img_back) {
            // The back button closes the whole hosting activity, not just this fragment.
            getActivity().finish();
        }
    }

    public void startActivity(Activity activity, Class<?> cls) {
        startActivity(activity, cls, null);
    }

    public void startActivity(Activity activity, Class<?> cls, Bundle bundle) {
        activity.startActivity(BaseActivity.newIntent(activity, cls, bundle));
    }

    /**
     * 由Fragment自己发起, 结果回到本Fragment的onActivityResult
     */
    public void startActivityForResult(Activity activity, Class<?> cls, int requestCode) {
        startActivityForResult(BaseActivity.newIntent(activity, cls, null), requestCode);
    }
}
