/*
 * A marker interface that declares no methods, only a type.
 */
package app.push;

public interface CameraMoveListener {
}
