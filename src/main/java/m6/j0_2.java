package m6;

/** Loads local URIs through the fetcher factory it is given. */
public final class j0_2 implements w_2 {
    public final i0_2 factory;

    public j0_2(i0_2 factory) {
        this.factory = factory;
    }
}
