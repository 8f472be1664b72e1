package loader

import app.loader.Loader

/** A loader that gets its data from source; kind picks the data type. */
class MappedLoader(@JvmField val source: LoaderSource, @JvmField val kind: Int) : Loader
