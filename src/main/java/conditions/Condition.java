package conditions;

/**
 * One filter of a trigger condition as the server sends it: the attribute's data type, the
 * operator, its value (and a second one for "between"), and for datetimes the time mode and the
 * kind of relative date.
 */
public final class Condition {
    public final String dataType;
    public final String operator;
    public final Object value;
    public final Object secondValue;
    public final Object rawValue;
    public final String timeMode;
    public final String conditionType;

    public Condition(String dataType, String operator, Object value, Object secondValue, Object rawValue,
                     String timeMode, String conditionType) {
        this.dataType = dataType;
        this.operator = operator;
        this.value = value;
        this.secondValue = secondValue;
        this.rawValue = rawValue;
        this.timeMode = timeMode;
        this.conditionType = conditionType;
    }
}
