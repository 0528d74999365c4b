package io.anyline2.image;

import io.anyline2.Event;

/**
 * A source of frames: each listener added receives every frame as an image of its own, which it
 * must release.
 */
public interface ImageProvider {

    void addImageReceivedEventListener(Event<AnylineImage> listener);

    void removeImageReceivedEventListener(Event<AnylineImage> listener);

    /**
     * The provider a scan plugin starts with. By default it delivers no frames: the view that
     * shows the camera subscribes the plugins to its own frames.
     */
    class Factory {
        private static final ImageProvider instance = new ImageProvider() {
            @Override
            public void addImageReceivedEventListener(Event<AnylineImage> listener) {
            }

            @Override
            public void removeImageReceivedEventListener(Event<AnylineImage> listener) {
            }
        };

        public static ImageProvider getInstance() {
            return instance;
        }
    }
}
