package app.initialisation;

public final class InitConfigSerializer2 {
    public final ap.b_2 serializer() {
        return InitConfigSerializer.INSTANCE;
    }
}
