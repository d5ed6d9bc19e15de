/*
 * Turns an OkGo response body into the type that a subclass fixes for T, by using Gson on the
 * body's character stream.
 */
package com.sylerel.QHJY.callback;

import com.google.gson.Gson;
import com.lzy.okgo.callback.AbsCallback;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

/**
 * 用Gson把返回的json解析成子类声明的泛型类型
 */
public abstract class JsonCallback<T> extends AbsCallback<T> {

    @Override
    public T convertResponse(okhttp3.Response response) throws Throwable {
        // Reads T from the direct superclass, so a callback must directly extend JsonCallback with
        // a concrete type, such as new JsonCallback<BannerBean>() {…}; a raw subclass throws
        // ClassCastException here.
        Type type = ((ParameterizedType) getClass().getGenericSuperclass()).getActualTypeArguments()[0];
        // A new Gson is built for each response.
        return new Gson().fromJson(response.body().charStream(), type);
    }
}
