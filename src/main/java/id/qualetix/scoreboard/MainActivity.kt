/*
 * Shows a full-screen indicator of whether the ESP board answers over HTTP. Each onResume replaces
 * the content with a fresh TextView and runs a DashboardChecker with a newly incremented token.
 * onPause increments the token again, so any token taken before a pause no longer equals
 * dashboardToken. probeProtocol reads the stored URL and classifies the reply.
 */
package id.qualetix.scoreboard

import android.app.Activity
import android.os.Handler
import android.os.Looper
import android.widget.TextView
import java.net.HttpURLConnection
import java.net.URL
import java.util.concurrent.Executors
import java.util.concurrent.atomic.AtomicBoolean

/** The dashboard, whose indicator shows whether the ESP board answers. */
class MainActivity : Activity() {
    enum class Protocol { OFFLINE, HTTP }

    /**
     * Incremented on both resume and pause: the first resume passes 1, a pause makes it 2, and the
     * next resume passes 3.
     */
    var dashboardToken = 0
    val statusBusy = AtomicBoolean()
    val statusPool = Executors.newSingleThreadExecutor()
    val wifiHandler = Handler(Looper.getMainLooper())

    /** Any HTTP answer from the URL in the setting esp_url counts as HTTP. */
    fun probeProtocol(): Protocol {
        val url = getSharedPreferences("scoreboard", MODE_PRIVATE).getString("esp_url", "http://192.168.4.1/")
        val connection = URL(url).openConnection() as HttpURLConnection
        connection.connectTimeout = 2000
        connection.readTimeout = 2000
        try {
            // responseCode blocks for up to the 2000 ms timeouts. Any status, even 404, yields
            // HTTP, and -1 (no valid HTTP reply) yields OFFLINE. A refused or timed-out connection
            // throws instead.
            return if (connection.responseCode < 0) Protocol.OFFLINE else Protocol.HTTP
        } finally {
            // Runs on both the return and the exception paths.
            connection.disconnect()
        }
    }

    override fun onResume() {
        super.onResume()
        val indicator = TextView(this)
        setContentView(indicator)
        DashboardChecker(++dashboardToken, this, indicator).run()
    }

    override fun onPause() {
        dashboardToken++
        super.onPause()
    }
}
