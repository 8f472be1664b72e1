package u9;

/** The connected client of the telemetry logging service. */
public final class c_2 {
    public final a_2 service;

    public c_2(a_2 service) {
        this.service = service;
    }
}
