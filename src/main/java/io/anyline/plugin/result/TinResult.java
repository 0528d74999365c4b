/*
 * Holds one result as four values bound by Moshi to JSON keys: the raw text, a production date
 * kept as a String, a whole-number tire age and a prettified result string. Nothing here derives
 * one value from another; each is stored as decoded or set. equals, hashCode and toString walk all
 * four fields null-safely, so an unset field matches only another unset one.
 */
package io.anyline.plugin.result;

import com.squareup.moshi.Json;

public class TinResult {

    @Json(name = "text")
    private String text;

    /**
     * Kept as text, not a date type, so equals compares the exact characters; two spellings of the
     * same date are not equal.
     */
    @Json(name = "productionDate")
    private String productionDate;

    /**
     * An Integer, so null means no value; 0 is a real value and differs from null in equals and
     * hashCode.
     */
    @Json(name = "tireAgeInYearsRoundedDown")
    private Integer tireAgeInYearsRoundedDown;

    @Json(name = "resultPrettified")
    private String resultPrettified;

    @Override
    public boolean equals(Object other) {
        if (other == this) {
            return true;
        }
        if (!(other instanceof TinResult)) {
            return false;
        }
        TinResult rhs = (TinResult) other;
        // The field order here and in hashCode differs from declaration order. It only affects the
        // hash value, not which objects are equal.
        return ((this.tireAgeInYearsRoundedDown == rhs.tireAgeInYearsRoundedDown)
                || ((this.tireAgeInYearsRoundedDown != null) && this.tireAgeInYearsRoundedDown.equals(rhs.tireAgeInYearsRoundedDown)))
                && ((this.resultPrettified == rhs.resultPrettified) || ((this.resultPrettified != null) && this.resultPrettified.equals(rhs.resultPrettified)))
                && ((this.text == rhs.text) || ((this.text != null) && this.text.equals(rhs.text)))
                && ((this.productionDate == rhs.productionDate) || ((this.productionDate != null) && this.productionDate.equals(rhs.productionDate)));
    }

    @Override
    public int hashCode() {
        // All four fields null gives 31^4 = 923521. With only text set to "a", the third step adds
        // 97: 961*31+97 = 29888, then 29888*31 = 926528.
        int result = 1;
        result = ((result * 31) + ((this.tireAgeInYearsRoundedDown == null) ? 0 : this.tireAgeInYearsRoundedDown.hashCode()));
        result = ((result * 31) + ((this.resultPrettified == null) ? 0 : this.resultPrettified.hashCode()));
        result = ((result * 31) + ((this.text == null) ? 0 : this.text.hashCode()));
        result = ((result * 31) + ((this.productionDate == null) ? 0 : this.productionDate.hashCode()));
        return result;
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        // Fields print in declaration order, e.g.
        // [text=...,productionDate=<null>,tireAgeInYearsRoundedDown=...,resultPrettified=<null>].
        sb.append(TinResult.class.getName()).append('@').append(Integer.toHexString(System.identityHashCode(this))).append('[');
        sb.append("text");
        sb.append('=');
        sb.append(((this.text == null) ? "<null>" : this.text));
        sb.append(',');
        sb.append("productionDate");
        sb.append('=');
        sb.append(((this.productionDate == null) ? "<null>" : this.productionDate));
        sb.append(',');
        sb.append("tireAgeInYearsRoundedDown");
        sb.append('=');
        sb.append(((this.tireAgeInYearsRoundedDown == null) ? "<null>" : this.tireAgeInYearsRoundedDown));
        sb.append(',');
        sb.append("resultPrettified");
        sb.append('=');
        sb.append(((this.resultPrettified == null) ? "<null>" : this.resultPrettified));
        sb.append(',');
        // Replace the trailing separator with the closing bracket
        if (sb.charAt((sb.length() - 1)) == ',') {
            sb.setCharAt((sb.length() - 1), ']');
        } else {
            sb.append(']');
        }
        return sb.toString();
    }

    public String getProductionDate() {
        return productionDate;
    }

    public String getResultPrettified() {
        return resultPrettified;
    }

    public String getText() {
        return text;
    }

    public Integer getTireAgeInYearsRoundedDown() {
        return tireAgeInYearsRoundedDown;
    }

    public void setProductionDate(String productionDate) {
        this.productionDate = productionDate;
    }

    public void setResultPrettified(String resultPrettified) {
        this.resultPrettified = resultPrettified;
    }

    public void setText(String text) {
        this.text = text;
    }

    /**
     * Accepts null to clear the age, so a caller reading it back must null-check before unboxing.
     */
    public void setTireAgeInYearsRoundedDown(Integer tireAgeInYearsRoundedDown) {
        this.tireAgeInYearsRoundedDown = tireAgeInYearsRoundedDown;
    }
}
