package io.anyline.plugin.result;

/**
 * The "latin" text values. No code reads their content, so none is kept here.
 */
public class Latin {
}
