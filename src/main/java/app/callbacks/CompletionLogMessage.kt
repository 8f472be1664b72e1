package app.callbacks

import functions.MessageSupplier

/** Log texts of [CompletionHandler], by id. */
class CompletionLogMessage(
    private val handler: CompletionHandler,
    private val id: Int,
) : MessageSupplier {
    override fun invoke(): Any = "${handler.tag} onComplete() : "
}
