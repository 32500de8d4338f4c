/*
 * Reads and writes JSON text files in the app's private internal storage. A load first checks that
 * the file exists, then reads its text, then parses it. A missing file, an I/O error or malformed
 * JSON all give null instead of throwing. A write replaces the whole file. From outside, only
 * loadJSONArray and saveJSONArray can be called.
 */
package co.obremex.roblox.skins.helper

import android.content.Context
import java.io.BufferedReader
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStreamReader
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

class PrefsHelper {

    companion object {

        private const val TAG = "[PrefsHelper]"

        /**
         * Lines are appended without their terminators, so the result is the file's lines joined
         * with nothing between them. Any IOException, including a missing file, returns null.
         */
        private fun read(context: Context, fileName: String): String? {
            return try {
                val fis = context.openFileInput(fileName)
                BufferedReader(InputStreamReader(fis)).use { bufferedReader ->
                    val sb = StringBuilder()
                    var line: String?
                    while (bufferedReader.readLine().also { line = it } != null) {
                        sb.append(line)
                    }
                    sb.toString()
                }
            } catch (e: IOException) {
                null
            }
        }

        /**
         * A null jsonString still creates or truncates the file to empty. The stream is closed
         * even if write throws.
         */
        private fun write(context: Context, fileName: String, jsonString: String?): Boolean {
            return try {
                val fos: FileOutputStream =
                    context.openFileOutput(fileName, Context.MODE_PRIVATE)
                fos.use {
                    if (jsonString != null) {
                        // toByteArray encodes as UTF-8 by default, which matches the reader's
                        // default charset on Android.
                        fos.write(jsonString.toByteArray())
                    }
                }
                true
            } catch (e: IOException) {
                false
            }
        }

        private fun isFilePresent(context: Context, fileName: String): Boolean {
            // The path is built under filesDir, the same directory that openFileInput and
            // openFileOutput use.
            val path: String = context.filesDir.absolutePath + "/" + fileName
            val file = File(path)
            return file.exists()
        }

        private fun loadJSONObject(context: Context, fileName: String): JSONObject? {

            // The presence check returns null for a file that was never written, before reading is
            // attempted.
            if (!isFilePresent(context, fileName)) {
                return null
            }

            dlog(TAG, "load()")

            // A read failure skips parsing; a parse failure is logged. Both cases fall through to
            // the null below.
            read(context, fileName)?.let { jsonString ->
                try {
                    return JSONObject(jsonString)
                } catch (e: JSONException) {
                    dlog(TAG, "load() error: $e")
                }
            }
            return null
        }

        /**
         * Same flow as loadJSONObject, except the content is parsed as an array.
         */
        fun loadJSONArray(context: Context, fileName: String): JSONArray? {

            if (!isFilePresent(context, fileName)) {
                return null
            }

            dlog(TAG, "loadList()")

            read(context, fileName)?.let { jsonString ->
                try {
                    return JSONArray(jsonString)
                } catch (e: JSONException) {
                    dlog(TAG, "loadList() error: $e")
                }
            }
            return null
        }

        private fun save(context: Context, fileName: String) {

            dlog(TAG, "save()")

            // Overwrites the file with an empty object, {}.
            write(context, fileName, JSONObject().toString())
        }

        fun saveJSONArray(context: Context, fileName: String, list: List<String>) {

            dlog(TAG, "saveJSONArray()")

            val jsonArray = JSONArray()

            // Each string becomes a JSON string element, in list order; an empty list writes [].
            for (i in list.indices) {
                jsonArray.put(list[i])
            }
            write(context, fileName, jsonArray.toString())
        }

    }

}
