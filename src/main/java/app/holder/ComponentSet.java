package app.holder;

/** The parts that a job factory is made of. */
public final class ComponentSet {
    public Object firstExecutor;
    public Object secondExecutor;
    public Object thirdExecutor;
    public Object fourthExecutor;
    public Object jobListener;
    public Object resourceListener;
    public Object pool;
}
