/*
 * Fetches the server's start-up configuration and spreads it across the app's stores. On success
 * the result bean goes to XsApp and PrefsManager, and login and user data go to UserManager. Each
 * non-empty host or key field of the system config is written to SpUtils under its own key. On
 * failure the bean XsApp already holds is consulted and BookApi is told to update its host. The
 * caller's callback runs in onFinish, which also tracks a first launch that succeeded.
 */
package com.zalratec.vmnovel.ui.activity.push;

import android.text.TextUtils;

import com.blankj.utilcode.util.NetworkUtils;
import com.zalratec.vmnovel.AppConstants;
import com.zalratec.vmnovel.XsApp;
import com.zalratec.vmnovel.data.entity.MyChannelResp;
import com.zalratec.vmnovel.data.entity.SysConfBean;
import com.zalratec.vmnovel.data.entity.SysInitBean;
import com.zalratec.vmnovel.data.entity.SysInitResp;
import com.zalratec.vmnovel.data.network.BookApi;
import com.zalratec.vmnovel.data.rxjava.SimpleSubscriber;
import com.zalratec.vmnovel.mvvmhabit.utils.SpUtils;
import com.zalratec.vmnovel.utils.FunUtils;
import com.zalratec.vmnovel.utils.MLog;
import com.zalratec.vmnovel.utils.manager.PrefsManager;
import com.zalratec.vmnovel.utils.manager.UserManager;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * 初始化配置
 */
public class AppInitHelper {
    /**
     * Sends the system init request asynchronously. On success the returned config is applied and
     * saved. On failure the config the app already holds decides the follow-up calls. onDone runs
     * on the main thread after either.
     */
    public static void init(Runnable onDone) {
        // The connectivity check only logs; the request below is sent whether or not a network is
        // found.
        if(NetworkUtils.isConnected()){
            MLog.e("=============>>> 网络访问正常");
        }else {
            MLog.e("=============>>> 网络访问异常");
        }

        BookApi.getInstance().sysInitThread()
                .subscribe(new SimpleSubscriber<SysInitResp>(){
                    @Override
                    public void onSuccess(SysInitResp resp) {
                        super.onSuccess(resp);
                        // Runs before any null check, so it happens for every successful response,
                        // even one with no body.
                        BookApi.getInstance().getBookUrl();
                        // A null response skips everything here, including the init-info update at
                        // the end, so that info keeps its earlier value.
                        if (resp != null) {
                            SysInitBean initBean = resp.getResult();
                            if (initBean != null) {
                                // The bean is applied in memory as well as persisted; onFail on a
                                // later call reads it back from XsApp.
                                XsApp.getInstance().applySysInitBean(initBean);
                                PrefsManager.setSysInitBean(initBean);
                                if (initBean.getLogin_info() != null) {
                                    UserManager.INSTANCE.userLogin(initBean.getLogin_info());
                                }
                                if (initBean.getUser_info() != null) {
                                    UserManager.INSTANCE.saveUserInfo(initBean.getUser_info());
                                }
                                if (initBean.getWeek_read_time() != null) {
                                    PrefsManager.setReadtime(initBean.getWeek_read_time());
                                }
                                if (initBean.getSys_conf() != null) {
                                    SysConfBean app = initBean.getSys_conf();
                                    // Each field is stored only when non-empty, so a blank value
                                    // from the server leaves the value saved by an earlier run in
                                    // place rather than clearing it.
                                    if (!TextUtils.isEmpty(app.getOncheck_version()))
                                        SpUtils.getInstance().put("is_channel", app.getOncheck_version());
                                    if (!TextUtils.isEmpty(app.getHost_main()))
                                        SpUtils.getInstance().put("host_main_api", app.getHost_main());
                                    if (!TextUtils.isEmpty(app.getHost_main_backup()))
                                        SpUtils.getInstance().put("host_main_backup", app.getHost_main_backup());
                                    if (!TextUtils.isEmpty(app.getHost_static()))
                                        SpUtils.getInstance().put("host_static", app.getHost_static());
                                    if (!TextUtils.isEmpty(app.getHost_ads()))
                                        SpUtils.getInstance().put("host_ads", app.getHost_ads());
                                    if (!TextUtils.isEmpty(app.getHost_statistic()))
                                        SpUtils.getInstance().put("host_statistic", app.getHost_statistic());
                                    if (!TextUtils.isEmpty(app.getXw_appid()))
                                        SpUtils.getInstance().put("xw_appid", app.getXw_appid());
                                    if (!TextUtils.isEmpty(app.getXw_appsecret()))
                                        SpUtils.getInstance().put("xw_appsecret", app.getXw_appsecret());
                                }

                                if (initBean.getNav_info() != null) {
                                    // The nav list is wrapped in a MyChannelResp because that is
                                    // the type the title cache takes; resp.getResult() here is the
                                    // same initBean.
                                    MyChannelResp p = new MyChannelResp();
                                    p.setResult(resp.getResult().getNav_info());
                                    PrefsManager.setBookCityTitleCache(p);
                                }

                                // Only pay type 4 triggers the chapter-cost fetch; onFail applies
                                // the same test to the bean held from before.
                                if (initBean.getSys_conf() != null && initBean.getSys_conf().getApp_pay_type() == 4) {
                                    FunUtils.INSTANCE.apiGetCostChapters();
                                }
                            }
                            // Reached for any non-null response, even one whose result is null, so
                            // the init info is set to the fixed success text in that case too.
                            FunUtils.INSTANCE.setAppInitInfo("正常");
                        }
                    }

                    @Override
                    public void onFinish(boolean success, @Nullable SysInitResp resp, @Nullable Throwable t) {
                        super.onFinish(success, resp, t);
                        // Only a successful first launch is tracked here; a failed one is tracked
                        // with its error text in onFail.
                        if (success && FunUtils.INSTANCE.getFirst_launch()) {
                            XsApp.getInstance().trackEventWithLabel(AppConstants.EVENT_NAME + "-新用户","正常启动");
                        }
                        MLog.e("==========>>> 初始化 " + success);
                        // Runs for both outcomes, so the caller moves on either way.
                        onDone.run();
                    }

                    @Override
                    public void onFail(@NotNull String errMsg) {
                        super.onFail(errMsg);
                        MLog.e("==========>>> 初始化 " + errMsg);
                        if (FunUtils.INSTANCE.getFirst_launch()) {
                            XsApp.getInstance().trackEventWithLabel(AppConstants.EVENT_NAME + "-新用户", errMsg);
                        }
                        // With no fresh config, the bean XsApp already holds decides whether
                        // chapter costs are fetched; if none is held, nothing is fetched.
                        SysInitBean initBean = XsApp.getInstance().getSysInitBean();
                        if (initBean != null && initBean.getSys_conf() != null && initBean.getSys_conf().getApp_pay_type() == 4) {
                            FunUtils.INSTANCE.apiGetCostChapters();
                        }
                        BookApi.getInstance().updateHost();

                        // Sent on every failure, so a failed first launch is tracked twice: once
                        // with the new-user suffix above and once here.
                        XsApp.getInstance().trackEventWithLabel(AppConstants.EVENT_NAME,errMsg);

                        FunUtils.INSTANCE.setAppInitInfo(errMsg);
                    }

                    @NotNull
                    @Override
                    public Class<SysInitResp> getClassType() {
                        return SysInitResp.class;
                    }

                });
    }

}
