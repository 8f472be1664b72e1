package f5;

/** Told when cards become available; d receives the cards data, or null. */
public interface q_2 {
    void d(Object data);
}
