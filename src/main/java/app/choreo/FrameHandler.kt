/*
 * Builds Handlers on a Looper, optionally async so sync barriers do not hold their messages. It
 * also exposes a coroutine dispatcher on an async main-looper Handler, created once when the
 * object is first used.
 */
package app.choreo

import android.os.Build
import android.os.Handler
import android.os.Looper
import android.view.Choreographer
import kotlinx.coroutines.android.HandlerDispatcher
import kotlinx.coroutines.android.asCoroutineDispatcher

internal object FrameHandler {
    /**
     * Null if building the handler or the dispatcher throws, because runCatching turns the failure
     * into null.
     */
    @JvmField
    val dispatcher: HandlerDispatcher? = runCatching {
        createHandler(Looper.getMainLooper(), true).asCoroutineDispatcher()
    }.getOrNull()

    @Volatile
    private var choreographer: Choreographer? = null

    @JvmStatic
    fun createHandler(looper: Looper, async: Boolean): Handler {
        if (!async) {
            return Handler(looper)
        }

        // From API 28, the static createAsync is called by reflection, and reflection errors reach
        // the caller.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            return Handler::class.java.getDeclaredMethod("createAsync", Looper::class.java)
                .invoke(null, looper) as Handler
        }
        // Below API 28 the (Looper, Callback, boolean) constructor is tried with async true; if it
        // is absent, a plain handler is returned.
        try {
            val constructor =
                Handler::class.java.getDeclaredConstructor(
                    Looper::class.java,
                    Handler.Callback::class.java,
                    Boolean::class.javaPrimitiveType
                )
            return constructor.newInstance(looper, null, true)
        } catch (e: NoSuchMethodException) {
            // no async constructor available, fall back to a plain handler
        }
        return Handler(looper)
    }
}
