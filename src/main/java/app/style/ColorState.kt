package app.style

/** A focused state's background colour, as in-app styles give it (a colour string). */
class ColorState(@JvmField val color: String) {
    override fun toString(): String = "Color(color=$color)"
}
