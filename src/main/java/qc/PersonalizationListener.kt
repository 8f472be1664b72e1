package qc

/** Hands each activated config key to the personalization logger. */
class PersonalizationListener(@JvmField val personalization: Personalization)
