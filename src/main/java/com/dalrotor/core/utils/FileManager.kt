/*
 * Streams a Retrofit/OkHttp response body into a named file under the app's external "pdfs"
 * directory. It returns that file, or null when an IOException occurs.
 */
package com.dalrotor.core.utils

import android.content.Context

import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream
import java.io.OutputStream

import okhttp3.ResponseBody

class FileManager {

    fun savePdf(context: Context, fileName: String, body: ResponseBody): File? {

        try {
            val externalFilesDir = context.getExternalFilesDir("pdfs")

            val outputFile =
                    File(externalFilesDir.toString() + File.separator + fileName)

            var inputStream: InputStream? = null
            var outputStream: OutputStream? = null

            try {
                val buffer = ByteArray(4096)

                inputStream = body.byteStream()
                outputStream = FileOutputStream(outputFile)

                // Copies in 4096-byte chunks until read returns -1 at the end of the stream; a
                // 10000-byte body takes writes of 4096, 4096 and 1808 bytes.
                while (true) {
                    val read = inputStream.read(buffer)
                    if (read == -1) {
                        break
                    }
                    outputStream.write(buffer, 0, read)
                }

                outputStream.flush()

                return outputFile
            } catch (e: IOException) {

                return null
            } finally {
                // Both streams are closed whether the copy succeeded or not; if opening the output
                // fails, the input is still closed.
                inputStream?.close()
                outputStream?.close()
            }
        } catch (e: IOException) {

            return null
        }

    }
}
