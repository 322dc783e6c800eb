package app.inject;

import android.content.Context;

import okhttp3.OkHttpClient;
import retrofit2.Retrofit;

/**
 * Hooks through which a ConfigModule adds its own settings to the Retrofit and OkHttp builders
 * (see GlobalConfiguration).
 */
public class AppOptions {

    public interface RetrofitConfig {
        void configRetrofit(Context context, Retrofit.Builder builder);
    }

    public interface OkHttpConfig {
        void configOkhttp(Context context, OkHttpClient.Builder builder);
    }
}
