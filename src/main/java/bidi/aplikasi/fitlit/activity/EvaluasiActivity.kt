/*
 * Loads the questions for one game id from the remote API, shows them one per page in a
 * ViewPager2, and shows a count-up timer while the user answers. onCreate wires the views, starts
 * the asynchronous getSoal request and starts the timer straight away, without waiting for the
 * load. A successful load calls setupViewPager, which installs the adapter and the navigation
 * listeners. On the last page the submit button appears; it joins the adapter's answers and posts
 * them through simpanEvaluasi. A successful post opens a dialog that returns to MainActivity.
 */
package bidi.aplikasi.fitlit.activity

import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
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
import bidi.aplikasi.fitlit.adapter.SoalAdapter
import bidi.aplikasi.fitlit.custom.MyApplication
import bidi.aplikasi.fitlit.service.APIClient
import bidi.aplikasi.fitlit.service.EvaluasiItem
import bidi.aplikasi.fitlit.service.EvaluasiResponse
import bidi.aplikasi.fitlit.service.SessionManager
import bidi.aplikasi.fitlit.service.SoalItem
import bidi.aplikasi.fitlit.service.SoalResponse

import java.util.concurrent.TimeUnit

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class EvaluasiActivity : AppCompatActivity() {

    private lateinit var sessionManager: SessionManager
    private lateinit var timerTextView: TextView
    /**
     * Taken from the "idGames" extra; if the extra is absent, toString() on null gives the text
     * "null", and that text is sent as the id.
     */
    private lateinit var idGames: String
    private lateinit var swipeRefreshLayout: SwipeRefreshLayout
    private lateinit var skeletonLayout: LinearLayout
    private lateinit var viewPager: ViewPager2
    private lateinit var buttonNext: TextView
    private lateinit var buttonPrevious: TextView
    private lateinit var buttonBermain: TextView
    /**
     * Holds whatever SessionManager.fetchAuthToken returns, converted with toString(), and is sent
     * as the username field of the submission.
     */
    private lateinit var username: String
    /**
     * Set only when the submit button is clicked, just before simpanEvaluasi runs.
     */
    private lateinit var jawaban: String
    private lateinit var btnBack: RelativeLayout
    /**
     * Kept so that a reload can unregister the callback that captured the previous question list
     * before it registers a new one.
     */
    private var pageChangeCallback: ViewPager2.OnPageChangeCallback? = null

    private val handler = Handler(Looper.getMainLooper())
    /**
     * Baseline chosen so that currentTimeMillis minus startTime equals the elapsed time shown.
     */
    private var startTime: Long = 0L
    /**
     * Guards startTimer so that two copies of the runnable are never posted at once.
     */
    private var isRunning = false
    private var elapsedTime = 0L

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        enableEdgeToEdge(
            statusBarStyle = SystemBarStyle.light(
                getColor(R.color.item_color), getColor(R.color.item_color)
            )
        )
        setContentView(R.layout.activity_evaluasi)
        ViewCompat.setOnApplyWindowInsetsListener(findViewById(R.id.main)) { v, insets ->
            val systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars())
            v.setPadding(systemBars.left, systemBars.top, systemBars.right, systemBars.bottom)
            insets
        }
        sessionManager = SessionManager(this)
        timerTextView = findViewById(R.id.timerTextView)
        swipeRefreshLayout = findViewById(R.id.swipeRefreshLayout)
        // intent.getStringExtra returns null when the extra is missing, so toString() is applied
        // after it.
        idGames = intent.getStringExtra("idGames").toString()
        skeletonLayout = findViewById(R.id.skeletonLayout)
        viewPager = findViewById(R.id.viewPager)
        buttonPrevious = findViewById(R.id.buttonPrevious)
        buttonNext = findViewById(R.id.buttonNext)
        buttonBermain = findViewById(R.id.buttonBermain)
        btnBack = findViewById(R.id.btnBack)
        btnBack.setOnClickListener {
            finish()
        }
        swipeRefreshLayout.setOnRefreshListener {
            reloadData()
        }
        username = sessionManager.fetchAuthToken().toString()
        getSoal()
        startTimer()
    }

    private fun getSoal() {
        skeletonLayout.visibility = View.VISIBLE
        val apiService = APIClient.apiService
        val call = apiService.getSoal(idGames)

        call.enqueue(object : Callback<SoalResponse> {
            override fun onResponse(call: Call<SoalResponse>, response: Response<SoalResponse>) {
                // The skeleton is hidden on success, on an HTTP error and on failure alike, so it
                // never stays on screen.
                skeletonLayout.visibility = View.GONE
                if (response.isSuccessful) {
                    val soalResponse = response.body()
                    // A null body or a null soal list leaves the pager as it was, with no message.
                    soalResponse?.soal?.let { setupViewPager(it) }
                } else {
                    Toast.makeText(this@EvaluasiActivity, "Failed to load content", Toast.LENGTH_SHORT).show()
                }
            }

            override fun onFailure(call: Call<SoalResponse>, t: Throwable) {
                skeletonLayout.visibility = View.GONE
                Toast.makeText(this@EvaluasiActivity, "An error occurred", Toast.LENGTH_SHORT).show()
            }
        })
    }

    /**
     * Runs on every successful load and builds a new adapter each time. setOnClickListener
     * replaces the earlier listeners, so each button reads the newest contents list.
     */
    private fun setupViewPager(contents: List<SoalItem>) {
        val adapter = SoalAdapter(contents)
        viewPager.adapter = adapter

        buttonPrevious.setOnClickListener {
            val currentItem = viewPager.currentItem
            // On page 0 nothing moves. From page 1 the pager moves to 0 and the previous button is
            // then hidden, because currentItem still holds the old value 1.
            if (currentItem > 0) {
                viewPager.currentItem = currentItem - 1
            }
            if (currentItem == 1) {
                buttonPrevious.visibility = View.INVISIBLE
            }
        }

        buttonNext.setOnClickListener {
            val currentItem = viewPager.currentItem
            // With 5 questions, page 3 moves to 4, and on page 4 the click does nothing. Page 4 is
            // where the submit button takes over.
            if (currentItem < contents.size - 1) {
                viewPager.currentItem = currentItem + 1
                buttonPrevious.visibility = View.VISIBLE
            }
        }

        buttonBermain.setOnClickListener {
            val data = adapter.getData()
            // Answers are joined in the order of the adapter's data list; for example "a", "b" and
            // "c" become "a;b;c".
            jawaban = data.joinToString(";") { item -> item.jawaban }
            simpanEvaluasi(idGames, username, jawaban)
        }

        // A reload replaces the previous load's callback, which holds the old list.
        pageChangeCallback?.let { viewPager.unregisterOnPageChangeCallback(it) }
        pageChangeCallback = object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                super.onPageSelected(position)
                // For positions above 1, the visibility of the previous button is left as it was
                // set earlier; the button that goes forward sets it to visible.
                buttonPrevious.isEnabled = position > 0
                buttonNext.isEnabled = position < contents.size - 1

                if (position == 0) {
                    buttonPrevious.visibility = View.INVISIBLE
                }
                if (position == 1) {
                    buttonPrevious.visibility = View.VISIBLE
                }

                // With a single question, position 0 is both first and last, so the previous
                // button is hidden and only the submit button shows.
                if (position == contents.size - 1) {
                    buttonNext.visibility = View.GONE
                    buttonBermain.visibility = View.VISIBLE
                }

                // This check and the one above split the positions, so exactly one of next and
                // submit is visible after every page selection.
                if (position < contents.size - 1) {
                    buttonNext.visibility = View.VISIBLE
                    buttonBermain.visibility = View.GONE
                }
            }
        }.also { viewPager.registerOnPageChangeCallback(it) }
    }

    private fun reloadData() {
        getSoal()
        // The spinner is cleared at once, without waiting for the response; the skeleton shows the
        // loading state instead.
        swipeRefreshLayout.isRefreshing = false
    }

    private fun startTimer() {
        if (!isRunning) {
            // Subtracting elapsedTime lets a restarted timer continue from its last count instead
            // of from zero.
            startTime = System.currentTimeMillis() - elapsedTime
            handler.postDelayed(runnable, 0)
            isRunning = true
        }
    }

    private val runnable = object : Runnable {
        override fun run() {
            // Elapsed time is recomputed from the wall clock on each tick, so late posts do not
            // add up to drift.
            elapsedTime = System.currentTimeMillis() - startTime
            updateCountUpText(elapsedTime)
            handler.postDelayed(this, 1000) // Update every second
        }
    }

    /**
     * For 3,725,000 ms: hours = 1, minutes = 62 % 60 = 2, seconds = 3725 % 60 = 5, which gives
     * "01:02:05". Hours are not wrapped, so they can exceed two digits.
     */
    private fun updateCountUpText(elapsedMillis: Long) {
        val hours = TimeUnit.MILLISECONDS.toHours(elapsedMillis)
        val minutes = TimeUnit.MILLISECONDS.toMinutes(elapsedMillis) % 60
        val seconds = TimeUnit.MILLISECONDS.toSeconds(elapsedMillis) % 60

        val timeFormatted = String.format("%02d:%02d:%02d", hours, minutes, seconds)
        timerTextView.text = timeFormatted
    }

    // Stop the timer
    override fun onDestroy() {
        super.onDestroy()
        // Removing the runnable stops it from posting itself again after the activity is gone.
        handler.removeCallbacks(runnable)
    }

    /**
     * Shown only after the submission succeeds. Its single button leads back to MainActivity.
     */
    private fun showCustomDialog(context: Context) {
        // Create the dialog
        val dialog = Dialog(context, R.style.CustomDialogTheme)  // Use the custom style here

        // Inflate the custom layout
        val dialogView = LayoutInflater.from(context).inflate(R.layout.dialog_evaluasi, null)
        dialog.setContentView(dialogView)

        // Get reference to the button
        val btnAman = dialogView.findViewById<TextView>(R.id.btnAman)

        // Prevent dialog from being dismissed by outside touch
        dialog.setCanceledOnTouchOutside(false)

        // Button click listener
        btnAman.setOnClickListener {
            // MainActivity is started before finishAllActivities is called on the application
            // object.
            val intent = Intent(context, MainActivity::class.java)
            dialog.dismiss()
            context.startActivity(intent)
            (application as MyApplication).finishAllActivities()
        }

        // Show the dialog
        dialog.show()
    }

    /**
     * The dialog opens only for a successful HTTP status with a non-null body; the body's fields
     * are not inspected. A null body, an error status and a network failure each show a different
     * toast.
     */
    private fun simpanEvaluasi(idGames: String, username: String, jawaban: String) {
        val requestBody = EvaluasiItem(
            idGames,
            username,
            jawaban
        )

        val call = APIClient.apiService.simpanEvaluasi(requestBody)
        call.enqueue(object : Callback<EvaluasiResponse> {
            override fun onResponse(call: Call<EvaluasiResponse>, response: Response<EvaluasiResponse>) {
                if (response.isSuccessful) {
                    val evaluasiResponse = response.body()
                    if (evaluasiResponse != null) {
                        showCustomDialog(this@EvaluasiActivity)
                    } else {
                        Toast.makeText(this@EvaluasiActivity, "Request failed", Toast.LENGTH_SHORT).show()
                    }
                } else {
                    Toast.makeText(this@EvaluasiActivity, "Failed load data", Toast.LENGTH_SHORT).show()
                }
            }

            override fun onFailure(call: Call<EvaluasiResponse>, t: Throwable) {
                Toast.makeText(this@EvaluasiActivity, "An error occurred", Toast.LENGTH_SHORT).show()
            }
        })
    }
}
