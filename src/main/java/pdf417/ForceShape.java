package pdf417;

/**
 * Shape options for symbol selection.
 */
public enum ForceShape { FORCE_NONE, FORCE_SQUARE, FORCE_RECTANGLE };
