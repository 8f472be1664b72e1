/*
 * Declares no methods; implementing it only marks a type.
 */
package app.push;

public interface MarkerDragListener {
}
