/*
 * Turns an AppEnvironment into a JSONObject with one key per field. The private constructor makes
 * the companion's instance the only one.
 */
package io.anyline2

import org.json.JSONObject

/**
 * Writes the app environment as the JSON that the core reads, one key per core getter.
 */
class JsonParser private constructor() {

    /**
     * If a value is null, JSONObject.put removes its key, so that key is left out. cacheConfig is
     * written as its toString, which is "Default" for CacheConfig.Preset.Default.
     */
    fun createJSONFromAppEnvironment(appEnvironment: AppEnvironment): JSONObject =
        JSONObject()
            .put("osVersion", appEnvironment.osVersion)
            .put("deviceType", appEnvironment.deviceType)
            .put("uuid", appEnvironment.uuid)
            .put("anylineBuildNumber", appEnvironment.anylineBuildNumber)
            .put("anylineVersionNumber", appEnvironment.anylineVersionNumber)
            .put("appBuildNumber", appEnvironment.appBuildNumber)
            .put("appVersionNumber", appEnvironment.appVersionNumber)
            .put("appBundleId", appEnvironment.appBundleId)
            .put("platform", appEnvironment.platform)
            .put("envPath", appEnvironment.envPath)
            .put("cacheConfig", appEnvironment.cacheConfig.toString())

    companion object {
        private val instance = JsonParser()

        // @JvmStatic lets Java call JsonParser.getInstance() without going through Companion.
        @JvmStatic
        fun getInstance(): JsonParser = instance
    }
}
