/*
 * Builds log text for a UserStateObserver and its SessionData when invoke is called, choosing the
 * method label by the code given at construction.
 */
package inapp.messages;

import engage.observers.UserStateObserver;

import userstate.SessionData;

public final class StateChangeMessageSupplier implements functions.MessageSupplier {
    public final int messageType;
    public final UserStateObserver state;
    public final SessionData data;

    public StateChangeMessageSupplier(UserStateObserver state, SessionData data, int messageType) {
        this.messageType = messageType;
        this.state = state;
        this.data = data;
    }

    @Override
    public final Object invoke() {
        switch (messageType) {
            // Every code other than 0 lands here. data is joined by string concatenation, so a
            // null SessionData prints as null instead of throwing.
            default: {
                UserStateObserver UserStateObserver = this.state;
                return UserStateObserver.tag + " showInAppOnSessionChangeIfRequired(): data: " +
                        this.data;
            }
            case 0: {
                UserStateObserver UserStateObserver = this.state;
                return UserStateObserver.tag + " onStateChange(): data: " +
                        this.data;
            }
        }
    }
}
