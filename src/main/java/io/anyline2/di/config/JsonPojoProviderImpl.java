/*
 * Exposes one Moshi instance through INSTANCE, built on first use and then shared. Generic helpers
 * use it to convert between objects and org.json JSONObject by passing through JSON text.
 */
package io.anyline2.di.config;

import com.squareup.moshi.JsonAdapter;
import com.squareup.moshi.Moshi;

import java.io.IOException;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.internal.Intrinsics;

import org.json.JSONException;
import org.json.JSONObject;

public final class JsonPojoProviderImpl {

    private final static Lazy<Moshi> moshi;

    public static final JsonPojoProviderImpl INSTANCE = new JsonPojoProviderImpl();

    private JsonPojoProviderImpl() {
    }

    static {
        // MoshiBuilder runs on the first getMoshi call, and every later call reuses the same
        // Moshi.
        moshi = LazyKt.lazy(MoshiBuilder.INSTANCE);
    }

    public final Moshi getMoshi() {
        return moshi.getValue();
    }

    public static final <T> JSONObject toJson(T obj) throws JSONException {
        Moshi moshi = JsonPojoProviderImpl.INSTANCE.getMoshi();
        Intrinsics.reifiedOperationMarker(4, "T");
        // The adapter is requested for Object.class, so conversion uses Moshi's generic object
        // handling rather than the type T.
        JsonAdapter adapter = moshi.adapter(Object.class);
        Intrinsics.checkNotNullExpressionValue(adapter, "moshi.adapter(T::class.java)");
        // new JSONObject throws JSONException when the adapter output is not a JSON object, such
        // as a string or a list.
        return new JSONObject(adapter.toJson(obj));
    }

    public static final <T> T fromJson(JSONObject json) throws IOException {
        Intrinsics.checkNotNullParameter(json, "json");
        Moshi moshi = JsonPojoProviderImpl.INSTANCE.getMoshi();
        Intrinsics.reifiedOperationMarker(4, "T");
        JsonAdapter adapter = moshi.adapter(Object.class);
        Intrinsics.checkNotNullExpressionValue(adapter, "moshi.adapter(T::class.java)");
        // The cast to T is unchecked, so a type mismatch only shows up where the caller uses the
        // result.
        return (T) adapter.fromJson(json.toString());
    }
}
