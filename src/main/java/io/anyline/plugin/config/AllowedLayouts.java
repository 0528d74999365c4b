package io.anyline.plugin.config;

/**
 * A part of the universal ID options. The engine reads it from the plugin JSON, so none is kept here.
 */
public class AllowedLayouts {
}
