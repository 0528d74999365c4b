package io.anyline2;

import io.anyline.plugin.result.PluginResult;
import io.anyline2.core.AnylineException;
import io.anyline2.di.config.JsonPojoProviderImpl;
import io.anyline2.image.AnylineImage;

import com.squareup.moshi.JsonDataException;

import java.io.IOException;

/**
 * One result of a scan plugin: the image it was found in, the result JSON parsed into a
 * PluginResult, and, where faces are detected, the face image.
 */
public class ScanResult {
    private final AnylineImage image;
    private final PluginResult pluginResult;
    private AnylineImage faceImage;

    /** Throws AnylineException when the result JSON cannot be read. */
    public ScanResult(AnylineImage image, String resultJson) throws AnylineException {
        this.image = image;
        try {
            this.pluginResult = JsonPojoProviderImpl.INSTANCE.getMoshi().adapter(PluginResult.class).fromJson(resultJson);
        } catch (IOException | JsonDataException e) {
            throw new AnylineException(1, "Result could not be read: " + e.getMessage());
        }
    }

    public String getPluginId() {
        return pluginResult.getPluginID();
    }

    public PluginResult getPluginResult() {
        return pluginResult;
    }

    public AnylineImage getImage() {
        return image;
    }

    /** The part of the image inside the result's crop rect, or the whole image without one. */
    public AnylineImage getCutoutImage() {
        return pluginResult.getCropRect() == null ? image : image.crop(pluginResult.getCropRect());
    }

    public AnylineImage getFaceImage() {
        return faceImage;
    }

    public void setFaceImage(AnylineImage faceImage) {
        this.faceImage = faceImage;
    }
}
