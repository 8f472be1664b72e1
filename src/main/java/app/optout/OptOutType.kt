package app.optout

/** What an opt-out state opts out of. */
class OptOutType
