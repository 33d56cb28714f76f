/*
 * Polls device reachability on a handler loop, running probeProtocol on statusPool and posting the
 * result to the UI thread. A token compared with activity.dashboardToken ends stale loops and
 * drops stale updates after a rebuild, while statusBusy keeps at most one probe running.
 */
package id.qualetix.scoreboard

import android.graphics.Color
import android.widget.TextView

/** Periodic ESP reachability check (every 5 s) that updates the indicator. */
class DashboardChecker(
    private val token: Int,
    private val activity: MainActivity,
    private val wifiIndicator: TextView
) : Runnable {
    override fun run() {
        if (token == activity.dashboardToken) {
            // If a probe is still running, this tick skips probing but keeps the loop alive.
            if (activity.statusBusy.compareAndSet(false, true)) {
                activity.statusPool.execute {
                    // Any exception thrown by the probe counts as offline.
                    val online = try {
                        activity.probeProtocol() != MainActivity.Protocol.OFFLINE
                    } catch (_: Exception) {
                        false
                    }
                    // Cleared before the UI post so the next tick may probe again.
                    activity.statusBusy.set(false)
                    activity.runOnUiThread { showConnection(token, activity, wifiIndicator, online) }
                }
                // A changed token ends the loop instead of rescheduling.
                if (token == activity.dashboardToken) {
                    activity.wifiHandler.postDelayed(this, 5000L)
                }
            } else if (token == activity.dashboardToken) {
                activity.wifiHandler.postDelayed(this, 5000L)
            }
        }
    }
}

/** Shows the connection state on the indicator, unless the dashboard was rebuilt meanwhile. */
private fun showConnection(token: Int, activity: MainActivity, wifiIndicator: TextView, online: Boolean) {
    // Rechecked on the UI thread because the result may arrive after a rebuild.
    if (token == activity.dashboardToken) {
        wifiIndicator.text = if (online) "\u25cf  ESP TERHUBUNG" else "\u25cf  ESP TERPUTUS"
        wifiIndicator.setTextColor(
            if (online) Color.rgb(0, 205, 110) else Color.rgb(240, 47, 55)
        )
    }
}
