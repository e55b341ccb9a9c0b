/*
 * Shows a horizontal list of items fetched for one game, whose id and name arrive as intent
 * extras. onCreate wires the views and the swipe gesture, then calls getJenis. getJenis shows a
 * skeleton while a Retrofit call runs in the background. Its callback then swaps the skeleton for
 * the list, a no-data panel or a toast. A swipe runs reloadData, which starts the same fetch
 * again. All views are lateinit and set in onCreate, so getJenis must not run before they are
 * assigned.
 */
package bidi.aplikasi.fitlit.activity

import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast

import androidx.activity.SystemBarStyle
import androidx.activity.enableEdgeToEdge
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import bidi.aplikasi.fitlit.R
import bidi.aplikasi.fitlit.adapter.JenisAdapter
import bidi.aplikasi.fitlit.service.APIClient
import bidi.aplikasi.fitlit.service.JenisResponse

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class JenisActivity : AppCompatActivity() {

    private lateinit var recyclerViewItem: RecyclerView
    private lateinit var btnBack: LinearLayout
    private lateinit var swipeRefreshLayout: SwipeRefreshLayout
    private lateinit var idGames: String
    private lateinit var namaGames: String
    private lateinit var tvNama: TextView
    private lateinit var skeletonLayout: LinearLayout
    private lateinit var dialognodata: RelativeLayout
    private lateinit var jenisAdapter: JenisAdapter
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        enableEdgeToEdge(
            statusBarStyle = SystemBarStyle.light(
                getColor(R.color.item_color),
                getColor(R.color.item_color))
        )
        setContentView(R.layout.activity_jenis)
        // Pads the root by the system bar insets so content drawn edge to edge is not hidden under
        // the status or navigation bar. The insets are returned unconsumed, so child views still
        // receive them.
        ViewCompat.setOnApplyWindowInsetsListener(findViewById(R.id.main)) { v, insets ->
            val systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars())
            v.setPadding(systemBars.left, systemBars.top, systemBars.right, systemBars.bottom)
            insets
        }
        btnBack = findViewById(R.id.btnBack)
        btnBack.setOnClickListener {
            finish()
        }

        dialognodata = findViewById(R.id.dialog_nodata)

        swipeRefreshLayout = findViewById(R.id.swipeRefreshLayout)

        // getStringExtra returns null for a missing extra, and toString turns that into the text
        // "null". So idGames and namaGames are never Kotlin null, and that text would be sent as
        // the id.
        idGames = intent.getStringExtra("id").toString()
        namaGames = intent.getStringExtra("nama").toString()
        tvNama = findViewById(R.id.tvNama)
        tvNama.text=namaGames

        skeletonLayout = findViewById(R.id.skeletonLayout)
        recyclerViewItem = findViewById(R.id.recyclerView)
        // Items scroll sideways. setHasFixedSize tells RecyclerView that adapter changes do not
        // alter its own size.
        recyclerViewItem.setLayoutManager(LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false))
        recyclerViewItem.setHasFixedSize(true)

        swipeRefreshLayout.setOnRefreshListener {
            reloadData()
        }

        getJenis()
    }

    private fun getJenis(){
        skeletonLayout.visibility = View.VISIBLE
        recyclerViewItem.visibility = View.GONE
        val apiService = APIClient.getApiService()

        // enqueue runs the request off the main thread, and Retrofit on Android delivers the
        // callbacks on the main thread, so the views are changed directly in them.
        val call = apiService.getJenis(idGames)

        call.enqueue(object : Callback<JenisResponse> {
            override fun onResponse(call: Call<JenisResponse>, response: Response<JenisResponse>) {
                skeletonLayout.visibility = View.GONE
                recyclerViewItem.visibility = View.VISIBLE
                if (response.isSuccessful) {
                    val listJenis = response.body()?.jenis
                    if (!listJenis.isNullOrEmpty()) {
                        // A new adapter is built on every successful non-empty load and replaces
                        // any earlier one.
                        jenisAdapter = JenisAdapter(listJenis)
                        recyclerViewItem.adapter = jenisAdapter
                        dialognodata.visibility = View.GONE
                    }else {
                        // A missing or empty list shows the no-data view.
                        dialognodata.visibility = View.VISIBLE
                    }
                } else {
                    // A non-2xx status leaves the no-data panel and any earlier adapter as they
                    // were.
                    Toast.makeText(this@JenisActivity, "Failed to load content", Toast.LENGTH_SHORT).show()
                }
            }

            override fun onFailure(call: Call<JenisResponse>, t: Throwable) {
                // The list loaded before, if any, shows again.
                skeletonLayout.visibility = View.GONE
                recyclerViewItem.visibility = View.VISIBLE
                Toast.makeText(this@JenisActivity, "An error occurred", Toast.LENGTH_SHORT).show()
            }
        })
    }

    private fun reloadData() {
        getJenis()
        // The spinner stops as soon as the call is queued, not when it finishes. The skeleton that
        // getJenis turns on shows the wait instead.
        swipeRefreshLayout.isRefreshing = false
    }
}
