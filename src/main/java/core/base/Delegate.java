package core.base;

/**
 * What a BaseHolder holds.
 */
public interface Delegate {
}
