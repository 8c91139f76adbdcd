/*
 * Stand-in for Kotlin's DefaultConstructorMarker: an empty marker class.
 */
package unnamed;

public final class ConstructorMarker {
    private ConstructorMarker() {}
}
