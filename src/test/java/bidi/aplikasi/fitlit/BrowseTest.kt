/*
 * Robolectric tests of the browse path against the replacement server's fixed data: home lists
 * three movements, movement 1 has two games and game 11 has two variants. An unknown id shows the
 * no-data view. They also check that the home card hides while scrolling down and returns when
 * scrolling up, and that the physical-literacy screen opens the narration and closes on back. Each
 * tap is checked through the intent it starts and the extras the next screen reads.
 */
package bidi.aplikasi.fitlit

import android.view.View
import android.widget.TextView
import bidi.aplikasi.fitlit.activity.DetailActivity
import bidi.aplikasi.fitlit.activity.FitlitActivity
import bidi.aplikasi.fitlit.activity.JenisActivity
import bidi.aplikasi.fitlit.activity.LokomotorActivity
import bidi.aplikasi.fitlit.activity.MainActivity
import bidi.aplikasi.fitlit.activity.NarasiActivity
import bidi.aplikasi.fitlit.activity.ProfilActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** From the signed-in home screen to how to play, against the replacement server. */
@RunWith(RobolectricTestRunner::class)
class BrowseTest {

    @Test
    fun homeGreetsUserListsMovementsAndOpensTheirGames() {
        val user = newUser()
        signIn(user)
        val main = start(MainActivity::class.java)
        val list = main.loadedList(R.id.list_item)
        assertEquals("Hai, ${user.nama}", main.findViewById<TextView>(R.id.tvUser).text.toString())
        assertEquals(3, list.adapter!!.itemCount)
        assertEquals("Lokomotor", list.item(0).findViewById<TextView>(R.id.tvNama).text.toString())

        list.item(0).performClick()
        val games = started(main, LokomotorActivity::class.java)
        // getStringExtra finds it, so GerakAdapter puts the id in as a String, here "1".
        assertEquals("1", games.getStringExtra("id_gerak"))
        assertEquals("header_lokomotor.png", games.getStringExtra("header"))

        // The man_showing view is labelled Profil and opens the profile screen.
        assertEquals("Profil", main.findViewById<TextView>(R.id.man_showing).text.toString())
        main.click(R.id.man_showing)
        started(main, ProfilActivity::class.java)
    }

    @Test
    fun homeCardHidesWhileScrollingDownAndShowsScrollingUp() {
        // A 300dp-tall screen keeps even three rows taller than the viewport, so scrollBy can
        // really move the list.
        RuntimeEnvironment.setQualifiers("h300dp")
        signIn(newUser())
        val main = start(MainActivity::class.java)
        val list = main.loadedList(R.id.list_item)
        val card = main.findViewById<View>(R.id.btnNarasi)
        waitUntil { list.childCount > 0 }
        // Down 40 hides the card. Back up 20, still below the top, shows it again, so what decides
        // is the direction of the scroll, not the position.
        list.scrollBy(0, 40)
        assertEquals(View.GONE, card.visibility)
        list.scrollBy(0, -20)
        assertEquals(View.VISIBLE, card.visibility)
    }

    @Test
    fun gamesOfMovementOpenTheirVariantsAndUnknownMovementShowsNoData() {
        val games = start(LokomotorActivity::class.java, "id_gerak" to "1", "header" to "header_lokomotor.png")
        val list = games.loadedList(R.id.recycler_view_produk)
        assertEquals(2, list.adapter!!.itemCount)
        // Item 1 is the second game, and its extras carry its id and its jenis name.
        list.item(1).performClick()
        val jenis = started(games, JenisActivity::class.java)
        assertEquals("12", jenis.getStringExtra("id"))
        assertEquals("Lompat katak", jenis.getStringExtra("nama"))

        // Movement 99 has no games, so the answer omits the list and the screen shows
        // dialog_nodata.
        val none = start(LokomotorActivity::class.java, "id_gerak" to "99", "header" to "x.png")
        waitUntil { none.findViewById<View>(R.id.dialog_nodata).visibility == View.VISIBLE }
    }

    @Test
    fun variantsOfGameOpenHowToPlayAndUnknownGameShowsNoData() {
        val jenis = start(JenisActivity::class.java, "id" to "11", "nama" to "Lari estafet")
        // The title comes from the nama extra and is already set before the list loads.
        assertEquals("Lari estafet", jenis.findViewById<TextView>(R.id.tvNama).text.toString())
        val list = jenis.loadedList(R.id.recyclerView)
        assertEquals(2, list.adapter!!.itemCount)
        list.item(1).performClick()
        assertEquals("112", started(jenis, DetailActivity::class.java).getStringExtra("idJenis"))

        // No variants belong to game 99, so this screen must also fall back to the no-data view.
        val none = start(JenisActivity::class.java, "id" to "99", "nama" to "Tidak ada")
        waitUntil { none.findViewById<View>(R.id.dialog_nodata).visibility == View.VISIBLE }
    }

    @Test
    fun homeCardOpensPhysicalLiteracyScreenWhichOpensNarration() {
        signIn(newUser())
        val main = start(MainActivity::class.java)
        main.click(R.id.btnNarasi)
        val fitlit = open(started(main, FitlitActivity::class.java))
        fitlit.click(R.id.btnNarasi)
        started(fitlit, NarasiActivity::class.java)
        fitlit.click(R.id.btnBack)
        // Back only finishes this screen and starts nothing else.
        assertTrue(fitlit.isFinishing)
    }
}
