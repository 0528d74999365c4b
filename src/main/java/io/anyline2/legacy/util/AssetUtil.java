package io.anyline2.legacy.util;

import android.content.Context;
import android.content.res.AssetManager;

import io.anyline2.AnylineSdk;
import io.anyline2.core.ScanController;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Copies the SDK's files from the app's assets into internal storage, where the core reads them.
 */
public class AssetUtil {

    private final Context context;

    public AssetUtil(Context context) {
        this.context = context;
    }

    /**
     * The folder under the app's files dir that holds the assets of the given plugin type.
     */
    public String getAssetPathForPlugin(ScanController.PluginType pluginType) {
        String module;
        switch (pluginType) {
            case BARCODE: module = "module_barcode"; break;
            case ID: module = "module_id"; break;
            case OCR: module = "module_anyline_ocr"; break;
            case METER: module = "module_energy"; break;
            case LICENSE_PLATE: module = "module_license_plate"; break;
            default: module = "module_tire"; break;
        }
        return new File(context.getFilesDir(), "anyline/" + module).getAbsolutePath();
    }

    /**
     * Copies each asset folder, with everything in it, to the same path under the app's files
     * dir. The folders are read under AnylineSdk's asset path prefix, when one is set.
     */
    public static void copyAllAssetFiles(Context context, String... assetFolders) throws IOException {
        String prefix = AnylineSdk.INSTANCE.getAssetPathPrefix();
        for (String assetFolder : assetFolders) {
            copyAssetFolder(context.getAssets(), prefix.isEmpty() ? assetFolder : prefix + "/" + assetFolder,
                    new File(context.getFilesDir(), assetFolder));
        }
    }

    private static void copyAssetFolder(AssetManager assets, String assetFolder, File targetDir) throws IOException {
        if (!targetDir.isDirectory() && !targetDir.mkdirs()) {
            throw new IOException("Unable to create " + targetDir.getPath());
        }
        for (String name : assets.list(assetFolder)) {
            String assetPath = assetFolder + "/" + name;
            String[] children = assets.list(assetPath);
            if (children != null && children.length > 0) {
                copyAssetFolder(assets, assetPath, new File(targetDir, name));
            } else {
                copyAsset(assets, assetPath, new File(targetDir, name));
            }
        }
    }

    /**
     * Copies one asset file into the target dir under its own name, without the folders of its
     * asset path. An existing copy is kept unless overwrite is set.
     */
    public static void copyAssetFileWithoutPath(Context context, String assetPath, File targetDir, boolean overwrite) throws IOException {
        File target = new File(targetDir, new File(assetPath).getName());
        if (target.exists() && !overwrite) {
            return;
        }
        if (!targetDir.isDirectory() && !targetDir.mkdirs()) {
            throw new IOException("Unable to create " + targetDir.getPath());
        }
        copyAsset(context.getAssets(), assetPath, target);
    }

    private static void copyAsset(AssetManager assets, String assetPath, File target) throws IOException {
        try (InputStream in = assets.open(assetPath); OutputStream out = new FileOutputStream(target)) {
            copy(in, out);
        }
    }

    private static void copy(InputStream in, OutputStream out) throws IOException {
        byte[] buffer = new byte[8192];
        int read;
        while ((read = in.read(buffer)) != -1) {
            out.write(buffer, 0, read);
        }
    }

    /**
     * Reads a JSON asset. Text that is not a JSON object is a RuntimeException.
     */
    public static JSONObject getAnylineAssetsJson(Context context, String fileName) throws IOException {
        try (InputStream in = context.getAssets().open(fileName)) {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            copy(in, bytes);
            return new JSONObject(bytes.toString(StandardCharsets.UTF_8.name()));
        } catch (JSONException e) {
            throw new RuntimeException(e);
        }
    }
}
