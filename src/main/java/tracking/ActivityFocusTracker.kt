/*
 * Listens for global focus changes in an activity's view tree and passes both the view losing
 * focus and the view gaining it to an h_2 runnable run on the main thread. FocusHelper keeps one
 * tracker per activity hash code and attaches it to the root view's tree observer at most once.
 * normalizeValue rewrites selected map values before storing them.
 */
package tracking

import android.app.Activity
import android.os.Handler
import android.os.Looper
import android.view.View
import android.view.ViewTreeObserver
import com.facebook.appevents.h_2
import kotlin.jvm.internal.f_2
import java.lang.ref.WeakReference
import java.util.LinkedHashSet
import java.util.concurrent.atomic.AtomicBoolean

class ActivityFocusTracker(activity: Activity) :
        ViewTreeObserver.OnGlobalFocusChangeListener {
    @JvmField
    val activityRef: WeakReference<Activity>
    @JvmField
    val pendingViews = LinkedHashSet<View>()
    @JvmField
    val mainHandler: Handler
    @JvmField
    val attached = AtomicBoolean(false)

    init {
        mainHandler = Handler(Looper.getMainLooper())
        activityRef = WeakReference(activity)
    }

    fun scheduleViewCheck(view: View) {
        val checkViewIfNeededRunnable = h_2(1, view, this)
        // Off the main thread the runnable is posted to the main looper; on the main thread it
        // runs immediately.
        if (Thread.currentThread() !== Looper.getMainLooper().thread) {
            mainHandler.post(checkViewIfNeededRunnable)
        } else {
            checkViewIfNeededRunnable.run()
        }
    }

    override fun onGlobalFocusChanged(view: View?, view2: View?) {
        if (view != null) scheduleViewCheck(view)
        if (view2 != null) scheduleViewCheck(view2)
    }

    object FocusHelper {
        /**
         * Keyed by hashCode, so a later register for the same activity reuses its tracker.
         */
        private val instances = HashMap<Int, ActivityFocusTracker>()

        fun register(activity: Activity) {
            val key = activity.hashCode()
            var tracker = instances[key]
            if (tracker == null) {
                tracker = ActivityFocusTracker(activity)
                instances[key] = tracker
            }

            // getAndSet flips the flag before the root view lookup, so a null root view or a dead
            // observer is not retried by later calls.
            if (!tracker.attached.getAndSet(true)) {
                val rootView = f_2.X(tracker.activityRef.get())
                if (rootView != null) {
                    val viewTreeObserver = rootView.viewTreeObserver
                    if (viewTreeObserver.isAlive) {
                        viewTreeObserver.addOnGlobalFocusChangeListener(tracker)
                    }
                }
            }
        }

        /**
         * Stores a rewritten value and returns the previous one. r6 keeps the text before the
         * first "-", so "12-34" gives "12". r4 and r5 drop every character outside a to z, so "ab1
         * c" gives "abc". r3 becomes "m" for values starting with m, b or ge and "f" for anything
         * else. Other keys are stored as given.
         */
        fun normalizeValue(map: HashMap<String, String>, key: String, value: String) =
                map.put(key, when (key) {
                    "r6" -> if (value.contains("-")) value.split("-".toRegex())[0] else value
                    "r4", "r5" -> value.replace("[^a-z]+".toRegex(), "")
                    "r3" -> if (value.startsWith("m") || value.startsWith("b") || value.startsWith("ge")) "m" else "f"
                    else -> value
                })
    }
}
