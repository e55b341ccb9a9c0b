/*
 * Robolectric tests of the play path: DetailActivity's pager of how-to-play pages with previous,
 * next and play buttons, BermainActivity's two exits, EvaluasiActivity's answer pages and their
 * submission, and NarasiActivity's tabbed pages. whileOffline cuts the network to check that the
 * loading skeleton is still hidden. For the evaluation it also checks that nothing is stored and
 * the typed answers stay.
 */
package bidi.aplikasi.fitlit

import android.view.View
import android.widget.EditText
import android.widget.TextView
import bidi.aplikasi.fitlit.activity.BermainActivity
import bidi.aplikasi.fitlit.activity.DetailActivity
import bidi.aplikasi.fitlit.activity.EvaluasiActivity
import bidi.aplikasi.fitlit.activity.MainActivity
import bidi.aplikasi.fitlit.activity.NarasiActivity
import com.google.android.material.tabs.TabLayout
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog

/** How to play, playing, the evaluation and the narration pages. */
@RunWith(RobolectricTestRunner::class)
class PlayTest {

    @Test
    fun howToPlayPagesMoveAndLastPageOpensPlaying() {
        val detail = start(DetailActivity::class.java, "idJenis" to "111")
        val pager = detail.loadedPager(R.id.viewPager)
        val previous = detail.findViewById<View>(R.id.buttonPrevious)
        val next = detail.findViewById<View>(R.id.buttonNext)
        val bermain = detail.findViewById<View>(R.id.buttonBermain)
        assertEquals(3, pager.adapter!!.itemCount)
        assertEquals("Persiapan", pager.page(0).findViewById<TextView>(R.id.textViewTitle).text.toString())
        // Nothing comes before the first page, so Previous is INVISIBLE, keeping its space, rather
        // than GONE.
        assertEquals(View.INVISIBLE, previous.visibility)

        detail.click(R.id.buttonNext)
        assertEquals(1, pager.currentItem)
        assertEquals(View.VISIBLE, previous.visibility)
        detail.click(R.id.buttonPrevious)
        assertEquals(0, pager.currentItem)
        assertEquals(View.INVISIBLE, previous.visibility)

        detail.click(R.id.buttonNext)
        detail.click(R.id.buttonNext)
        assertEquals(2, pager.currentItem)
        // On the last of 3 pages Next is GONE and the play button shows in its place.
        assertEquals(View.GONE, next.visibility)
        assertEquals(View.VISIBLE, bermain.visibility)
        detail.click(R.id.buttonBermain)
        // The variant id 111 is passed on under the key idGames.
        assertEquals("111", started(detail, BermainActivity::class.java).getStringExtra("idGames"))
    }

    @Test
    fun howToPlayNetworkFailureHidesTheSkeleton() {
        // Only the load happens offline, and its failure toast must arrive inside that block.
        val detail = whileOffline {
            start(DetailActivity::class.java, "idJenis" to "111").also { waitForToast("An error occurred") }
        }
        // Even on failure the skeleton is hidden, so the screen does not stay in its loading
        // state.
        assertEquals(View.GONE, detail.findViewById<View>(R.id.skeletonLayout).visibility)
    }

    @Test
    fun playingGoesOnToEvaluationOrBack() {
        val bermain = start(BermainActivity::class.java, "idGames" to "111")
        bermain.click(R.id.buttonNext)
        assertEquals("111", started(bermain, EvaluasiActivity::class.java).getStringExtra("idGames"))
        bermain.click(R.id.buttonPrevious)
        assertTrue(bermain.isFinishing)
    }

    @Test
    fun typedAnswersAreStoredAndConfirmedThenHomeOpens() {
        val user = newUser()
        signIn(user)
        val evaluasi = start(EvaluasiActivity::class.java, "idGames" to "111")
        val pager = evaluasi.loadedPager(R.id.viewPager)
        assertEquals(2, pager.adapter!!.itemCount)
        // Text set on a page goes through SoalAdapter's watcher into that question's jawaban; page
        // 1 is reached with Next first.
        pager.page(0).findViewById<EditText>(R.id.edJawaban).setText("senang sekali")
        evaluasi.click(R.id.buttonNext)
        pager.page(1).findViewById<EditText>(R.id.edJawaban).setText("melompat")
        evaluasi.click(R.id.buttonBermain)

        // Submission is confirmed by a dialog that appears only after the backend answers.
        waitUntil { ShadowDialog.getLatestDialog()?.isShowing == true }
        val stored = backend.evaluasi.last().asJsonObject
        assertEquals("111", stored["idGames"].asString)
        assertEquals(user.username, stored["username"].asString)
        // Answers are joined with ';' in page order: senang sekali, then melompat.
        assertEquals("senang sekali;melompat", stored["jawaban"].asString)
        val timer = evaluasi.findViewById<TextView>(R.id.timerTextView).text.toString()
        // The timer text must still read 00:00:0 and one digit when the dialog shows.
        assertTrue(timer, timer.matches(Regex("00:00:0\\d")))

        // btnAman in the dialog goes home and closes the evaluation.
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.btnAman).performClick()
        started(evaluasi, MainActivity::class.java)
        assertTrue(evaluasi.isFinishing)
    }

    @Test
    fun evaluationNetworkFailuresHideTheSkeletonAndKeepTheUnsentAnswers() {
        val failed = whileOffline {
            start(EvaluasiActivity::class.java, "idGames" to "111").also { waitForToast("An error occurred") }
        }
        assertEquals(View.GONE, failed.findViewById<View>(R.id.skeletonLayout).visibility)

        signIn(newUser())
        val evaluasi = start(EvaluasiActivity::class.java, "idGames" to "111")
        val pager = evaluasi.loadedPager(R.id.viewPager)
        evaluasi.click(R.id.buttonNext)
        pager.page(1).findViewById<EditText>(R.id.edJawaban).setText("melompat")
        // The stored count before the offline submit must be unchanged after it.
        val stored = backend.evaluasi.size()
        whileOffline {
            evaluasi.click(R.id.buttonBermain)
            waitForToast("An error occurred")
        }
        // On failure no confirmation dialog appears, the screen stays open and the typed answer
        // remains on its page.
        assertEquals(null, ShadowDialog.getLatestDialog())
        assertEquals(stored, backend.evaluasi.size())
        assertFalse(evaluasi.isFinishing)
        assertEquals("melompat", pager.page(1).findViewById<EditText>(R.id.edJawaban).text.toString())
    }

    @Test
    fun narrationPagesShowAndOnlyTheSelectedTabHasItsDot() {
        val narasi = start(NarasiActivity::class.java)
        val pager = narasi.loadedPager(R.id.viewPager)
        val tabs = narasi.findViewById<TabLayout>(R.id.tabLayout)
        assertEquals(3, tabs.tabCount)

        // Selecting tab 2 shows page 2, and only that tab's custom view shows its tab_dot.
        tabs.getTabAt(2)!!.select()
        assertEquals("Cara memulai", pager.page(2).findViewById<TextView>(R.id.textViewTitle).text.toString())
        for (i in 0 until 3) {
            val dot = tabs.getTabAt(i)!!.customView!!.findViewById<View>(R.id.tab_dot)
            assertEquals(if (i == 2) View.VISIBLE else View.GONE, dot.visibility)
        }
        narasi.click(R.id.btnBack)
        assertTrue(narasi.isFinishing)
    }
}
