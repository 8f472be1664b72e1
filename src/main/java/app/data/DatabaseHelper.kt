package app.data

/** Where one map's calls to the Flutter side go: the messenger and the map's channel suffix. */
class DatabaseHelper(@JvmField val binaryMessenger: Any?, @JvmField val mapId: String?)
