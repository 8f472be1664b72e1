package core.model;

/** The module whose campaigns the trigger evaluator holds; its name is stored with each path. */
public enum Campaign {
    IN_APP
}
