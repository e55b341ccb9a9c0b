/*
 * Shows a two-column grid of games for one movement. The movement id and the header image name
 * arrive as intent extras. onCreate binds the views, loads the header image with Glide and starts
 * getLokomotor. getLokomotor hides the list behind a skeleton while an asynchronous Retrofit call
 * runs. The callback swaps the skeleton back for the list and then fills it with a new
 * LokomotorAdapter, shows the no-data view, or shows a toast. A swipe to refresh repeats the same
 * request through reloadData.
 */
package bidi.aplikasi.fitlit.activity

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.Toast
import androidx.activity.SystemBarStyle
import androidx.activity.enableEdgeToEdge
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import bidi.aplikasi.fitlit.R
import bidi.aplikasi.fitlit.adapter.LokomotorAdapter
import bidi.aplikasi.fitlit.service.APIClient
import bidi.aplikasi.fitlit.service.GamesResponse
import com.bumptech.glide.Glide
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class LokomotorActivity : AppCompatActivity() {

    private lateinit var imgHeader: ImageView

    private lateinit var btnBack: LinearLayout
    private lateinit var swipeRefreshLayout: SwipeRefreshLayout
    private lateinit var dialognodata: RelativeLayout
    private lateinit var skeletonLayout: LinearLayout // Skeleton layout

    private lateinit var recyclerViewItem: RecyclerView
    private lateinit var adapterLokomotor: LokomotorAdapter

    private lateinit var idGerak: String
    private lateinit var header: String

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val darkColor = getColor(R.color.item_color)
        // The same color is given as both scrims of the light bar style, so the system bars look
        // alike in light and dark themes.
        val style = SystemBarStyle.light(darkColor, darkColor)
        enableEdgeToEdge(style)
        setContentView(R.layout.activity_lokomotor)
        // With edge-to-edge on, content draws under the system bars. Padding the root view by
        // their insets keeps the views clear of them, and returning the insets passes them on
        // unchanged.
        ViewCompat.setOnApplyWindowInsetsListener(findViewById(R.id.main)) { v, insets ->
            val systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars())
            v.setPadding(systemBars.left, systemBars.top, systemBars.right, systemBars.bottom)
            insets
        }

        btnBack = findViewById(R.id.btnBack)
        btnBack.setOnClickListener {
            finish()
        }

        // Ambil data dari intent
        idGerak = intent.getStringExtra("id_gerak").toString()
        header = intent.getStringExtra("header").toString()

        imgHeader = findViewById(R.id.header)
        swipeRefreshLayout = findViewById(R.id.swipeRefreshLayout)
        dialognodata = findViewById(R.id.dialog_nodata)
        skeletonLayout = findViewById(R.id.skeletonLayout) // Skeleton layout


        recyclerViewItem = findViewById(R.id.recycler_view_produk)
        // The list takes no part in nested scrolling, so scroll gestures are left to its parent.
        recyclerViewItem.isNestedScrollingEnabled = false
        recyclerViewItem.layoutManager = GridLayoutManager(this, 2)

        Glide.with(this)
            .load("https://www.fitness-media.example/fitlit/img_gerak_dasar/${header}")
            .into(imgHeader)


        swipeRefreshLayout.setOnRefreshListener {
            reloadData()
        }

        getLokomotor()

    }

    private fun getLokomotor() {
        skeletonLayout.visibility = View.VISIBLE
        recyclerViewItem.visibility = View.GONE

        val apiService = APIClient.apiService
        // The request uses the id read in onCreate, so idGerak must be set before this method
        // runs.
        val call = apiService.getGames(idGerak)

        // On Android, enqueue runs the request off the main thread and delivers the callback on
        // it, so the view changes below run on the UI thread.
        call.enqueue(object : Callback<GamesResponse> {
            override fun onResponse(call: Call<GamesResponse>, response: Response<GamesResponse>) {
                skeletonLayout.visibility = View.GONE
                recyclerViewItem.visibility = View.VISIBLE
                // A non-2xx response leaves the no-data view as it was and only shows a toast.
                if (response.isSuccessful) {
                    val listGames = response.body()?.games
                    // A null or empty games list shows the no-data view.
                    if (!listGames.isNullOrEmpty()) {
                        dialognodata.visibility = View.GONE
                        // Each successful load builds a new adapter instead of updating the old
                        // one.
                        adapterLokomotor = LokomotorAdapter(listGames)
                        recyclerViewItem.adapter = adapterLokomotor
                    }else{
                            dialognodata.visibility = View.VISIBLE
                    }
                } else {
                    Toast.makeText(this@LokomotorActivity, "Failed to load content", Toast.LENGTH_SHORT).show()
                }
            }

            override fun onFailure(call: Call<GamesResponse>, t: Throwable) {
                // On failure the skeleton is cleared and the earlier list, if any, shows again.
                skeletonLayout.visibility = View.GONE
                recyclerViewItem.visibility = View.VISIBLE
                Toast.makeText(this@LokomotorActivity, "An error occurred", Toast.LENGTH_SHORT).show()
            }
        })
    }

    private fun reloadData(){
        getLokomotor()
        // The refresh spinner is hidden as soon as the request is queued, and the skeleton is the
        // loading cue until the callback runs.
        swipeRefreshLayout.isRefreshing = false
    }
}
