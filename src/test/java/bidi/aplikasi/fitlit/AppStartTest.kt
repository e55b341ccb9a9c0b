/*
 * Starts the app through the package's launch intent, as the launcher does. The test checks that
 * the first screen forwards to sign-in with no stored token and to home once a token is saved,
 * finishing itself each time.
 */
package bidi.aplikasi.fitlit

import android.app.Activity
import bidi.aplikasi.fitlit.activity.LoginActivity
import bidi.aplikasi.fitlit.activity.MainActivity
import bidi.aplikasi.fitlit.service.SessionManager
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** The start, as the launcher starts it. */
@RunWith(RobolectricTestRunner::class)
class AppStartTest {

    private fun launch(): Activity {
        backend
        val app = RuntimeEnvironment.getApplication()
        val intent = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        val activity = open(intent)
        // The entry screen must close itself after forwarding, so back does not return to it.
        assertTrue(activity.isFinishing)
        return activity
    }

    @Test
    fun launcherOpensSignInWithoutSessionAndHomeWithOne() {
        started(launch(), LoginActivity::class.java)
        // A stored token alone routes the launch to home; no backend user has to stand behind
        // contoh1.
        SessionManager(RuntimeEnvironment.getApplication()).saveAuthToken("contoh1")
        started(launch(), MainActivity::class.java)
    }
}
