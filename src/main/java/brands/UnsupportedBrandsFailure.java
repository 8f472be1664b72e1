package brands;

import media.SniffFailureResult;

/** A file type atom none of whose brands is supported; compatibleBrands is null when none were read. */
public final class UnsupportedBrandsFailure implements SniffFailureResult {
    public final int[] compatibleBrands;
    public final int majorBrand;

    public UnsupportedBrandsFailure(int[] compatibleBrands, int majorBrand) {
        this.compatibleBrands = compatibleBrands;
        this.majorBrand = majorBrand;
    }
}
