/*
 * Part of a small working replacement for OkGo 3 / OkServer 2 (com.lzy.net:okgo, okserver; not
 * served by any registry), written from the app's calls: requests, multipart uploads and
 * downloads sent over the served OkHttp, callbacks on the main thread.
 * OkGo's HttpParams under the name the app imports: the text and file parameters of a request.
 */
package params;

import java.io.File;
import java.util.LinkedHashMap;
import java.util.Map;

public class RequestParams {

    public final Map<String, String> urlParamsMap = new LinkedHashMap<>();
    public final Map<String, File> fileParamsMap = new LinkedHashMap<>();

    public void put(String key, String value) {
        urlParamsMap.put(key, value);
    }

    public void put(String key, File file) {
        fileParamsMap.put(key, file);
    }

    public void put(RequestParams params) {
        urlParamsMap.putAll(params.urlParamsMap);
        fileParamsMap.putAll(params.fileParamsMap);
    }

    @Override
    public String toString() {
        return "params " + urlParamsMap + ", files " + fileParamsMap;
    }
}
