/*
 * Runs the app's one-time startup setup in a fixed order and keeps the Application for static
 * lookup through getApplication. init stores the Application first, because initLog, initNetwork,
 * initX5 and initAdSdk all read that field. Logging comes first, since it calls Utils.init for the
 * utility library. OkGo is configured next, ahead of the HttpBusiness calls that fetch the server
 * config in the background and perform token login. The X5 web core, the LoadSir page states, the
 * ad and game SDKs and the SmartRefresh defaults follow.
 */
package com.selvonix.playearn.application;

import android.app.Application;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.app.AppCompatDelegate;
import android.util.Log;

import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.Utils;
import com.bytedance.sdk.openadsdk.TTAdConfig;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.cmcm.cmgame.CmGameSdk;
import com.cmcm.cmgame.gamedata.CmGameAppInfo;
import com.selvonix.library.login.LoginHelper;
import com.selvonix.playearn.BuildConfig;
import com.selvonix.playearn.R;
import com.selvonix.playearn.common.DynamicTimeFormat;
import com.selvonix.playearn.common.PUtils;
import com.selvonix.playearn.content.loadCallback.common.EmptyCallback;
import com.selvonix.playearn.content.loadCallback.common.ErrorCallback;
import com.selvonix.playearn.content.loadCallback.common.LoadingCallback;
import com.selvonix.playearn.http.HttpBusiness;
import com.selvonix.playearn.http.PHttpConstants;
import com.selvonix.playearn.login.LoginManager;
import com.selvonix.playearn.module.main.game.GameImageLoader;
import com.selvonix.playearn.utils.thread.DelayUtils;
import com.kingja.loadsir.core.LoadSir;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.cookie.CookieJarImpl;
import com.lzy.okgo.cookie.store.DBCookieStore;
import com.lzy.okgo.interceptor.HttpLoggingInterceptor;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.DefaultRefreshHeaderCreator;
import com.scwang.smartrefresh.layout.api.DefaultRefreshInitializer;
import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.tencent.smtt.sdk.QbSdk;
import com.tencent.smtt.sdk.TbsListener;

import java.util.concurrent.TimeUnit;
import java.util.logging.Level;

import okhttp3.OkHttpClient;

public class PAppInitializer {

    private static PAppInitializer instance;
    /**
     * Set by init and read by the setup steps; each call to init replaces it.
     */
    private Application application;

    private PAppInitializer() {
    }

    /**
     * Creates the single instance on the first call and returns that same instance afterwards.
     */
    public static PAppInitializer getInstance() {
        if (instance == null) {
            synchronized (PAppInitializer.class) {
                instance = new PAppInitializer();
            }
        }
        return instance;
    }

    public void init(Application theApplication) {
        application = theApplication;
        initLog();
        initNetwork();
        initServerConfigAsync();
        initLogin();
        initX5();
        initNothing();
        initLoadSir();
        initAdSdk();
        initSmartRefresh();
    }

    /**
     * Returns null until init has run.
     */
    public static Application getApplication() {
        return PAppInitializer.getInstance().application;
    }

    private void initLog() {
        // Utils.init gives the utility library its Application, which the LogUtils and SPUtils
        // calls used across the app rely on.
        Utils.init(application);
        // File logging is off, so the directory and PELog prefix only matter if Log2FileSwitch is
        // turned on; with both filters at V, every level passes.
        LogUtils.getConfig()
                .setGlobalTag(null)
                .setLogHeadSwitch(false)
                .setLog2FileSwitch(false)
                .setDir(PUtils.getDirLog())
                .setFilePrefix("PELog")
                .setBorderSwitch(false)
                .setConsoleFilter(LogUtils.V)
                .setFileFilter(LogUtils.V);
        // Prints the resulting logging configuration once, at debug level.
        LogUtils.d(LogUtils.getConfig().toString());
    }

    /**
     * In debug builds, BODY level prints full request and response bodies through the OkGo tag;
     * release builds log no requests, as they carry tokens and signed payment parameters.
     */
    private void initNetwork() {
        // One client is built here and set as OkGo's global client; the read, write and connect
        // timeouts all use OkGo.DEFAULT_MILLISECONDS.
        OkHttpClient.Builder builder = new OkHttpClient.Builder();

        // 自定义log拦截器
        HttpLoggingInterceptor loggingInterceptor = new HttpLoggingInterceptor("OkGo");
        //log打印级别，决定了log显示的详细程度
        loggingInterceptor.setPrintLevel(HttpLoggingInterceptor.Level.BODY);
        //log颜色级别，决定了log在控制台显示的颜色
        loggingInterceptor.setColorLevel(Level.INFO);
        if (BuildConfig.DEBUG) {
            builder.addInterceptor(loggingInterceptor);
        }

        // 全局默认的读取超时
        builder.readTimeout(OkGo.DEFAULT_MILLISECONDS, TimeUnit.MILLISECONDS);
        // 全局默认的写入超时
        builder.writeTimeout(OkGo.DEFAULT_MILLISECONDS, TimeUnit.MILLISECONDS);
        // 全局默认的连接超时
        builder.connectTimeout(OkGo.DEFAULT_MILLISECONDS, TimeUnit.MILLISECONDS);

        // 使用数据库保持cookie，如果cookie不过期，则一直有效
        builder.cookieJar(new CookieJarImpl(new DBCookieStore(application)));

        // https 使用系统默认的证书校验

        OkGo.getInstance().init(application)
                .setOkHttpClient(builder.build())
                .setCacheMode(CacheMode.NO_CACHE)               //全局统一缓存模式
                .setCacheTime( -1L)   //全局统一缓存时间，永不过期
                .setRetryCount(3);                              //全局统一超时重连次数
    }

