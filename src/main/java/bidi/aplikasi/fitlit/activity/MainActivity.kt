/*
 * Shows a greeting for the signed-in user and a scrollable list, with a card that opens
 * FitlitActivity and a view that opens ProfilActivity. onCreate wires the views and calls profil
 * with the stored auth token. Only a successful profile response triggers getGerak, which shows a
 * skeleton placeholder while the list request is in flight and then fills the RecyclerView. A
 * swipe-to-refresh gesture calls getGerak again, and a scroll listener hides or shows the
 * narration card depending on scroll direction.
 */
package bidi.aplikasi.fitlit.activity

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast

import androidx.activity.SystemBarStyle
import androidx.activity.enableEdgeToEdge
import androidx.appcompat.app.AppCompatActivity
import androidx.cardview.widget.CardView
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import bidi.aplikasi.fitlit.R
import bidi.aplikasi.fitlit.adapter.GerakAdapter
import bidi.aplikasi.fitlit.service.APIClient
import bidi.aplikasi.fitlit.service.GerakResponse
import bidi.aplikasi.fitlit.service.PenggunaItem
import bidi.aplikasi.fitlit.service.PenggunaResponse
import bidi.aplikasi.fitlit.service.SessionManager

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class MainActivity : AppCompatActivity() {
    private lateinit var sessionManager: SessionManager
    private lateinit var tvUser: TextView
    private lateinit var btnProfil:View

    /**
     * Opens FitlitActivity when tapped, and is hidden or shown by the list's scroll listener.
     */
    private lateinit var btnNarasi: CardView
    private lateinit var recyclerViewItem: RecyclerView
    /**
     * Replaced with a new instance on every successful list load rather than updated in place.
     */
    private lateinit var gerakAdapter: GerakAdapter
    private lateinit var swipeRefreshLayout: SwipeRefreshLayout

    private lateinit var lyTop : RelativeLayout
    /**
     * Placeholder shown while a getGerak request is pending; it and recyclerViewItem are toggled
     * together so only one is visible at a time.
     */
    private lateinit var skeletonLayout: LinearLayout

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Both system bars take the item_color colour with dark icons; the insets listener below
        // pads the root view so content is not drawn under them.
        enableEdgeToEdge(
            SystemBarStyle.light(
                getColor(R.color.item_color),
                getColor(R.color.item_color)
            )
        )
        setContentView(R.layout.activity_main)

        ViewCompat.setOnApplyWindowInsetsListener(findViewById(R.id.main)) { v, insets ->
            val systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars())
            v.setPadding(systemBars.left, systemBars.top, systemBars.right, systemBars.bottom)
            insets
        }

        sessionManager = SessionManager(this)

        tvUser = findViewById(R.id.tvUser)
        btnProfil = findViewById(R.id.man_showing)

        lyTop = findViewById(R.id.lyTop)
        skeletonLayout = findViewById(R.id.skeletonLayout)


        btnNarasi = findViewById(R.id.btnNarasi)
        btnNarasi.setOnClickListener{
            val i = Intent(this,FitlitActivity :: class.java)
            startActivity(i)
        }

        swipeRefreshLayout = findViewById(R.id.swipeRefreshLayout)
        recyclerViewItem = findViewById(R.id.list_item)
        recyclerViewItem.layoutManager = LinearLayoutManager(this)

        btnProfil.setOnClickListener {
            val i = Intent(this, ProfilActivity ::class.java)
            startActivity(i)
        }

        // The list is not requested here: it loads only after this profile call succeeds.
        profil(sessionManager.fetchAuthToken().toString())

        swipeRefreshLayout.setOnRefreshListener {
            reloadData()
        }

        // The variable named fadeIn holds the bounce animation resource, which is played when the
        // card reappears.
        val fadeIn: Animation = AnimationUtils.loadAnimation(this, R.anim.bounce)
        val fadeOut: Animation = AnimationUtils.loadAnimation(this, R.anim.fade_out)

        // Positive dy, meaning scrolling down, hides the card, and negative dy shows it again; dy
        // of 0 changes nothing. The isShown checks keep the animation from restarting on every
        // scroll event while the card is already in the wanted state.
        recyclerViewItem.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                if (dy > 0) { // Scrolling down
                    if (btnNarasi.isShown) {
                        btnNarasi.visibility = View.GONE
                        btnNarasi.startAnimation(fadeOut)
                    }
                } else if (dy < 0) { // Scrolling up
                    if (!btnNarasi.isShown) {
                        btnNarasi.visibility = View.VISIBLE
                        btnNarasi.startAnimation(fadeIn)
                    }
                }
            }
        })
    }

    /**
     * Sends the same string as all three PenggunaItem arguments. On success, the first entry's
     * nama is shown after "Hai, ", for example "Hai, Budi".
     */
    private fun profil(username:String){

        val apiService = APIClient.getApiService()
        val requestBody = PenggunaItem(
            username,
            username,
            username
        )

        val call = apiService.profil(requestBody)
        call.enqueue(object : Callback<PenggunaResponse> {
            override fun onResponse(
                call: Call<PenggunaResponse>,
                response: Response<PenggunaResponse>
            ) {
                if (response.isSuccessful) {
                    response.body()?.let { penggunaResponse ->
                        // Process successful response here
                        tvUser.text="Hai, " + penggunaResponse.pengguna[0].nama

                        // Chained here, so a failed or empty profile response leaves the list
                        // unloaded until the user swipes to refresh.
                        getGerak()
                    } ?: run {
                        Toast.makeText(this@MainActivity, "Request failed", Toast.LENGTH_SHORT).show()
                    }
                } else {
                    Toast.makeText(this@MainActivity, "Failed load data", Toast.LENGTH_SHORT).show()
                }
            }

            // Called for transport-level errors such as no network, not for HTTP error codes,
            // which reach onResponse.
            override fun onFailure(call: Call<PenggunaResponse>, t: Throwable) {
                Toast.makeText(this@MainActivity, "An error occurred", Toast.LENGTH_SHORT).show()
            }
        })

    }

    /**
     * Both callbacks restore the list's visibility before looking at the result, so the skeleton
     * never stays on screen after a reply or an error.
     */
    private fun getGerak(){

        skeletonLayout.visibility = View.VISIBLE
        recyclerViewItem.visibility = View.GONE

        val apiService = APIClient.getApiService()
        val call = apiService.getGerak()
        call.enqueue(object : Callback<GerakResponse> {
            override fun onResponse(call: Call<GerakResponse>, response: Response<GerakResponse>) {
                skeletonLayout.visibility = View.GONE
                recyclerViewItem.visibility = View.VISIBLE
                if (response.isSuccessful) {
                    val gerakDasar = response.body()?.gerakDasar

                    // A null body or null gerakDasar keeps whatever adapter was already attached
                    // and shows no message.
                    gerakDasar?.let {
                        gerakAdapter = GerakAdapter(gerakDasar)
                        recyclerViewItem.adapter = gerakAdapter
                        gerakAdapter.notifyDataSetChanged()
                    }
                } else {
                    Toast.makeText(this@MainActivity, "Failed to load content", Toast.LENGTH_SHORT).show()
                }
            }

            override fun onFailure(call: Call<GerakResponse>, t: Throwable) {
                skeletonLayout.visibility = View.GONE
                recyclerViewItem.visibility = View.VISIBLE
                Toast.makeText(this@MainActivity, "Failed to load content", Toast.LENGTH_SHORT).show()
            }
        })
    }


    /**
     * getGerak only enqueues the request, so the refresh spinner is cleared at once and the
     * skeleton covers the wait instead.
     */
    private fun reloadData() {
        getGerak()
        swipeRefreshLayout.isRefreshing = false
    }
}
