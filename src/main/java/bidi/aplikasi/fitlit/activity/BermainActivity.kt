/*
 * Shows the play screen between the previous step and an evaluation step. It lays the screen out
 * edge to edge, reads the game id it was started with, and passes that id on to EvaluasiActivity
 * when the next button is pressed. The previous and back buttons both finish this screen,
 * returning to whatever started it.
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

class BermainActivity : AppCompatActivity() {

    private lateinit var idGames: String
    private lateinit var btnBack: LinearLayout
    private lateinit var buttonNext: TextView
    private lateinit var buttonPrevious: TextView

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val statusBarColor = getColor(R.color.item_color)
        val statusBarDark = getColor(R.color.item_color)
        enableEdgeToEdge(
            statusBarStyle = SystemBarStyle.light(
                statusBarColor, statusBarDark
            )
        )
        setContentView(R.layout.activity_bermain)
        // Pads the root view by the system bar insets so that, with edge-to-edge drawing on,
        // content is not covered by the status or navigation bar.
        ViewCompat.setOnApplyWindowInsetsListener(findViewById(R.id.main)) { v, insets ->
            val systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars())
            v.setPadding(systemBars.left, systemBars.top, systemBars.right, systemBars.bottom)
            insets
        }

        // If the extra is missing, getStringExtra gives null and toString turns it into the text
        // "null", so idGames is never null afterwards.
        idGames = intent.getStringExtra("idGames").toString()

        buttonNext = findViewById(R.id.buttonNext)
        buttonNext.setOnClickListener {
            val intent = Intent(this, EvaluasiActivity::class.java)
            intent.putExtra("idGames", idGames)
            startActivity(intent);
        }

        buttonPrevious = findViewById(R.id.buttonPrevious)
        buttonPrevious.setOnClickListener {
            finish();
        }
        btnBack = findViewById(R.id.btnBack)
        btnBack.setOnClickListener {
            finish()
        }
    }
}
