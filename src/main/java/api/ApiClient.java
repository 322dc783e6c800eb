/*
 * Builds one Retrofit stack from the app's configuration and keeps it in a static field. The
 * constructor first lets GlobalConfiguration fill a GlobalConfigModule builder, then builds
 * OkHttp, then Retrofit, then wraps Retrofit in ServiceFactory and AppComponent. Each step needs
 * the one before it. getInstance creates the object on the first call, and every later call
 * returns that same object.
 */
package api;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.calritra.workspace.app.GlobalConfiguration;

import app.inject.GlobalConfigModule;
import di.AppComponent;
import network.ServiceFactory;
import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * The app's one HTTP client, set up by the app's ConfigModule (GlobalConfiguration): its base URL,
 * its OkHttp hook (which adds RetrofitUrlManager, so each request goes to the host its Domain-Name
 * header names) and its Retrofit hook; plus the ServiceFactory / AppComponent that hand the
 * service proxies to the screens and presenters.
 */
public class ApiClient {

    /**
     * Created once, under the class lock, in getInstance.
     */
    private static ApiClient instance;

    private final Retrofit retrofit;
    private final ServiceFactory serviceFactory;
    private final AppComponent appComponent;

    private ApiClient(Context context) {
        GlobalConfigModule.Builder options = new GlobalConfigModule.Builder();
        // applyOptions must run before build so that the base URL and both hooks are set.
        new GlobalConfiguration().applyOptions(context, options);
        GlobalConfigModule config = options.build();

        OkHttpClient.Builder okHttpBuilder = new OkHttpClient.Builder();
        // The OkHttp hook runs before the client is built, so any interceptors it adds take part
        // in every call.
        if (config.okHttpConfig != null) {
            config.okHttpConfig.configOkhttp(context, okHttpBuilder);
        }
        // The Gson and RxJava2 factories are added first, so anything the Retrofit hook adds comes
        // after them. Retrofit consults converter factories in the order they were added.
        Retrofit.Builder retrofitBuilder = new Retrofit.Builder()
                .baseUrl(config.baseUrl)
                .client(okHttpBuilder.build())
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create());
        if (config.retrofitConfig != null) {
            config.retrofitConfig.configRetrofit(context, retrofitBuilder);
        }
        retrofit = retrofitBuilder.build();
        serviceFactory = new ServiceFactory(retrofit);
        appComponent = new AppComponent(serviceFactory);
    }

    /**
     * Keeps the application context when there is one, so a screen passed in is not held by the
     * singleton. The context passed on later calls is ignored.
     */
    public static synchronized ApiClient getInstance(Context context) {
        if (instance == null) {
            instance = new ApiClient(context.getApplicationContext() != null ? context.getApplicationContext() : context);
        }
        return instance;
    }

    public static AppComponent getAppComponent(Context context) {
        return getInstance(context).appComponent;
    }

    /**
     * Returns false when the connectivity service is missing, when there is no active network, or
     * when the network is not connected.
     */
    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager != null ? manager.getActiveNetworkInfo() : null;
        return info != null && info.isConnected();
    }

    public Retrofit getRetrofit() {
        return retrofit;
    }

    public ServiceFactory getServiceFactory() {
        return serviceFactory;
    }
}
