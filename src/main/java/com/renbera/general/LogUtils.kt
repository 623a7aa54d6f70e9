/*
 * One shared OkHttp client queues each diagnostics POST on its own threads, so the caller never
 * waits. The URL is read from the setup manager at each call, which needs App.onCreate to have set
 * it first. A failed send only logs a warning.
 */
package com.renbera.general

import android.util.Log
import com.google.gson.Gson
import com.renbera.general.appsetup.AppSetupManager
import okhttp3.Call
import okhttp3.Callback
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import okhttp3.Response
import java.io.IOException

object LogUtils {
    private const val TAG = "LogUtils"
    private val client = OkHttpClient()

    /** Set by the application: gives the InsightOps URL. */
    lateinit var appSetupManager: AppSetupManager

    /**
     * Posts one log entry holding the message and the email to InsightOps, off the main thread.
     */
    @JvmStatic
    fun logDiagnosticsToInsightOps(message: String, email: String) {
        val entry = Gson().toJson(mapOf("message" to message, "email" to email))
        val request = Request.Builder()
            .url(appSetupManager.insightOpsUrl)
            .post(entry.toRequestBody("application/json".toMediaType()))
            .build()
        client.newCall(request).enqueue(object : Callback {
            override fun onFailure(call: Call, e: IOException) {
                Log.w(TAG, "Diagnostics not sent", e)
            }

            // Closing the response frees its connection; the reply body is never read.
            override fun onResponse(call: Call, response: Response) = response.close()
        })
    }
}
