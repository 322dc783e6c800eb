/*
 * Part of a small working replacement for OkGo 3 / OkServer 2 (com.lzy.net:okgo, okserver; not
 * served by any registry), written from the app's calls: requests, multipart uploads and
 * downloads sent over the served OkHttp, callbacks on the main thread.
 * OkGo's base request (request.base.Request) under the name the app imports: url, tag, headers,
 * parameters and converter; the in-tree request.GetRequest/PostRequest build the OkHttp request.
 * execute() sends it asynchronously, retrying I/O failures OkGo.getRetryCount() times.
 */
package com.lzy.okgo.request.base;

import android.os.Handler;

import callback.ResultCallback;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;

import convert.Converter;
import params.RequestParams;

import java.io.File;
import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.MediaType;
import okhttp3.RequestBody;
import okio.Buffer;
import okio.BufferedSink;
import okio.ForwardingSink;
import okio.Okio;

@SuppressWarnings("unchecked")
public abstract class Request<T, R extends Request> {

    /** Told how many bytes of the body have been written. */
    public interface BodyProgress {
        void onWritten(long written, long total);
    }

    public String baseUrl;
    public String url;
    public Object tag;
    public final RequestParams params = new RequestParams();
    public final Map<String, String> headers = new LinkedHashMap<>();
    public Converter<T> converter;

    public Request(String url) {
        this.baseUrl = url;
        this.url = url;
    }

    public R tag(Object tag) {
        this.tag = tag;
        return (R) this;
    }

    public R params(String key, String value) {
        params.put(key, value);
        return (R) this;
    }

    public R params(String key, int value) {
        return params(key, String.valueOf(value));
    }

    public R params(String key, long value) {
        return params(key, String.valueOf(value));
    }

    public R params(String key, File file) {
        params.put(key, file);
        return (R) this;
    }

    public R params(RequestParams requestParams) {
        params.put(requestParams);
        return (R) this;
    }

    public R headers(String key, String value) {
        headers.put(key, value);
        return (R) this;
    }

    public R converter(Converter<T> converter) {
        this.converter = converter;
        return (R) this;
    }

    public RequestParams getParams() {
        return params;
    }

    public Converter<T> getConverter() {
        return converter;
    }

    public abstract RequestBody generateRequestBody();

    public abstract okhttp3.Request buildRequest(RequestBody requestBody);

    /** A builder holding the headers; subclasses set method, url and tag. */
    public okhttp3.Request.Builder createBuilder(RequestBody requestBody) {
        okhttp3.Request.Builder builder = new okhttp3.Request.Builder();
        for (Map.Entry<String, String> header : headers.entrySet()) {
            builder.header(header.getKey(), header.getValue().trim());
        }
        return builder;
    }

    /** A new OkHttp call for this request; progress, if given, hears the body being written. */
    public Call newCall(BodyProgress progress) {
        RequestBody body = generateRequestBody();
        if (body != null && progress != null) body = new CountingBody(body, progress);
        // Every call goes through the one client that OkGo holds. OkGo's own Request can also take
        // a client for a single request, but this stub has no such setting.
        return OkGo.getInstance().getOkHttpClient().newCall(buildRequest(body));
    }

    public void execute(final ResultCallback<T> callback) {
        final Handler delivery = OkGo.getInstance().getDelivery();
        delivery.post(new Runnable() {
            @Override
            public void run() {
                callback.onStart(Request.this);
            }
        });
        send(callback, 0);
    }

    private void send(final ResultCallback<T> callback, final int attempt) {
        final Handler delivery = OkGo.getInstance().getDelivery();
        newCall(null).enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                if (!call.isCanceled() && attempt < OkGo.getInstance().getRetryCount()) {
                    send(callback, attempt + 1);
                } else {
                    deliver(callback, Response.<T>error(e, null));
                }
            }

            @Override
            public void onResponse(Call call, okhttp3.Response raw) {
                Response<T> response;
                try {
                    if (raw.code() == 404 || raw.code() >= 500) {
                        throw new IOException("HTTP " + raw.code() + " " + raw.message());
                    }
                    T body = (converter != null ? converter : callback).convertResponse(raw);
                    response = Response.success(body, raw);
                } catch (Throwable t) {
                    response = Response.error(t, raw);
                } finally {
                    raw.close();
                }
                deliver(callback, response);
            }
        });
    }

    private static <T> void deliver(final ResultCallback<T> callback, final Response<T> response) {
        OkGo.getInstance().getDelivery().post(new Runnable() {
            @Override
            public void run() {
                if (response.isSuccessful()) {
                    callback.onSuccess(response);
                } else {
                    callback.onError(response);
                }
                callback.onFinish();
            }
        });
    }

    private static final class CountingBody extends RequestBody {
        private final RequestBody delegate;
        private final BodyProgress progress;

        CountingBody(RequestBody delegate, BodyProgress progress) {
            this.delegate = delegate;
            this.progress = progress;
        }

        @Override
        public MediaType contentType() {
            return delegate.contentType();
        }

        @Override
        public long contentLength() throws IOException {
            return delegate.contentLength();
        }

        @Override
        public void writeTo(BufferedSink sink) throws IOException {
            final long total = contentLength();
            BufferedSink counting = Okio.buffer(new ForwardingSink(sink) {
                private long written;

                @Override
                public void write(Buffer source, long byteCount) throws IOException {
                    super.write(source, byteCount);
                    written += byteCount;
                    progress.onWritten(written, total);
                }
            });
            delegate.writeTo(counting);
            counting.flush();
        }
    }
}
