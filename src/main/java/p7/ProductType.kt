package p7

/** A billing product type, with the name the billing client takes. */
enum class ProductType(@JvmField val type: String) {
    INAPP("inapp"),
    SUBS("subs")
}
