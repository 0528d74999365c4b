package io.anyline.plugin.config;

import com.squareup.moshi.Json;
import util.ToStringHelper;

import java.util.HashMap;

/**
 * Options for universal ID scanning. The layout sections and allowedLayouts start as null. The
 * alphabet starts as LATIN and face detection as false, though setters may still store null in
 * either.
 */
public class UniversalIdConfig {

    /**
     *
     * The document layouts allowed for scanning.
     * 
     */
    @Json(name = "allowedLayouts")
    private AllowedLayouts allowedLayouts = null;
    /**
     * 
     * Configuration for the Machine-Readable Zone on an ID.
     * 
     */
    @Json(name = "mrz")
    private LayoutMrz mrz = null;
    /**
     * 
     * Configuration for the Driving Licenses scanning.
     * 
     */
    @Json(name = "drivingLicense")
    private LayoutDrivingLicense drivingLicense = null;
    /**
     * 
     * Configuration for the front side of the ID.
     * 
     */
    @Json(name = "idFront")
    private LayoutIdFront idFront = null;
    /**
     * 
     * Configuration for the Insurance Card scanning.
     * 
     */
    @Json(name = "insuranceCard")
    private LayoutInsuranceCard insuranceCard = null;
    /**
     * 
     * The alphabet of the ID document. Possible values: Latin, Arabic or Cyrillic. Default is "latin".
     * 
     */
    @Json(name = "alphabet")
    private Alphabet alphabet = Alphabet.fromValue("latin");
    /**
     *
     * Enables face detection on the ID document. Default is false.
     * 
     */
    @Json(name = "faceDetectionEnabled")
    private Boolean faceDetectionEnabled = false;

