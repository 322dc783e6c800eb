/*
 * Turns an OkGo HTTP response into an object of the class given to the constructor. It reads the
 * body as text and parses it as JSON with Gson.
 */
package com.calritra.workspace.okgo;

import com.lzy.okgo.callback.AbsCallback;

import com.google.gson.Gson;

import okhttp3.Response;

public abstract class ObjectConverter<T> extends AbsCallback<T> {

    public Class<T> classT;

    public ObjectConverter(Class<T> classT) {
        this.classT = classT;
    }

    public static <T> T fromJson(String value, Class<T> cls) {
        // A null string returns null without creating a Gson instance.
        if (value == null) {
            return null;
        }
        return new Gson().fromJson(value, cls);
    }

    @Override
    public T convertResponse(Response response) throws Throwable {
        String retStr = response.body().string();
        // The body is read in full here, so classT must be set before any response arrives.
        return fromJson(retStr, classT);
    }
}
