/*
 * Immutable text of an inbox message: title, message body and summary, stored as given.
 */
package inbox;

public final class TextContent {
    public final String title;
    public final String message;
    public final String summary;

    public TextContent(String title, String message, String summary) {
        this.title = title;
        this.message = message;
        this.summary = summary;
    }
}
