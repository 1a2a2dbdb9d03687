/*
 * Deletes a file or directory tree depth-first, children before parents. A missing path is
 * ignored, and an undeletable entry throws IllegalStateException.
 */
package app.datetime

import java.io.File

object FileUtils {
    fun deleteDirectory(dirPath: String) {
        val directory = File(dirPath)
        deleteRecursively(directory)
    }

    fun deleteRecursively(file: File) {
        if (!file.exists()) return
        file.listFiles()?.forEach { deleteRecursively(it) }
        check(file.delete()) { "non-deletion file" }
    }
}
