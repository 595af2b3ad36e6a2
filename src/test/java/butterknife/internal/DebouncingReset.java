package butterknife.internal;

/**
 * ButterKnife drops clicks until its re-enable message runs on the main looper; a test that ends
 * before that would leave the next test class's clicks dropped.
 */
public final class DebouncingReset {
    /**
     * Tests call this in setup so an earlier test's pending re-enable never drops their clicks.
     */
    public static void enableClicks() {
        DebouncingOnClickListener.enabled = true;
    }
}
