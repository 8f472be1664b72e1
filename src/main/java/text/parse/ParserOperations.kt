package text.parse

/**
 * The parts of a text parser that the parse-error messages name: each operation says what it
 * expects in descriptor.
 */
class EnvironmentConfig(@JvmField val descriptor: String)

class EnvironmentConfigSerializer(@JvmField val descriptor: String)

class NetworkAuthorizationConfigCompanion(@JvmField val descriptor: String)

/** One consumer of a number span. */
class DefaultDataCenterHolder(@JvmField val descriptor: String)

/** The consumers of a number span, in input order. */
class TokenList(@JvmField val entries: List<Any>)

/** Why a consumer refused its digits. */
fun interface ParseErrorDetail {
    fun describe(): String
}
