package rg;

/** Owner of the authority log lines: the hosts that requests may be sent to. */
public final class AuthorityHolder {
    public final String tag = "Core_AuthorityHandler";
}
