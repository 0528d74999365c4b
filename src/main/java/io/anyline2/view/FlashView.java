/*
 * Shows a single torch button in a frame layout and keeps flashOn in step with what the camera
 * accepted. A click inverts flashOn and goes through setFlashOn, as do calls of setFlashOnIfAuto
 * once auto mode is enabled. Nothing reaches the torch until setCameraController has supplied a
 * controller. The button's drawable is refreshed through post after each accepted change.
 */
package io.anyline2.view;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

import at.nineyards.anyline.R;

import io.anyline2.camera.CameraController;

/**
 * The flash button, placed in the corner that the flash config's alignment names. A click switches
 * the torch; in auto mode the brightness feedback switches it as well.
 */
public class FlashView extends FrameLayout {

    private final TextView button;
    private CameraController cameraController;
    private boolean autoModeEnabled;
    private boolean flashOn;

    public FlashView(Context context, FlashConfig flashConfig) {
        super(context);
        button = new TextView(context);
        button.setText(R.string.anyline_flash);
        button.setTextColor(Color.BLACK);
        button.setGravity(Gravity.CENTER);
        // Clicks ignore auto mode and always ask for the opposite of the current state.
        button.setOnClickListener(v -> setFlashOn(!flashOn));
        int size = getResources().getDimensionPixelSize(R.dimen.anyline_flash_button_size);
        int margin = getResources().getDimensionPixelSize(R.dimen.anyline_flash_button_margin);
        LayoutParams params = new LayoutParams(size, size, gravity(flashConfig.getAlignment()));
        params.setMargins(margin, margin, margin, margin);
        addView(button, params);
        showState();
    }

    private static int gravity(FlashConfig.FlashAlignment alignment) {
        switch (alignment) {
            case TOP:
                return Gravity.TOP | Gravity.CENTER_HORIZONTAL;
            case TOP_LEFT:
                return Gravity.TOP | Gravity.START;
            case TOP_RIGHT:
                return Gravity.TOP | Gravity.END;
            case BOTTOM:
                return Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
            case BOTTOM_LEFT:
                return Gravity.BOTTOM | Gravity.START;
            // BOTTOM_RIGHT falls to this branch, which matches the config's default alignment.
            default:
                return Gravity.BOTTOM | Gravity.END;
        }
    }

    public void setCameraController(CameraController cameraController) {
        this.cameraController = cameraController;
    }

    public void setAutoModeEnabled(boolean autoModeEnabled) {
        this.autoModeEnabled = autoModeEnabled;
    }

    /**
     * Switches the torch, in auto mode only.
     */
    public void setFlashOnIfAuto(boolean on) {
        // Skipping equal requests avoids calling setTorch again when the requested state is
        // already set.
        if (autoModeEnabled && on != flashOn) {
            setFlashOn(on);
        }
    }

    private void setFlashOn(boolean on) {
        // flashOn changes only when setTorch reports success, so a failed request leaves the
        // button showing the old state.
        if (cameraController != null && cameraController.setTorch(on)) {
            flashOn = on;
            // post queues the drawable update on the view's thread, so callers on other threads do
            // not touch the button directly.
            post(this::showState);
        }
    }

    private void showState() {
        button.setBackgroundResource(flashOn ? R.drawable.anyline_flash_on : R.drawable.anyline_flash_off);
    }
}
