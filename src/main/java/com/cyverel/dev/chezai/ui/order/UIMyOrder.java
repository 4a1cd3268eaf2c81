/*
 * Hosts the grabbed-orders screen with an unfinished tab and a finished tab. Each tab shows an
 * order fragment from FragmentFactory in fra_order. Tapping rel_show_all shows or hides a filter
 * row whose labels depend on the current tab. Checking a filter turns the tab and button into a
 * code and passes it to the left or right listener set through the public setters. isLeft and
 * isClick connect tab switches, the toggle and filtering. onDestroy empties FragmentFactory's
 * order fragment collection.
 */
package com.cyverel.dev.chezai.ui.order;

import android.os.Bundle;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cyverel.dev.chezai.R;
import com.cyverel.dev.chezai.fragment.BaseFragment;
import com.cyverel.dev.chezai.fragment.FragmentFactory;
import com.cyverel.dev.chezai.ui.BaseActivity;
import com.cyverel.dev.chezai.util.LogUtil;

/**
 * UIMyOrder
 * 我的抢单
 *
 */

public class UIMyOrder extends BaseActivity implements  RadioGroup.OnCheckedChangeListener {
    private RadioGroup rgOrder;
    private RadioGroup rgFilter;
    private RadioButton rbAll;
    private RadioButton rbOne;
    private RadioButton rbTwo;
    private RadioButton rbThree;
    private View viewLeft;
    private View viewRight;
    /**
     * Tapping it shows or hides the rg_filter row through onClick.
     */
    private RelativeLayout relShowAll;

    private TextView txtRemind;
    private RelativeLayout relRemind;

    /**
     * True while the filter row is visible. Each tap on rel_show_all flips it, and a tab switch
     * resets it to false.
     */
    private boolean isClick = false;
    /**
     * Picks both the code range (10s or 20s) and which listener receives the filter.
     */
    private boolean isLeft = true;  // 标识是左边切换了还是右边切换了

    /**
     * The fragment currently shown in fra_order; it is replaced on each tab switch.
     */
    BaseFragment fragment;

    @Override
    protected void initView() {
        setContentView(R.layout.ui_my_order);
        initTitle("我的抢单");
        try {
            rgOrder = (RadioGroup)findViewById(R.id.rg_order);
            viewLeft = findViewById(R.id.view_left);
            viewRight = findViewById(R.id.view_right);
            relShowAll = (RelativeLayout)findViewById(R.id.rel_show_all);
            // Both radio groups use this activity as listener. onCheckedChanged tells them apart
            // by the group and the checked id.
            rgOrder.setOnCheckedChangeListener(this);

            rgFilter = (RadioGroup)findViewById(R.id.rg_filter);
            rbAll = (RadioButton) findViewById(R.id.rb_all);
            rbOne = (RadioButton) findViewById(R.id.rb_one);
            rbTwo = (RadioButton) findViewById(R.id.rb_two);
            rbThree = (RadioButton) findViewById(R.id.rb_three);
            rgFilter.setOnCheckedChangeListener(this);
            relShowAll.setOnClickListener(this);
            // The screen starts on the left tab with fragment index 0, which matches isLeft being
            // true.
            fragment = FragmentFactory.createOrderFragment(0);
            instantiateFrament(R.id.fra_order, fragment);
            relRemind = (RelativeLayout)findViewById(R.id.rel_remind);
            txtRemind = (TextView)findViewById(R.id.txt_remind);
            isLeft = true;
        } catch (Exception e) {
        }
    }

    @Override
    protected void initData(Bundle savedInstanceState) {

    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.rel_show_all:
                if (!isClick) {
                    // The labels are rewritten each time the row opens, so they match the active
                    // tab. On the finished tab, rb_one reads "已完成".
                    if (rgOrder.getCheckedRadioButtonId() == R.id.rb_no_finsh) {
                        rbOne.setText("等待乘客选择");
                        rbTwo.setText("等待乘客支付");
                        rbThree.setText("乘客已付款");
                    } else {
                        rbOne.setText("已完成");
                        rbTwo.setText("订单失效");
                        rbThree.setText("乘客没有选择");
                    }
                    rgFilter.setVisibility(View.VISIBLE);
                    isClick = true;
                } else {
                    // A second tap hides the row but keeps its checked button; only a tab switch
                    // clears it.
                    rgFilter.setVisibility(View.GONE);
                    isClick = false;
                }
                break;

            default:
                break;
        }

    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // A tab switch hides the filter row and resets isClick, so the next tap on rel_show_all
        // opens it again; 清除上个标签的筛选勾选（不触发筛选），否则点同一个按钮不会再筛选
        if (group == rgOrder) {
            rgFilter.setVisibility(View.GONE);
            rgFilter.setOnCheckedChangeListener(null);
            rgFilter.clearCheck();
            rgFilter.setOnCheckedChangeListener(this);
            isClick = false;
        }
        LogUtil.e("gr" + group + "id" + checkedId);

