package web;

/** Runs scripts in web views through its engine. */
public final class ScriptEvaluator {
    public final ScriptEngine engine = new ScriptEngine();
}
