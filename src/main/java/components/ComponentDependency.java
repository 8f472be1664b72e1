package components;

/**
 * What a component needs from the others: the type it names, how many it takes (0 optional, 1
 * required, 2 the set of all providers) and how it is handed in (0 as the instance itself).
 */
public final class ComponentDependency {
    public final Object qualified;
    public final int type;
    public final int injection;

    public ComponentDependency(Object qualified, int type, int injection) {
        this.qualified = qualified;
        this.type = type;
        this.injection = injection;
    }

    public static ComponentDependency required(Class<?> type) {
        return new ComponentDependency(type, 1, 0);
    }
}
