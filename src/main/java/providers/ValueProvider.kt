package providers

/** A holder that hands out the values it was built with. */
interface ValueProvider
