/*
 * Part of a small working replacement for OkGo 3 / OkServer 2 (com.lzy.net:okgo, okserver; not
 * served by any registry), written from the app's calls: requests, multipart uploads and
 * downloads sent over the served OkHttp, callbacks on the main thread.
 * OkGo's NoBodyRequest: the parameters travel in the URL's query.
 */
package requestbase;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Map;

import okhttp3.RequestBody;

public abstract class BaseNoBodyRequest<T, R extends BaseNoBodyRequest> extends com.lzy.okgo.request.base.Request<T, R> {

    public BaseNoBodyRequest(String url) {
        super(url);
    }

    @Override
    public RequestBody generateRequestBody() {
        return null;
    }

    @Override
    public okhttp3.Request.Builder createBuilder(RequestBody requestBody) {
        StringBuilder sb = new StringBuilder(baseUrl);
        char separator = baseUrl.contains("?") ? '&' : '?';
        try {
            for (Map.Entry<String, String> p : params.urlParamsMap.entrySet()) {
                sb.append(separator).append(URLEncoder.encode(p.getKey(), "UTF-8")).append('=')
                        .append(URLEncoder.encode(p.getValue() == null ? "" : p.getValue(), "UTF-8"));
                separator = '&';
            }
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
        url = sb.toString();
        return super.createBuilder(requestBody);
    }
}
