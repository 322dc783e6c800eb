/*
 * Configures the app's HTTP stack for the framework's config module: full request logging, a
 * custom log printer, a default base URL and an OkHttp hook. The hook reads a stored service
 * setting and, when it has the form "ip,port", points every service at that IP with its own fixed
 * port; otherwise each service keeps its default from Api. Each resulting URL is registered with
 * RetrofitUrlManager under the service's key, and the app URL also becomes the global domain. No
 * app lifecycles are added.
 */
package com.calritra.workspace.app;

import android.content.Context;
import android.text.TextUtils;

import app.inject.AppOptions;
import app.inject.GlobalConfigModule;

import okhttp3.HttpUrl;

import java.util.List;

import me.jessyan.retrofiturlmanager.RetrofitUrlManager;

import common.PrefUtil;

import com.jess.arms.base.delegate.AppLifecycles;

import com.jess.arms.http.log.RequestInterceptor;

import com.jess.arms.integration.ConfigModule;

public final class GlobalConfiguration implements ConfigModule {

    @Override
    public void applyOptions(Context context, GlobalConfigModule.Builder builder) {
        builder.printHttpLogLevel(RequestInterceptor.Level.ALL);
        builder.formatPrinter(new MyFormatPrinter());

        builder.baseurl(Api.APP_DOMAIN);
        builder.retrofitConfiguration((AppOptions.RetrofitConfig) (context1, retrofitBuild) -> {
            //可以在此自行构建一些 Retrofit 的配置直接加在Retrofit Builder 对象中
        });
        builder.okhttpConfiguration((AppOptions.OkHttpConfig) (context12, okHttpBuilder) -> {
            // An empty value, or one that does not split into exactly two parts, leaves every
            // override blank so all services use their defaults.
            String domain = PrefUtil.getString(context12, "cfg_key_service");
            String appDomain = "";
            String sccDomain = "";
            String workDomain = "";
            String coworkerDomain = "";
            String taskDomain = "";
            String noticeDomain = "";
            // 配置了 "ip,端口" 形式的服务地址时，用其中的 IP 替换各服务的默认域名
            if (!TextUtils.isEmpty(domain) && domain.split(",") != null && domain.split(",").length == 2) {
                String ip = domain.split(",")[0];
                appDomain = "http://" + ip + ":" + Api.app_port;
                sccDomain = "http://" + ip + ":" + Api.scc_port;
                workDomain = "http://" + ip + ":" + Api.work_port;
                coworkerDomain = "http://" + ip + ":" + Api.coworker_port;
                taskDomain = "http://" + ip + ":" + Api.task_port;
                noticeDomain = "http://" + ip + ":" + Api.notice_port;
            }

            // Hooks the manager into this OkHttp builder so the domains registered below can be
            // applied to its requests.
            RetrofitUrlManager.getInstance().with(okHttpBuilder);
            HttpUrl httpUrl = RetrofitUrlManager.getInstance().getGlobalDomain();
            // The global domain is only set when none exists yet or it differs from the chosen app
            // URL.
            if (httpUrl == null || !httpUrl.toString().equals(TextUtils.isEmpty(appDomain) ? Api.APP_DOMAIN.trim() : appDomain)) {
                RetrofitUrlManager.getInstance().setGlobalDomain(TextUtils.isEmpty(appDomain) ? Api.APP_DOMAIN.trim() : appDomain);
            }
            // An empty override falls back to the matching Api default, so each key maps to a
            // non-empty URL.
            RetrofitUrlManager.getInstance().putDomain(Api.app, TextUtils.isEmpty(appDomain) ? Api.APP_DOMAIN.trim() : appDomain);
            RetrofitUrlManager.getInstance().putDomain(Api.scc, TextUtils.isEmpty(sccDomain) ? Api.SCC_DOMAIN.trim() : sccDomain);
            RetrofitUrlManager.getInstance().putDomain(Api.work, TextUtils.isEmpty(workDomain) ? Api.WORK_DOMAIN.trim() : workDomain);
            RetrofitUrlManager.getInstance().putDomain(Api.coworker, TextUtils.isEmpty(coworkerDomain) ? Api.COWORKER_DOMAIN.trim() : coworkerDomain);
            RetrofitUrlManager.getInstance().putDomain(Api.task, TextUtils.isEmpty(taskDomain) ? Api.TASK_DOMAIN.trim() : taskDomain);
            RetrofitUrlManager.getInstance().putDomain(Api.notice, TextUtils.isEmpty(noticeDomain) ? Api.NOTICE_DOMAIN.trim() : noticeDomain);
            RetrofitUrlManager.getInstance().setDebug(false);
        });
    }

    /**
     * Adds nothing to the lifecycle list.
     */
    @Override
    public void injectAppLifecycle(Context context, List<AppLifecycles> lifecycles) {
    }



}
