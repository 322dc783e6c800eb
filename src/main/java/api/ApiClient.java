package api;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.calritra.workspace.app.Api;

import di.AppComponent;
import me.jessyan.retrofiturlmanager.RetrofitUrlManager;
import network.ServiceFactory;
import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * The app's one HTTP client: an OkHttp client whose requests RetrofitUrlManager sends to the host
 * named by their Domain-Name header, the Retrofit over it, and the ServiceFactory / AppComponent
 * that hand its service proxies to the screens and presenters.
 */
public class ApiClient {

    private static ApiClient instance;

    private final Retrofit retrofit;
    private final ServiceFactory serviceFactory;
    private final AppComponent appComponent;

    private ApiClient() {
        OkHttpClient client = RetrofitUrlManager.getInstance().with(new OkHttpClient.Builder()).build();
        retrofit = new Retrofit.Builder()
                .baseUrl(Api.APP_DOMAIN)
                .client(client)
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build();
        serviceFactory = new ServiceFactory(retrofit);
        appComponent = new AppComponent(serviceFactory);
    }

    public static synchronized ApiClient getInstance(Context context) {
        if (instance == null) {
            instance = new ApiClient();
        }
        return instance;
    }

    public static AppComponent getAppComponent(Context context) {
        return getInstance(context).appComponent;
    }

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
