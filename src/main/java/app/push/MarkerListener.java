/*
 * A marker interface: it has no methods of its own.
 */
package app.push;

public interface MarkerListener {
}
