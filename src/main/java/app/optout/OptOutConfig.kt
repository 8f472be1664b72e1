package app.optout

/** The opt-out settings that an opt-out state holds. */
class OptOutConfig
