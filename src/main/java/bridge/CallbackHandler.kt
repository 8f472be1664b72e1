package bridge

/** Hands SDK callbacks to the Flutter side while it is attached. */
class CallbackHandler
