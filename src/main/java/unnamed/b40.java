package unnamed;

/** Component names: a name starting with "." is put behind the package name. */
public final class b40 {
    private b40() {}

    public static String D(String pkg, String name) {
        return pkg + name;
    }
}
