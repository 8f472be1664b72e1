package web;

/** Runs scripts in web views through its engine. */
public final class ScriptRunner {
    public final ScriptEngine engine = new ScriptEngine();
}
