package jc

/**
 * A push payload passed from the Flutter side, with the platform it came from.
 */
class CodewordEncoderHolder(@JvmField val payload: Map<String, Any?>, @JvmField val platform: Platform) {
    enum class Platform { ANDROID, IOS }

    override fun toString(): String = "PushPayload(payload=$payload, platform=$platform)"
}
