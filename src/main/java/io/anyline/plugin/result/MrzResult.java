package io.anyline.plugin.result;

/**
 * The result of the Mrz plugin. No code reads its content, so none is kept here.
 */
public class MrzResult {
}
