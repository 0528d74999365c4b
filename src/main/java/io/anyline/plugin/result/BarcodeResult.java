/*
 * Wraps the list of Barcode entries found in one result, read from the JSON key "barcodes";
 * equality, hashing and printing all go through that single list.
 */
package io.anyline.plugin.result;

import com.squareup.moshi.Json;
import util.ToStringHelper;

import java.util.ArrayList;
import java.util.List;

public class BarcodeResult {

    @Json(name = "barcodes")
    private List<Barcode> barcodes = new ArrayList<>();

    @Override
    public boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof BarcodeResult)) {
            return false;
        }
        BarcodeResult rhs = ((BarcodeResult) obj);
        // Compares the lists element by element, which calls Barcode.equals on each pair.
        return ((this.barcodes == rhs.barcodes)||((this.barcodes!= null)&&this.barcodes.equals(rhs.barcodes)));
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        ToStringHelper.appendClassName(BarcodeResult.class, sb, '@').append(Integer.toHexString(System.identityHashCode(this))).append('[');
        sb.append("barcodes");
        sb.append('=');
        // replace the trailing separator with the closing bracket
        if (ToStringHelper.appendLastValue(sb, ((this.barcodes == null)?"<null>":this.barcodes), ',', 1) == ',') {
            ToStringHelper.replaceTrailing(sb, 1, ']');
        } else {
            sb.append(']');
        }
        return sb.toString();
    }

    public List<Barcode> getBarcodes() {
        return barcodes;
    }

    @Override
    public int hashCode() {
        int result = 1;
        // Example: the default empty list hashes to 1, giving 31 + 1 = 32; a null list gives 31.
        result = ((result* 31)+((this.barcodes == null)? 0 :this.barcodes.hashCode()));
        return result;
    }

    public void setBarcodes(List<Barcode> barcodes) {
        // The reference is stored as given, so later changes to the passed list show up here.
        this.barcodes = barcodes;
    }

}
