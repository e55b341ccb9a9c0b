/*
 * Robolectric tests that type into and tap LoginActivity, DaftarActivity and ProfilActivity
 * against the test backend. They then check toasts, field errors, which activity was started and
 * what SessionManager holds. Tests that need an account take one from newUser or make a
 * clock-based username. Checks refused before any request read the latest toast at once, while
 * answers from the backend are awaited with waitUntil or waitForToast.
 */
package bidi.aplikasi.fitlit

import android.app.Activity
import android.widget.EditText
import android.widget.TextView
import bidi.aplikasi.fitlit.activity.DaftarActivity
import bidi.aplikasi.fitlit.activity.LoginActivity
import bidi.aplikasi.fitlit.activity.MainActivity
import bidi.aplikasi.fitlit.activity.ProfilActivity
import bidi.aplikasi.fitlit.service.SessionManager
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

/** Sign in, sign up, the profile and sign-out, and the session calls behind them, typed and tapped on the screens. */
@RunWith(RobolectricTestRunner::class)
class AccountTest {

    /**
     * A getter, so each use builds a SessionManager over the application instead of holding one
     * across calls.
     */
    private val session get() = SessionManager(RuntimeEnvironment.getApplication())

    /**
     * Fills all four sign-up fields and then taps Daftar, so each call replaces whatever the
     * previous call left in the fields.
     */
    private fun fillDaftar(daftar: DaftarActivity, nama: String, username: String, password: String, konfirmasi: String) {
        daftar.type(R.id.edNama, nama)
        daftar.type(R.id.edUsername, username)
        daftar.type(R.id.edPassword, password)
        daftar.type(R.id.edKonfirmasi, konfirmasi)
        daftar.click(R.id.btnDaftar)
    }

    /** The screen started home with username saved as the token, and closed itself. */
    private fun assertLandsSignedInOnHome(screen: Activity, username: String) {
        // The screen starts home only after the backend answers, so this polls without consuming
        // the start before checking it.
        waitUntil { shadowOf(screen).peekNextStartedActivity() != null }
        started(screen, MainActivity::class.java)
        assertEquals(username, session.fetchAuthToken())
        assertTrue(screen.isFinishing)
    }

    @Test
    fun signUpFromSignInScreenLandsSignedInOnHome() {
        val login = start(LoginActivity::class.java)
        login.click(R.id.btnDaftar)
        val daftar = open(started(login, DaftarActivity::class.java)) as DaftarActivity
        // The name comes from the clock, so repeated runs are unlikely to meet an account made
        // earlier.
        val username = "baru${System.nanoTime() % 1000000}"
        fillDaftar(daftar, "Dewi Lestari", username, "rahasia123", "rahasia123")

        assertLandsSignedInOnHome(daftar, username)
    }

    @Test
    fun signInWithStoredUserOpensHome() {
        val user = newUser()
        val login = start(LoginActivity::class.java)
        login.type(R.id.edUsername, user.username)
        login.type(R.id.edPassword, user.password)
        login.click(R.id.btnLogin)

        assertLandsSignedInOnHome(login, user.username)
    }

    @Test
    fun signInRefusesWrongPasswordAndEmptyField() {
        val user = newUser()
        val login = start(LoginActivity::class.java)
        login.type(R.id.edUsername, user.username)
        // Only the username is filled, so the empty password is refused locally and the toast is
        // there at once.
        login.click(R.id.btnLogin)
        assertEquals("Harap mengisi semua data", ShadowToast.getTextOfLatestToast())

        login.type(R.id.edPassword, "bukan-sandinya")
        login.click(R.id.btnLogin)
        // A wrong password is known only from the backend's answer. After it, nothing has been
        // started and no token is stored.
        waitForToast("Username atau password belum terdaftar")
        assertNull(shadowOf(login).nextStartedActivity)
        assertNull(session.fetchAuthToken())
    }

    @Test
    fun signUpChecksStopAtTheFirstFailureInOrder() {
        val daftar = start(DaftarActivity::class.java)
        // Each later fill passes every earlier check and breaks the next one, so each toast shows
        // that the checks before it passed. Here nama is empty, which is caught first even though
        // the rest is valid.
        fillDaftar(daftar, "", "penggunabaru", "rahasia123", "rahasia123")
        assertEquals("Harap mengisi semua data", ShadowToast.getTextOfLatestToast())
        // abcde has 5 characters, under the 6 minimum, so the short, mismatched passwords are
        // never reached.
        fillDaftar(daftar, "Dewi", "abcde", "pendek", "lain")
        assertEquals("Username harus minimal 6 karakter", ShadowToast.getTextOfLatestToast())
        // abc defg has 8 characters, so it passes the length check and fails only on the space.
        fillDaftar(daftar, "Dewi", "abc defg", "pendek", "lain")
        assertEquals("Username tidak boleh ada spasi", ShadowToast.getTextOfLatestToast())
        // 1234567 has 7 characters, one short of 8.
        fillDaftar(daftar, "Dewi", "abcdef", "1234567", "lain")
        assertEquals("Kata sandi harus minimal 8 karakter kombinasi huruf, angka atau simbol",
            ShadowToast.getTextOfLatestToast())
        // Both lengths pass at 8, and only the last digit of the confirmation differs.
        fillDaftar(daftar, "Dewi", "abcdef", "12345678", "12345679")
        assertEquals("Kata sandi harus sama dengan konfirmasi kata sandi", ShadowToast.getTextOfLatestToast())

        val taken = newUser()
        // All local checks pass here, so this is the backend refusing a taken username: a toast
        // plus an error set on the username field.
        fillDaftar(daftar, "Dewi", taken.username, "12345678", "12345678")
        waitForToast("Pendaftaran akun gagal")
        assertEquals("Username sudah ada yang menggunakan", daftar.findViewById<EditText>(R.id.edUsername).error)
        assertNull(shadowOf(daftar).nextStartedActivity)
    }

    @Test
    fun profileShowsUserAndKeluarSignsOut() {
        val user = newUser()
        signIn(user)
        val profil = start(ProfilActivity::class.java)
        val tvNama = profil.findViewById<TextView>(R.id.tvNama)
        // tvNama starts empty and is filled only when the profil answer arrives.
        waitUntil { tvNama.text.isNotEmpty() }
        assertEquals(user.nama, tvNama.text.toString())
        assertEquals(user.username, profil.findViewById<TextView>(R.id.tvUsername).text.toString())

        // Sign-out needs no answer, so the token is gone, login is requested and the screen is
        // finishing as soon as the click returns.
        profil.click(R.id.btnKeluar)
        assertNull(session.fetchAuthToken())
        started(profil, LoginActivity::class.java)
        assertTrue(profil.isFinishing)
    }
}
