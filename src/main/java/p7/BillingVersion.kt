package p7

/** The billing client's major version, which decides how purchases are queried. */
enum class BillingVersion {
    V1,
    V2_V4,
    V5_V7
}
