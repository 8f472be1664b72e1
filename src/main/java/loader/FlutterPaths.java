package loader;

/** Where the Flutter engine keeps the app's files and its caches. */
public final class FlutterPaths {
    public final String dataDirPath;
    public final String cacheDirPath;

    public FlutterPaths(String dataDirPath, String cacheDirPath) {
        this.dataDirPath = dataDirPath;
        this.cacheDirPath = cacheDirPath;
    }
}
