package io.anyline.plugin.result;

/**
 * The "cyrillic" text values. No code reads their content, so none is kept here.
 */
public class Cyrillic {
}
