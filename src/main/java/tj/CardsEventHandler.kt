package tj

/** Hands card events to the Flutter side while it is attached. */
class CardsEventHandler
