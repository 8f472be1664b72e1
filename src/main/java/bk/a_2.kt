package bk

/** An SDK event that the core plugin emits to the Flutter side. */
open class a_2
