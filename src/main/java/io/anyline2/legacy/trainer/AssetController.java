package io.anyline2.legacy.trainer;

import android.content.Context;

import java.io.File;

/**
 * The asset folder of one plugin, and the schemas that AnylineSdk.init copies beside it.
 */
public class AssetController {

    private final Context context;
    private final String assetDir;

    public AssetController(Context context, String assetDir) {
        this.context = context;
        this.assetDir = assetDir;
    }

    public String getPath() {
        return assetDir;
    }

    public String getSchemaPath() {
        return new File(context.getFilesDir(), "anyline/schemas").getAbsolutePath();
    }

    /**
     * Values that an updated asset adds to the core's reports; a local asset has none.
     */
    public String getReportingValues() {
        return null;
    }
}
