/*
 * Registers a new user and then signs them in. A tap on the register button trims and checks the
 * four fields in a fixed order and shows one toast for the first failure. Only input that passes
 * every check reaches daftarPengguna, which posts the registration and, unless the server reports
 * the username as taken, chains straight into login. login stores a token through SessionManager
 * and opens MainActivity. loadingView is shared by both requests: it is shown when registration
 * starts and hidden on every ending of either request, so it stays up through the gap between
 * them.
 */
package bidi.aplikasi.fitlit.activity

import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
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

class DaftarActivity : AppCompatActivity() {

    private lateinit var btnMasuk: TextView
    private lateinit var sessionManager: SessionManager
    private lateinit var loadingView: LinearLayout
    private lateinit var edUsername: EditText
    private var usernameWatcher: TextWatcher? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val statusBarColor = getColor(R.color.item_color)
        val statusBarDark = getColor(R.color.item_color)
        enableEdgeToEdge(
            statusBarStyle = SystemBarStyle.light(
                statusBarColor, statusBarDark
            )
        )
        setContentView(R.layout.activity_daftar)
        ViewCompat.setOnApplyWindowInsetsListener(findViewById(R.id.main)) { v, insets ->
            val systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars())
            v.setPadding(systemBars.left, systemBars.top, systemBars.right, systemBars.bottom)
            insets
        }

        sessionManager = SessionManager(this)
        loadingView = findViewById(R.id.loadingView)

        val edNama: EditText = findViewById(R.id.edNama)
        edUsername = findViewById(R.id.edUsername)
        val edPassword: EditText = findViewById(R.id.edPassword)
        val edKonfirmasi: EditText = findViewById(R.id.edKonfirmasi)

        val btnDaftar: TextView = findViewById(R.id.btnDaftar)
        btnMasuk = findViewById(R.id.btnMasuk)
        btnMasuk.setOnClickListener {
            val intent = Intent(this, LoginActivity::class.java)
            startActivity(intent)
            (application as MyApplication).finishAllActivities()
        }

        btnDaftar.setOnClickListener {

            val nama = edNama.text.toString().trim()
            val username = edUsername.text.toString().trim()
            val password = edPassword.text.toString().trim()
            val konfirmasi = edKonfirmasi.text.toString().trim()

            // Values are trimmed first, so a field holding only spaces counts as empty, and
            // leading or trailing spaces never reach the later checks.
            if (nama.isNotEmpty() && username.isNotEmpty() && password.isNotEmpty() && konfirmasi.isNotEmpty()) {

                // A length of 5 or less is rejected, so 6 is the minimum: "budi12" (6) passes,
                // while "budi1" (5) fails.
                if (username.length <= 5) {
                    Toast.makeText(
                        this,
                        "Username harus minimal 6 karakter",
                        Toast.LENGTH_SHORT
                    ).show()
                } else if (containsWhitespace(username)) {
                    // Trimming has already removed outer spaces, so this catches inner ones, such
                    // as "budi santoso". Tabs and newlines count too, since the check uses \s.
                    Toast.makeText(this, "Username tidak boleh ada spasi", Toast.LENGTH_SHORT)
                        .show()
                } else if (password.length <= 7) {
                    Toast.makeText(
                        this,
                        "Kata sandi harus minimal 8 karakter kombinasi huruf, angka atau simbol",
                        Toast.LENGTH_SHORT
                    ).show()
                } else if (password != konfirmasi) {
                    Toast.makeText(
                        this,
                        "Kata sandi harus sama dengan konfirmasi kata sandi",
                        Toast.LENGTH_SHORT
                    ).show()
                } else {
                    daftarPengguna(nama, username, password)
                }

            } else {
                Toast.makeText(this, "Harap mengisi semua data", Toast.LENGTH_SHORT).show()
            }
        }
    }

    /**
     * Shows the loading view, then sends the registration asynchronously. The callbacks below run
     * later, when Retrofit delivers the result; on Android it runs them on the main thread, which
     * lets them touch views and show toasts. The watcher setup at the end of this method runs
     * right after enqueue returns.
     */
    private fun daftarPengguna(nama: String, username: String, password: String) {
        loadingView.visibility = View.VISIBLE

        // PenggunaItem receives (username, nama, password) by position; login builds its body in
        // the same slot order.
        val requestBody = PenggunaItem(username, nama, password)
        val call: Call<PenggunaResponse> = APIClient.apiService.daftarPengguna(requestBody)
        call.enqueue(object : Callback<PenggunaResponse> {
            override fun onResponse(
                call: Call<PenggunaResponse>,
                response: Response<PenggunaResponse>
            ) {
                if (response.isSuccessful) {
                    val responseBody = response.body()
                    if (responseBody != null) {
                        // The server marks a taken username by returning the text "ada" in the
                        // username field of the first item of pengguna. In that case the loading
                        // view is hidden here and the error is set on edUsername; the watcher
                        // clears it on the next edit.
                        if (responseBody.pengguna[0].username == "ada") {
                            loadingView.visibility = View.GONE
                            edUsername.error = "Username sudah ada yang menggunakan"
                            Toast.makeText(
                                this@DaftarActivity,
                                "Pendaftaran akun gagal",
                                Toast.LENGTH_SHORT
                            ).show()
                        } else {
                            // The loading view is not hidden on this path; login hides it in each
                            // of its own outcomes.
                            login(username, nama, password)
                        }
                    } else {
                        loadingView.visibility = View.GONE
                        Toast.makeText(
                            this@DaftarActivity,
                            "Request failed",
                            Toast.LENGTH_SHORT
                        ).show()
                    }
                } else {
                    loadingView.visibility = View.GONE
                    Toast.makeText(this@DaftarActivity, "Failed load data", Toast.LENGTH_SHORT)
                        .show()
                }
            }

            // Runs for network errors or when the request or response cannot be processed. Only a
            // generic toast is shown, and the loading view is hidden.
            override fun onFailure(call: Call<PenggunaResponse>, t: Throwable) {
                loadingView.visibility = View.GONE
                Toast.makeText(this@DaftarActivity, "An error occurred", Toast.LENGTH_SHORT).show()
            }
        })

        // The "already taken" error is cleared as soon as the username is edited again; a new
        // attempt replaces the previous attempt's watcher.
        usernameWatcher?.let { edUsername.removeTextChangedListener(it) }
        usernameWatcher = object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                edUsername.error = null
            }

            override fun afterTextChanged(s: Editable?) {}
        }.also { edUsername.addTextChangedListener(it) }
    }

    /**
     * Signs in with the credentials that were just registered. The caller passes username, nama
     * and password into the parameters named nama, username and password. These go into
     * PenggunaItem in that same slot order, so the body matches the registration request.
     */
    private fun login(nama: String, username: String, password: String) {

        val requestBody = PenggunaItem(nama, username, password)
        val call: Call<PenggunaResponse> = APIClient.apiService.login(requestBody)
        call.enqueue(object : Callback<PenggunaResponse> {
            override fun onResponse(
                call: Call<PenggunaResponse>,
                response: Response<PenggunaResponse>
            ) {
                if (response.isSuccessful) {
                    val responseBody = response.body()
                    if (responseBody != null) {
                        // The username field of the first returned item is what gets stored as the
                        // auth token.
                        sessionManager.saveAuthToken(responseBody.pengguna[0].username)
                        loadingView.visibility = View.GONE
                        // MainActivity is started before finishAllActivities is called on the
                        // application, the same order the btnMasuk handler uses.
                        val intent = Intent(this@DaftarActivity, MainActivity::class.java)
                        startActivity(intent)

                        (application as MyApplication).finishAllActivities()
                    } else {
                        loadingView.visibility = View.GONE
                        Toast.makeText(
                            this@DaftarActivity,
                            "Request failed",
                            Toast.LENGTH_SHORT
                        ).show()
                    }
                } else {
                    loadingView.visibility = View.GONE
                    Toast.makeText(this@DaftarActivity, "Failed load data", Toast.LENGTH_SHORT)
                        .show()
                }
            }

            override fun onFailure(call: Call<PenggunaResponse>, t: Throwable) {
                loadingView.visibility = View.GONE
                Toast.makeText(this@DaftarActivity, "An error occurred", Toast.LENGTH_SHORT).show()
            }
        })
    }

    /**
     * Returns true if any character matches \s, which covers spaces, tabs, newlines and other
     * whitespace; an empty string gives false.
     */
    private fun containsWhitespace(input: String): Boolean {
        val regex = "\\s".toRegex()
        return regex.containsMatchIn(input)
    }
}
