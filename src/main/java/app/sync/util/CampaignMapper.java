package app.sync.util;

import android.content.Context;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;

import app.config2.SdkInstance;
import app.diagnostics.LazyLogMessage;
import app.logger.LogDispatcher;
import storage.FileStorageMessage;

/**
 * The files of one instance (campaign HTML and the like), kept in a folder of its own under the
 * app's files directory.
 */
public final class CampaignMapper {
    public final String logTag = "Core_FileManager";
    public final String basePath;
    private final SdkInstance sdkInstance;

    public CampaignMapper(Context context, SdkInstance sdkInstance) {
        this.sdkInstance = sdkInstance;
        this.basePath = context.getFilesDir().getAbsolutePath() + "/" + sdkInstance.instanceMeta.instanceId;
        File folder = new File(basePath);
        if (folder.exists()) {
            LogDispatcher.dispatch(sdkInstance.logger, 0, null, null, new FileStorageMessage(this, 5), 7);
            return;
        }
        LogDispatcher.dispatch(sdkInstance.logger, 0, null, null, new LazyLogMessage(14, this, basePath), 7);
        folder.mkdirs();
    }

    /** The text of the file under the folder, or null when it can't be read. */
    public String readContent(String directory, String fileName) {
        File file = new File(basePath + "/" + directory, fileName);
        StringBuilder builder = new StringBuilder();
        try (Reader reader = new InputStreamReader(new FileInputStream(file), StandardCharsets.UTF_8)) {
            char[] buffer = new char[8192];
            for (int count; (count = reader.read(buffer)) != -1; ) {
                builder.append(buffer, 0, count);
            }
            return builder.toString();
        } catch (Exception e) {
            LogDispatcher.dispatch(sdkInstance.logger, 1, e, null, new FileStorageMessage(this, 0), 4);
            return null;
        }
    }

    /** Whether the folder holds a directory of that name, such as a campaign's cached images. */
    public boolean contains(String directory) {
        return new File(basePath, directory).exists();
    }

    /** Deletes the directory of that name with all its files. */
    public void remove(String directory) {
        deleteDirectory(new File(basePath, directory));
    }

    public static void deleteDirectory(File directory) {
        File[] children = directory.listFiles();
        if (children != null) {
            for (File child : children) {
                if (child.isDirectory()) {
                    deleteDirectory(child);
                } else {
                    child.delete();
                }
            }
        }
        directory.delete();
    }

    public static String createLogMessage(CampaignMapper mapper) {
        return mapper.logTag + " readContent() : ";
    }
}
