package mapsapi

/** The map renderer that the maps SDK was initialized with, as the Dart side names it. */
enum class PlatformRendererType { LEGACY, LATEST }
