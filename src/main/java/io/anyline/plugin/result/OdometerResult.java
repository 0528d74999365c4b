package io.anyline.plugin.result;

/**
 * The result of the Odometer plugin. No code reads its content, so none is kept here.
 */
public class OdometerResult {
}
