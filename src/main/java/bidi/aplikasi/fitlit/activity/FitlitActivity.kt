/*
 * Sets this screen edge-to-edge under a light status bar in item_color, then pads the root view by
 * the system-bar insets so content clears the bars. Back finishes the screen and returns to
 * whatever opened it, and the narration button starts NarasiActivity on top.
 */
package bidi.aplikasi.fitlit.activity

import android.content.Intent
import android.os.Bundle
import android.widget.LinearLayout
import android.widget.TextView
import androidx.activity.SystemBarStyle
import androidx.activity.enableEdgeToEdge
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import bidi.aplikasi.fitlit.R

/**
 * The physical-literacy screen opened by the home card; it leads on to the narration pages.
 */
class FitlitActivity : AppCompatActivity() {

    private lateinit var btnBack: LinearLayout
    private lateinit var btnNarasi: TextView

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        enableEdgeToEdge(
            statusBarStyle = SystemBarStyle.light(
                getColor(R.color.item_color),
                getColor(R.color.item_color))
        )
        setContentView(R.layout.activity_fitlit)
        ViewCompat.setOnApplyWindowInsetsListener(findViewById(R.id.main)) { v, insets ->
            val systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars())
            v.setPadding(systemBars.left, systemBars.top, systemBars.right, systemBars.bottom)
            // Returning the insets unchanged lets child views still receive them.
            insets
        }
        btnBack = findViewById(R.id.btnBack)
        btnBack.setOnClickListener {
            finish()
        }
        btnNarasi = findViewById(R.id.btnNarasi)
        btnNarasi.setOnClickListener {
            // This screen stays underneath, so backing out of the narration returns here.
            startActivity(Intent(this, NarasiActivity::class.java))
        }
    }
}
