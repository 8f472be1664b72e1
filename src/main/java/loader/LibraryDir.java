package loader;

/** The folder that holds the app's native libraries. */
public final class LibraryDir {
    public final String path;

    public LibraryDir(String path) {
        this.path = path;
    }
}
