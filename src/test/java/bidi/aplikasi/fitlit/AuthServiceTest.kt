/*
 * Calls AuthService from APIClient synchronously with execute() against the test backend. Sign-up
 * of a fresh username and sign-in with the same password both return a non-empty token for the
 * same userId. A wrong password and a second sign-up of that username both get a non-success
 * status.
 */
package bidi.aplikasi.fitlit

import bidi.aplikasi.fitlit.service.APIClient
import bidi.aplikasi.fitlit.service.SignInRequest
import bidi.aplikasi.fitlit.service.SignUpRequest
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** AuthService, created by the app's own client. */
@RunWith(RobolectricTestRunner::class)
class AuthServiceTest {

    @Test
    fun signUpThenSignInAndWrongPasswordIsRefused() {
        backend
        val auth = APIClient.authService
        // nanoTime keeps the username new on each run, so the first sign-up is not refused as a
        // duplicate.
        val username = "auth${System.nanoTime()}"
        val up = auth.signUp(SignUpRequest("Budi Santoso", username, "rahasia123")).execute()
        assertTrue(up.isSuccessful)
        assertTrue(up.body()!!.token.isNotEmpty())

        val signIn = auth.signIn(SignInRequest(username, "rahasia123")).execute()
        assertTrue(signIn.isSuccessful)
        assertTrue(signIn.body()!!.token.isNotEmpty())
        assertEquals(up.body()!!.userId, signIn.body()!!.userId)

        assertFalse(auth.signIn(SignInRequest(username, "salah12345")).execute().isSuccessful)
        // Same username with another name and the same password is still refused, so uniqueness
        // rests on the username alone.
        assertFalse(auth.signUp(SignUpRequest("Lain", username, "rahasia123")).execute().isSuccessful)
    }
}
