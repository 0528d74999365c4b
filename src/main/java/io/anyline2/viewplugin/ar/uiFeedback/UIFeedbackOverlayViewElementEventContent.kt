/*
 * Pairs an Android view with a feedback element configuration and serializes only the
 * configuration to JSON.
 */
package io.anyline2.viewplugin.ar.uiFeedback

import android.view.View
import io.anyline2.di.config.JsonPojoProviderImpl.INSTANCE as JsonPojoProviderImpl
import io.anyline2.viewplugin.ar.config.UIFeedbackElementConfig
import org.json.JSONException
import org.json.JSONObject

data class UIFeedbackOverlayViewElementEventContent (
    val view: View,
    val element: UIFeedbackElementConfig,
) {

    @Throws(JSONException::class)
    fun toJson(): JSONObject {
        val jsonAdapter = JsonPojoProviderImpl.moshi.adapter(UIFeedbackElementConfig::class.java)
        // Moshi writes a JSON string, which is parsed back into a JSONObject; the view never
        // reaches the output.
        return JSONObject(jsonAdapter.toJson(element))
    }
}
