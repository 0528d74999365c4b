/*
 * Keeps barcode overlay views in step with scan results inside an AnylineOverlayView. While
 * started, postResult passes each ScanResult to a DrawMode and stamps its time, and a fixed-rate
 * Timer clears all overlays once no result has arrived for longer than clearTimeoutMills. DrawView
 * compares the barcodes in each result with currentlyVisibleBarcodeViewMap, keyed by barcode
 * value: it creates views for new barcodes, refreshes known ones, rebuilds invalidated ones and
 * drops stale ones, then places every holder. start must come before postResult, and stop resets
 * the overlay and cancels the timer.
 */
package io.anyline2.viewplugin.ar

import android.content.Context
import android.os.Handler
import android.os.Looper
import io.anyline2.ScanResult
import io.anyline2.view.AnylineOverlayView
import java.util.Timer
import java.util.TimerTask

/**
 * The BarcodeOverlays may be used to manage the BarcodeOverlayViews in the AnylineOverlayView
 *
 **/

class BarcodeOverlays(
    private val drawMode: DrawMode,
    ) {
    private var started = false

    private var lastResultTime: Long = 0

    private var clearTask: TimerTask? = null

    private var clearTimer: Timer? = null

    fun postResult(scanResult: ScanResult) {
        if (started) {
            // The timer task on its own thread reads this stamp; with a 1000 ms timeout, a result
            // at t=5000 keeps the overlays until the first tick after t=6000.
            lastResultTime = System.currentTimeMillis()
            drawMode.handleVisibleBarcodes(scanResult)
        }
    }

    fun start() {
        if (!started) {
            clearTask = object : TimerTask() {
                override fun run() {
                    // Ticks start at once and repeat every clearTimeoutMills, and a tick clears
                    // only when the gap is strictly greater than the timeout, so with 1000 ms the
                    // clearing can come up to about 2000 ms after the last result.
                    if (System.currentTimeMillis() - lastResultTime > drawMode.clearTimeoutMills) {
                        drawMode.resetOverlay()
                    }
                }
            }
            clearTimer = Timer().apply { scheduleAtFixedRate(clearTask, 0, drawMode.clearTimeoutMills) }
        }
        // The flag is set outside the check, so a second start is a no-op and never makes a second
        // timer.
        started = true
    }

    fun stop() {
        if (started) {
            // resetOverlay only posts the clearing to the main thread, so it may still run after
            // stop returns.
            drawMode.resetOverlay()
            clearTask?.cancel()
            // Cancelling the timer ends its thread; the next start makes a new one.
            clearTimer?.cancel()
        }
        started = false
    }

    val isStarted get() = started

    sealed class DrawMode(context: Context) {

        /**
         * Because keys are barcode values, two barcodes with the same value in one result share a
         * single overlay entry.
         */
        val currentlyVisibleBarcodeViewMap = mutableMapOf<String, BarcodeOverlayView>() // barcode.value to BarcodeOverlayView
        protected val uiHandler = Handler(Looper.getMainLooper())

        abstract fun resetOverlay()
        abstract fun handleVisibleBarcodes(scanResult: ScanResult): Map<String, BarcodeOverlayView>

        open val clearTimeoutMills get() = 1000L

        fun getVisibleBarcodes(scanResult: ScanResult) =
            VisibleBarcode.Companion.fromBarcodeResult(scanResult, scanResult.pluginResult.barcodeResult)

        class DrawView(
            context: Context, private val layout: AnylineOverlayView, val barcodeOverlayListener: BarcodeOverlayListener) : DrawMode(context) {

            override val clearTimeoutMills get() = barcodeOverlayListener.clearTimeoutMills

            // Removes the stale overlays whose frame countdown has run out
            private fun removeStaleOverlays(staleViews: MutableMap<String, BarcodeOverlayView>) {
                // Views created in handleVisibleBarcodes have framesUntilRemoval 0, so each one is
                // removed on the first result that lacks its barcode; an entry whose countdown is
                // still running stays in currentlyVisibleBarcodeViewMap.
                staleViews.entries.removeIf {
                    val shouldBeRemoved = it.value.shouldBeRemoved()
                    if(shouldBeRemoved){
                        currentlyVisibleBarcodeViewMap.remove(it.key)
                        removeViewOverlay(mapOf(it.key to it.value))
                    }
                    shouldBeRemoved
                }
            }

            override fun handleVisibleBarcodes(scanResult: ScanResult): Map<String, BarcodeOverlayView> {
                val visibleBarcodes = getVisibleBarcodes(scanResult)
                // A view is stale when the value of its current barcode matches none of the
                // barcodes in this result.
                val staleViews =
                    currentlyVisibleBarcodeViewMap.filter {
                        visibleBarcodes.none { visibleBarcode ->
                            visibleBarcode.value == it.value.visibleBarcode?.value
                        }
                    }.toMutableMap()
                val newVisibleBarcodes = visibleBarcodes.filter{ visibleBarcode ->
                    currentlyVisibleBarcodeViewMap.none {
                        it.key == visibleBarcode.value
                    }
                }
                val newVisibleViews = newVisibleBarcodes.map {
                    BarcodeOverlayView(it, barcodeOverlayListener).apply {
                        create().forEach { holder ->
                            layout.addView(holder.view)
                        }
                    }
                }.associateBy { it.visibleBarcode?.value ?: "" }
                val visibleViews =
                    currentlyVisibleBarcodeViewMap.filter {
                        visibleBarcodes.isNotEmpty() && visibleBarcodes.any { visibleBarcode ->
                            visibleBarcode.value == it.key
                        }
                    }.mapValues {

                        it.value.apply {
                            // Swapping in the fresh barcode lets the overlay follow its new
                            // position; the setter also updates visibleOverlay.
                            visibleBarcode = visibleBarcodes.firstOrNull { visibleBarcode -> visibleBarcode.value == it.key }?: it.value.visibleBarcode
                        }
                        }.values.associateBy { it.visibleBarcode?.value ?: "" }
                removeStaleOverlays(staleViews)
                currentlyVisibleBarcodeViewMap.putAll(newVisibleViews)
                currentlyVisibleBarcodeViewMap.putAll(visibleViews)
                currentlyVisibleBarcodeViewMap.values.toList().forEach {
                    it.update()
                    if(it.invalidated) {
                        it.overlayViewHolder?.forEach {
                            it.view?.let {
                                layout.removeView(it)
                            }
                        }
                        // Passing false keeps the barcode, so create builds the new holders for
                        // the same barcode; clearing the flag stops the view being rebuilt again
                        // on the next result.
                        it.remove(false)
                        it.invalidated = false
                        it.create().forEach {
                            layout.addView(it.view)
                        }
                    }
                    it.overlayViewHolder?.forEach { holder ->
                        layout.placeOverlayView(it, holder)
                    }
                }
                // The live map is returned, so callers see later changes to it.
                return currentlyVisibleBarcodeViewMap
            }

            private fun removeViewOverlay(mutableMap: Map<String, BarcodeOverlayView>) {
                mutableMap.forEach {
                    it.value.overlayViewHolder?.forEach { holder ->
                        layout.removeView(holder.view)
                    }
                    it.value.remove()
                }
            }

            private fun clearAllOverlays() {
                currentlyVisibleBarcodeViewMap.forEach {
                    it.value.overlayViewHolder?.forEach { holder ->
                        layout.removeView(holder.view)
                    }
                    it.value.remove()
                }
                currentlyVisibleBarcodeViewMap.clear()
            }

            // The timer task calls this from a background thread, so view removal is posted to the
            // main looper.
            override fun resetOverlay() {
                uiHandler.post {
                    clearAllOverlays()
                }
            }

        }
    }
}
