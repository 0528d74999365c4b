package io.anyline2

import android.content.Context
import io.anyline2.core.LicenseException
import io.anyline2.di.context.ContextProvider
import io.anyline2.di.reporting.NetworkInterfaceProvider
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Date
import org.json.JSONException
import org.json.JSONObject

object AnylineSdk {
    /**
     * Initializes the SDK.
     * Checks the license and copies the resources to internal storage.
     * @param licenseKey the license key
     * @param context the context
     * @param cacheConfigPreset the specific cache config preset `[CacheConfig.Preset]`, default is CacheConfig.Preset.Default.
     */
    @Throws(LicenseException::class)
    @JvmStatic
    fun init(licenseKey: String?, context: Context, cacheConfigPreset: CacheConfig.Preset = CacheConfig.Preset.Default) {
        init(licenseKey, context, "", cacheConfigPreset)
    }


    /**
     * Initializes the SDK.
     * Checks the license and copies the resources to internal storage.
     * @param licenseKey the license key
     * @param context the context
     * @param assetPathPrefix an optional string prefix for the storage assets path `[String]`,
     * default is blank
     * @param cacheConfigPreset the specific cache config preset `[CacheConfig.Preset]`, default is CacheConfig.Preset.Default.
     */
    @Throws(LicenseException::class)
    @JvmStatic
    fun init(licenseKey: String?, context: Context, assetPathPrefix: String, cacheConfigPreset: CacheConfig.Preset = CacheConfig.Preset.Default) {
        // Stored first, so the prefix stays set even if the license check below throws.
        this.assetPathPrefix = assetPathPrefix
        // Must come before exportCachedEvents, which reads the context back from ContextProvider.
        ContextProvider.setInstance(context)
        val jsonString = AppEnvironment.getInstance(cacheConfigPreset).toJsonString()
        // The core environment is set before the license check. The check then asks a fresh
        // default-preset AppEnvironment for its platform, which is always "android", so the preset
        // chosen here does not change it.
        io.anyline2.core.AppEnvironment.initWithJsonString(jsonString)
        val licensePath = context.filesDir.absolutePath

        try {
            NetworkInterfaceProvider.INSTANCE.withNetworkInterface { networkInterface ->
                io.anyline2.core.LicenseCheck.getInstance().init(
                    licenseKey,
                    licensePath,
                    context.packageName,
                    AppEnvironment.getInstance().platform,
                    networkInterface,
                    StringAssembler.assemble()
                )
            }

            // Assets are copied only after the license check returns without throwing.
            copyAssetFiles(context)

        } catch (lic: LicenseException) {
            throw LicenseException(lic.errorCode(), lic.reason())
        } catch (e: Exception) {
            throw LicenseException(
                io.anyline2.core.license_error_codes.LicenseNotInitialized.swigValue(),
                io.anyline2.core.license_error_codes.LicenseNotInitialized.toString()
            )
        }
    }

    /**
     * Initializes the SDK.
     * Checks the license and copies the resources to internal storage.
     * @param licenseKey the license key
     * @param context the context
     */
    @Throws(LicenseException::class)
    @JvmStatic
    fun init(licenseKey: String?, context: Context) = init(licenseKey, context, CacheConfig.Preset.Default)

    /**
     * Initializes the SDK.
     * Checks the license and copies the resources to internal storage.
     * @param licenseKey the license key
     * @param context the context
     * @param assetPathPrefix an optional string prefix for the storage assets path `[String]`,
     * default is blank
     */
    @Throws(LicenseException::class)
    @JvmStatic
    fun init(licenseKey: String?, context: Context, assetPathPrefix: String) =
        init(licenseKey, context, assetPathPrefix, CacheConfig.Preset.Default)

    /**
     * Returns true if the license check is initialized, otherwise false
     */
    fun isInitialized(): Boolean {
        // This is not @JvmStatic, so Java callers reach it through INSTANCE.
        return io.anyline2.core.LicenseCheck.getInstance().isInitialized
    }

    /**
     * Returns the expiry date of the license.
     * Throws a LicenseException if the SDK is not initialized or the license is invalid.
     */
    @Throws(LicenseException::class)
    @JvmStatic
    fun getExpiryDate(): Date {
        if (!isInitialized()) {
            throw LicenseException(
                io.anyline2.core.license_error_codes.LicenseNotInitialized.swigValue(),
                io.anyline2.core.license_error_codes.LicenseNotInitialized.toString()
            )
        }

        try {
            val licenseString = io.anyline2.core.LicenseCheck.getInstance().licenseString
            // The license JSON holds the expiry in "valid". A missing or empty value is treated as
            // an invalid key.
            val validString = JSONObject(licenseString).optString("valid", "")
            if (validString.isEmpty()) {
                throw LicenseException(
                    io.anyline2.core.license_error_codes.LicenseKeyInvalid.swigValue(),
                    io.anyline2.core.license_error_codes.LicenseKeyInvalid.toString()
                )
            }
            // A new formatter is made on each call, so none is shared between threads. Parsing
            // uses the default time zone and gives midnight at the start of that day. Leniency is
            // left on, so a month of 13 rolls into the next year.
            val simpleDateFormat = SimpleDateFormat("yyyy-MM-dd")
            return simpleDateFormat.parse(validString)
        } catch (e: JSONException) {
            throw LicenseException(
                io.anyline2.core.license_error_codes.LicenseKeyInvalid.swigValue(),
                io.anyline2.core.license_error_codes.LicenseKeyInvalid.toString()
            )
        } catch (e: ParseException) {
            throw LicenseException(
                io.anyline2.core.license_error_codes.LicenseKeyInvalid.swigValue(),
                io.anyline2.core.license_error_codes.LicenseKeyInvalid.toString()
            )
        }
    }

    /**
     * Exports all cached events.
     * @return the absolute path of the exported file, or null if nothing was exported
     */
    @JvmStatic
    fun exportCachedEvents(): String? {
        val context = ContextProvider.getInstance()
        // Returns null when nothing was exported.
        return CachedEventsUtils.exportCachedEvents(context, null)?.absolutePath
    }

    /**
     * Prefix for the storage assets path. Default is blank.
     */
    var assetPathPrefix = ""

    /**
     * This runs once, on first use of the object, so both native libraries are loaded before any
     * core call here. A failed load makes the object unusable.
     */
    init {
        System.loadLibrary("opencv_java3_al")
        System.loadLibrary("anylineCore")
    }

    @JvmStatic
    private fun copyAssetFiles(context: Context) {
        io.anyline2.legacy.util.AssetUtil.copyAllAssetFiles(
            context,
            *arrayOf(
                "anyline/schemas",
                "anyline/module_barcode",
                "anyline/module_id",
                "anyline/module_license_plate",
                "anyline/module_energy",
                "anyline/module_anyline_ocr",
                "anyline/module_tire",
                "anyline/functions"
            )
        )
    }
}
