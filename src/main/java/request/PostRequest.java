package request;

import http.HttpBody;
import http.HttpRequest;

import requestbase.BaseNoBodyRequest;

public class PostRequest<T> extends BaseNoBodyRequest<T, PostRequest<T>> {

    public PostRequest(String url) {
        super(url);
    }

    @Override
    public HttpRequest buildRequest(HttpBody requestBody) {
        HttpRequest.RequestBuilder request = createBuilder(requestBody);
        request.noBody();
        request.url(url);
        request.tag(tag);
        return request.build();
    }
}
