/*
 * Builds the home screen: a looping image banner, a pull-to-refresh list of today's trips, a
 * logout action and a ticket-check button. initData requests the banner and the trips. The banner
 * callback fills mDatas and builds the pager and dot indicator, while the trips callback fills
 * lines and clears any selection. Tapping a trip toggles its isShow flag and records a jobId both
 * in the field and through UserUtil. The check button then opens CaptureActivity with request code
 * 0, and the scanned result is sent with jobId to HttpIndexApi.JP.
 */
package com.cyverel.dev.chezai.fragment;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.cyverel.dev.chezai.R;
import com.cyverel.dev.chezai.adapter.LineAdapter;
import com.cyverel.dev.chezai.application.ActivityManager;
import com.cyverel.dev.chezai.application.AppContext;
import com.cyverel.dev.chezai.entity.json.IDResponse;
import com.cyverel.dev.chezai.entity.json.LineResponse;
import com.cyverel.dev.chezai.entity.json.LoginResponse;
import com.cyverel.dev.chezai.ewm.CaptureActivity;
import com.cyverel.dev.chezai.http.core.handler.HttpRequestListener;
import com.cyverel.dev.chezai.http.impl.HttpIndexApi;
import com.cyverel.dev.chezai.ui.user.UILogin;
import com.cyverel.dev.chezai.util.LogUtil;
import com.cyverel.dev.chezai.util.UIUtils;
import com.cyverel.dev.chezai.util.image.ImageLoaderUtil;
import com.cyverel.dev.chezai.util.prefrence.UserUtil;
import com.cyverel.dev.chezai.widget.IndicatorView;
import com.cyverel.dev.chezai.widget.PtrDefaultHeader;
import com.cyverel.dev.chezai.widget.dialog.MessageDialog;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

/**
 * 首页Fragment
 */
public class HomeFragment extends BaseFragment implements ViewPager.OnPageChangeListener, AdapterView.OnItemClickListener, MessageDialog.MessageDialogListener {

    private ViewPager vpIndex;// 内容部分（轮播控件）
    private IndicatorView indicatorView; // 自定义的小圆点指示器
    private RelativeLayout.LayoutParams rl;
    private RelativeLayout mHeadView;
    private List<IDResponse.IDS> mDatas;
    private LineAdapter adapter;
    private List<LineResponse.Lines> lines;
    private ListView lvLine;
    private LinearLayout linNo;
    private Button btnJP;
    /**
     * Pager position of the last built or clicked page. It is always read modulo the banner count.
     */
    private int linkPositon;
    /**
     * ptrLine and ptrLx are both looked up by the id ptr_lx, so they are one layout: ptrLx starts
     * refreshes and ptrLine ends them.
     */
    private PtrFrameLayout ptrLine;
    private PtrFrameLayout ptrLx;
    /**
     * -1 means no trip is selected, and the check button refuses to open the scanner while jobId
     * holds that value.
     */
    private int jobId = -1;

    @Override
    protected void onFragmentCreate(Bundle savedInstanceState) {
        setContentView(R.layout.ui_home_fragment);
    }

