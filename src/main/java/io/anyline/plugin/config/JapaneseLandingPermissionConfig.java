/*
 * Holds the optional per-field scan settings for five fields (date of issue, date of expiry,
 * status, duration, airport), with each JSON key mapped by its Moshi name onto a field-option
 * object. Plain getters and setters expose each slot. Equality, hashing and the text form all
 * cover the same five slots and handle null in each one, so two configs that both leave a field
 * unset still match.
 */
package io.anyline.plugin.config;

import com.squareup.moshi.Json;

public class JapaneseLandingPermissionConfig {

    /**
     * Each slot stays null when its key is absent from the JSON; nothing here fills in a default,
     * so callers must expect null from every getter.
     */
    @Json(name = "dateOfIssue")
    private JapaneseLandingPermissionConfigFieldOption dateOfIssue;

    @Json(name = "dateOfExpiry")
    private JapaneseLandingPermissionConfigFieldOption dateOfExpiry;

    @Json(name = "status")
    private JapaneseLandingPermissionConfigFieldOption status;

    @Json(name = "duration")
    private JapaneseLandingPermissionConfigFieldOption duration;

    @Json(name = "airport")
    private JapaneseLandingPermissionConfigFieldOption airport;

    public JapaneseLandingPermissionConfigFieldOption getAirport() {
        return this.airport;
    }

    public JapaneseLandingPermissionConfigFieldOption getDateOfExpiry() {
        return this.dateOfExpiry;
    }

    public JapaneseLandingPermissionConfigFieldOption getDateOfIssue() {
        return this.dateOfIssue;
    }

    public JapaneseLandingPermissionConfigFieldOption getDuration() {
        return this.duration;
    }

    public JapaneseLandingPermissionConfigFieldOption getStatus() {
        return this.status;
    }

    public void setAirport(JapaneseLandingPermissionConfigFieldOption airport) {
        this.airport = airport;
    }

    public void setDateOfExpiry(JapaneseLandingPermissionConfigFieldOption dateOfExpiry) {
        this.dateOfExpiry = dateOfExpiry;
    }

    public void setDateOfIssue(JapaneseLandingPermissionConfigFieldOption dateOfIssue) {
        this.dateOfIssue = dateOfIssue;
    }

    public void setDuration(JapaneseLandingPermissionConfigFieldOption duration) {
        this.duration = duration;
    }

    public void setStatus(JapaneseLandingPermissionConfigFieldOption status) {
        this.status = status;
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        if (!(o instanceof JapaneseLandingPermissionConfig)) {
            return false;
        }
        JapaneseLandingPermissionConfig rhs = ((JapaneseLandingPermissionConfig) o);
        // A slot matches when both sides are the same reference, which covers both being null, or
        // when the left one is non-null and equal by value. Field order here differs from
        // toString, but the result does not depend on it.
        return ((((((this.duration == rhs.duration)||((this.duration!= null)&&this.duration.equals(rhs.duration)))&&((this.dateOfExpiry == rhs.dateOfExpiry)||((this.dateOfExpiry!= null)&&this.dateOfExpiry.equals(rhs.dateOfExpiry))))&&((this.dateOfIssue == rhs.dateOfIssue)||((this.dateOfIssue!= null)&&this.dateOfIssue.equals(rhs.dateOfIssue))))&&((this.status == rhs.status)||((this.status!= null)&&this.status.equals(rhs.status))))&&((this.airport == rhs.airport)||((this.airport!= null)&&this.airport.equals(rhs.airport))));
    }

    @Override
    public int hashCode() {
        // Seeded with 1 and folded with the usual 31 multiplier, with null counting as 0, so equal
        // configs give equal hashes. With all five slots null the result is 31^5 = 28629151.
        int result = 1;
        result = ((result* 31)+((this.duration == null)? 0 :this.duration.hashCode()));
        result = ((result* 31)+((this.dateOfExpiry == null)? 0 :this.dateOfExpiry.hashCode()));
        result = ((result* 31)+((this.dateOfIssue == null)? 0 :this.dateOfIssue.hashCode()));
        result = ((result* 31)+((this.status == null)? 0 :this.status.hashCode()));
        result = ((result* 31)+((this.airport == null)? 0 :this.airport.hashCode()));
        return result;
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        // The prefix uses the identity hash, not hashCode(), so two equal configs still print
        // different prefixes.
        sb.append(JapaneseLandingPermissionConfig.class.getName()).append('@').append(Integer.toHexString(System.identityHashCode(this))).append('[');
        sb.append("dateOfIssue");
        sb.append('=');
        sb.append(((this.dateOfIssue == null)?"<null>":this.dateOfIssue));
        sb.append(',');
        sb.append("dateOfExpiry");
        sb.append('=');
        sb.append(((this.dateOfExpiry == null)?"<null>":this.dateOfExpiry));
        sb.append(',');
        sb.append("status");
        sb.append('=');
        sb.append(((this.status == null)?"<null>":this.status));
        sb.append(',');
        sb.append("duration");
        sb.append('=');
        sb.append(((this.duration == null)?"<null>":this.duration));
        sb.append(',');
        sb.append("airport");
        sb.append('=');
        sb.append(((this.airport == null)?"<null>":this.airport));
        sb.append(',');
        // A comma is always the last character at this point, because one was appended after the
        // last slot, so it is swapped for the closing bracket instead of leaving a trailing
        // separator.
        if (sb.charAt((sb.length()- 1)) == ',') {
            sb.setCharAt((sb.length()- 1), ']');
        } else {
            sb.append(']');
        }
        return sb.toString();
    }

}
