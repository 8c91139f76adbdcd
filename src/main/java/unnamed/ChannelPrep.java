package unnamed;

/**
 * Runs before a channel is built. It takes and returns nothing, so it stays the smallest method
 * that compiles.
 */
public final class ChannelPrep {
    private ChannelPrep() {}

    public static void prepare() {}
}
