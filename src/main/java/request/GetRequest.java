package request;

import okhttp3.Request;
import okhttp3.RequestBody;

public class GetRequest<T> extends requestbase.BaseBodyRequest<T, GetRequest<T>> {

public GetRequest(String url) {
        super(url);
        }

@Override
public Request buildRequest(RequestBody requestBody) {
        // requestBody is passed both to createBuilder and to post(), then url and tag are set.
        Request.Builder request = createBuilder(requestBody);
        request.post(requestBody);
        request.url(url);
        request.tag(tag);
        return request.build();
        }
        }
