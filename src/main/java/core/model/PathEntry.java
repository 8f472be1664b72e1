package core.model;

import java.util.Set;

import model.EventType;
import model.NodeType;

import org.json.JSONObject;

/**
 * One node of a campaign's trigger path: the event it waits for, the condition on that event's
 * attributes, and the nodes that follow it. hasNodeMatched is the evaluation state that is saved.
 */
public final class PathEntry {
    public final NodeType nodeType;
    public final String eventName;
    public final JSONObject conditionAttribute;
    public final EventType eventType;
    public final Set<PathEntry> nextNodes;
    public boolean hasNodeMatched;

    public PathEntry(NodeType nodeType, String eventName, JSONObject conditionAttribute, EventType eventType, Set<PathEntry> nextNodes, boolean hasNodeMatched) {
        this.nodeType = nodeType;
        this.eventName = eventName;
        this.conditionAttribute = conditionAttribute;
        this.eventType = eventType;
        this.nextNodes = nextNodes;
        this.hasNodeMatched = hasNodeMatched;
    }

    @Override
    public String toString() {
        return "PathEntry(nodeType=" + nodeType + ", eventName=" + eventName + ", eventType=" + eventType
                + ", hasNodeMatched=" + hasNodeMatched + ", nextNodes=" + nextNodes + ")";
    }
}
