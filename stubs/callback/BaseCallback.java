/*
 * Part of a small working replacement for OkGo 3 / OkServer 2 (com.lzy.net:okgo, okserver; not
 * served by any registry), written from the app's calls: requests, multipart uploads and
 * downloads sent over the served OkHttp, callbacks on the main thread.
 * A request callback of the app's HTTPUtils.post.
 */
package callback;

public interface BaseCallback<T> extends ResultCallback<T> {
}
