package io.anyline.plugin.config;

/**
 * The vehicle registration certificate layout. The engine reads it from the plugin JSON, so none is kept here.
 */
public class LayoutVehicleRegistrationCertificate {
}