    /**
     * Compares all seven properties null-safely, so two nulls match. Nested layout objects and
     * allowedLayouts are compared through their own equals. A subclass instance can compare equal
     * through instanceof.
     */
    @Override
    public boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        if (!(o instanceof UniversalIdConfig)) {
            return false;
        }
        final UniversalIdConfig other = ((UniversalIdConfig) o);
        return (allowedLayouts == other.allowedLayouts || allowedLayouts != null && allowedLayouts.equals(other.allowedLayouts))&& (mrz == other.mrz || mrz != null && mrz.equals(other.mrz))&& (drivingLicense == other.drivingLicense || drivingLicense != null && drivingLicense.equals(other.drivingLicense))&& ((faceDetectionEnabled == other.faceDetectionEnabled)||((faceDetectionEnabled!= null)&&(faceDetectionEnabled.equals(other.faceDetectionEnabled))))&& (alphabet == other.alphabet || alphabet != null && alphabet.equals(other.alphabet))&& (idFront == other.idFront || idFront != null && idFront.equals(other.idFront))&& (insuranceCard == other.insuranceCard || insuranceCard != null && insuranceCard.equals(other.insuranceCard));
    }

    @Override
    public int hashCode() {
        // Folds the seven properties with factor 31 in a fixed order that must cover the same
        // fields as equals. The arithmetic wraps on int overflow, which is harmless here. With
        // allowedLayouts null the first step is 0 + 31 = 31 and the next is 31 * 31 = 961 plus the
        // mrz hash. The default alphabet is an enum, whose identity hash changes between runs.
        return 31 * (31 * (31 * (31 * (31 * (31 * (((allowedLayouts == null)? 0 : allowedLayouts.hashCode())+31) +((mrz == null)? 0 : mrz.hashCode())) +((drivingLicense == null)? 0 : drivingLicense.hashCode())) +(((faceDetectionEnabled == null)? 0 : faceDetectionEnabled.hashCode()))) +((alphabet == null)? 0 : alphabet.hashCode())) +((idFront == null)? 0 : idFront.hashCode())) +((insuranceCard == null)? 0 : insuranceCard.hashCode());
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        // Equal instances print differently because of the identity hash. Properties print
        // starting with alphabet, then allowedLayouts, mrz, drivingLicense, idFront, insuranceCard
        // and faceDetectionEnabled. Each null prints as "<null>".
        ToStringHelper.appendClassName(UniversalIdConfig.class, builder, '@').append(Integer.toHexString(System.identityHashCode(this))).append('[');
        builder.append("alphabet");
        builder.append('=');
        ToStringHelper.appendField(builder, ((alphabet == null)?"<null>": alphabet), ',', "allowedLayouts", '=');
        ToStringHelper.appendField(builder, ((allowedLayouts == null)?"<null>": allowedLayouts), ',', "mrz", '=');
        ToStringHelper.appendField(builder, ((mrz == null)?"<null>": mrz), ',', "drivingLicense", '=');
        ToStringHelper.appendField(builder, ((drivingLicense == null)?"<null>": drivingLicense), ',', "idFront", '=');
        ToStringHelper.appendField(builder, ((idFront == null)?"<null>": idFront), ',', "insuranceCard", '=');
        ToStringHelper.appendField(builder, ((insuranceCard == null)?"<null>": insuranceCard), ',', "faceDetectionEnabled", '=');
        // a trailing separator is replaced by the closing bracket
        if (ToStringHelper.appendLastValue(builder, ((faceDetectionEnabled == null)?"<null>": faceDetectionEnabled), ',', 1) == ',') {
            ToStringHelper.replaceTrailing(builder, 1, ']');
        } else {
            builder.append(']');
        }
        return builder.toString();
    }

    /**
     * 
     * The document layouts allowed for scanning.
     * 
     * @return
     *     returns the allowedLayouts property
     */
    public AllowedLayouts getAllowedLayouts() {
        return allowedLayouts;
    }

    /**
     * 
     * The alphabet of the ID document. Possible values: Latin, Arabic or Cyrillic. Default is "latin".
     * 
     * @return
     *     returns the alphabet property
     */
    public Alphabet getAlphabet() {
        return alphabet;
    }

    /**
     * 
     * Configuration for the Driving Licenses scanning.
     * 
     * @return
     *     returns the drivingLicense property
     */
    public LayoutDrivingLicense getDrivingLicense() {
        return drivingLicense;
    }

    /**
     *
     * Enables face detection on the ID document. Default is false.
     * 
     * @return
     *     returns the faceDetectionEnabled property
     */
    public Boolean getFaceDetectionEnabled() {
        return faceDetectionEnabled;
    }

    /**
     * 
     * Configuration for the front side of the ID.
     * 
     * @return
     *     returns the idFront property
     */
    public LayoutIdFront getIdFront() {
        return idFront;
    }

    /**
     * 
     * Configuration for the Insurance Card scanning.
     * 
     * @return
     *     returns the insuranceCard property
     */
    public LayoutInsuranceCard getInsuranceCard() {
        return insuranceCard;
    }

    /**
     * 
     * Configuration for the Machine-Readable Zone on an ID.
     * 
     * @return
     *     returns the mrz property
     */
    public LayoutMrz getMrz() {
        return mrz;
    }

    /**
     * 
     * The document layouts allowed for scanning.
     * 
     * @param allowedLayouts
     *     the allowedLayouts property to be set
     */
    public void setAllowedLayouts(AllowedLayouts allowedLayouts) {
        this.allowedLayouts = allowedLayouts;
    }

    /**
     * 
     * The alphabet of the ID document. Possible values: Latin, Arabic or Cyrillic. Default is "latin".
     * 
     * @param alphabet
     *     the alphabet property to be set
     */
    public void setAlphabet(Alphabet alphabet) {
        this.alphabet = alphabet;
    }

    /**
     * 
     * Configuration for the Driving Licenses scanning.
     * 
     * @param drivingLicense
     *     the drivingLicense property to be set
     */
    public void setDrivingLicense(LayoutDrivingLicense drivingLicense) {
        this.drivingLicense = drivingLicense;
    }

    /**
     *
     * Enables face detection on the ID document. Default is false.
     * 
     * @param faceDetectionEnabled
     *     the faceDetectionEnabled property to be set
     */
    public void setFaceDetectionEnabled(Boolean faceDetectionEnabled) {
        this.faceDetectionEnabled = faceDetectionEnabled;
    }

    /**
     * 
     * Configuration for the front side of the ID.
     * 
     * @param idFront
     *     the idFront property to be set
     */
    public void setIdFront(LayoutIdFront idFront) {
        this.idFront = idFront;
    }

    /**
     * 
     * Configuration for the Insurance Card scanning.
     * 
     * @param insuranceCard
     *     the insuranceCard property to be set
     */
    public void setInsuranceCard(LayoutInsuranceCard insuranceCard) {
        this.insuranceCard = insuranceCard;
    }

    /**
     * 
     * Configuration for the Machine-Readable Zone on an ID.
     * 
     * @param mrz
     *     the mrz property to be set
     */
    public void setMrz(LayoutMrz mrz) {
        this.mrz = mrz;
    }

    public enum Alphabet {

        @Json(name = "latin")
        LATIN("latin"),
        @Json(name = "arabic")
        ARABIC("arabic"),
        @Json(name = "cyrillic")
        CYRILLIC("cyrillic");
        private final String value;
        /**
         * Map from the lowercase JSON string to its constant, filled once by the static block
         * below.
         */
        private final static HashMap<String, Alphabet> alphabetsByValue = new HashMap<>();

        static {
            // The constants exist before this map is initialized, so the constructor cannot add
            // itself. This loop registers every constant afterwards.
            for (Alphabet alphabet: values()) {
                alphabetsByValue.put(alphabet.value, alphabet);
            }
        }

        private Alphabet(String value) {
            this.value = value;
        }

        /**
         * Returns a UniversalIdConfig.Alphabet for the given String value.
         * @param value the string enum value.
         * @return returns the enum.
         * @throws IllegalArgumentException if the string value does not match any enum.
         */
        public static Alphabet fromValue(String value) {
            // Only the lowercase strings "latin", "arabic" and "cyrillic" match. Capitalized
            // spellings or null throw IllegalArgumentException. The field default passes "latin",
            // so changing that string makes every new UniversalIdConfig throw.
            Alphabet alphabet = alphabetsByValue.get(value);
            if (alphabet == null) {
                throw new IllegalArgumentException(value);
            }
            return alphabet;
        }

        @Override
        public String toString() {
            // Returns the lowercase JSON string, which fromValue turns back into this constant.
            return this.value;
        }

        public String value() {
            return this.value;
        }

    }

}
