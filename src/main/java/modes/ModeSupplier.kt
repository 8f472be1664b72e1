package modes

/** A mode of the plugin's, 0 or 1, as PluginMessages hands it out. */
class ModeSupplier(@JvmField val mode: Int)
