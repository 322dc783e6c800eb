/*
 * A small working replacement for RetrofitUrlManager (me.jessyan:retrofit-url-manager, not served by
 * any registry), written from the app's calls: an OkHttp interceptor that sends each request to the
 * domain putDomain set for the name in its Domain-Name header (the header is dropped), or to the
 * global domain when it has none.
 */
package me.jessyan.retrofiturlmanager;

import android.util.Log;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;

public class RetrofitUrlManager {

    public static final String DOMAIN_NAME = "Domain-Name";
    private static final String TAG = "RetrofitUrlManager";
    private static final RetrofitUrlManager INSTANCE = new RetrofitUrlManager();

    private final Map<String, HttpUrl> domains = new HashMap<>();
    private HttpUrl globalDomain;
    private boolean debug;
    private final Interceptor interceptor = new Interceptor() {
        @Override
        public okhttp3.Response intercept(Chain chain) throws IOException {
            return chain.proceed(processRequest(chain.request()));
        }
    };

    public static RetrofitUrlManager getInstance() {
        return INSTANCE;
    }

    public OkHttpClient.Builder with(OkHttpClient.Builder builder) {
        return builder.addInterceptor(interceptor);
    }

    public Request processRequest(Request request) {
        String domainName = request.header(DOMAIN_NAME);
        Request.Builder newRequest = request.newBuilder();
        HttpUrl domain;
        if (domainName != null) {
            domain = fetchDomain(domainName);
            newRequest.removeHeader(DOMAIN_NAME);
        } else {
            domain = getGlobalDomain();
        }
        if (domain == null) return newRequest.build();
        HttpUrl.Builder url = request.url().newBuilder()
                .scheme(domain.scheme()).host(domain.host()).port(domain.port()).encodedPath("/");
        for (String segment : domain.encodedPathSegments()) {
            if (!segment.isEmpty()) url.addEncodedPathSegment(segment);
        }
        for (String segment : request.url().encodedPathSegments()) {
            url.addEncodedPathSegment(segment);
        }
        HttpUrl newUrl = url.build();
        if (debug) Log.d(TAG, "The new url is { " + newUrl + " }, old url is { " + request.url() + " }");
        return newRequest.url(newUrl).build();
    }

    public synchronized HttpUrl getGlobalDomain() {
        return globalDomain;
    }

    public synchronized void setGlobalDomain(String globalDomain) {
        this.globalDomain = HttpUrl.get(globalDomain);
    }

    public synchronized void putDomain(String domainName, String domainUrl) {
        domains.put(domainName, HttpUrl.get(domainUrl));
    }

    public synchronized HttpUrl fetchDomain(String domainName) {
        return domains.get(domainName);
    }

    public void setDebug(boolean debug) {
        this.debug = debug;
    }
}
