package rules;

import java.util.Set;

/**
 * Where a campaign may be shown: the screen it is tied to (null for any) and the contexts it
 * needs (empty for any).
 */
public final class DisplayRules {

    public final String screenName;

    public final Set<String> contexts;

    public DisplayRules(String screenName, Set<String> contexts) {
        this.screenName = screenName;
        this.contexts = contexts;
    }

    @Override
    public boolean equals(Object obj) {
        if (!(obj instanceof DisplayRules)) {
            return false;
        }
        DisplayRules other = (DisplayRules) obj;
        return java.util.Objects.equals(screenName, other.screenName) && java.util.Objects.equals(contexts, other.contexts);
    }

    @Override
    public int hashCode() {
        return java.util.Objects.hash(screenName, contexts);
    }

    @Override
    public String toString() {
        return "DisplayRules(screenName=" + screenName + ", contexts=" + contexts + ")";
    }
}
