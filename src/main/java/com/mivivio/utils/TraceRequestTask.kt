/*
 * An AsyncTask that sends the JSON string given at construction as the body of one HTTP request to
 * a fixed URL. The token goes in a request header. Only a 200 status returns the response body;
 * other statuses and any exception return an empty string. The finally block closes both streams
 * and disconnects.
 */
package com.mivivio.utils

import android.os.AsyncTask
import android.util.Log
import com.yausername.youtubedl_android.StringFog
import java.io.BufferedReader
import java.io.DataOutputStream
import java.io.InputStreamReader
import java.net.HttpURLConnection
import java.net.URL

class TraceRequestTask(
    private val deviceInfo: String,
    private val token: String
) : AsyncTask<Void?, Void?, String?>() {
    private val urlString: String
    private val TAG: String

    init {
        urlString = StringFog.decrypt(byteArrayOf(), byteArrayOf())
        TAG = StringFog.decrypt(byteArrayOf(), byteArrayOf())
    }

    /**
     * Runs on a background thread; the vararg params are ignored.
     */
    public override fun doInBackground(vararg params: Void?): String? {
        var conn: HttpURLConnection? = null
        var out: DataOutputStream? = null
        var responseStream: BufferedReader? = null
        return try {
            val url = URL(urlString)
            conn = url.openConnection() as HttpURLConnection
            conn.requestMethod = StringFog.decrypt(byteArrayOf(), byteArrayOf())
            // Waits up to 30 seconds to connect and 60 seconds for each read.
            conn.connectTimeout = 30000
            conn.readTimeout = 60000
            conn.setRequestProperty(StringFog.decrypt(byteArrayOf(), byteArrayOf()), StringFog.decrypt(byteArrayOf(), byteArrayOf()))
            conn.setRequestProperty(StringFog.decrypt(byteArrayOf(), byteArrayOf()), token)
            conn.doOutput = true
            Log.e(TAG, StringFog.decrypt(byteArrayOf(), byteArrayOf()) + deviceInfo)
            out = DataOutputStream(conn.outputStream)
            // writeBytes keeps only the low eight bits of each char, so the sent bytes match the
            // JSON text only for characters below 256.
            out.writeBytes(deviceInfo)
            out.flush()
            out.close()
            // Reading the response code completes the request, so the body must be written and
            // flushed first.
            val responseCode = conn.responseCode
            Log.e(TAG, StringFog.decrypt(byteArrayOf(), byteArrayOf()) + responseCode)
            if (responseCode == HttpURLConnection.HTTP_OK) {
                responseStream = BufferedReader(InputStreamReader(conn.inputStream))
                var inputLine: String? = null
                val response = StringBuilder()
                // readLine strips line terminators, so a multi-line response is joined with no
                // newlines.
                while (responseStream.readLine().also { inputLine = it } != null) {
                    response.append(inputLine)
                }
                val responseString = response.toString()
                Log.e(TAG, StringFog.decrypt(byteArrayOf(), byteArrayOf()) + responseString)
                responseString
            } else {
                Log.e(TAG, StringFog.decrypt(byteArrayOf(), byteArrayOf()) + responseCode)
                ""
            }
        } catch (e: Exception) {
            Log.e(TAG, StringFog.decrypt(byteArrayOf(), byteArrayOf()) + e, e)
            ""
        } finally {
            out?.close()
            responseStream?.close()
            conn?.disconnect()
        }
    }
}
