package inapp;

/** Owner of the log line written when the last shown in-app is saved; its tag is part of the text. */
public final class ConfigurationChangeHandler {
}
