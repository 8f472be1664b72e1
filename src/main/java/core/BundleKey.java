package core;

/** Keys of the link service's request bodies. */
public enum BundleKey {
    RandomizedBundleToken
}
