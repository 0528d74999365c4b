package io.anyline.plugin.result;

/**
 * The result of the UniversalId plugin. No code reads its content, so none is kept here.
 */
public class UniversalIdResult {
}
