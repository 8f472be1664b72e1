/*
 * Builds notification log prefixes from the owner's tag and a label picked by kind; kinds 0 and 1
 * give the same custom-action label.
 */
package app.notification

import functions.MessageSupplier
import com.moengage.pushbase.push.PushMessageListener as NotificationContext
import text.StringUtils
import kotlin.jvm.internal.Lambda

class NotificationLogSupplier(val owner: NotificationContext, val kind: Int) : Lambda<Any?>(0), MessageSupplier {
    fun message(): String = when (kind) {
        0 -> StringUtils.concat(StringBuilder(), owner.tag, " handleCustomAction() : ")
        1 -> StringUtils.concat(StringBuilder(), owner.tag, " handleCustomAction() : ")
        2 -> StringUtils.concat(StringBuilder(), owner.tag, " onNotificationClick() : ")
        // Only kind 3 adds text after the label; kind 2 and any unlisted kind give the same click
        // prefix.
        3 -> StringUtils.concat(StringBuilder(), owner.tag, " onNotificationClick() : self handled notification redirection")
        else -> StringUtils.concat(StringBuilder(), owner.tag, " onNotificationClick() : ")
    }

    override fun invoke(): Any? = message()
}
