package app.common;

import java.util.regex.Pattern;

/**
 * Static format checks for form input: ids and numbers, Indian mobile numbers, e-mail
 * addresses, PAN and Aadhaar numbers.
 */
public class InputValidator {

    private static final Pattern EMAIL = Pattern.compile("^[A-Za-z0-9._%+-]+@[A-Za-z0-9.-]+\\.[A-Za-z]{2,}$");

    /**
     * A positive whole number that fits a long (used for user, sponsor and seller ids).
     */
    public static boolean isValidAmount(String value) {
        return value != null && value.matches("^\\d{1,18}$") && Long.parseLong(value) > 0;
    }

    public static boolean isNumeric(String value) {
        return value != null && value.matches("^\\d+$");
    }

    /**
     * Ten digits starting with 6, 7, 8 or 9.
     */
    public static boolean isMobileNumber(String value) {
        return value != null && value.matches("^[6-9]\\d{9}$");
    }

    public static boolean isEmail(String value) {
        return value != null && EMAIL.matcher(value).matches();
    }

    /**
     * Five letters, four digits, one letter, e.g. ABCDE1234F.
     */
    public static boolean isPanNumber(String value) {
        return value != null && value.matches("^[A-Z]{5}\\d{4}[A-Z]$");
    }

    public static boolean isValidEmail(String value) {
        return isEmail(value);
    }

    public static boolean isValidMobile(String value) {
        return isMobileNumber(value);
    }

    public static boolean isValidPan(String value) {
        return isPanNumber(value);
    }

    /**
     * Twelve digits.
     */
    public static boolean isValidAadhaar(String value) {
        return value != null && value.matches("^\\d{12}$");
    }
}
