package io.anyline.plugin.config;

/**
 * Options of the CommercialTireId plugin. The engine reads them from the plugin JSON, so none is kept here.
 */
public class CommercialTireIdConfig {
}
