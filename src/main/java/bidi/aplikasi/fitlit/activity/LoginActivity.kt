/*
 * Signs a user in against the API and, when the user matches, saves a session and moves to the
 * main screen. The login button trims both fields and calls login only when neither is empty.
 * login sends a PenggunaItem through Retrofit. Its callback picks one of four outcomes: no
 * matching user, success, empty body or failed request, and each outcome hides loadingView. On
 * success, SessionManager stores the username of the first returned user before MainActivity
 * starts.
 */
package bidi.aplikasi.fitlit.activity

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.EditText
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

class LoginActivity : AppCompatActivity() {

    private lateinit var loadingView: LinearLayout
    private lateinit var sessionManager: SessionManager
    private lateinit var edUsername: EditText
    private lateinit var edPassword:EditText
    private lateinit var btnDaftar: TextView
    private lateinit var btnLogin: TextView

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        sessionManager = SessionManager(this)
        enableEdgeToEdge(
            statusBarStyle = SystemBarStyle.light(
                getColor(R.color.item_color),
                getColor(R.color.item_color))
        )
        setContentView(R.layout.activity_login)
        ViewCompat.setOnApplyWindowInsetsListener(findViewById(R.id.main)) { v, insets ->
            val systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars())
            v.setPadding(systemBars.left, systemBars.top, systemBars.right, systemBars.bottom)
            insets
        }
        sessionManager = SessionManager(this)

        loadingView = findViewById(R.id.loadingView)

        edUsername = findViewById(R.id.edUsername)
        edPassword = findViewById(R.id.edPassword)

        btnDaftar = findViewById(R.id.btnDaftar)
        // Opens registration on top of this screen, so going back returns here.
        btnDaftar.setOnClickListener {
            val intent = Intent(this@LoginActivity, DaftarActivity::class.java)
            startActivity(intent)
        }
        btnLogin = findViewById(R.id.btnLogin)
        btnLogin.setOnClickListener {
            // Because of trimming, input made only of spaces counts as empty and is rejected
            // below.
            val username = edUsername.text.toString().trim()
            val password = edPassword.text.toString().trim()
            if (username.isNotEmpty()&&password.isNotEmpty()) {
                // The username fills both the nama and the username arguments, so the request
                // carries it in both fields.
                login(username,username,password)
            } else {
                Toast.makeText(this, "Harap mengisi semua data", Toast.LENGTH_SHORT).show()
            }
        }
    }

    private fun login(nama:String,username:String,password:String) {
        val requestBody = PenggunaItem(nama,username,password)
        val call = APIClient.getApiService().login(requestBody)
        call.enqueue(object : Callback<PenggunaResponse> {
            override fun onResponse(call: Call<PenggunaResponse>, response: Response<PenggunaResponse>) {
                // A parsed body whose pengguna is null is treated as no matching account.
                if (response.isSuccessful) {
                    val penggunaResponse = response.body()
                    if (penggunaResponse != null) {
                        if (penggunaResponse.pengguna==null) {
                            loadingView.visibility = View.GONE
                            Toast.makeText(this@LoginActivity, "Username atau password belum terdaftar", Toast.LENGTH_SHORT).show()
                        }else {
                            // Only the first entry of the list is read, and its username is saved
                            // as the auth token.
                            sessionManager.saveAuthToken(penggunaResponse.pengguna[0].username)
                            loadingView.visibility = View.GONE
                            // The cast on the next line needs the app's Application class to be
                            // MyApplication, otherwise it throws ClassCastException.
                            // finishAllActivities is called only after startActivity has been
                            // issued.
                            val intent = Intent(this@LoginActivity, MainActivity::class.java)
                            startActivity(intent)
                            (application as MyApplication).finishAllActivities()

                        }
                    } else {
                        loadingView.visibility = View.GONE
                        Toast.makeText(this@LoginActivity, "Request failed", Toast.LENGTH_SHORT).show()
                    }
                } else {
                    // A non-2xx status lands here, kept apart from network errors, which go to
                    // onFailure.
                    loadingView.visibility = View.GONE
                    Toast.makeText(this@LoginActivity, "Failed load data", Toast.LENGTH_SHORT).show()
                }
            }

            // Runs on network errors or when the response cannot be converted. The typed fields
            // keep their text, so the user can tap login again.
            override fun onFailure(call: Call<PenggunaResponse>, t: Throwable) {
                loadingView.visibility = View.GONE
                Toast.makeText(this@LoginActivity, "An error occurred", Toast.LENGTH_SHORT).show()
            }
        })

    }
}
