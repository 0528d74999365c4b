/*
 * Base class for view plugins: subclasses implement the abstract operations for identity, child
 * listing, lifecycle and subscribing to image and native barcode providers. Public event fields
 * are assigned by callers to receive results, scan info, skipped runs, errors and visual feedback,
 * while protected events carry UI signals such as cutout visibility. The constructor loads a beep
 * sound from the app assets, so a missing asset makes construction of any subclass fail. Two
 * feedback helpers play that beep or vibrate the device for 200 ms.
 */
package io.anyline2.viewplugin;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Vibrator;
import android.util.Pair;

import io.anyline.plugin.barcode.BarcodeFormat;
import io.anyline2.Event;
import io.anyline2.ScanResult;
import io.anyline2.di.SoundUtilProvider;
import io.anyline2.di.context.ContextProvider;
import io.anyline2.image.ImageProvider;
import io.anyline2.image.NativeBarcodeProvider;
import io.anyline2.model.ALGeometry;
import io.anyline2.util.SoundUtil;
import io.anyline2.view.UIChangeListener;

import java.io.IOException;
import java.util.List;

import org.json.JSONObject;

public abstract class ViewPluginBase {
    /**
     * Asset path used both to load the sound in the constructor and to play it later, so both
     * calls must use the same key.
     */
    protected static final String SOUND_BEEP = "anyline/sounds/beep.wav";

    protected Event<Integer> brightnessUpdatedEvent;
    protected Event<List<String>> cutoutVisibilityChangedEvent;

    protected Event resultBeepTriggeredEvent;
    protected Event resultBlinkTriggeredEvent;
    protected Event<Pair<ScanViewPlugin, ALGeometry>> visualFeedbackReceivedEvent;

    /**
     * Callers assign these handlers; ViewPluginComposite checks the ones it fires for null first,
     * so leaving one unassigned simply drops that event there.
     */
    public Event<ScanResult> resultReceived;
    public Event<List<ScanResult>> resultsReceived;
    public Event<JSONObject> scanInfoReceived;
    public Event<JSONObject> uiFeedbackInfoReceived;
    public Event<JSONObject> runSkippedReceived;
    public Event<JSONObject> errorReceived;
    public Event<JSONObject> visualFeedbackReceived;

    private SoundUtil soundUtil;

    /**
     * The sound is loaded eagerly here, so every subclass constructor can throw
     * IllegalArgumentException before its own setup runs.
     */
    public ViewPluginBase() {
        initSoundUtil();
    }

    abstract public String id();

    abstract public List<ScanViewPlugin> children();

    abstract public List<ScanViewPlugin> getActiveScanViewPlugin();

    /**
     * Returns null, not an exception, when no child is active; for a sequential composite the
     * single entry is the child at the current index.
     */
    public ScanViewPlugin getFirstActiveScanViewPlugin() {
        List<ScanViewPlugin> activeScanViewPlugin = getActiveScanViewPlugin();
        if (!activeScanViewPlugin.isEmpty()) {
            return activeScanViewPlugin.get(0);
        }
        return null;
    }

    abstract public boolean isScanPluginRunning();

    abstract public boolean isStarted();

    abstract public void dispose();

    abstract public void start();

    abstract public void stop();

    abstract public void setUIChangeListener(UIChangeListener listener);

    abstract public void subscribeToImageProvider(ImageProvider imageProvider);

    abstract public void unsubscribeFromImageProvider(ImageProvider imageProvider);

    abstract public void unsubscribeFromNativeBarcodeProvider(NativeBarcodeProvider nativeBarcodeProvider);

    abstract public void subscribeToNativeBarcodeProvider(NativeBarcodeProvider nativeBarcodeProvider, List<? extends BarcodeFormat> nativeSupportedBarcodeFormats);

    private void initSoundUtil() {
        soundUtil = SoundUtilProvider.INSTANCE.provideSoundUtil();
        try {
            soundUtil.loadSoundFromAssets(SOUND_BEEP);
        } catch (IOException e) {
            // The checked IOException is rethrown unchecked, so constructors do not declare it.
            throw new IllegalArgumentException("Sound file (" + SOUND_BEEP + ")" +
                    "could not be opened or does not exist.");
        }
    }

    public void playBeepSound(){
        // Plays nothing if no sound utility was provided.
        if(soundUtil != null){
            soundUtil.playSound(SOUND_BEEP);
        }
    }

    public void vibrate() {
        Context context = ContextProvider.getInstance();
        String vibratePermission = "android.permission.VIBRATE";
        // Checks the app's own granted permissions at call time; without VIBRATE this throws
        // instead of silently skipping, and a device without a vibrator does nothing.
        int hasPerm = context.getPackageManager().checkPermission(vibratePermission, context.getPackageName());
        if (hasPerm == PackageManager.PERMISSION_GRANTED) {
            Vibrator v = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
            if (v.hasVibrator()) {
                v.vibrate(200);
            }
        } else {
            throw new RuntimeException("Vibrate on result enabled, but vibrate permission missing. Add permission <uses-permission android:name=\"android.permission.VIBRATE\"/>");
        }
    }
}
