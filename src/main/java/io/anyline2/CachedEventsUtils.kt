/*
 * Packages the app's cached event files into a zip for export, and finds, creates or deletes the
 * folder that holds them. Export lists the "events" directory under filesDir, copies each file
 * into a randomly named zip, records an MD5 per file in a JSON map, and appends that map as the
 * last entry after encoding it. The folder helpers share the same name constant, so files written
 * through getOrCreateCachedEventsFolder are the ones exportCachedEvents later reads.
 */
package io.anyline2

import android.content.Context
import android.util.Base64
import java.io.BufferedInputStream
import java.io.BufferedOutputStream
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStreamReader
import java.math.BigInteger
import java.security.MessageDigest
import java.util.UUID
import java.util.zip.ZipEntry
import java.util.zip.ZipOutputStream
import org.json.JSONException
import org.json.JSONObject

class CachedEventsUtils {
    companion object {
        const val eventsFolderName = "events"
        const val checksumFileName = "chk.dat"

        @Throws(IOException::class, JSONException::class)
        fun exportCachedEvents(context: Context, baseFolder: File? = null): File? {
            val cacheDir: File = context.cacheDir
            val eventsFolders =
                context.filesDir.listFiles { dir: File, name: String ->
                    dir.isDirectory && name == eventsFolderName
                } ?: return null
            if (eventsFolders.isEmpty()) return null
            val eventsFolder: File = eventsFolders[0]
            val exportedEventsFile = File(
                baseFolder ?: cacheDir,
                "ExportedEvents_" + UUID.randomUUID() + ".zip",
            )
            if (exportedEventsFile.exists() && !exportedEventsFile.delete()) {
                throw IOException("Unable to delete " + exportedEventsFile.path)
            }
            val cachedFiles = eventsFolder.listFiles() ?: return null
            if (cachedFiles.isEmpty()) return null
            val checksums = JSONObject()
            val exportedFileOutputStream = ZipOutputStream(
                BufferedOutputStream(
                    FileOutputStream(exportedEventsFile.path)
                )
            )
            exportedFileOutputStream.use { zip ->
                for (cachedFile in cachedFiles) {
                    zip.putNextEntry(ZipEntry(cachedFile.name))
                    BufferedInputStream(FileInputStream(cachedFile)).use { origin ->
                        origin.copyTo(zip)
                    }
                    // The checksum is taken over the file's text decoded as UTF-8 and encoded back
                    // to bytes, and the file is opened a second time for this read.
                    val md5Sum: String =
                        InputStreamReader(FileInputStream(cachedFile), Charsets.UTF_8).buffered().use { fileReader ->
                            encodeToMd5(fileReader.readText().toByteArray())
                        }
                    checksums.put(cachedFile.name, md5Sum)
                }
                // The checksum file is written to disk, copied into the zip under the name chk.dat
                // and then deleted; a cached file also named chk.dat would make this second entry
                // a duplicate, which ZipOutputStream rejects by throwing.
                val checksumFile = File(baseFolder ?: cacheDir, checksumFileName)
                if (checksumFile.exists() && !checksumFile.delete()) {
                    throw IOException("Unable to delete " + checksumFile.path)
                }
                // The checksum map is stored as reversed Base64 of its JSON form
                val fileOutputStream = FileOutputStream(checksumFile)
                val rawContent = checksums.toString(0)
                val base64Checksums: String =
                    Base64.encodeToString(rawContent.toByteArray(), Base64.DEFAULT)
                val encoded: String = base64Checksums.reversed()
                fileOutputStream.write(encoded.toByteArray())
                fileOutputStream.close()
                val entry = ZipEntry(checksumFile.name)
                zip.putNextEntry(entry)
                BufferedInputStream(FileInputStream(checksumFile)).use { origin ->
                    origin.copyTo(zip)
                }
                checksumFile.delete()
            }
            return exportedEventsFile
        }

        fun deleteCachedEvents(context: Context): Boolean {
            val eventsFolder: File? = getCachedEventsFolder(context)
            return if (eventsFolder != null) {
                // Returns true when no folder exists, so a missing folder counts as already
                // deleted; otherwise returns the result of the recursive delete.
                eventsFolder.deleteRecursively()
            } else true
        }

        fun getCachedEventsFolder(context: Context): File? {
            for (file in context.filesDir.listFiles()) {
                // Only a directory matches; a plain file named events is skipped, which makes
                // getOrCreateCachedEventsFolder try mkdir and fail on it.
                if (file.isDirectory && file.name == eventsFolderName) {
                    return file
                }
            }
            return null
        }

        @Throws(IOException::class)
        fun getOrCreateCachedEventsFolder(context: Context): File {
            val existingEventsFolder = getCachedEventsFolder(context)
            if (existingEventsFolder != null) {
                return existingEventsFolder
            }
            val newEventsFolder = File(context.filesDir.path + '/' + eventsFolderName)
            if (!newEventsFolder.mkdir()) {
                throw IOException("Unable to create " + newEventsFolder.path)
            }
            return newEventsFolder
        }

        fun encodeToMd5(byteArray: ByteArray): String {
            val md5instance = MessageDigest.getInstance("MD5")
            val bigInteger = BigInteger(1, md5instance.digest(byteArray))
            // BigInteger with signum 1 reads the 16 digest bytes as a positive number;
            // toString(16) drops leading zero nibbles, so a digest starting 0x0a gives 31 hex
            // digits and padStart restores the leading 0 to make 32.
            return bigInteger.toString(16).padStart(32, '0')
        }
    }
}
