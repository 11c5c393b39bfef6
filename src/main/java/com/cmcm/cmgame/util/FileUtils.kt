package com.cmcm.cmgame.util

import android.content.Context
import android.os.Environment
import java.io.BufferedReader
import java.io.Closeable
import java.io.File
import java.io.FileNotFoundException
import java.io.FileReader
import java.io.FileWriter
import java.io.IOException

object FileUtils {

    /**
     * Returns the data storage directory: external files dir if mounted, else internal files dir
     *
     * @param ctx Context
     * @return file
     */
    fun getDataStoragePath(ctx: Context?): File? {
        if (ctx == null) {
            return null
        }
        val file = ctx.getExternalFilesDir(null)
        // The external dir is used only when it exists and storage is mounted; otherwise internal
        // files dir, so the result is null only for a null context.
        return if (file != null && Environment.MEDIA_MOUNTED == Environment.getExternalStorageState()) {
            // we can read and write the media
            file
        } else {
            ctx.filesDir
        }
    }

    /**
     * Returns false when the write failed, which may leave the file partial or empty.
     */
    fun write2File(filePath: String, content: String): Boolean {
        var writer: FileWriter? = null
        try {
            // FileWriter truncates any existing file.
            writer = FileWriter(filePath)
            writer.write(content)
            writer.close()
            return true
        } catch (e: IOException) {
            if (writer != null) {
                try {
                    writer.close()
                } catch (e1: Exception) {

                }
            }
            return false
        }
    }

    fun readFromSdcard(filePath: String): String? {
        try {
            val fr = FileReader(filePath)
            var br: BufferedReader? = null
            try {
                br = BufferedReader(fr)
                var result = ""
                var line = br.readLine()
                while (line != null) {
                    // readLine strips line terminators, so the result joins all lines with no
                    // separators; an empty file gives "".
                    result += line
                    line = br.readLine()
                }
                return result
            } catch (e: Exception) {
                e.printStackTrace()
            } finally {
                // Closing fr then br is harmless; br.close would close fr anyway.
                closeQuietly(fr)
                closeQuietly(br)
            }
        } catch (e: FileNotFoundException) {
            // A missing file returns null; other read errors also end in null after printing the
            // stack trace.
            return null
        } catch (e: IOException) {
            e.printStackTrace()
        }
        return null
    }

    private fun closeQuietly(closeable: Closeable?) {
        try {
            closeable?.close()
        } catch (ignored: Exception) {

        }
    }
}
