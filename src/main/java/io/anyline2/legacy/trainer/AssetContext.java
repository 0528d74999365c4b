package io.anyline2.legacy.trainer;

import io.anyline2.core.TrainerUtil;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * Names a trainer asset and the folder that caches its project config, in the form that
 * TrainerUtil.parseContext reads.
 */
public class AssetContext {

    private final String assetId;
    private final String configCacheDirectory;

    public AssetContext(String assetId, String configCacheDirectory) {
        this.assetId = assetId;
        this.configCacheDirectory = configCacheDirectory;
    }

    public String getAssetId() {
        return assetId;
    }

    public JSONObject toJSONObject() {
        Map<String, String> values = new HashMap<>();
        values.put(TrainerUtil.k_assetID, assetId);
        values.put(TrainerUtil.k_configCacheDirectory, configCacheDirectory);
        return new JSONObject(values);
    }
}
