package features;

/**
 * The analytics library's features that a crash's stack frames can be traced to; Unknown is none.
 */
public enum FacebookFeature {
    Unknown,
    AAM,
    CodelessEvents,
    CloudBridge,
    ErrorReport,
    AnrReport,
    PrivacyProtection,
    SuggestedEvents,
    RestrictiveDataFiltering,
    IntelligentIntegrity,
    ProtectedMode,
    MACARuleMatching,
    BlocklistEvents,
    FilterRedactedEvents,
    FilterSensitiveParams,
    EventDeactivation,
    OnDeviceEventProcessing,
    IapLogging,
    Monitoring,
    GPSARATriggers,
    GPSPACAProcessing,
    GPSTopicsObservation
}
