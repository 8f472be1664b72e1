package com.vperfumes;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;
import java.util.stream.Stream;

/**
 * The app as the launcher starts it: with -Dresume=<dir>, the device's storage that an earlier
 * launcher run kept (-Dkeep=<dir>) is in place before the app starts, as after a restart of its
 * process; then the app starts as it does on a device.
 */
public class LauncherApplication extends MainApplication {
    @Override
    public void onCreate() {
        String resume = System.getProperty("resume");
        if (resume != null) {
            copy(Paths.get(resume), getDataDir().toPath());
            System.out.println("device storage from " + resume);
        }
        super.onCreate();
    }

    /** Copies the directory's files, keeping their paths below it. */
    static void copy(Path from, Path to) {
        try (Stream<Path> files = Files.walk(from)) {
            for (Path file : (Iterable<Path>) files::iterator) {
                Path target = to.resolve(from.relativize(file).toString());
                if (Files.isDirectory(file)) {
                    Files.createDirectories(target);
                } else {
                    Files.copy(file, target, StandardCopyOption.REPLACE_EXISTING);
                }
            }
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }
}
