package request;

import http.HttpBody;
import http.HttpRequest;

public class GetRequest<T> extends requestbase.BaseBodyRequest<T, GetRequest<T>> {

public GetRequest(String url) {
        super(url);
        }

@Override
public HttpRequest buildRequest(HttpBody requestBody) {
        // requestBody is passed both to createBuilder and to body(), then url and tag are set.
        HttpRequest.RequestBuilder request = createBuilder(requestBody);
        request.body(requestBody);
        request.url(url);
        request.tag(tag);
        return request.build();
        }
        }
