package ia;

/** The object that a view's lifecycle calls go to once it is made. */
public interface s_2 {
}
