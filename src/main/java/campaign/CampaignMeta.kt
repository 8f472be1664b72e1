package campaign

/**
 * A test campaign as its session evaluates events against it: the test's type ("general" or
 * "smart") and how the campaign is displayed.
 */
data class CampaignMeta(@JvmField val type: String, @JvmField val content: Content?) {
    /** displayType: "POP_UP", "FULL_SCREEN", "NON_INTRUSIVE" or "SELF_HANDLED". */
    data class Content(@JvmField val displayType: String)
}
