/*
 * Reads device, SDK and app details once when built, keeps them with a cache configuration, and
 * turns them into JSON through JsonParser. Each getInstance call builds a new object, so the
 * values are read again every time.
 */
package io.anyline2

import android.os.Build

class AppEnvironment(
    val cacheConfig: CacheConfig,
) {
    /**
     * Holds the API level as text, so SDK_INT 33 gives "33".
     */
    val osVersion: String = "" + Build.VERSION.SDK_INT
    val deviceType: String = Build.MANUFACTURER + ":" + Build.MODEL
    /**
     * Throws NullPointerException if the factory returns no instance.
     */
    val uuid: String = ManagesUUID.Factory.getInstance()!!.uuid
    val anylineBuildNumber: String = "510300200"
    val anylineVersionNumber: String = "51.3.1"
    val appBuildNumber: String = ContextUtils.getAppBuildNumber()
    val appVersionNumber: String = ContextUtils.getAppVersionName()
    val appBundleId: String = ContextUtils.getAppPackageName()
    val platform: String = "android"
    val envPath: String = ContextUtils.getAbsolutePath()

    fun toJsonString(): String {
        return JsonParser.getInstance().createJSONFromAppEnvironment(this).toString()
    }

    companion object {
        @JvmStatic
        fun getInstance(): AppEnvironment =
            getInstance(CacheConfig.Preset.Default)

        @JvmStatic
        fun getInstance(cacheConfig: CacheConfig = CacheConfig.Preset.Default): AppEnvironment =
            AppEnvironment(cacheConfig)
    }

}
