/*
 * Holds one decoded plugin result. Each @Json annotation binds a JSON key to the field of the same
 * name, so Moshi can read or write this object, and the getters and setters give plain access
 * afterwards. Besides four general values (blobKey, pluginID, cropRect, confidence), it keeps one
 * nullable slot per result kind, from barcode to VIN. equals, hashCode and toString all walk every
 * field and treat null as a value. Every field is mutable, so equality and hash change whenever a
 * setter is called.
 */
package io.anyline.plugin.result;

import com.squareup.moshi.Json;

/**
 * Plain mutable bean with an implicit no-argument constructor. A fresh instance has every field
 * null except confidence, which starts at -1.
 */
public class PluginResult {

    @Json(name = "blobKey")
    private String blobKey;

    @Json(name = "pluginID")
    private String pluginID;

    @Json(name = "cropRect")
    private CropRect cropRect;

    /**
     * Starts at -1 rather than null, so a fresh instance reports -1 until it is replaced. The type
     * is Integer, so null can still be stored, and equals, hashCode and toString handle both
     * cases.
     */
    @Json(name = "confidence")
    private Integer confidence = -1;

    /**
     * From here on, each field is the slot for one result kind. Any number of them may be null or
     * set at once, since no method checks them against each other.
     */
    @Json(name = "barcodeResult")
    private BarcodeResult barcodeResult;

    @Json(name = "universalIdResult")
    private UniversalIdResult universalIdResult;

    @Json(name = "vehicleRegistrationCertificateResult")
    private VehicleRegistrationCertificateResult vehicleRegistrationCertificateResult;

    @Json(name = "mrzResult")
    private MrzResult mrzResult;

    @Json(name = "licensePlateResult")
    private LicensePlateResult licensePlateResult;

    @Json(name = "japaneseLandingPermissionResult")
    private JapaneseLandingPermissionResult japaneseLandingPermissionResult;

    @Json(name = "meterResult")
    private MeterResult meterResult;

    @Json(name = "odometerResult")
    private OdometerResult odometerResult;

    @Json(name = "ocrResult")
    private OcrResult ocrResult;

    @Json(name = "tinResult")
    private TinResult tinResult;

    @Json(name = "tireSizeResult")
    private TireSizeResult tireSizeResult;

    @Json(name = "tireMakeResult")
    private TireMakeResult tireMakeResult;

    @Json(name = "commercialTireIdResult")
    private CommercialTireIdResult commercialTireIdResult;

    @Json(name = "containerResult")
    private ContainerResult containerResult;

    @Json(name = "vinResult")
    private VinResult vinResult;

    /**
     * Compares all nineteen fields: two Strings, one Integer and sixteen nested results, the
     * nested ones through their own equals. The first mismatch ends the && chain, so later fields
     * are not read.
     */
    @Override
    public boolean equals(Object other) {
        // The same reference is equal at once, without reading any field.
        if (other == this) {
            return true;
        }
        // instanceof is false for null, so equals(null) returns false here. A subclass instance
        // passes this test and is compared on these fields alone.
        if (!(other instanceof PluginResult)) {
            return false;
        }
        PluginResult rhs = (PluginResult) other;
        // Each term is a null-safe match. The == side covers both-null and same-reference; the
        // second side calls equals only when this side is non-null. Example:
        // this.vehicleRegistrationCertificateResult null and the other non-null makes both sides
        // false, so the whole result is false.
        return ((this.vehicleRegistrationCertificateResult == rhs.vehicleRegistrationCertificateResult)
                || ((this.vehicleRegistrationCertificateResult != null) && this.vehicleRegistrationCertificateResult.equals(rhs.vehicleRegistrationCertificateResult)))
                && ((this.cropRect == rhs.cropRect) || ((this.cropRect != null) && this.cropRect.equals(rhs.cropRect)))
                && ((this.commercialTireIdResult == rhs.commercialTireIdResult)
                || ((this.commercialTireIdResult != null) && this.commercialTireIdResult.equals(rhs.commercialTireIdResult)))
                && ((this.ocrResult == rhs.ocrResult) || ((this.ocrResult != null) && this.ocrResult.equals(rhs.ocrResult)))
                && ((this.pluginID == rhs.pluginID) || ((this.pluginID != null) && this.pluginID.equals(rhs.pluginID)))
                && ((this.mrzResult == rhs.mrzResult) || ((this.mrzResult != null) && this.mrzResult.equals(rhs.mrzResult)))
                && ((this.confidence == rhs.confidence) || ((this.confidence != null) && this.confidence.equals(rhs.confidence)))
                && ((this.odometerResult == rhs.odometerResult) || ((this.odometerResult != null) && this.odometerResult.equals(rhs.odometerResult)))
                && ((this.japaneseLandingPermissionResult == rhs.japaneseLandingPermissionResult)
                || ((this.japaneseLandingPermissionResult != null) && this.japaneseLandingPermissionResult.equals(rhs.japaneseLandingPermissionResult)))
                && ((this.tinResult == rhs.tinResult) || ((this.tinResult != null) && this.tinResult.equals(rhs.tinResult)))
                && ((this.meterResult == rhs.meterResult) || ((this.meterResult != null) && this.meterResult.equals(rhs.meterResult)))
                && ((this.tireSizeResult == rhs.tireSizeResult) || ((this.tireSizeResult != null) && this.tireSizeResult.equals(rhs.tireSizeResult)))
                && ((this.tireMakeResult == rhs.tireMakeResult) || ((this.tireMakeResult != null) && this.tireMakeResult.equals(rhs.tireMakeResult)))
                && ((this.licensePlateResult == rhs.licensePlateResult)
                || ((this.licensePlateResult != null) && this.licensePlateResult.equals(rhs.licensePlateResult)))
                && ((this.containerResult == rhs.containerResult) || ((this.containerResult != null) && this.containerResult.equals(rhs.containerResult)))
                && ((this.blobKey == rhs.blobKey) || ((this.blobKey != null) && this.blobKey.equals(rhs.blobKey)))
                && ((this.barcodeResult == rhs.barcodeResult) || ((this.barcodeResult != null) && this.barcodeResult.equals(rhs.barcodeResult)))
                && ((this.universalIdResult == rhs.universalIdResult)
                || ((this.universalIdResult != null) && this.universalIdResult.equals(rhs.universalIdResult)))
                && ((this.vinResult == rhs.vinResult) || ((this.vinResult != null) && this.vinResult.equals(rhs.vinResult)));
    }

