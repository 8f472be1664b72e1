package startup;

/** Base of the startup tasks. */
public abstract class BaseTask {
    public final Object owner;

    public BaseTask(Object owner) {
        this.owner = owner;
    }
}