    @Override
    protected void initView() {
        initTitle("巴士之家", "退出", false);
        mHeadView = (RelativeLayout) findViewById(R.id.rel_headView);
        vpIndex = (ViewPager) findViewById(R.id.vp_index);// 内容部分（轮播控件）
        lvLine = (ListView) findViewById(R.id.lv_lx);
        ptrLine = (PtrFrameLayout) findViewById(R.id.ptr_lx);
        linNo = (LinearLayout) findViewById(R.id.lin_no);
        lvLine.setOnItemClickListener(this);
        btnJP = (Button) findViewById(R.id.btn_jp);
        btnJP.setOnClickListener(this);
        ptrLx = (PtrFrameLayout) findViewById(R.id.ptr_lx);
        PtrDefaultHeader header = new PtrDefaultHeader(getActivity());
        ptrLx.setHeaderView(header);
        ptrLx.addPtrUIHandler(header);
        ptrLx.setPtrHandler(new PtrDefaultHandler() {

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                initLines();
            }
        });
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.txt_action_right:
                //退出登录消息对话框
                MessageDialog messageDialog = new MessageDialog(getActivity());
                messageDialog.getDialog(getActivity(), "温馨提醒", "确定退出当前登录么？");
                messageDialog.seteditDialogListener(this);
                break;
            case R.id.btn_jp:
                //点击检票
                LogUtil.e("jobId" + jobId);
                // The scanner opens only after a trip is chosen. Request code 0 is the code that
                // onActivityResult checks for.
                if (jobId == -1) {
                    AppContext.showToast("请选择需要检票的车次");
                } else {
                    startActivityForResult(getActivity(), CaptureActivity.class, 0);
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onActivityResult(int reqcode, int resultcode, Intent data) {
        super.onActivityResult(reqcode, resultcode, data);
        LogUtil.e("TAG", "onActivityResult");
        // Only request 0, finished with OK and carrying data, is handled.
        if (Activity.RESULT_OK == resultcode && 0 == reqcode && data != null) {
            LogUtil.e("TAG", "onActivityResult" + data);
            Bundle bundle = data.getExtras();
            String result = bundle.getString("result");//返回结果
            LogUtil.e("TAG", "result" + result);
            try {
                // The scan text is split on commas, and its third part is sent with the current
                // jobId; for example, "a,b,c" sends "c".
                String[] sts = result.split(",");
                HttpIndexApi.JP(jobId, sts[2], new HttpRequestListener<LoginResponse>(LoginResponse.class) {

                    @Override
                    public void onResponse(LoginResponse response) {
                        if (response.getStat().equals("1")) {
                            AppContext.showToast("检票成功");
                        } else {
                            AppContext.showToast(response.getMessage());
                        }
                    }
                });

            } catch (Exception e) {
                // Reached, for example, when the scan text has fewer than three comma-separated
                // parts; the raw text is then shown instead.
                AppContext.showToast(result);
            }

        }

    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        //首页banner图
        HttpIndexApi.getAD(0, new HttpRequestListener<IDResponse>(IDResponse.class) {

            @Override
            public void onResponse(IDResponse response) {
                // Only stat "1" counts as success, and it builds the banner from the returned
                // list. Any other stat shows the server message.
                if (response.getStat().equals("1")) {
                    mDatas = response.getData();
                    setHeadView();
                } else {
                    AppContext.showToast(response.getMessage());
                }
            }
        });
        //车次数据
        initLines();
        // mDatas is set only by the banner callback, so this test sees it filled only if that
        // response has already arrived. When mDatas is null or empty, a refresh starts after 300
        // ms, and that refresh runs initLines again.
        if (mDatas == null || mDatas.size() == 0) {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    ptrLx.autoRefresh();
                }
            }, 300);
        } else {
            // Otherwise the list gets an adapter over lines as it stands when this runs.
            adapter = new LineAdapter(lines);
            lvLine.setAdapter(adapter);
        }
    }

    /**
     * 获取车次数据
     */
    public void initLines() {
        // Trips are requested for the device's current date, formatted as yyyy-MM-dd.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        Date date = new Date();
        String carDate = sdf.format(date);
        HttpIndexApi.getLines(carDate, new HttpRequestListener<LineResponse>(LineResponse.class) {

            @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
            @Override
            public void onResponse(LineResponse response) {
                // The refresh indicator stops before the status check, so it also ends on
                // failures.
                ptrLine.refreshComplete();
                if (response.getStat().equals("1")) {
                    lines = response.getData();
                    // An empty list shows the no-trip panel and makes the check button unclickable
                    // with a different background. A non-empty list reverses both.
                    if (lines.size() <= 0) {
                        linNo.setVisibility(View.VISIBLE);
                        btnJP.setClickable(false);
                        // setBackground needs API 16, which the TargetApi annotation on this
                        // method declares.
                        btnJP.setBackground(UIUtils.getResources().getDrawable(R.drawable.btn_blue_noe_shape));
                    } else {
                        btnJP.setClickable(true);
                        linNo.setVisibility(View.GONE);
                        btnJP.setBackground(UIUtils.getResources().getDrawable(R.drawable.btn_blue_pressed_shape));
                    }
                    LogUtil.e("lines" + lines.size());
                    // The reloaded trips show unselected, so the selection is cleared with them.
                    jobId = -1;
                    UserUtil.savaJobId(-1);
                    adapter = new LineAdapter(lines);
                    lvLine.setAdapter(adapter);
                } else {
                    AppContext.showToast(response.getMessage());
                }

            }
        });
    }

    /**
     * Banner图加载
     */
    private void setHeadView() {
        // 头布局数据的展示, viewpager适配器
        ViewPagerAdapter pagerAdapter = new ViewPagerAdapter();
        vpIndex.setAdapter(pagerAdapter);
        vpIndex.setCurrentItem(0);
        // 展示自定义小圆点指示器
        indicatorView = new IndicatorView(UIUtils.getContext());
        // One dot per banner. With 3 banners there are 3 dots, and onPageSelected picks one by
        // position modulo 3.
        indicatorView.setCount(mDatas.size());// 有多少图片就展示多少个点
        // 布局参数的指定
        rl = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        rl.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);// 对齐到父容器的底部
        rl.addRule(RelativeLayout.CENTER_HORIZONTAL);// 对齐到父容器的横向居中
        indicatorView.setIndicatorDrawable(UIUtils.getDrawable(
                R.drawable.indicator));// 给小圆点指定背景选择器
        rl.setMargins(0, 0, 20, 20);
        indicatorView.setLayoutParams(rl);
        indicatorView.setSelection(0);// 默认选中第一个位置
        // viewpager的滑动监听, 注意需要写在添加到头布局的上面
        vpIndex.setOnPageChangeListener(this);
        // The touch listener returns false for every event, so the pager still handles all swipes
        // itself.
        vpIndex.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent motionEvent) {
                switch (motionEvent.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        break;
                    case MotionEvent.ACTION_UP:

                        break;
                }
                return false;
            }
        });
        // The indicator sits inside the header layout, at the bottom and centred, following the
        // rules set above.
        mHeadView.addView(indicatorView);

    }

    private class ViewPagerAdapter extends PagerAdapter implements View.OnClickListener {

        @Override
        public int getCount() {
            // A near-endless count makes the banner loop. The page is chosen by position modulo
            // banner count, so with 3 banners, page 7 shows banner 1. No banners give no pages.
            return mDatas.size() == 0 ? 0 : Integer.MAX_VALUE;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // The pages are the ImageViews themselves, so a view matches its key object by
            // identity.
            return view == object;
        }

        // item的销毁
        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // 不调用super.destroyItem, 防止异常报错
            container.removeView((ImageView) object);
        }

        // item的初始化
        // container:ViewPage容器本身, position:实例化View的序号
        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // Overwritten each time any page is built.
            linkPositon = position;

            // 展示图片, 先创建出来
            final ImageView child = new ImageView(UIUtils.getContext());

            // 高效的对数据进行加载和展示
            int posi = position % mDatas.size();
            // The position wraps over the banner list; for example, position 4 with 3 banners
            // loads banner 1.
            ImageLoaderUtil.displayImage(mDatas.get(posi).getMediaUrl(), child, R.mipmap.banner);
            // 重点-->图片设置为随着容器的变化而变化
            child.setScaleType(ImageView.ScaleType.FIT_XY);
            // 容器需要展示出图片
            container.addView(child);
            // All pages share this adapter as their click listener.
            child.setOnClickListener(this);// 给图片设置点击事件
            return child;
        }

        @Override
        public void onClick(View v) {
            linkPositon = vpIndex.getCurrentItem(); // 点的是正在显示的页，不是最后实例化的相邻页
            LogUtil.e("点击图片" + linkPositon % mDatas.size());
            // Opens the banner's adUrl with ACTION_VIEW, then reports the click with the same
            // banner's adId and ignores the response.
            Uri uri = Uri.parse(mDatas.get(linkPositon % mDatas.size()).getAdUrl());
            Intent it = new Intent(Intent.ACTION_VIEW, uri);
            startActivity(it);
            //点击量统计
            HttpIndexApi.clickAd(mDatas.get(linkPositon % mDatas.size()).getAdId(), new HttpRequestListener<String>() {

                @Override
                public void onResponse(String response) {
                }
            });
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // With 3 banners, position 5 selects dot 2.
        int pos = position % mDatas.size();// 有多少个条目, 与小圆点数量保持一致
        // 把当前位置的索引值传递给自定义指示器
        indicatorView.setSelection(pos);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
        //如果车次状态一直，我们走就是选中与未选中的状态
        // 如果已经选中，那么再点击表示再次点击取消选择
        LineResponse.Lines line = lines.get(position);
        // Switching a line on stores its jobId, locally and through UserUtil. Switching it off
        // stores another line still switched on, or -1. Only this line's flag changes.
        if (!line.isShow()) {
            jobId = line.getJobId();
            UserUtil.savaJobId(jobId);
        } else {
            jobId = -1;
            for (LineResponse.Lines other : lines) if (other != line && other.isShow()) jobId = other.getJobId();
            UserUtil.savaJobId(jobId);
        }
        // Removing and re-adding at the same index keeps the list order while the flag flips. A
        // new adapter then redraws the whole list.
        lines.remove(position);
        line.setIsShow(!line.isShow());
        lines.add(position, line);
        adapter = new LineAdapter(lines);
        lvLine.setAdapter(adapter);
    }

    /**
     * Runs when logout is confirmed. It sets the saved user id to an empty string, starts the
     * login screen, then calls ActivityManager's popAllActivity.
     */
    @Override
    public void sure() {
        //清除用户id
        UserUtil.savaUserID("");
        //跳转登录页面
        startActivity(getActivity(), UILogin.class);
        //关闭所有activity
        ActivityManager am = ActivityManager.getActivityManager();
        am.popAllActivity();
    }

    @Override
    public void cancel() {

    }
}