    /**
     * Mixes the same nineteen fields as equals, in the same order, so objects that equals calls
     * equal always get the same hash. A field added to one method must be added to the other.
     */
    @Override
    public int hashCode() {
        // A 31-multiplier fold starting at 1, with 0 for a null field; int overflow just wraps.
        // With the first two fields null this gives 1*31+0 = 31, then 31*31+0 = 961, and each
        // later field again multiplies by 31 before adding its hash.
        int result = 1;
        result = ((result * 31) + ((this.vehicleRegistrationCertificateResult == null) ? 0 : this.vehicleRegistrationCertificateResult.hashCode()));
        result = ((result * 31) + ((this.cropRect == null) ? 0 : this.cropRect.hashCode()));
        result = ((result * 31) + ((this.commercialTireIdResult == null) ? 0 : this.commercialTireIdResult.hashCode()));
        result = ((result * 31) + ((this.ocrResult == null) ? 0 : this.ocrResult.hashCode()));
        result = ((result * 31) + ((this.pluginID == null) ? 0 : this.pluginID.hashCode()));
        result = ((result * 31) + ((this.mrzResult == null) ? 0 : this.mrzResult.hashCode()));
        // A fresh instance adds Integer.valueOf(-1).hashCode(), which is -1, at this step rather
        // than 0, so it hashes differently from one whose confidence was set to null.
        result = ((result * 31) + ((this.confidence == null) ? 0 : this.confidence.hashCode()));
        result = ((result * 31) + ((this.odometerResult == null) ? 0 : this.odometerResult.hashCode()));
        result = ((result * 31) + ((this.japaneseLandingPermissionResult == null) ? 0 : this.japaneseLandingPermissionResult.hashCode()));
        result = ((result * 31) + ((this.tinResult == null) ? 0 : this.tinResult.hashCode()));
        result = ((result * 31) + ((this.meterResult == null) ? 0 : this.meterResult.hashCode()));
        result = ((result * 31) + ((this.tireSizeResult == null) ? 0 : this.tireSizeResult.hashCode()));
        result = ((result * 31) + ((this.tireMakeResult == null) ? 0 : this.tireMakeResult.hashCode()));
        result = ((result * 31) + ((this.licensePlateResult == null) ? 0 : this.licensePlateResult.hashCode()));
        result = ((result * 31) + ((this.containerResult == null) ? 0 : this.containerResult.hashCode()));
        result = ((result * 31) + ((this.blobKey == null) ? 0 : this.blobKey.hashCode()));
        result = ((result * 31) + ((this.barcodeResult == null) ? 0 : this.barcodeResult.hashCode()));
        result = ((result * 31) + ((this.universalIdResult == null) ? 0 : this.universalIdResult.hashCode()));
        result = ((result * 31) + ((this.vinResult == null) ? 0 : this.vinResult.hashCode()));
        return result;
    }

