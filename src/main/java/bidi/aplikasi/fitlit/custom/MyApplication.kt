package bidi.aplikasi.fitlit.custom

import android.app.Activity
import android.app.Application
import android.os.Bundle

/**
 * Keeps the app's live activities so that a screen can close all of them, e.g. after signing in or
 * out, once it has started the next screen.
 */
class MyApplication : Application() {

    private val activities = mutableListOf<Activity>()

    override fun onCreate() {
        super.onCreate()
        registerActivityLifecycleCallbacks(object : ActivityLifecycleCallbacks {
            override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
                activities.add(activity)
            }

            override fun onActivityDestroyed(activity: Activity) {
                activities.remove(activity)
            }

            override fun onActivityStarted(activity: Activity) {}
            override fun onActivityResumed(activity: Activity) {}
            override fun onActivityPaused(activity: Activity) {}
            override fun onActivityStopped(activity: Activity) {}
            override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}
        })
    }

    fun finishAllActivities() {
        activities.toList().forEach { it.finish() }
    }
}
