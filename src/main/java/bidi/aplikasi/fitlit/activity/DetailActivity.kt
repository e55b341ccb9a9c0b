/*
 * Loads the detail items for one id handed over by the launching intent and shows them as pages in
 * a ViewPager2, with previous and next buttons and, on the last page, a button that opens
 * BermainActivity. onCreate binds the views and starts getDetail. getDetail enqueues a Retrofit
 * call, and its callbacks hide the skeleton and then show the no-data panel, build the pager
 * through setupViewPager, or show a toast. Pull-to-refresh runs getDetail again, and
 * setupViewPager swaps out the previous page callback so that only the latest list drives the
 * buttons.
 */
package bidi.aplikasi.fitlit.activity

import android.content.Intent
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
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import androidx.viewpager2.widget.ViewPager2

import bidi.aplikasi.fitlit.R
import bidi.aplikasi.fitlit.adapter.DetailAdapter
import bidi.aplikasi.fitlit.service.APIClient
import bidi.aplikasi.fitlit.service.DetailItem
import bidi.aplikasi.fitlit.service.DetailResponse

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class DetailActivity : AppCompatActivity() {
    private lateinit var btnBack: LinearLayout
    private lateinit var dialognodata: RelativeLayout
    private lateinit var skeletonLayout: LinearLayout
    private lateinit var viewPager: ViewPager2
    private lateinit var buttonPrevious: TextView
    private lateinit var buttonNext: TextView
    private lateinit var buttonBermain: TextView
    private lateinit var swipeRefreshLayout: SwipeRefreshLayout
    private lateinit var idGames: String
    /**
     * Kept between loads so that the next setupViewPager can unregister the callback it replaces.
     */
    private var pageChangeCallback: ViewPager2.OnPageChangeCallback? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        enableEdgeToEdge(statusBarStyle = SystemBarStyle.light(getColor(R.color.item_color), getColor(R.color.item_color)))
        setContentView(R.layout.activity_detail)
        // With edge-to-edge on, the root view is padded by the system bar insets so content is not
        // drawn under the bars; returning the insets unconsumed lets child views still see them.
        ViewCompat.setOnApplyWindowInsetsListener(findViewById(R.id.main)) { v, insets ->
            val systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars())
            v.setPadding(systemBars.left, systemBars.top, systemBars.right, systemBars.bottom)
            insets
        }

        btnBack = findViewById(R.id.btnBack)
        btnBack.setOnClickListener{finish()}

        dialognodata = findViewById(R.id.dialog_nodata)
        swipeRefreshLayout = findViewById(R.id.swipeRefreshLayout)
        // If the extra is absent, toString on the null String gives the text "null", and that text
        // is then used as the id.
        idGames = intent.getStringExtra("idJenis").toString()
        skeletonLayout = findViewById(R.id.skeletonLayout)
        viewPager = findViewById(R.id.viewPager)
        buttonPrevious = findViewById(R.id.buttonPrevious)
        buttonNext = findViewById(R.id.buttonNext)
        buttonBermain = findViewById(R.id.buttonBermain)

        swipeRefreshLayout.setOnRefreshListener {
            reloadData()
        }

        getDetail()
    }

    private fun getDetail() {
        skeletonLayout.visibility = View.VISIBLE
        val apiService = APIClient.apiService
        // A new Call is built on each load because a Retrofit Call object can only be executed
        // once.
        val call = apiService.getDetail(idGames)

        // The request runs off the main thread, and Retrofit on Android delivers these callbacks
        // on the main thread, so they can touch views directly.
        call.enqueue(object : Callback<DetailResponse> {
            override fun onResponse(call: Call<DetailResponse>, response: Response<DetailResponse>) {
                skeletonLayout.visibility = View.GONE
                if (response.isSuccessful) {
                    val contents = response.body()?.detailGames
                    // A null or empty list shows the no-data panel instead of a pager with no pages.
                    if (!contents.isNullOrEmpty()) {
                        dialognodata.visibility = View.GONE
                        setupViewPager(contents)
                    } else {
                        dialognodata.visibility = View.VISIBLE
                    }
                } else {
                    // A non-2xx response leaves the pager and the no-data panel as they were.
                    Toast.makeText(this@DetailActivity, "Failed to load content", Toast.LENGTH_SHORT).show()
                }
            }

            override fun onFailure(call: Call<DetailResponse>, t: Throwable) {
                skeletonLayout.visibility = View.GONE
                Toast.makeText(this@DetailActivity, "An error occurred", Toast.LENGTH_SHORT).show()
            }
        })
    }

    private fun setupViewPager(contents: List<DetailItem>) {
        val adapter = DetailAdapter(contents)
        viewPager.adapter = adapter

        // For example, pressing this while on page 1 moves to page 0 and hides the button; on page
        // 0 nothing moves.
        buttonPrevious.setOnClickListener {
            val currentItem = viewPager.currentItem
            if (currentItem > 0) {
                viewPager.currentItem = currentItem - 1
            }

            // Moving back from the second page lands on the first one
            if (currentItem == 1) {
                buttonPrevious.visibility = View.INVISIBLE
            }
        }

        buttonNext.setOnClickListener {
            // With three items the last index is 2, so from page 1 this moves to page 2 and from
            // page 2 it does nothing.
            if (viewPager.currentItem < contents.size - 1) {
                viewPager.currentItem += 1
                buttonPrevious.visibility = View.VISIBLE
            }
        }

        // The same id is forwarded under the key "idGames".
        buttonBermain.setOnClickListener {
            val intent = Intent(this, BermainActivity::class.java)
            intent.putExtra("idGames", idGames)
            startActivity(intent)
        }

        // A reload replaces the previous load's callback, which holds the old list.
        pageChangeCallback?.let { viewPager.unregisterOnPageChangeCallback(it) }
        // This callback sets the buttons on every page change, including swipes. For example, with
        // three items, page 0 hides previous, page 1 shows previous and next, and page 2 replaces
        // next with the Bermain button.
        pageChangeCallback = object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                super.onPageSelected(position)

                // Enable/Disable navigation buttons based on position
                buttonPrevious.isEnabled = position > 0
                buttonNext.isEnabled = position < contents.size - 1

                if (position == 0) {
                    buttonPrevious.visibility = View.INVISIBLE
                }

                if (position == 1) {
                    buttonPrevious.visibility = View.VISIBLE
                }

                if (position == contents.size - 1) {
                    buttonNext.visibility = View.GONE
                    buttonBermain.visibility = View.VISIBLE
                }

                if (position < contents.size - 1) {
                    buttonNext.visibility = View.VISIBLE
                    buttonBermain.visibility = View.GONE
                }
            }
        }.also { viewPager.registerOnPageChangeCallback(it) }
    }

    /**
     * The refresh spinner is stopped as soon as the request is enqueued, before any response
     * arrives, so the skeleton is the only loading indicator shown.
     */
    private fun reloadData() {
        getDetail()
        swipeRefreshLayout.isRefreshing = false
    }
}
