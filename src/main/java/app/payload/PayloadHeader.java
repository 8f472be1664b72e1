package app.payload;

/** The header part of a message payload; MessagePayload takes it and keeps nothing of it. */
public final class PayloadHeader {
}
