/*
 * Stand-in for Kotlin's text helpers (isBlank, trim), handing on to java.lang.String.
 */
package unnamed;

public final class jk2 {
    private jk2() {}

    /** True for an empty or whitespace-only string. */
    public static boolean f(String s) {
        return s.isBlank();
    }

    /** The string without leading and trailing whitespace. */
    public static String r(String s) {
        return s.strip();
    }
}
