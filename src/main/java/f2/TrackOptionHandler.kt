package f2

/** Handles a pick in the track menu that host shows. */
class TrackOptionHandler(@JvmField val host: Host) {
    /** The view that shows the menu, with the controller it reports picks to. */
    class Host(@JvmField var controller: Any?)
}
