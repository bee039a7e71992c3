/*
 * Turns a click on a bound view into an analytics event. Each listener keeps weak references to
 * the clicked view and its host, forwards the click to the listener that was already installed,
 * and then calls logCodelessEvent. That method builds a Bundle from the binding's parameters. It
 * takes a fixed value when one is present, or else the first non-empty text found by following the
 * parameter's view path. It then parses any "_valueToSum" text into a double using the app locale,
 * marks the bundle as codeless and posts a LogEventRunnable to the SDK executor.
 */
package app.events

import android.os.Bundle
import android.view.View
import android.widget.AdapterView
import com.facebook.appevents.codeless.internal.EventBinding
import java.lang.ref.WeakReference
import java.text.NumberFormat
import java.text.ParseException
import java.util.Collections
import java.util.Locale
import java.util.regex.Pattern
import sdk.LogEventRunnable
import sdk.SdkConfig
import codeless.ViewHierarchy

object CodelessEvents {
    /**
     * view is the clicked view and view1 its host; "relative" paths are resolved from the host,
     * and all others from the clicked view.
     */
    fun logCodelessEvent(mapping: EventBinding, view: View, view1: View) {
        val matcherCompanion = HintDelayedRunnable.Companion
        val bundle = Bundle()
        val parameters = Collections.unmodifiableList(mapping.parameters)
        for (param in parameters) {
            val value: String? = param.value
            val name: String = param.name
            // A non-empty literal value wins and no path is searched; a null or empty value falls
            // through to the path lookup.
            if (value != null && value.isNotEmpty()) {
                bundle.putString(name, param.value)
                continue
            }
            // A parameter with neither a value nor a path is left out of the bundle.
            if (param.path.size <= 0) {
                continue
            }
            if (param.pathType == "relative") {
                val matches = HintDelayedRunnable.ViewMatcher.Companion.findViewsByPath(view1, param.path, 0, -1, view1.javaClass.simpleName)
                // Only the first match with a view and non-empty text is used; if no match has
                // text, the parameter is omitted.
                for (item in matches) {
                    if (item.getView() != null) {
                        val text = ViewHierarchy.getText(item.getView())
                        if (text.isNotEmpty()) {
                            bundle.putString(name, text)
                            break
                        }
                    }
                }
            } else {
                val matches = HintDelayedRunnable.ViewMatcher.Companion.findViewsByPath(view, param.path, 0, -1, view.javaClass.simpleName)
                for (item in matches) {
                    if (item.getView() != null) {
                        val text = ViewHierarchy.getText(item.getView())
                        if (text.isNotEmpty()) {
                            bundle.putString(name, text)
                            break
                        }
                    }
                }
            }
        }
        if (bundle.getString("_valueToSum") != null) {
            var codelessValue = 0.0
            try {
                val fragment = bundle.getString("_valueToSum")
                // Matches an optional run of signs, then digit groups joined by '.' or ','; for
                // example, "Total: $1,234.50" yields "1,234.50", which a US-locale NumberFormat
                // parses as 1234.5.
                val regex = Pattern.compile(
                    "[-+]*\\d+([.,]\\d+)*([.,]\\d+)?",
                    Pattern.MULTILINE
                )
                val matcher = regex.matcher(fragment)
                if (matcher.find()) {
                    val match = matcher.group(0)
                    val parser: NumberFormat =
                        NumberFormat.getNumberInstance(getCurrentLocale())
                    codelessValue = parser.parse(match).toDouble()
                }
            } catch (ex: ParseException) {
                // ignore, keep as 0.0
            }
            // If no number is found or parsing fails, the value stays 0.0; the same key now holds
            // a double instead of the original string.
            bundle.putDouble("_valueToSum", codelessValue)
        }
        bundle.putString("_is_fb_codeless", "1")
        SdkConfig.getExecutor()
            .execute(
                LogEventRunnable(
                    mapping.eventName,
                    bundle
                )
            )
    }

    /**
     * Prefers the application's configured locale; a null context (the !! throws), a null locale
     * or any other exception falls back to the JVM default.
     */
    private fun getCurrentLocale(): Locale {
        try {
            val context = SdkConfig.getApplicationContext()
            val locale: Locale? = context!!.resources.configuration.locale
            if (locale != null) {
                return locale
            }
        } catch (e: Exception) {
            // ignore
        }
        return Locale.getDefault()
    }

    /**
     * Captures the host's existing click listener at construction, so the original behavior still
     * runs; because the views are held weakly, the event is skipped once either view is collected.
     */
    class ViewClickListener(
        val binding: EventBinding,
        view: View,
        host: View
    ) : View.OnClickListener {
        val hostRef: WeakReference<View?>
        val viewRef: WeakReference<View?>
        val delegate: View.OnClickListener?
        val enabled = true
        override fun onClick(view: View) {
            // The original listener runs first, even when logging is later skipped.
            delegate?.onClick(view)
            val button = viewRef.get()
            val host = hostRef.get()
            if (button == null || host == null) {
                return
            }
            logCodelessEvent(
                binding,
                button,
                host
            )
        }

        init {
            hostRef = WeakReference(host)
            viewRef = WeakReference(view)
            delegate = ViewHierarchy.getOnClickListener(host)
        }
    }

    /**
     * Applies the same pattern to AdapterView items: it captures the parent's item listener at
     * construction, calls it first, and then logs with the listened view and the AdapterView as
     * host.
     */
    class AdapterItemClickListener(
        val binding: EventBinding,
        listenedView: View,
        adapterViewParent: AdapterView<*>
    ) :
        AdapterView.OnItemClickListener {
        val parentRef: WeakReference<AdapterView<*>?>
        val viewRef: WeakReference<View?>
        val delegate: AdapterView.OnItemClickListener?
        val enabled = true
        override fun onItemClick(adapterView: AdapterView<*>?, view: View, i: Int, l: Long) {
            delegate?.onItemClick(adapterView, view, i, l)
            val button = viewRef.get()
            val host = parentRef.get()
            if (button == null || host == null) {
                return
            }
            logCodelessEvent(
                binding,
                button,
                host
            )
        }

        init {
            parentRef =
                WeakReference(adapterViewParent)
            viewRef = WeakReference(listenedView)
            // Read once here, so an item listener set on the parent later is not forwarded to.
            delegate = adapterViewParent.onItemClickListener
        }
    }
}
