package na;

/** Stand-in for a part of the measurement (analytics) engine, which is not rebuilt: where a consent setting came from, with its one-character code. */
public enum i_2 {
    UNSET('-'),
    TCF('1'),
    API('2'),
    MANIFEST('3'),
    INITIALIZATION('4');

    public final char a;

    i_2(char code) {
        this.a = code;
    }
}
