/*
 * Gives an id string. The shared instance makes it with UUID.randomUUID on the first read, stores
 * it under "uuid" in private preferences, and returns the stored value on every later read.
 */
package io.anyline2

import android.content.Context
import io.anyline2.di.context.ContextProvider
import java.util.UUID

/**
 * Gives the installation's id: made once, then kept in the app's preferences.
 */
interface ManagesUUID {
    val uuid: String

    object Factory {
        private val instance = object : ManagesUUID {
            override val uuid: String
                // Synchronized so two first reads cannot each create and store a different id.
                // apply updates the in-memory preferences at once.
                @Synchronized get() {
                    val preferences = ContextProvider.getInstance()
                        .getSharedPreferences("io.anyline2.uuid", Context.MODE_PRIVATE)
                    return preferences.getString("uuid", null)
                        ?: UUID.randomUUID().toString().also { preferences.edit().putString("uuid", it).apply() }
                }
        }

        @JvmStatic
        fun getInstance(): ManagesUUID = instance
    }
}
