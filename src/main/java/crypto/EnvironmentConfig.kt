package crypto

/** The owner of the triggered-path log lines; its tag heads each line. */
class EnvironmentConfig {
    @JvmField val tag: Any = "TriggerEvaluator_2.0.0_PathEvaluator"
}
