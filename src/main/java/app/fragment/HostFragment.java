package app.fragment;

/** A fragment that hosts others. */
public class HostFragment {
}
