package resource

/** A loaded resource. */
interface ResourceHolder
