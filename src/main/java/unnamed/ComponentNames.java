package unnamed;

/** Component names: a name starting with "." is put behind the package name. */
public final class ComponentNames {
    private ComponentNames() {}

    public static String qualify(String pkg, String name) {
        return pkg + name;
    }
}
