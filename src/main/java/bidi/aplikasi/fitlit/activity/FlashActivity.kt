package bidi.aplikasi.fitlit.activity

import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import bidi.aplikasi.fitlit.service.SessionManager

/**
 * The launcher: a signed-in user goes to the home screen, anyone else to the sign-in screen.
 */
class FlashActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val next = if (SessionManager(this).isUserLoggedIn()) MainActivity::class.java else LoginActivity::class.java
        startActivity(Intent(this, next))
        finish()
    }
}
