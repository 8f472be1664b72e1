/*
 * Builds migrate() log text. Kind 0 is used before migrating, kind 1 once migration is complete,
 * and any other kind gives a bare prefix. The tag is cast to String, so a tag that is not a String
 * makes invoke() throw.
 */
package app.messaging2

import functions.MessageSupplier
import app.sdk.util.Migration

class MigrationLogs(val owner: Migration, val kind: Int) :
    MessageSupplier {
    fun buildMessage(): String {
        val m: String = when (kind) {
            0 -> " migrate() : will migrate data"
            1 -> " migrate() : migration completed"
            else -> " migrate() : "
        }
        return (owner.tag as String) + m
    }
    override operator fun invoke(): String = buildMessage()
}
