package io.anyline.plugin.result;

/**
 * The result of the CommercialTireId plugin. No code reads its content, so none is kept here.
 */
public class CommercialTireIdResult {
}
