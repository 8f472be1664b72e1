package parsing;

/** Describes the value a parser expected, for its error text. */
public interface ExpectedValue {

    String expectedDescription();
}
