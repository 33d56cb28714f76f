/*
 * Stores an esp_url in the scoreboard preferences, starts MainActivity under Robolectric, and
 * reads the indicator text once background and main-thread work have settled.
 */
package id.qualetix.scoreboard

import android.os.Looper
import android.widget.TextView
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class MainActivityTest {
    private fun indicator(url: String): String {
        RuntimeEnvironment.getApplication().getSharedPreferences("scoreboard", 0).edit().putString("esp_url", url).commit()
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // An empty task returns only after every earlier task on the single-thread statusPool has
        // finished, since that pool runs tasks in order.
        activity.statusPool.submit {}.get()
        // Runs whatever is queued on the paused main looper, so results posted there are applied
        // before the text is read.
        shadowOf(Looper.getMainLooper()).idle()
        return (shadowOf(activity).contentView as TextView).text.toString()
    }

    @Test
    fun indicatorShowsWhetherEspAnswers() {
        // Each call builds a new activity with its own URL.
        assertEquals("\u25cf  ESP TERHUBUNG", indicator("http://127.0.0.1:8266/"))
        assertEquals("\u25cf  ESP TERPUTUS", indicator("http://127.0.0.1:1/"))
    }
}
