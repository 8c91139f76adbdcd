package unnamed;

/** Labels for unlisted codes: the prefix followed by the number ("s9", "r16"). */
public final class Texts {
    private Texts() {}

    public static String prefixed(int value, String prefix) {
        return prefix + value;
    }
}
