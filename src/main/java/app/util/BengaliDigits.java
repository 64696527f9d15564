/*
 * Converts ASCII digits in a string to Bengali digits and leaves every other character untouched,
 * for showing numbers in Bengali text.
 */
package app.util;

/**
 * The app's own text helper: writes Latin digits as Bengali digits.
 */
public final class BengaliDigits {
    private BengaliDigits() {
    }

    // "1.0" gives "১.০"; every other character is kept.
    public static String from(String text) {
        StringBuilder bengali = new StringBuilder(text.length());
        for (char c : text.toCharArray()) {
            // Bengali digits sit in one contiguous Unicode run, so the digit's offset from '0' is
            // added to Bengali zero: '7' is 7 past '0' and maps to the Bengali character 7 past
            // '০'.
            bengali.append(c >= '0' && c <= '9' ? (char) ('০' + (c - '0')) : c);
        }
        return bengali.toString();
    }
}
