package sdkinstance;

import functions.MessageSupplier;

/** The push token registrar's log texts: 0 a failed registration, 1 a new token kept. */
public final class TokenRetryTask implements MessageSupplier {
    private final TokenRegistrar registrar;
    private final int kind;

    public TokenRetryTask(TokenRegistrar registrar, int kind) {
        this.registrar = registrar;
        this.kind = kind;
    }

    @Override
    public Object invoke() {
        return kind == 0 ? registrar.tag + " processPushToken() : " : registrar.tag + " processPushToken() : Token saved.";
    }
}
