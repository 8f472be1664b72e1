package screen

/** The screen an in-app was last requested on: its activity name and orientation (-1 unknown). */
data class AdvertisingInfo(@JvmField val activityName: String?, @JvmField val orientation: Int)
