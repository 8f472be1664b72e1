package app.measure;

import java.security.Provider;

/** Gets a JCA engine by algorithm, from the given provider or the default ones. */
public interface EngineProvider {
    Object getEngine(String algorithm, Provider provider) throws Exception;
}
