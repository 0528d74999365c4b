package io.anyline2;

import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;

import io.anyline2.core.AnylineException;
import io.anyline2.core.LicenseException;
import io.anyline2.image.AnylineImage;
import io.anyline2.image.ImageProvider;
import io.anyline2.view.UIChangeListener;

import java.lang.reflect.Field;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.json.JSONException;
import org.json.JSONObject;
import org.robolectric.RuntimeEnvironment;

/**
 * What the scan pipeline's tests share: the start behind the licence check, frames they draw
 * themselves, and waiting for the scan thread.
 */
public final class PipelineTestSupport {

    private PipelineTestSupport() {
    }

    /** Lets AnylineSdk.init be refused, which loads the native libraries and keeps the context. */
    public static Context behindLicenceCheck() {
        Context context = RuntimeEnvironment.getApplication();
        try {
            AnylineSdk.init("", context);
        } catch (LicenseException expected) {
            return context;
        }
        throw new AssertionError("The licence check let an empty key pass");
    }

    /** {"viewPluginConfig":{"pluginConfig":...}} for the given plugin config. */
    public static JSONObject viewConfig(String pluginConfig) throws JSONException {
        return new JSONObject().put("viewPluginConfig", new JSONObject().put("pluginConfig", new JSONObject(pluginConfig)));
    }

    /**
     * A white 64x48 frame; with contrast, a black box from 16,8 to 48,40 on it, with a white
     * square from 26,18 to 38,30 in the box.
     */
    public static AnylineImage frame(boolean contrast) throws AnylineException {
        Bitmap bitmap = Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888);
        for (int y = 0; y < 48; y++) {
            for (int x = 0; x < 64; x++) {
                boolean box = x >= 16 && x < 48 && y >= 8 && y < 40;
                boolean inner = x >= 26 && x < 38 && y >= 18 && y < 30;
                bitmap.setPixel(x, y, contrast && box && !inner ? Color.BLACK : Color.WHITE);
            }
        }
        return new AnylineImage(bitmap);
    }

    /** Whether the image's core image has been freed. */
    public static boolean released(AnylineImage image) throws ReflectiveOperationException {
        Field pointer = io.anyline2.core.AnylineImage.class.getDeclaredField("cPtr");
        pointer.setAccessible(true);
        return pointer.getLong(image.getCoreImage()) == 0;
    }

    public static void waitUntil(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 5000;
        while (!condition.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            Thread.sleep(5);
        }
    }

    /** Waits until the image has been processed (the plugin releases it afterwards). */
    public static void waitUntilReleased(AnylineImage image) throws InterruptedException {
        waitUntil(() -> {
            try {
                return released(image);
            } catch (ReflectiveOperationException e) {
                throw new AssertionError(e);
            }
        });
    }

    /** A view's listener that records the name of each call made on it. */
    public static UIChangeListener recordingListener(List<String> calls) {
        return (UIChangeListener) Proxy.newProxyInstance(UIChangeListener.class.getClassLoader(), new Class<?>[]{UIChangeListener.class},
                (proxy, method, args) -> {
                    calls.add(method.getName());
                    return null;
                });
    }

    /** Frames pushed in by the test, one image of its own to each listener. */
    public static class Frames implements ImageProvider {
        public final List<Event<AnylineImage>> listeners = Collections.synchronizedList(new ArrayList<>());

        @Override
        public void addImageReceivedEventListener(Event<AnylineImage> listener) {
            listeners.add(listener);
        }

        @Override
        public void removeImageReceivedEventListener(Event<AnylineImage> listener) {
            listeners.remove(listener);
        }

        /** Hands each listener a frame and waits until every one has been processed or dropped. */
        public void push(boolean contrast) throws Exception {
            List<AnylineImage> images = new ArrayList<>();
            for (Event<AnylineImage> listener : new ArrayList<>(listeners)) {
                AnylineImage image = frame(contrast);
                images.add(image);
                listener.eventReceived(image);
            }
            for (AnylineImage image : images) {
                waitUntilReleased(image);
            }
        }
    }
}
