/*
 * Hands out one fragment per position from two static maps. A fragment is created on first
 * request, and the cached one is returned afterwards. createFragment covers the three main tabs,
 * and createOrderFragment covers the two order lists.
 */
package com.cyverel.dev.chezai.fragment;

import java.util.HashMap;

/**
 * Fragment工厂类
 */
public class FragmentFactory {
    /**
     * These static caches are keyed by position. UIMain and UIMyOrder clear their map when they are
     * destroyed, so a recreated screen gets new fragments.
     */
    public static HashMap<Integer,BaseFragment> mFragments=new HashMap<Integer,BaseFragment>();
    public static HashMap<Integer,BaseFragment> mOrderFragments=new HashMap<>();

    private static final int TAB_HOME =0;
    private static final int TAB_RUSH= 1;
    private static final int TAB_MY =2;

    private static final int ORDER_NO = 0;
    private static final int ORDER_HAS = 1;

    public static BaseFragment createFragment(int pos){
        BaseFragment fragment = mFragments.get(pos);
        // A position outside the switch cases leaves fragment null. That null is stored and
        // returned, so later calls for that position also return null.
        if (fragment==null){
            switch (pos) {
                case TAB_HOME:
                    //首页
                    fragment = new HomeFragment();
                    break;
                case TAB_RUSH:
                    //抢单
                    fragment = new RushFragment();
                    break;
                case TAB_MY:
                    //我的
                    fragment = new MyFragment();
                    break;
            }
            mFragments.put(pos,fragment);
        }
        return fragment;
    }

    public static BaseFragment createOrderFragment(int pos){
        BaseFragment fragment = mOrderFragments.get(pos);
        // Uses the same lazy pattern as createFragment. For example, pos 1 builds a FinishFragment
        // once, and every later call with 1 returns that same instance until the map is cleared.
        if (fragment==null){
            switch (pos) {
                case ORDER_NO:
                    //未完成订单
                    fragment = new NoFinishFragment();
                    break;
                case ORDER_HAS:
                    //已完成订单
                    fragment = new FinishFragment();
                    break;
            }
            mOrderFragments.put(pos,fragment);
        }
        return fragment;
    }
}
