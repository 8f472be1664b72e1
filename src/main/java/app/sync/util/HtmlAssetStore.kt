package app.sync.util

import java.io.File
import java.io.InputStream

/** The files of HTML campaigns, kept under [root] by directory and file name. */
class HtmlAssetStore(private val root: File) {
    fun exists(directory: String, fileName: String): Boolean = File(File(root, directory), fileName).exists()

    /** Writes the stream to the file; the file, or null when it could not be written. */
    fun save(directory: String, fileName: String, input: InputStream): File? = try {
        val dir = File(root, directory).apply { mkdirs() }
        File(dir, fileName).also { file -> file.outputStream().use { input.copyTo(it) } }
    } catch (e: java.io.IOException) {
        null
    }
}
