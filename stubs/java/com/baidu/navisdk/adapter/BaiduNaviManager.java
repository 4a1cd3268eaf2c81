/*
 * Stand-in for the Baidu navigation SDK (com.baidu.navisdk.adapter.BaiduNaviManager), which no
 * registry serves. Its key check is a licence server's and always refuses, so init fails and
 * isNaviInited() stays false; only a test may mark it initialised (setNaviInitedForTest).
 */
package com.baidu.navisdk.adapter;

import android.app.Activity;

import java.util.List;

public class BaiduNaviManager {

    public interface NaviInitListener {
        void onAuthResult(int status, String msg);

        void initStart();

        void initSuccess();

        void initFailed();
    }

    public interface RoutePlanListener {
        void onJumpToNavigator();

        void onRoutePlanFailed();
    }

    private static final BaiduNaviManager instance = new BaiduNaviManager();
    private static boolean naviInited;
    private String nativeLibraryPath;

    public static BaiduNaviManager getInstance() {
        return instance;
    }

    public void setNativeLibraryPath(String path) {
        nativeLibraryPath = path;
    }

    /**
     * 授权服务器拒绝 key：initStart → onAuthResult(非 0) → initFailed。
     */
    public void init(Activity activity, String sdcardPath, String appFolderName, NaviInitListener listener,
                     BNOuterTTSPlayerCallback ttsCallback) {
        listener.initStart();
        listener.onAuthResult(-1, "授权服务器拒绝了该 key");
        listener.initFailed();
    }

    public static boolean isNaviInited() {
        return naviInited;
    }

    /** 仅供测试调用：把导航标记为已初始化（或取消） */
    public static void setNaviInitedForTest(boolean inited) {
        naviInited = inited;
    }

    /**
     * 已初始化时用起点和终点算路，然后跳转导航；节点不足则算路失败。未初始化时什么也不做。
     */
    public void launchNavigator(Activity activity, List<BNRoutePlanNode> nodes, int preference, boolean isGPSNav,
                                RoutePlanListener listener) {
        if (!naviInited) {
            return;
        }
        if (nodes == null || nodes.size() < 2 || nodes.get(0) == null || nodes.get(nodes.size() - 1) == null) {
            listener.onRoutePlanFailed();
            return;
        }
        listener.onJumpToNavigator();
    }

    public void uninit() {
        naviInited = false;
    }
}
