package app.bridge

/** One key and value of a stored row's metadata. Equal entries count once in a set. */
data class MetadataEntry(val key: String?, val value: String?)
