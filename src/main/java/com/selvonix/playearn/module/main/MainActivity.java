/*
 * Hosts the app's four bottom tabs and ties in update checks, location and a once-per-session
 * notice popup. Setup fills the tab bar with four fragments and matching tab entries. Each tab
 * switch refreshes the chosen fragment if it is Refreshable, then recolors the status bar and the
 * selected tab text. An update check runs at start and again on resume once two hours have passed.
 * MainPresenter answers through showAppUpdate, which starts at most one download with a custom
 * dialog, and two back presses within two seconds close the activity.
 */
package com.selvonix.playearn.module.main;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.KeyEvent;
import android.widget.Toast;

import com.allenliu.versionchecklib.v2.AllenVersionChecker;
import com.allenliu.versionchecklib.v2.builder.UIData;
import com.allenliu.versionchecklib.v2.callback.CustomVersionDialogListener;
import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.blankj.utilcode.util.BarUtils;
import com.blankj.utilcode.util.StringUtils;
import com.flyco.tablayout.CommonTabLayout;
import com.flyco.tablayout.listener.CustomTabEntity;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.selvonix.library.login.LoginHelper;
import com.selvonix.library.ui.MvpPresenter;
import com.selvonix.library.ui.activity.CBaseActivity;
import com.selvonix.playearn.R;
import com.selvonix.playearn.data.ServerConfigManager;
import com.selvonix.playearn.manager.SessionManager;
import com.selvonix.playearn.bean.response.ResponseDataAppUpdate;
import com.selvonix.playearn.common.PUtils;
import com.selvonix.playearn.common.tab.TabEntity;
import com.selvonix.playearn.http.HttpBusiness;
import com.selvonix.playearn.module.update.dialog.AppUpdateDialog;
import com.selvonix.playearn.module.main.refresh.Refreshable;
import com.selvonix.playearn.module.main.game.GameFragment;
import com.selvonix.playearn.module.main.home.HomeFragment;
import com.selvonix.playearn.module.main.member.MemberFragment;
import com.selvonix.playearn.module.main.mine.MineFragment;
import com.selvonix.playearn.module.popup.warm.PopupWarm;
import com.lxj.xpopup.XPopup;

import java.util.ArrayList;

public class MainActivity extends CBaseActivity implements AppUpdateView {

    /***tab名字*/
    private String[] tabTitles= new String[]{"首页","游戏","会员中心","我的"};
    private CommonTabLayout tabLayout;
    /***包含fragment的视图容器*/
    private ArrayList<Fragment> fragments;
    /***存放tabItem的集合*/
    private ArrayList<CustomTabEntity> tabEntities;
    /**
     * Position of the member-center tab, the third title; selecting it switches the selected tab
     * text to the second select color.
     */
    private static final int memberTabIndex=2;
    /***状态栏颜色*/
    private int statusBarColorRes;
    /***高德定位客户端*/
    private AMapLocationClient locationClient=null;
    /***高德定位配置*/
    private AMapLocationClientOption locationOption=null;
    /**
     * Positions that get a white status bar with light mode on: 1 is the game tab and 2 the member
     * tab; every other position gets the normal color with light mode off.
     */
    private static final int[] lightStatusTabs=new int[]{1,2};
    /***是否正在更新app*/
    private boolean updating = false;
    /***上一次按下back按钮的时间*/
    private long lastBackPressTime = 0;
    /***上次刷新的时间*/
    private long lastRefreshTime = 0;

    @Override
    protected MvpPresenter createPresenter() {
        // getPresenter() is cast to MainPresenter elsewhere in this class, so buildPresenter and
        // any override of it must return a MainPresenter.
        return buildPresenter();
    }

    protected  MainPresenter buildPresenter(){
        return new MainPresenter(this);
    }

    @Override
    protected int getLayoutResourceId() {
        return R.layout.activity_main;
    }

    @Override
    protected void initViewData(Bundle savedInstanceState) {
        // The tab bar is looked up in both init methods, so the field is set whichever of them
        // runs first.
        tabLayout=findViewById(R.id.view_tl);

        //请求服务端apk更新信息
        ((MainPresenter) getPresenter()).checkAppUpdate();
    }

