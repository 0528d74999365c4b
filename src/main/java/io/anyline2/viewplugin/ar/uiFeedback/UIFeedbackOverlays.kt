/*
 * Drives UI-feedback overlays defined by a config holder. It pairs each config element with a
 * nullable overlay view and updates those views when the scanner reports cutout changes, skipped
 * runs or scan info. Views for elements without an overlay config are built once in init, while
 * cutout-sourced views are built lazily by updateCutoutOverlays. Every entry point creates a fresh
 * UIFeedbackOverlayInfoReporter and forwards its JSON to the given event, if any. start must come
 * before the post methods, which do nothing until then; it launches a one-second timer that hides
 * expired overlays on the main thread, and stop cancels that timer and clears all views.
 */
package io.anyline2.viewplugin.ar.uiFeedback

import android.content.Context
import android.os.Handler
import android.os.Looper
import io.anyline2.Event
import io.anyline2.model.ALRect
import io.anyline2.model.ALSquare
import io.anyline2.view.AnylineOverlayView
import io.anyline2.view.CutoutRect
import io.anyline2.viewplugin.ar.BaseVisibleOverlay
import io.anyline2.viewplugin.ar.OverlayReference
import io.anyline2.viewplugin.ar.config.OverlayConfig
import io.anyline2.viewplugin.ar.config.UIFeedbackElementConfig
import org.json.JSONObject
import java.util.Timer
import java.util.TimerTask

/**
 * The constructor's event is used only to report messages from building the initial views; later
 * calls take their own event parameter.
 */