    /**
     * Builds the class name, '@', the hex identity hash, then name=value pairs in declaration
     * order inside brackets, e.g.
     * io.anyline.plugin.result.PluginResult@<hex>[blobKey=<null>,pluginID=<null>,...].
     */
    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        // Uses System.identityHashCode, not hashCode(), so two equal instances still print
        // different prefixes; the prefix tells instances apart, not values.
        sb.append(PluginResult.class.getName()).append('@').append(Integer.toHexString(System.identityHashCode(this))).append('[');
        sb.append("blobKey");
        sb.append('=');
        // A null field prints as the text <null>. A non-null nested result goes through
        // StringBuilder.append, which calls its toString, so its bracketed form appears nested
        // inside this one.
        sb.append(((this.blobKey == null) ? "<null>" : this.blobKey));
        sb.append(',');
        sb.append("pluginID");
        sb.append('=');
        sb.append(((this.pluginID == null) ? "<null>" : this.pluginID));
        sb.append(',');
        sb.append("cropRect");
        sb.append('=');
        sb.append(((this.cropRect == null) ? "<null>" : this.cropRect));
        sb.append(',');
        sb.append("confidence");
        sb.append('=');
        // A fresh instance prints confidence=-1 here.
        sb.append(((this.confidence == null) ? "<null>" : this.confidence));
        sb.append(',');
        sb.append("barcodeResult");
        sb.append('=');
        sb.append(((this.barcodeResult == null) ? "<null>" : this.barcodeResult));
        sb.append(',');
        sb.append("universalIdResult");
        sb.append('=');
        sb.append(((this.universalIdResult == null) ? "<null>" : this.universalIdResult));
        sb.append(',');
        sb.append("vehicleRegistrationCertificateResult");
        sb.append('=');
        sb.append(((this.vehicleRegistrationCertificateResult == null) ? "<null>" : this.vehicleRegistrationCertificateResult));
        sb.append(',');
        sb.append("mrzResult");
        sb.append('=');
        sb.append(((this.mrzResult == null) ? "<null>" : this.mrzResult));
        sb.append(',');
        sb.append("licensePlateResult");
        sb.append('=');
        sb.append(((this.licensePlateResult == null) ? "<null>" : this.licensePlateResult));
        sb.append(',');
        sb.append("japaneseLandingPermissionResult");
        sb.append('=');
        sb.append(((this.japaneseLandingPermissionResult == null) ? "<null>" : this.japaneseLandingPermissionResult));
        sb.append(',');
        sb.append("meterResult");
        sb.append('=');
        sb.append(((this.meterResult == null) ? "<null>" : this.meterResult));
        sb.append(',');
        sb.append("odometerResult");
        sb.append('=');
        sb.append(((this.odometerResult == null) ? "<null>" : this.odometerResult));
        sb.append(',');
        sb.append("ocrResult");
        sb.append('=');
        sb.append(((this.ocrResult == null) ? "<null>" : this.ocrResult));
        sb.append(',');
        sb.append("tinResult");
        sb.append('=');
        sb.append(((this.tinResult == null) ? "<null>" : this.tinResult));
        sb.append(',');
        sb.append("tireSizeResult");
        sb.append('=');
        sb.append(((this.tireSizeResult == null) ? "<null>" : this.tireSizeResult));
        sb.append(',');
        sb.append("tireMakeResult");
        sb.append('=');
        sb.append(((this.tireMakeResult == null) ? "<null>" : this.tireMakeResult));
        sb.append(',');
        sb.append("commercialTireIdResult");
        sb.append('=');
        sb.append(((this.commercialTireIdResult == null) ? "<null>" : this.commercialTireIdResult));
        sb.append(',');
        sb.append("containerResult");
        sb.append('=');
        sb.append(((this.containerResult == null) ? "<null>" : this.containerResult));
        sb.append(',');
        sb.append("vinResult");
        sb.append('=');
        sb.append(((this.vinResult == null) ? "<null>" : this.vinResult));
        sb.append(',');
        // Replace the trailing separator with the closing bracket
        if (sb.charAt((sb.length() - 1)) == ',') {
            sb.setCharAt((sb.length() - 1), ']');
        } else {
            sb.append(']');
        }
        // Nothing is cached; each call builds a new String from the field values at the moment of
        // the call.
        return sb.toString();
    }

    public BarcodeResult getBarcodeResult() {
        return barcodeResult;
    }

    public String getBlobKey() {
        return blobKey;
    }

    public CommercialTireIdResult getCommercialTireIdResult() {
        return commercialTireIdResult;
    }

    /**
     * Returns -1 on a fresh instance and null after setConfidence(null), so a caller unboxing to
     * int must check for null first.
     */
    public Integer getConfidence() {
        return confidence;
    }

    public ContainerResult getContainerResult() {
        return containerResult;
    }

    public CropRect getCropRect() {
        return cropRect;
    }

    public JapaneseLandingPermissionResult getJapaneseLandingPermissionResult() {
        return japaneseLandingPermissionResult;
    }

    public LicensePlateResult getLicensePlateResult() {
        return licensePlateResult;
    }

    public MeterResult getMeterResult() {
        return meterResult;
    }

    public MrzResult getMrzResult() {
        return mrzResult;
    }

    public OcrResult getOcrResult() {
        return ocrResult;
    }

    public OdometerResult getOdometerResult() {
        return odometerResult;
    }

    public String getPluginID() {
        return pluginID;
    }

    /**
     * Returns the stored reference itself. TinResult has its own setters, so a change made through
     * the returned object also changes this object's equals and hashCode.
     */
    public TinResult getTinResult() {
        return tinResult;
    }

    public TireMakeResult getTireMakeResult() {
        return tireMakeResult;
    }

    public TireSizeResult getTireSizeResult() {
        return tireSizeResult;
    }

    public UniversalIdResult getUniversalIdResult() {
        return universalIdResult;
    }

    public VehicleRegistrationCertificateResult getVehicleRegistrationCertificateResult() {
        return vehicleRegistrationCertificateResult;
    }

    public VinResult getVinResult() {
        return vinResult;
    }

    /**
     * Setters store the given reference as is, with no check; null is accepted and clears the
     * slot. Changing a field of an instance already used as a HashMap key or HashSet element
     * changes its hash, so it is no longer found there.
     */
    public void setBarcodeResult(BarcodeResult barcodeResult) {
        this.barcodeResult = barcodeResult;
    }

    public void setBlobKey(String blobKey) {
        this.blobKey = blobKey;
    }

    public void setCommercialTireIdResult(CommercialTireIdResult commercialTireIdResult) {
        this.commercialTireIdResult = commercialTireIdResult;
    }

    /**
     * Passing null replaces the -1 start value, after which equals treats this instance as
     * different from a fresh one.
     */
    public void setConfidence(Integer confidence) {
        this.confidence = confidence;
    }

    public void setContainerResult(ContainerResult containerResult) {
        this.containerResult = containerResult;
    }

    public void setCropRect(CropRect cropRect) {
        this.cropRect = cropRect;
    }

    public void setJapaneseLandingPermissionResult(JapaneseLandingPermissionResult japaneseLandingPermissionResult) {
        this.japaneseLandingPermissionResult = japaneseLandingPermissionResult;
    }

    public void setLicensePlateResult(LicensePlateResult licensePlateResult) {
        this.licensePlateResult = licensePlateResult;
    }

    public void setMeterResult(MeterResult meterResult) {
        this.meterResult = meterResult;
    }

    public void setMrzResult(MrzResult mrzResult) {
        this.mrzResult = mrzResult;
    }

    public void setOcrResult(OcrResult ocrResult) {
        this.ocrResult = ocrResult;
    }

    public void setOdometerResult(OdometerResult odometerResult) {
        this.odometerResult = odometerResult;
    }

    /**
     * pluginID and blobKey are compared with String.equals, so equal text held in distinct String
     * objects still counts as equal.
     */
    public void setPluginID(String pluginID) {
        this.pluginID = pluginID;
    }

    public void setTinResult(TinResult tinResult) {
        this.tinResult = tinResult;
    }

    public void setTireMakeResult(TireMakeResult tireMakeResult) {
        this.tireMakeResult = tireMakeResult;
    }

    public void setTireSizeResult(TireSizeResult tireSizeResult) {
        this.tireSizeResult = tireSizeResult;
    }

    public void setUniversalIdResult(UniversalIdResult universalIdResult) {
        this.universalIdResult = universalIdResult;
    }

    public void setVehicleRegistrationCertificateResult(VehicleRegistrationCertificateResult vehicleRegistrationCertificateResult) {
        this.vehicleRegistrationCertificateResult = vehicleRegistrationCertificateResult;
    }

    public void setVinResult(VinResult vinResult) {
        this.vinResult = vinResult;
    }
}
