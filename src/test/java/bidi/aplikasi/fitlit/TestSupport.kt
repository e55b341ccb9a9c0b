package bidi.aplikasi.fitlit

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.EditText
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import bidi.aplikasi.fitlit.service.APIClient
import bidi.aplikasi.fitlit.service.PenggunaItem
import bidi.aplikasi.fitlit.service.SessionManager
import org.junit.Assert.assertEquals
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import stubs.BackendServer
import java.time.Duration
import java.util.concurrent.atomic.AtomicInteger

/** The replacement backend, started once for the whole run; the app is pointed at it by its setting. */
val backend: BackendServer by lazy {
    BackendServer().start().also { System.setProperty("fitlit.baseUrl", it.baseUrl) }
}

private val counter = AtomicInteger()

/** Runs the main looper until condition holds: the app's HTTP answers arrive there from OkHttp's threads. */
fun waitUntil(condition: () -> Boolean) {
    val end = System.nanoTime() + 10_000_000_000
    while (true) {
        shadowOf(Looper.getMainLooper()).idle()
        if (condition()) return
        check(System.nanoTime() < end) { "timed out waiting" }
        Thread.sleep(10)
    }
}

/**
 * Runs block while the replacement server cuts every call off, as when the network is down; toasts
 * shown before are cleared, so a toast that block waits for is one of its own.
 */
fun <T> whileOffline(block: () -> T): T {
    backend.offline = true
    ShadowToast.reset()
    try {
        return block()
    } finally {
        backend.offline = false
    }
}

fun waitForToast(text: String) = waitUntil { ShadowToast.getTextOfLatestToast() == text }

/** A new user stored on the server through the app's own client. */
fun newUser(): PenggunaItem {
    val user = PenggunaItem("user${System.nanoTime() % 100000}x${counter.incrementAndGet()}", "Siti Aminah", "rahasia123")
    backend
    APIClient.apiService.daftarPengguna(user).execute()
    return user
}

fun signIn(user: PenggunaItem) = SessionManager(RuntimeEnvironment.getApplication()).saveAuthToken(user.username)

fun <T : Activity> start(type: Class<T>, vararg extras: Pair<String, String>): T {
    backend
    val intent = Intent(RuntimeEnvironment.getApplication(), type)
    extras.forEach { intent.putExtra(it.first, it.second) }
    return Robolectric.buildActivity(type, intent).setup().get()
}

/** Starts the screen that an intent names, as Android would. */
fun open(intent: Intent): Activity {
    @Suppress("UNCHECKED_CAST")
    val type = Class.forName(intent.component!!.className) as Class<Activity>
    return Robolectric.buildActivity(type, intent).setup().get()
}

/** The screen that activity asked to start last, checked to be of the expected type. */
fun started(activity: Activity, type: Class<*>): Intent {
    val intent = shadowOf(activity).nextStartedActivity
    assertEquals(type.name, intent?.component?.className)
    return intent
}

/** The list of a screen once its answer has arrived. */
fun Activity.loadedList(id: Int): RecyclerView {
    val list = findViewById<RecyclerView>(id)
    waitUntil { list.adapter != null }
    return list
}

/** The pages of a screen once its answer has arrived. */
fun Activity.loadedPager(id: Int): ViewPager2 {
    val pager = findViewById<ViewPager2>(id)
    waitUntil { pager.adapter != null }
    return pager
}

fun RecyclerView.item(position: Int): View = findViewHolderForAdapterPosition(position)!!.itemView

/** The view of a page that the pager shows, once a page move has run its course. */
fun ViewPager2.page(position: Int): View {
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
    return (getChildAt(0) as RecyclerView).item(position)
}

fun Activity.click(id: Int) = findViewById<View>(id).performClick()

fun Activity.type(id: Int, text: String) = findViewById<EditText>(id).setText(text)
