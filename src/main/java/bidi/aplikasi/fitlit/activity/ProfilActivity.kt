/*
 * Lays the profile screen out edge-to-edge under a light item_color status bar, pads its root by
 * the system-bar insets, wires back and Keluar, then asks the backend for the user's profile. The
 * request is keyed by the stored session token. Its answer arrives on the main thread, where the
 * first pengguna entry fills the two text views; a missing or failed answer ends in a toast
 * instead.
 */
package bidi.aplikasi.fitlit.activity

import android.content.Intent
import android.os.Bundle
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast
import androidx.activity.SystemBarStyle
import androidx.activity.enableEdgeToEdge
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import bidi.aplikasi.fitlit.R
import bidi.aplikasi.fitlit.custom.MyApplication
import bidi.aplikasi.fitlit.service.APIClient
import bidi.aplikasi.fitlit.service.PenggunaItem
import bidi.aplikasi.fitlit.service.PenggunaResponse
import bidi.aplikasi.fitlit.service.SessionManager
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * Shows the signed-in user's name and username; Keluar ends the session.
 */
class ProfilActivity : AppCompatActivity() {

    private lateinit var sessionManager: SessionManager
    private lateinit var btnBack: LinearLayout
    private lateinit var tvNama: TextView
    private lateinit var tvUsername: TextView
    private lateinit var btnKeluar: TextView

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        enableEdgeToEdge(
            statusBarStyle = SystemBarStyle.light(
                getColor(R.color.item_color),
                getColor(R.color.item_color))
        )
        setContentView(R.layout.activity_profil)
        ViewCompat.setOnApplyWindowInsetsListener(findViewById(R.id.main)) { v, insets ->
            val systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars())
            v.setPadding(systemBars.left, systemBars.top, systemBars.right, systemBars.bottom)
            insets
        }
        // Created before the Keluar listener and the profil call, because both use it.
        sessionManager = SessionManager(this)

        btnBack = findViewById(R.id.btnBack)
        btnBack.setOnClickListener {
            finish()
        }
        tvNama = findViewById(R.id.tvNama)
        tvUsername = findViewById(R.id.tvUsername)

        btnKeluar = findViewById(R.id.btnKeluar)
        btnKeluar.setOnClickListener {
            sessionManager.clearSession()
            // The login screen is only requested here, so it is not yet among the activities that
            // finishAllActivities closes; this screen and the others already tracked are closed.
            startActivity(Intent(this, LoginActivity::class.java))
            (application as MyApplication).finishAllActivities()
        }

        // The stored token is the username, as AccountTest saves and reads it, so it is sent as
        // the user to look up.
        profil(sessionManager.fetchAuthToken().toString())
    }

    private fun profil(username: String) {
        // The one token string fills all three constructor arguments of the request body.
        val call = APIClient.apiService.profil(PenggunaItem(username, username, username))
        call.enqueue(object : Callback<PenggunaResponse> {
            override fun onResponse(call: Call<PenggunaResponse>, response: Response<PenggunaResponse>) {
                val pengguna = response.body()?.pengguna
                // A failing status may still come with a null body, and the pengguna key may be
                // absent, so both are checked before the list is read.
                if (response.isSuccessful && pengguna != null) {
                    tvNama.text = pengguna[0].nama
                    tvUsername.text = pengguna[0].username
                } else {
                    Toast.makeText(this@ProfilActivity, "Failed load data", Toast.LENGTH_SHORT).show()
                }
            }

            override fun onFailure(call: Call<PenggunaResponse>, t: Throwable) {
                Toast.makeText(this@ProfilActivity, "An error occurred", Toast.LENGTH_SHORT).show()
            }
        })
    }
}
