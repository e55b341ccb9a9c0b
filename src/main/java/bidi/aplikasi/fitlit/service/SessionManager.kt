/*
 * Keeps one auth token in the private UserSession preferences. saveAuthToken and clearSession
 * write asynchronously through apply, and fetchAuthToken returns null when no token is stored.
 */
package bidi.aplikasi.fitlit.service

import android.content.Context
import android.content.SharedPreferences

class SessionManager(context: Context) {
    private val prefs: SharedPreferences =
        context.getSharedPreferences("UserSession", Context.MODE_PRIVATE)

    fun saveAuthToken(token: String) {
        prefs.edit().apply {
            putString("AUTH_TOKEN", token)
            apply()
        }
    }

    fun fetchAuthToken(): String? {
        return prefs.getString("AUTH_TOKEN", null)
    }

    fun clearSession() {
        prefs.edit().apply {
            clear()
            apply()
        }
    }

    /**
     * Any stored token counts as logged in, whatever its content, until clearSession removes it.
     */
    fun isUserLoggedIn(): Boolean {
        return fetchAuthToken() != null
    }
}
