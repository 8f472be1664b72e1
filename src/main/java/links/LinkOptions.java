package links;

import java.util.List;

/** How a link is tagged for analytics: its channel, feature, campaign, stage and tags; null ones are left out. */
public final class LinkOptions {
    public String channel;
    public String feature;
    public String campaign;
    public String stage;
    public List<String> tags;
}
