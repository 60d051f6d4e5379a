/*
 * Converts JSON to and from the generic type named by an anonymous subclass; the constructor reads
 * that type once by reflection, and one Gson then uses it in both directions.
 */
package com.global.motortravel.util;

import com.google.gson.Gson;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

/**
 * JSON to and from T, where T is read from the subclass's type argument, e.g.
 * new BaseCallback&lt;List&lt;AreaInfo&gt;&gt;() {}.fromJson(json).
 */
public class BaseCallback<T> {

    private final Type type;
    private final Gson gson = new Gson();

    public BaseCallback() {
        Type superclass = getClass().getGenericSuperclass();
        // A direct new BaseCallback<X>() has Object as its superclass, which is not parameterized,
        // so it fails here.
        if (!(superclass instanceof ParameterizedType)) {
            throw new IllegalStateException("BaseCallback needs a subclass with a type argument");
        }
        type = ((ParameterizedType) superclass).getActualTypeArguments()[0];
    }

    public T fromJson(String json) {
        return gson.fromJson(json, type);
    }

    public String toJson(T data) {
        return gson.toJson(data, type);
    }
}
