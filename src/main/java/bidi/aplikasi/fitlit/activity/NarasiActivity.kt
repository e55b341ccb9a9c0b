/*
 * Shows narration pages fetched from the API in a ViewPager2, with a TabLayout whose tabs use a
 * custom view containing a dot that marks the current page. onCreate decorates any tabs already
 * declared in the layout and then calls getNarasi. A successful response goes to setupViewPager,
 * which attaches the adapter and uses TabLayoutMediator to build one tab per page. It also
 * registers a page callback that calls updateDots, so only the selected tab shows its dot.
 */
package bidi.aplikasi.fitlit.activity

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.Toast

import androidx.activity.SystemBarStyle
import androidx.activity.enableEdgeToEdge
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.viewpager2.widget.ViewPager2

import bidi.aplikasi.fitlit.R
import bidi.aplikasi.fitlit.adapter.ContentPagerAdapter
import bidi.aplikasi.fitlit.service.APIClient
import bidi.aplikasi.fitlit.service.NarasiItem
import bidi.aplikasi.fitlit.service.NarasiResponse

import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class NarasiActivity : AppCompatActivity() {
    private lateinit var viewPager: ViewPager2
    private lateinit var tabLayout: TabLayout
    private lateinit var btnBack: LinearLayout

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        enableEdgeToEdge(
            SystemBarStyle.light(
                getColor(R.color.item_color),
                getColor(R.color.item_color)
            )
        )
        setContentView(R.layout.activity_narasi)

        ViewCompat.setOnApplyWindowInsetsListener(findViewById(R.id.main)) { v, insets ->
            val systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars())
            v.setPadding(systemBars.left, systemBars.top, systemBars.right, systemBars.bottom)
            insets
        }
        btnBack = findViewById(R.id.btnBack)
        btnBack.setOnClickListener {
            finish()
        }

        viewPager = findViewById(R.id.viewPager)
        tabLayout = findViewById(R.id.tabLayout)

        // Set custom views for tabs
        for (i in 0 until tabLayout.tabCount) {
            val tab = tabLayout.getTabAt(i)
            if (tab != null) {
                tab.customView = createTabView()
                if (i == 0) {
                    showDotOnTab(tab)
                }
            }
        }

        getNarasi()
    }

    /**
     * Only a successful response with a non-null narasi list reaches setupViewPager; every other
     * outcome leaves the pager without an adapter.
     */
    private fun getNarasi(){

        val apiService = APIClient.getApiService()
        val call = apiService.getNarasi()
        call.enqueue(object : Callback<NarasiResponse> {
            override fun onResponse(call: Call<NarasiResponse>, response: Response<NarasiResponse>) {
                if (response.isSuccessful) {
                    val narasi = response.body()?.narasi

                    // If the body or the narasi field is null, the pager stays empty with no
                    // message.
                    narasi?.let {
                        setupViewPager(narasi)
                    }
                } else {
                    Toast.makeText(this@NarasiActivity, "Failed to load content", Toast.LENGTH_SHORT).show()
                }
            }

            // Called for transport-level errors; HTTP error codes arrive in onResponse and show a
            // different message.
            override fun onFailure(call: Call<NarasiResponse>, t: Throwable) {
                Toast.makeText(this@NarasiActivity, "An error occurred", Toast.LENGTH_SHORT).show()
            }
        })
    }

    private fun setupViewPager(contents: List<NarasiItem>) {
        // The adapter must be set before attach(), because TabLayoutMediator throws if the
        // ViewPager2 has no adapter when attached.
        val adapter = ContentPagerAdapter(contents)
        viewPager.adapter = adapter

        // Called once per page position, so every tab gets a fresh custom view with its dot.
        val tabConfigurationStrategy = TabLayoutMediator.TabConfigurationStrategy { tab, position ->
            tab.customView = createTabView()
            if (position == 0) {
                showDotOnTab(tab)
            }
        }

        TabLayoutMediator(tabLayout, viewPager, tabConfigurationStrategy).attach()

        // Keeps the dots in sync with swipes and tab taps by redrawing all of them on each
        // selection.
        viewPager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                super.onPageSelected(position)
                updateDots(tabLayout, position)
            }
        })
    }

    /**
     * Inflated with no parent, so the custom view takes no layout params from a container; the dot
     * starts visible.
     */
    private fun createTabView(): View {
        val view = LayoutInflater.from(this).inflate(R.layout.custom_tab, null)
        val tabDot = view.findViewById<View>(R.id.tab_dot)
        tabDot.visibility = View.VISIBLE
        return view
    }

    /**
     * Uses safe calls, so a tab without a custom view or without a tab_dot child is left
     * unchanged.
     */
    private fun showDotOnTab(tab: TabLayout.Tab) {
        val tabDot = tab.customView?.findViewById<View>(R.id.tab_dot)
        tabDot?.visibility = View.VISIBLE
    }

    /**
     * Shows only the selected tab's dot and hides the others. For example, with 4 tabs and
     * selectedPosition 2, tab 2's dot becomes VISIBLE and tabs 0, 1 and 3 become GONE. Tabs
     * lacking a custom view are skipped.
     */
    private fun updateDots(tabLayout: TabLayout, selectedPosition: Int) {
        for (i in 0 until tabLayout.tabCount) {
            val tab = tabLayout.getTabAt(i)
            val tabDot = tab?.customView?.findViewById<View>(R.id.tab_dot)
            if (i == selectedPosition) {
                tabDot?.visibility = View.VISIBLE
            } else {
                tabDot?.visibility = View.GONE
            }
        }
    }
}