    private void initServerConfigAsync() {
        // The fetch is handed to DelayUtils.runOnBackground instead of running inline, so init
        // goes on to initLogin without waiting for the server config.
        DelayUtils.runOnBackground(new Runnable() {
            @Override
            public void run() {
                fetchServerConfig();
            }
        });
    }

    private void fetchServerConfig() {
        HttpBusiness.getServerConfig();
    }

    private void initLogin() {
        // Calling getInstance here creates the LoginManager singleton before the token login
        // request is made.
        LoginManager.getInstance();
        HttpBusiness.loginWithToken();
        LoginHelper.initThird();
    }

    /**
     * 初始化X5内核
     */
    private void initX5() {
        // Both callbacks and the TbsListener below have empty bodies, so X5 init, download and
        // install results are not acted on.
        QbSdk.PreInitCallback cb = new QbSdk.PreInitCallback() {

            @Override
            public void onViewInitFinished(boolean isX5Core) {
            }

            @Override
            public void onCoreInitFinished() {
            }
        };
        QbSdk.setTbsListener(new TbsListener() {
            @Override
            public void onDownloadFinish(int errorCode) {
            }

            @Override
            public void onInstallFinish(int errorCode) {
            }

            @Override
            public void onDownloadProgress(int progress) {

            }
        });

        // Passes the application context, so the X5 init holds no Activity.
        QbSdk.initX5Environment(application.getApplicationContext(), cb);
    }

    /**
     * LoadSir，配置
     */
    public void initLoadSir() {
        // Registers the error, empty and loading page states globally, so views wrapped by LoadSir
        // show LoadingCallback until they are switched to another state.
        LoadSir.beginBuilder()
                .addCallback(new ErrorCallback())
                .addCallback(new EmptyCallback())
                .addCallback(new LoadingCallback())
                .setDefaultCallback(LoadingCallback.class)
                .commit();
    }

    /**
     * 初始化头条广告SDK与CM游戏SDK
     */
    public void initAdSdk() {
        // Configures the TT ad SDK with its app id and name, with SDK debug on and with texture
        // view and multi-process support off.
        TTAdSdk.init(application,
                new TTAdConfig.Builder()
                        .appId("YOUR_TT_AD_APP_ID")
                        .useTextureView(false)
                        .appName("APP测试媒体")
                        .titleBarTheme(1)
                        .allowShowNotify(true)
                        .allowShowPageWhenScreenLock(true)
                        .debug(true)
                        .directDownloadNetworkType(4, 3)
                        .supportMultiProcess(false)
                        .build());

        // 初始化 CM 游戏SDK
        CmGameAppInfo cmGameAppInfo = new CmGameAppInfo();
        cmGameAppInfo.setAppId("YOUR_CM_GAME_APP_ID");
        // The game SDK host goes through PHttpConstants.hostOf, as WxUtils does for its user info
        // URL.
        cmGameAppInfo.setAppHost(PHttpConstants.hostOf("https://game-sdk.example"));
        cmGameAppInfo.b(true);
        CmGameAppInfo.AdIdConfig adIdConfig = new CmGameAppInfo.AdIdConfig();
        adIdConfig.a("YOUR_AD_ID_1");
        adIdConfig.e("YOUR_AD_ID_2");
        adIdConfig.h("YOUR_AD_ID_3");
        adIdConfig.i("YOUR_AD_ID_4");
        adIdConfig.g("YOUR_AD_ID_5");
        cmGameAppInfo.setAdIdConfig(adIdConfig);
        // Initializes the game SDK with the configured app info and a GameImageLoader, then logs
        // the SDK version under the cmgamesdk tag.
        CmGameSdk.INSTANCE.initCmGameSdk(application, cmGameAppInfo, new GameImageLoader(), false);
        Log.d("cmgamesdk", "current sdk version : " + CmGameSdk.INSTANCE.getVersion());
    }

    /**
     * 全局刷新布局的默认配置和默认Header
     */
    public void initSmartRefresh() {
        // Enables AppCompat vector drawable loading from resources before any refresh header is
        // created.
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
        // Applied to every SmartRefreshLayout: auto load-more is on, and load-more also fires when
        // the content does not fill the screen. The primary colors are the tab bar normal color
        // with a white accent.
        SmartRefreshLayout.setDefaultRefreshInitializer(new DefaultRefreshInitializer() {
            @Override
            public void initialize(@NonNull Context context, @NonNull RefreshLayout layout) {
                layout.setEnableAutoLoadMore(true);
                layout.setEnableOverScrollDrag(false);
                layout.setEnableOverScrollBounce(true);
                layout.setEnableLoadMoreWhenContentNotFull(true);
                layout.setEnableScrollContentWhenRefreshed(true);
                layout.setPrimaryColorsId(R.color.color_tab_bar_normal, android.R.color.white);
            }
        });
        SmartRefreshLayout.setDefaultRefreshHeaderCreator(new DefaultRefreshHeaderCreator() {
            @Override
            @NonNull
            public RefreshHeader createRefreshHeader(@NonNull Context context,
                                                     @NonNull RefreshLayout layout) {
                // Each new layout gets a ClassicsHeader whose last-update time is formatted
                // through DynamicTimeFormat with the "更新于 %s" pattern.
                return new ClassicsHeader(context).setTimeFormat(new DynamicTimeFormat("更新于 %s"));
            }
        });
    }

    public void initNothing(){
    }
}
