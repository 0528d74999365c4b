package io.anyline2.di.config;

import n2.h_2;
import n2.i_2;

import org.json.JSONException;
import org.json.JSONObject;

import y2.k_2;

import z0.f_2;
import z0.r_2;

public final class JsonPojoProviderImpl {

    private final static h_2 moshi;

    public static final JsonPojoProviderImpl INSTANCE = new JsonPojoProviderImpl();

    private JsonPojoProviderImpl() {
    }

    static {
        // The Moshi instance comes from MoshiBuilder and is held by this lazy holder for all
        // callers.
        moshi = i_2.b(MoshiBuilder.INSTANCE);
    }

    /**
     * The uifeedback preset loaders read presets through this same instance.
     */
    public final r_2 getMoshi() {
        Object value = moshi.getValue();
        k_2.e(value, "<get-moshi>(...)");
        return (r_2) value;
    }

    /**
     * Throws JSONException when the serialized form is not a JSON object.
     */
    public static final <T> JSONObject toJson(T obj) throws JSONException {
        r_2 moshi = JsonPojoProviderImpl.INSTANCE.getMoshi();
        k_2.k(4, "T");
        f_2 adapter = moshi.c(Object.class);
        k_2.e(adapter, "moshi.adapter(T::class.java)");
        return new JSONObject(adapter.e(obj));
    }

    /**
     * The result is an unchecked cast to T.
     */
    public static final <T> T fromJson(JSONObject json) {
        k_2.f(json, "json");
        r_2 moshi = JsonPojoProviderImpl.INSTANCE.getMoshi();
        k_2.k(4, "T");
        f_2 adapter = moshi.c(Object.class);
        k_2.e(adapter, "moshi.adapter(T::class.java)");
        return (T) adapter.a(json.toString());
    }
}
