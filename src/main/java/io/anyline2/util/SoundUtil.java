package io.anyline2.util;

import android.content.Context;
import android.media.AudioAttributes;
import android.media.MediaMetadataRetriever;
import android.media.SoundPool;

import io.anyline2.legacy.util.AssetUtil;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

/**
 * Loads sounds from the app's assets into a SoundPool and plays them by their asset path.
 */
public class SoundUtil {

    private final Context context;
    private final SoundPool soundPool;
    private final Map<String, Integer> soundIds = new HashMap<>();

    public SoundUtil(Context context) {
        this.context = context;
        this.soundPool = new SoundPool.Builder()
                .setMaxStreams(2)
                .setAudioAttributes(new AudioAttributes.Builder()
                        .setUsage(AudioAttributes.USAGE_ASSISTANCE_SONIFICATION)
                        .setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION)
                        .build())
                .build();
    }

    /**
     * Loads the sound, which can then be played by the same path. The asset is copied into the
     * cache dir first, so compressed assets load too. Throws IOException when it can't be read.
     */
    public SoundAttributes loadSoundFromAssets(String assetPath) throws IOException {
        File sound = new File(context.getCacheDir(), assetPath);
        AssetUtil.copyAssetFileWithoutPath(context, assetPath, sound.getParentFile(), true);
        synchronized (soundIds) {
            soundIds.put(assetPath, soundPool.load(sound.getPath(), 1));
        }
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(sound.getPath());
            String millis = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
            return new SoundAttributes(millis == null ? null : Integer.valueOf(millis));
        } finally {
            retriever.release();
        }
    }

    /**
     * Throws IllegalArgumentException when the sound was not loaded first.
     */
    public void playSound(String assetPath) {
        Integer soundId;
        synchronized (soundIds) {
            soundId = soundIds.get(assetPath);
        }
        if (soundId == null) {
            throw new IllegalArgumentException("Sound " + assetPath + " is not loaded.");
        }
        soundPool.play(soundId, 1f, 1f, 1, 0, 1f);
    }

    public static class SoundAttributes {
        private final Integer soundDuration;

        SoundAttributes(Integer soundDuration) {
            this.soundDuration = soundDuration;
        }

        /**
         * The sound's length in milliseconds, or null when the platform can't tell it.
         */
        public Integer getSoundDuration() {
            return soundDuration;
        }
    }
}
