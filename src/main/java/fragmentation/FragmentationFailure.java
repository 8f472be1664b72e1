package fragmentation;

import media.SniffFailureResult;

/** The stream is fragmented, or not, against what the extractor reads. */
public final class FragmentationFailure implements SniffFailureResult {
    public static final FragmentationFailure FRAGMENTED = new FragmentationFailure(true);
    public static final FragmentationFailure NOT_FRAGMENTED = new FragmentationFailure(false);

    public final boolean fileIsFragmented;

    private FragmentationFailure(boolean fileIsFragmented) {
        this.fileIsFragmented = fileIsFragmented;
    }
}
