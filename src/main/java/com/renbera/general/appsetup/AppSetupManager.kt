package com.renbera.general.appsetup

import android.content.Context
import com.renbera.general.R
import javax.inject.Inject

/**
 * The app's settings, read from the "default" preferences when used; the string resources are the
 * defaults.
 */
class AppSetupManager @Inject constructor(private val context: Context) {
    val factsApiUrl: String
        get() = setting("FactsApiUrl", R.string.factsApiUrl)

    val insightOpsUrl: String
        get() = setting("InsightOpsUrl", R.string.insightOpsUrl)

    private fun setting(key: String, default: Int): String =
        context.getSharedPreferences("default", Context.MODE_PRIVATE).getString(key, null)
            ?: context.getString(default)
}