    @Override
    protected void initEventListener() {
        //初始未设置状态栏颜色
        statusBarColorRes=0;

        tabLayout=findViewById(R.id.view_tl);
        // setupTabs calls into tabLayout, which is why the lookup comes just before it.
        setupTabs();

        setupLocation();
    }

    @Override
    protected void onResume() {
        super.onResume();
        //刷新用户扩展信息
        HttpBusiness.updateUserExtendInfo();

        //超过两小时则重新检查更新
        refreshIfStale();

        //显示温馨提示弹窗
        showWarmPopup();
    }

    private void setupTabs(){
        // Both lists are reused if present and cleared first, so calling setupTabs again rebuilds
        // four fresh fragments instead of appending to the old ones.
        if(fragments==null){fragments=new ArrayList<>();}
        fragments.clear();
        HomeFragment homeFragment=new HomeFragment();
        GameFragment gameFragment=new GameFragment();
        MemberFragment memberFragment=new MemberFragment();
        MineFragment mineFragment=new MineFragment();
        fragments.add(homeFragment);
        fragments.add(gameFragment);
        fragments.add(memberFragment);
        fragments.add(mineFragment);

        if(tabEntities==null){tabEntities= new ArrayList<>();}
        tabEntities.clear();
        tabEntities.add(new TabEntity(tabTitles[0], R.drawable.ico_main_tab_home_selected, R.drawable.ico_main_tab_home_unselected));
        tabEntities.add(new TabEntity(tabTitles[1], R.drawable.tab_entertainment_sel, R.drawable.tab_entertainment));
        tabEntities.add(new TabEntity(tabTitles[2], R.drawable.ico_main_tab_member_selected, R.drawable.ico_main_tab_member_unselected));
        tabEntities.add(new TabEntity(tabTitles[3], R.drawable.ico_main_tab_mine_selected, R.drawable.ico_main_tab_mine_unselected));

        // Hands the entries and fragments to the tab bar together with the container view id,
        // where the selected tab's fragment is shown.
        tabLayout.setTabData(tabEntities,this,R.id.view_fragment_container,fragments);

        tabLayout.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                //刷新最新fragment
                refreshFragment(position);

                //切换状态栏颜色
                if(PUtils.findIntValueInArray(position,lightStatusTabs)){
                    // Color and light mode change only when the target color differs from the last
                    // one applied. The initial 0 matches no resource id, so the first selection
                    // always applies one. Example: switching from tab 1 to tab 2 keeps the white
                    // bar and skips this block.
                    if(statusBarColorRes!=R.color.color_status_bar_white){
                        statusBarColorRes=R.color.color_status_bar_white;
                        BarUtils.setStatusBarColor(MainActivity.this, getResources().getColor(statusBarColorRes));
                        // Light mode on is paired with the white bar here, and off with the normal
                        // color in the branch below.
                        BarUtils.setStatusBarLightMode(MainActivity.this,true);
                    }
                }else{
                    if(statusBarColorRes!=R.color.color_status_bar_normal){
                        statusBarColorRes=R.color.color_status_bar_normal;
                        BarUtils.setStatusBarColor(MainActivity.this, getResources().getColor(statusBarColorRes));
                        BarUtils.setStatusBarLightMode(MainActivity.this,false);
                    }
                }

                //切换底部Tab颜色
                if(position==memberTabIndex) {
                    tabLayout.setTextSelectColor(getResources().getColor(R.color.color_main_tab_select_2));
                }else{
                    tabLayout.setTextSelectColor(getResources().getColor(R.color.color_main_tab_select_1));
                }
            }
            @Override
            public void onTabReselect(int position) {
            }
        });
    }

    private void setupLocation() {
        locationOption=new AMapLocationClientOption();
        // High-accuracy mode with a 2000 ms request interval.
        locationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        locationOption.setInterval(2000);
        // Built from the application context rather than the activity.
        locationClient=new AMapLocationClient(getApplicationContext());
        locationClient.setLocationListener(new AMapLocationListener() {
            @Override
            public void onLocationChanged(AMapLocation aMapLocation) {
            }
        });
        locationClient.setLocationOption(locationOption);
        //启动定位
        locationClient.startLocation();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every activity result is also forwarded to LoginHelper with its request and result codes
        // unfiltered.
        LoginHelper.onActivityResult(MainActivity.this, requestCode, resultCode, data);

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        //销毁高德定位
        if(locationClient!=null) {
            // Stops a running location session before destroying the client, then drops both
            // references so the null guard skips any second teardown.
            if (locationClient.isStarted()) {
                locationClient.stopLocation();
            }
            locationClient.onDestroy();
            locationClient=null;
            locationOption=null;
        }
    }

    /**
     * 距上次刷新超过两小时则重新请求更新信息
     */
    private void refreshIfStale(){
        // The first call after creation only stamps the time, since initViewData has already
        // requested an update check.
        if(lastRefreshTime<=0){
            lastRefreshTime=System.currentTimeMillis();
            return;
        }
        // 7200000 ms is two hours. Example: stamped at t, a resume at t+90 min does nothing, while
        // one at t+125 min re-checks and restamps.
        if((System.currentTimeMillis()-lastRefreshTime)>7200000L){
            ((MainPresenter) getPresenter()).checkAppUpdate();
            lastRefreshTime=System.currentTimeMillis();
        }
    }

    /**
     * 定点刷新fragment
     */
    private void refreshFragment(int position){
        // Returns early on a negative index, a missing list or an index past the last tab, before
        // any lookup.
        if(position<0 || fragments==null || position>=fragments.size()){
            return;
        }
        Fragment fragment=fragments.get(position);
        // Only fragments implementing Refreshable are refreshed. Any throwable from refresh is
        // caught and dropped, so the bar recoloring that follows in onTabSelect still runs.
        if(fragment instanceof Refreshable){
            try{
                ((Refreshable)fragment).refresh();
            }catch (Throwable tx){}

        }
    }

    /**
     * 监听手机back键事件
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if(keyCode == KeyEvent.KEYCODE_BACK){
            handleBackPress();
            // super is skipped for the back key, so leaving happens only through handleBackPress.
            return false;
        }
        return super.onKeyDown(keyCode,event);
    }

    private void handleBackPress(){
        //记录第1次点击back按钮时间，若2s内继续点击表示要退出app
        boolean isFirstTap=(System.currentTimeMillis()-lastBackPressTime)>2000L;
        if(isFirstTap){
            lastBackPressTime=System.currentTimeMillis();
            Toast.makeText(getApplicationContext(), getString(R.string.tx_exit_next_tap), Toast.LENGTH_SHORT).show();
        }else{
            finish();
        }
    }

    /**
     * 显示更新弹窗（apk有最新版本）
     */
    @Override
    public void showAppUpdate(ResponseDataAppUpdate appUpdate) {
        //没有更新信息
        if (appUpdate == null) {
            return;
        }
        //没有版本下载连接
        if (StringUtils.isEmpty(appUpdate.getDownload_file())) {
            return;
        }
        //正在下载apk中
        if(updating){
            return;
        }
        // Set before the download starts and cleared nowhere in this class. Once one download has
        // begun, every later response, including the two-hour re-check, returns at the guard
        // above.
        updating = true;
        AllenVersionChecker.getInstance()
                .downloadOnly(UIData.create().setDownloadUrl(PUtils.getAllUrl(appUpdate.getDownload_file())))
                //是否强制下载（重新下载）
                .setForceRedownload(true)
                .setCustomVersionDialogListener(new CustomVersionDialogListener() {
                    @Override
                    public Dialog getCustomVersionDialog(Context context, UIData versionBundle) {
                        // The library shows this dialog in place of its own, built from the full
                        // update response.
                        return new AppUpdateDialog(context, R.style.dialogTheme, appUpdate);
                    }
                })
                .executeMission(this);
    }

    private void showWarmPopup(){
        //本次会话内如果显示过了，就不在显示了
        if(SessionManager.getInstance().isWarmPopupShown()){
            return;
        }
        //已同意过温馨提示时跳过
        if(ServerConfigManager.getInstance().isHomeShowWarm()){
            return;
        }
        new XPopup.Builder(this)
                .hasShadowBg(true)
                .asCustom(new PopupWarm(this))
                .show();
        //标记本次会话内显示过
        SessionManager.getInstance().setWarmPopupShown(true);
    }
}