class UIFeedbackOverlays(
    private val context: Context,
    private val layout: AnylineOverlayView,
    uiFeedbackConfigHolder: UIFeedbackConfigHolder,
    private val uiFeedbackClickEvent: Event<UIFeedbackOverlayViewElementEventContent>,
    event: Event<JSONObject>?,
) {

    /**
     * Keeps repeated start calls from scheduling a second timer and repeated stop calls from
     * cancelling twice; the post methods read it through isStarted.
     */
    private var started = false
    protected val uiHandler = Handler(Looper.getMainLooper())

    /**
     * Holds one pair per config element, in elementList order, with no view yet. The list is never
     * resized after construction, so indexes stay stable for updateCutoutOverlays.
     */
    private val overlayPairs = ArrayList<ElementConfigOverlayPair>().apply {
        uiFeedbackConfigHolder.elementList
            .forEach {
                add(ElementConfigOverlayPair(it, null))
            }
    }
    /**
     * overlayView is mutable so the same pair can be given a view in init, have it replaced in
     * updateCutoutOverlays and have it cleared in resetOverlay.
     */
    data class ElementConfigOverlayPair(
        val configElement: UIFeedbackElementConfig,
        var overlayView: UIFeedbackOverlayView?
    )

    private var clearTimerTask: TimerTask? = null

    private var clearTimer: Timer? = null
    /**
     * Serves as both the initial delay and the period of the expiry timer, so the first check runs
     * one second after start and then every second.
     */
    val clearTimeoutMills: Long
        get() = 1000

    init {
        val uiFeedbackInfoReporter = UIFeedbackOverlayInfoReporter()
        // Only elements whose config has no overlay get a view here, built with a null visible
        // overlay. Elements with an overlay config stay null; of those, only CUTOUT-sourced ones
        // are given a view later, by updateCutoutOverlays.
        overlayPairs
            .forEach {
                if (it.configElement.overlay == null) {
                    it.overlayView = UIFeedbackOverlayView(
                        context,
                        null,
                        it.configElement,
                        uiFeedbackInfoReporter
                    )
                }
            }
        // The report is forwarded only when toJson yields a value and an event was given.
        uiFeedbackInfoReporter.toJson()?.let { reportJson -> event?.eventReceived(reportJson) }
    }


    fun postCutoutChange(
        isVisible: Boolean,
        cutoutRect: CutoutRect?,
        event: Event<JSONObject>?,
    ) {
        if (isStarted) {
            // The whole update runs on the main thread because it creates, adds and moves views.
            // The isStarted check happens on the calling thread before posting, so a stop issued
            // after posting does not cancel the queued update.
            uiHandler.post {
                val uiFeedbackInfoReporter = UIFeedbackOverlayInfoReporter()
                updateCutoutOverlays(isVisible, cutoutRect, uiFeedbackInfoReporter)
                uiFeedbackInfoReporter.toJson()?.let { reportJson -> event?.eventReceived(reportJson) }
            }
        }
    }


    /**
     * Unlike postCutoutChange, this runs on the calling thread without posting. Every runSkipped
     * trigger of every element is tested, so one JSON can fire several triggers across elements.
     */
    fun postRunSkipped(runSkippedJson: JSONObject, event: Event<JSONObject>?) {
        if (isStarted) {
            val uiFeedbackInfoReporter = UIFeedbackOverlayInfoReporter()
            overlayPairs
                .forEach {
                    it.configElement.trigger?.runSkipped?.forEach { runSkippedTrigger ->
                        val runSkippedJsonCode = runSkippedJson.optInt("code", 0)
                        val runSkippedWhenCode = runSkippedTrigger.`when`.codeEquals

                        // A missing or non-numeric code reads as 0, so a trigger with codeEquals 0
                        // also fires for JSON without a code, and a trigger with null codeEquals
                        // never fires. Example: {"code": 5} fires only triggers whose codeEquals
                        // is 5.
                        if (runSkippedWhenCode != null && runSkippedJsonCode == runSkippedWhenCode) {
                            uiFeedbackInfoReporter.reportMessage(UIFeedbackOverlayInfoEntry(
                                UIFeedbackOverlayInfoEntry.Level.Info,
                                StringBuilder()
                                    .append("RunSkipped triggered for element ")
                                    .append(it.configElement.id ?: "{undefined}")
                                    .append('.')
                                    .toString()
                            ))
                            val registerWhen = runSkippedTrigger.`when`

                            val overlayViewToUpdate = it.overlayView
                            // An element without a view, whether never created or cleared by
                            // resetOverlay, still logs the trigger but changes nothing.
                            if (overlayViewToUpdate != null) {
                                // true restores the element's default attributes, false applies
                                // the trigger's replacement attributes and null leaves attributes
                                // alone. In each branch a missing attribute set is a no-op.
                                when (registerWhen.applyDefaultAttributes) {
                                    true -> {
                                        it.configElement.defaultAttributes
                                            ?.let {
                                                overlayViewToUpdate
                                                    .updateAttributes(
                                                        context,
                                                        it,
                                                        uiFeedbackInfoReporter
                                                    )
                                            }
                                    }
                                    false -> {
                                        registerWhen.applyAttributesInstead?.let {
                                            overlayViewToUpdate
                                                .updateAttributes(
                                                    context,
                                                    it,
                                                    uiFeedbackInfoReporter
                                                )
                                        }
                                    }
                                    null -> Unit
                                }


                                // Content uses the same true/false choice between default and
                                // replacement. The view is re-placed only when updateContent
                                // returns true and a holder exists.
                                when (registerWhen.applyDefaultContent) {
                                    true -> {
                                        it.configElement.defaultContent
                                            ?.let {
                                                val contentUpdated = overlayViewToUpdate
                                                    .updateContent(
                                                        context,
                                                        it,
                                                        uiFeedbackInfoReporter
                                                    )
                                                if (contentUpdated) {
                                                    // if this overlay is already placed in the layout overlay (it should be, if it has content from config) replace it with the changed view
                                                    overlayViewToUpdate.overlayViewHolder?.let {
                                                        layout.placeOverlayView(
                                                            overlayViewToUpdate,
                                                            it
                                                        )
                                                    }
                                                }
                                            }
                                    }
                                    false -> {
                                        registerWhen.applyContentInstead?.let {
                                            val contentUpdated = overlayViewToUpdate
                                                .updateContent(
                                                    context,
                                                    it,
                                                    uiFeedbackInfoReporter
                                                )
                                            if (contentUpdated) {
                                                // if this overlay is already placed in the layout overlay (it should be, if it has content from config) replace it with the changed view
                                                overlayViewToUpdate.overlayViewHolder?.let {
                                                    layout.placeOverlayView(
                                                        overlayViewToUpdate,
                                                        it
                                                    )
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            uiFeedbackInfoReporter.toJson()?.let { reportJson -> event?.eventReceived(reportJson) }
        }
    }


    /**
     * Mirrors postRunSkipped, including running on the calling thread, but matches triggers on the
     * scan info name and value instead of a code.
     */
    fun postScanInfo(scanInfoJson: JSONObject, event: Event<JSONObject>?) {
        if (isStarted) {
            val uiFeedbackInfoReporter = UIFeedbackOverlayInfoReporter()
            overlayPairs
                .forEach {
                    // Both name and value must equal the trigger's strings, and missing keys read
                    // as the empty string. Example: {"name":"a","value":"1"} fires a trigger
                    // expecting "a" and "1", but not one expecting value "2". A null expected
                    // string can never match.
                    it.configElement.trigger?.scanInfo?.forEach { scanInfoTrigger ->
                        if (scanInfoJson.optString("name", "") == scanInfoTrigger.`when`.varNameEquals
                            && scanInfoJson.optString("value", "") == scanInfoTrigger.`when`.varValueEquals
                        ) {
                            uiFeedbackInfoReporter.reportMessage(UIFeedbackOverlayInfoEntry(
                                UIFeedbackOverlayInfoEntry.Level.Info,
                                StringBuilder()
                                    .append("ScanInfo triggered for element ")
                                    .append(it.configElement.id ?: "{undefined}")
                                    .append('.')
                                    .toString()
                            ))
                            val registerWhen = scanInfoTrigger.`when`

                            val overlayViewToUpdate = it.overlayView
                            if (overlayViewToUpdate != null) {
                                // Attribute and content selection work exactly as in
                                // postRunSkipped.
                                when (registerWhen.applyDefaultAttributes) {
                                    true -> {
                                        it.configElement.defaultAttributes
                                            ?.let {
                                                overlayViewToUpdate
                                                    .updateAttributes(
                                                        context,
                                                        it,
                                                        uiFeedbackInfoReporter
                                                    )
                                            }
                                    }
                                    false -> {
                                        registerWhen.applyAttributesInstead?.let {
                                            overlayViewToUpdate
                                                .updateAttributes(
                                                    context,
                                                    it,
                                                    uiFeedbackInfoReporter
                                                )
                                        }
                                    }
                                    null -> Unit
                                }


                                when (registerWhen.applyDefaultContent) {
                                    true -> {
                                        it.configElement.defaultContent
                                            ?.let {
                                                val contentUpdated = overlayViewToUpdate
                                                    .updateContent(
                                                        context,
                                                        it,
                                                        uiFeedbackInfoReporter
                                                    )
                                                if (contentUpdated) {
                                                    // if this overlay is already placed in the layout overlay (it should be, if it has content from config) replace it with the changed view
                                                    overlayViewToUpdate.overlayViewHolder?.let {
                                                        layout.placeOverlayView(
                                                            overlayViewToUpdate,
                                                            it
                                                        )
                                                    }
                                                }
                                            }
                                    }
                                    false -> {
                                        registerWhen.applyContentInstead?.let {
                                            val contentUpdated = overlayViewToUpdate
                                                .updateContent(
                                                    context,
                                                    it,
                                                    uiFeedbackInfoReporter
                                                )
                                            if (contentUpdated) {
                                                // if this overlay is already placed in the layout overlay (it should be, if it has content from config) replace it with the changed view
                                                overlayViewToUpdate.overlayViewHolder?.let {
                                                    layout.placeOverlayView(
                                                        overlayViewToUpdate,
                                                        it
                                                    )
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            uiFeedbackInfoReporter.toJson()?.let { reportJson -> event?.eventReceived(reportJson) }
        }
    }


    /**
     * A second start while running is a no-op. The expiry task runs on the timer's own thread, and
     * removeExpired hands the actual work to the main thread.
     */
    fun start() {
        if (!started) {
            val timerTask = object : TimerTask() {
                override fun run() {
                    removeExpired()
                }
            }
            clearTimerTask = timerTask
            clearTimer = Timer().apply { scheduleAtFixedRate(timerTask, clearTimeoutMills, clearTimeoutMills) }
        }
        started = true
    }


    /**
     * stop while stopped does nothing. A later start creates a new Timer, since a cancelled
     * java.util.Timer cannot schedule further tasks.
     */
    fun stop() {
        if (started) {
            resetOverlay()
            // Cancelling the task stops further expiry checks, and cancelling the timer ends its
            // thread. The reset itself is still pending on the main thread.
            clearTimerTask?.cancel()
            clearTimer?.cancel()
        }
        started = false
    }


    val isStarted: Boolean
        get() = started


    /**
     * Only CUTOUT-sourced elements are touched. When the cutout is hidden or its rect is null
     * nothing changes here, so an existing overlay keeps its last placement; hiding happens only
     * in removeExpired.
     */
    private fun updateCutoutOverlays(
        isVisible: Boolean,
        cutoutRect: CutoutRect?,
        uiFeedbackInfoReporter: UIFeedbackOverlayInfoReporter
    ) {
        overlayPairs
            .forEachIndexed { index, pair ->
                // cutout overlay from config
                if (pair.configElement.overlay?.source == OverlayConfig.OverlaySource.CUTOUT) {
                    if (isVisible && cutoutRect != null) {
                        // The cutout's rectangle on the visible view becomes the overlay's
                        // coordinates, and the new overlay below is referenced to the visible view
                        // to match.
                        val alRect = ALRect(cutoutRect.rectOnVisibleView)
                        val coordinates = ALSquare(alRect)
                        val currentOverlayView = pair.overlayView
                        // overlay already existing
                        if (currentOverlayView != null) {
                            // An existing view is moved by updating its coordinates in place and
                            // re-placing it. return@forEachIndexed skips to the next pair, so no
                            // second view is created.
                            currentOverlayView.visibleOverlay?.coordinates = coordinates
                            val viewHolder = currentOverlayView.overlayViewHolder
                            if (viewHolder != null) {
                                layout.placeOverlayView(currentOverlayView, viewHolder)
                                return@forEachIndexed
                            }
                        }
                        // overlay not yet existing or without view holder
                        val cutoutBasedVisibleOverlay = BaseVisibleOverlay(
                            pair.configElement.id,
                            coordinates,
                            OverlayReference.VisibleView
                        )
                        // Reached when there is no view yet or the existing one has no holder. The
                        // new view replaces the pair's entry, and the click listener is attached
                        // only here, at creation time.
                        val uiFeedbackOverlayView = UIFeedbackOverlayView(
                            context,
                            cutoutBasedVisibleOverlay,
                            pair.configElement,
                            uiFeedbackInfoReporter
                        )
                        overlayPairs[index].overlayView = uiFeedbackOverlayView

                        // add holder to layout
                        uiFeedbackOverlayView.overlayViewHolder?.let {
                            // A click reports the clicked view together with this element's config
                            // through uiFeedbackClickEvent.
                            if (pair.configElement.clickable) {
                                it.view?.setOnClickListener { clickedView ->
                                    uiFeedbackClickEvent.eventReceived(UIFeedbackOverlayViewElementEventContent(clickedView, pair.configElement))
                                }
                            }
                            // If the new view has no holder, it is stored in the pair but never
                            // added to the layout.
                            layout.addView(it.view)
                            layout.placeOverlayView(uiFeedbackOverlayView, it)
                        }
                    }
                }
            }
    }


    /**
     * Called from the timer thread, so the scan is posted to the main thread, where
     * postCutoutChange also does its view work. Expired overlays are only hidden: they stay in the
     * layout and in overlayPairs.
     */
    fun removeExpired() {
        uiHandler.post {
            overlayPairs
                .forEach {
                    if (it.overlayView != null && it.overlayView?.shouldBeRemoved() == true) {
                        it.overlayView?.overlayViewHolder?.setVisibility(false)
                    }
                }
        }
    }


    /**
     * Removes every placed view from the layout and clears each pair's view. The trigger handlers
     * then skip every pair until updateCutoutOverlays builds a new view for a cutout element.
     * Because it is posted, it runs after any updates already queued on the main thread.
     */
    fun resetOverlay() {
        uiHandler.post {
            overlayPairs
                .forEach {
                    it.overlayView?.overlayViewHolder?.view?.let {
                        layout.removeView(it)
                    }
                    it.overlayView = null
                }
        }
    }

}
