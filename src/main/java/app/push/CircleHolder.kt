package app.push

/** A tap listener that knows the map controller whose shapes it reports. */
interface CircleHolder {
    val renderer: Any?
}
