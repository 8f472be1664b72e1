package a6;

/** The errors that the location plugin reports, by code (toString) and description (a). */
public enum b_2 {
    locationServicesDisabled;

    @Override
    public String toString() {
        return "LOCATION_SERVICES_DISABLED";
    }

    public String a() {
        return "Location services are disabled. To receive location updates the location services should be enabled.";
    }
}
