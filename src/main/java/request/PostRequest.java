/*
 * Builds an OkHttp request from the builder that createBuilder returns, then sets the GET method,
 * the stored url and the stored tag.
 */
package request;

import okhttp3.Request;
import okhttp3.RequestBody;

import requestbase.BaseNoBodyRequest;

public class PostRequest<T> extends BaseNoBodyRequest<T, PostRequest<T>> {

    public PostRequest(String url) {
        super(url);
    }

    @Override
    public Request buildRequest(RequestBody requestBody) {
        Request.Builder request = createBuilder(requestBody);
        request.get();
        request.url(url);
        request.tag(tag);
        return request.build();
    }
}
