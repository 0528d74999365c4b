/*
 * Holds one optional nested layout setting for vehicle registration certificate scanning, read
 * from and written to the JSON key "vehicleRegistrationCertificate" through Moshi's @Json binding.
 * Equality, hashing and the text form are all built from that single field, so instances with
 * equal (or both null) layouts compare equal and hash alike.
 */
package io.anyline.plugin.config;

import com.squareup.moshi.Json;
import util.ToStringHelper;

public class VehicleRegistrationCertificateConfig {

    /**
     *
     * Configuration for the Vehicle Registration Certificate
     * 
     */
    @Json(name = "vehicleRegistrationCertificate")
    private LayoutVehicleRegistrationCertificate vehicleRegistrationCertificate = null;

    @Override
    public boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        if (!(o instanceof VehicleRegistrationCertificateConfig)) {
            return false;
        }
        final VehicleRegistrationCertificateConfig other = ((VehicleRegistrationCertificateConfig) o);
        // Same reference, including both null, counts as equal; a null field against a non-null
        // one short-circuits to false, otherwise the layout's own equals decides.
        return (vehicleRegistrationCertificate == other.vehicleRegistrationCertificate || vehicleRegistrationCertificate != null && vehicleRegistrationCertificate.equals(other.vehicleRegistrationCertificate));
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        // The identity hash makes two equal instances print different prefixes, so compare with
        // equals rather than toString.
        ToStringHelper.appendClassName(VehicleRegistrationCertificateConfig.class, builder, '@').append(Integer.toHexString(System.identityHashCode(this))).append('[');
        builder.append("vehicleRegistrationCertificate");
        builder.append('=');
        // a trailing separator is replaced by the closing bracket
        if (ToStringHelper.appendLastValue(builder, ((vehicleRegistrationCertificate == null)?"<null>": vehicleRegistrationCertificate), ',', 1) == ',') {
            ToStringHelper.replaceTrailing(builder, 1, ']');
        } else {
            builder.append(']');
        }
        return builder.toString();
    }

    /**
     * 
     * Configuration for the Vehicle Registration Certificate
     * 
     * @return
     *     returns the vehicleRegistrationCertificate property
     */
    public LayoutVehicleRegistrationCertificate getVehicleRegistrationCertificate() {
        return vehicleRegistrationCertificate;
    }

    @Override
    public int hashCode() {
        // A null field hashes to 0 + 31 = 31; otherwise the layout's hash plus 31, with int
        // overflow wrapping silently.
        return ((vehicleRegistrationCertificate == null)? 0 : vehicleRegistrationCertificate.hashCode())+31;
    }

    /**
     * 
     * Configuration for the Vehicle Registration Certificate
     * 
     * @param vehicleRegistrationCertificate
     *     the vehicleRegistrationCertificate property to be set
     */
    public void setVehicleRegistrationCertificate(LayoutVehicleRegistrationCertificate vehicleRegistrationCertificate) {
        // Null is accepted and matches the default.
        this.vehicleRegistrationCertificate = vehicleRegistrationCertificate;
    }

}
