package limits;

/** A limit on how many of something are kept. */
public final class CountLimiter {
    public final int limit;

    public CountLimiter(int limit) {
        this.limit = limit;
    }
}
