/*
 * Abstract base that keeps one final Delegate, set once by the constructor.
 */
package core.base;

public abstract class BaseHolder {

    public final Delegate inner;

    public BaseHolder(Delegate inner) {
        this.inner = inner;
    }
}
