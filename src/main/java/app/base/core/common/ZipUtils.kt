/*
 * Extracts a zip archive onto disk. Each entry's name is resolved under the target folder:
 * directory entries become folders, and file entries are streamed into files. The zip is closed
 * when done or on failure.
 */
package app.base.core.common

import java.io.File
import java.util.zip.ZipFile

object ZipUtils {
    /** Unpacks every entry of the zip at [zipPath] under the folder [targetPath]. */
    fun unZip(targetPath: String, zipPath: String) {
        ZipFile(zipPath).use { zip ->
            for (entry in zip.entries()) {
                val out = File(targetPath, entry.name)
                if (entry.isDirectory) {
                    out.mkdirs()
                    continue
                }
                // A file entry can arrive before, or without, its directory entry, so its parent
                // folders are created here.
                out.parentFile?.mkdirs()
                zip.getInputStream(entry).use { input -> out.outputStream().use { input.copyTo(it) } }
            }
        }
    }
}
