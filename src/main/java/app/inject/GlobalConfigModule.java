package app.inject;

import com.calritra.workspace.app.MyFormatPrinter;

import com.jess.arms.http.log.RequestInterceptor;

/**
 * The global HTTP settings a ConfigModule fills in applyOptions: base URL, log level and printer,
 * and the Retrofit / OkHttp hooks.
 */
public class GlobalConfigModule {
    public final String baseUrl;
    public final RequestInterceptor.Level printHttpLogLevel;
    public final MyFormatPrinter formatPrinter;
    public final AppOptions.RetrofitConfig retrofitConfig;
    public final AppOptions.OkHttpConfig okHttpConfig;

    private GlobalConfigModule(Builder builder) {
        this.baseUrl = builder.baseUrl;
        this.printHttpLogLevel = builder.printHttpLogLevel;
        this.formatPrinter = builder.formatPrinter;
        this.retrofitConfig = builder.retrofitConfig;
        this.okHttpConfig = builder.okHttpConfig;
    }

    public static class Builder {
        private String baseUrl;
        private RequestInterceptor.Level printHttpLogLevel;
        private MyFormatPrinter formatPrinter;
        private AppOptions.RetrofitConfig retrofitConfig;
        private AppOptions.OkHttpConfig okHttpConfig;

        public Builder baseurl(String baseUrl) {
            this.baseUrl = baseUrl;
            return this;
        }

        public Builder printHttpLogLevel(RequestInterceptor.Level level) {
            this.printHttpLogLevel = level;
            return this;
        }

        public Builder formatPrinter(MyFormatPrinter printer) {
            this.formatPrinter = printer;
            return this;
        }

        public Builder retrofitConfiguration(AppOptions.RetrofitConfig config) {
            this.retrofitConfig = config;
            return this;
        }

        public Builder okhttpConfiguration(AppOptions.OkHttpConfig config) {
            this.okHttpConfig = config;
            return this;
        }

        public GlobalConfigModule build() {
            return new GlobalConfigModule(this);
        }
    }
}
