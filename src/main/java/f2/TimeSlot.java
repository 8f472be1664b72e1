package f2;

/**
 * A pair of strings; kind 2 is a card's show time, a start and an end time as "HH:mm".
 */
public final class TimeSlot {
    public final int kind;
    public final String startTime;
    public final String endTime;

    public TimeSlot(int kind, String startTime, String endTime) {
        this.kind = kind;
        this.startTime = startTime;
        this.endTime = endTime;
    }

    public final String toString() {
        return "TimeSlot(startTime='" + this.startTime + "', endTime='" + this.endTime + "')";
    }
}
