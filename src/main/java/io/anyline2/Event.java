package io.anyline2;

/**
 * Listener of one kind of event, set on the public fields of plugins and views.
 */
public interface Event<T> {
    void eventReceived(T value);
}
