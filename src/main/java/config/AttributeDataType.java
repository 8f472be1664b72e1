package config;

/**
 * The data type of a tracked attribute's value.
 */
public enum AttributeDataType {
    STRING,
    NUMBER,
    BOOLEAN,
    DATE,
    LOCATION,
    ARRAY
}
