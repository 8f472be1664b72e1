package app.dispatch2

/** Hands renderer events to the player. */
class PlayerComponentListener(@JvmField val player: PlayerImpl)