        // One switch handles ids from both groups, because the tab buttons and filter buttons have
        // distinct ids.
        switch (checkedId) {
            // 切换到左边
            case R.id.rb_no_finsh:
                isLeft = true;
                viewLeft.setVisibility(View.VISIBLE);
                viewRight.setVisibility(View.INVISIBLE);
                // Index 0 is the unfinished list and index 1 the finished list, and each switch
                // places the factory's fragment into fra_order.
                fragment = FragmentFactory.createOrderFragment(0);
                instantiateFrament(R.id.fra_order, fragment);
                break;

            // 切换到右边
            case R.id.rb_finish:
                isLeft = false;
                viewLeft.setVisibility(View.INVISIBLE);
                viewRight.setVisibility(View.VISIBLE);
                fragment = FragmentFactory.createOrderFragment(1);
                instantiateFrament(R.id.fra_order, fragment);
                break;

            case R.id.rb_all:
                LogUtil.e("rb_all");
                // The button is already checked, so setting it again does not fire another change
                // callback.
                rbAll.setChecked(true);

                // The tens digit gives the tab (1 left, 2 right) and the units digit the button (0
                // all, 1–3 the others). rb_two on the finished tab gives 22.
                if (isLeft) {
                    //根据左边条件筛选
                    filterData(isLeft, 10);
                } else {
                    filterData(isLeft, 20);
                }
                break;

            case R.id.rb_one:
                if (isLeft) {
                    filterData(isLeft, 11);
                } else {
                    filterData(isLeft, 21);
                }
                break;

            case R.id.rb_two:
                if (isLeft) {
                    filterData(isLeft, 12);
                } else {
                    filterData(isLeft, 22);
                }
                break;
            case R.id.rb_three:
                if (isLeft) {
                    filterData(isLeft, 13);
                } else {
                    filterData(isLeft, 23);
                }
                break;

            default:
                break;
        }
    }
    /**
     * Sends the code to only one listener, chosen by isLeft. If that listener was never set, the
     * filter is dropped with no effect.
     */
    private void filterData(boolean isLeft, int filter) {
        if (isLeft) {
            if (leftFilterOnclickListener != null) {
                leftFilterOnclickListener.filterleft(filter);
            }
        }
        if (!isLeft) {
            if (rightFilterOnclickListener != null) {
                rightFilterOnclickListener.filterRight(filter);
            }
        }
    }

    /**
     * Receives codes 10–13 while the left tab is active.
     */
    private LeftFilterOnclickListener leftFilterOnclickListener;

    public void setLeftFilterOnclickListener(LeftFilterOnclickListener leftFilterOnclickListener) {
        this.leftFilterOnclickListener = leftFilterOnclickListener;
    }

    /**
     * Callback that gets the left tab's filter code; filterWay holds a value from 10 to 13.
     */
    public interface LeftFilterOnclickListener {
        void filterleft(int filterWay);
    }

    /**
     * Receives codes 20–23 while the right tab is active.
     */
    private RightFilterOnclickListener rightFilterOnclickListener;

    public void setRightFilterOnclickListener(RightFilterOnclickListener rightFilterOnclickListener) {
        this.rightFilterOnclickListener = rightFilterOnclickListener;
    }

    /**
     * Callback that gets the right tab's filter code; filterWay holds a value from 20 to 23.
     */
    public interface RightFilterOnclickListener {
        void filterRight(int filterWay);
    }

    @Override
    protected void onDestroy() {
        // Empties the static fragment collection before the screen is destroyed, so it does not
        // keep holding this instance's fragments.
        FragmentFactory.mOrderFragments.clear();
        super.onDestroy();
    }
}
