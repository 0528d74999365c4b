package util;

/**
 * The steps that the data classes' toString methods take to print {@code Cls@hash[a=x,b=y]}.
 */
public final class ToStringHelper {

    private ToStringHelper() {
    }

    /**
     * Appends the class name and the given char, and returns the builder for chaining.
     */
    public static StringBuilder appendClassName(Class<?> cls, StringBuilder sb, char c) {
        sb.append(cls.getName());
        sb.append(c);
        return sb;
    }

    /**
     * Appends a field value, the separator, the next field's name and the '=' sign.
     */
    public static void appendField(StringBuilder sb, Object value, char separator, String nextName, char equals) {
        sb.append(value);
        sb.append(separator);
        sb.append(nextName);
        sb.append(equals);
    }

    /**
     * Appends the last value and the separator, and returns the char {@code fromEnd} places back.
     */
    public static char appendLastValue(StringBuilder sb, Object value, char separator, int fromEnd) {
        sb.append(value);
        sb.append(separator);
        return sb.charAt(sb.length() - fromEnd);
    }

    /**
     * Sets the char {@code fromEnd} places back.
     */
    public static void replaceTrailing(StringBuilder sb, int fromEnd, char c) {
        sb.setCharAt(sb.length() - fromEnd, c);
    }
}
