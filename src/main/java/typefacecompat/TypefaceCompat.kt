/*
 * Creates typefaces from parsed font family entries. Provider entries are fetched through
 * FontRequestWorker, either blocking with an optional timeout or asynchronously with duplicate
 * requests merged. File entries go to the impl chosen for the running API level. The caller's
 * callback receives each result, and non-null results that reach the end of createFromFamily are
 * also stored in a 16-entry cache under a createCacheKey key.
 */
package typefacecompat

import android.content.Context
import android.content.res.Resources
import android.graphics.Typeface
import android.os.Build
import android.os.Handler
import android.os.Looper
import android.util.Log
import androidx.appcompat.widget.u_2
import collection.BoundedCache
import fontprovider.AsyncFontCallable
import fontprovider.CallbackWithHandler
import fontprovider.FontRequestWorker
import fontprovider.PendingReplyConsumer
import fontprovider.RefreshEndRunnable
import fontprovider.ResultReplyConsumer
import fontprovider.SyncFontCallable
import fontprovider.TypefaceFailedRunnable
import fontprovider.TypefaceReadyRunnable
import fontresources.FontResourceParser
import fontresources.ResourcesHelper
import functional.Consumer
import kotlin.jvm.internal.f_2
import java.util.ArrayList
import java.util.concurrent.Callable
import java.util.concurrent.ExecutionException
import java.util.concurrent.Future
import java.util.concurrent.TimeUnit
import java.util.concurrent.TimeoutException

/**
 * Helper for accessing features in {@link Typeface}.
 */
object TypefaceCompat {
    @JvmField
    var impl: BuyHeartDialogBuilder = if (Build.VERSION.SDK_INT >= 29) {
        TypefaceImplApi29()
    } else if (Build.VERSION.SDK_INT >= 28) {
        TypefaceImplApi28()
    } else if (Build.VERSION.SDK_INT >= 26) {
        TypefaceImplApi26()
    } else if (Build.VERSION.SDK_INT >= 24 && isApi24ImplUsable()) {
        TypefaceImplApi24()
    } else if (Build.VERSION.SDK_INT >= 21) {
        RefreshCallback()
    } else {
        BuyHeartDialogBuilder()
    }
    @JvmField
    val cache = BoundedCache<String, Typeface>(16)

    /**
     * TypefaceImplApi24 is usable only when it found its required method; otherwise a warning is
     * logged and false is returned.
     */
    private fun isApi24ImplUsable(): Boolean {
        val method = TypefaceImplApi24.requiredMethod
        if (method == null) {
            Log.w(
                "TypefaceCompatApi24Impl",
                "Unable to collect necessary private methods.Fallback to legacy implementation."
            )
        }
        return method != null
    }

    /**
     * Create a Typeface object given a family object and a style value.
     * @param resources the resources.
     * @param family the family object. If this is a [FontResourceParser.ProviderEntry], the font is
     * requested from the provider, else the platform implementation creates it from the font files.
     * @param callback the callback notified with the result.
     * @param style the desired typeface style.
     * @param id the resource id, used for the cache key.
     * @return Typeface instance if it is in memory cache or could be loaded synchronously.
     * Otherwise `null`.
     */
    fun createFromFamily(
        context: Context,
        family: FontResourceParser.FamilyEntry,
        resources: Resources, id: Int, path: String, ttcIndex: Int, style: Int, callback: u_2.a_2
    ): Typeface? {
        var typeface: Typeface?
        if (family is FontResourceParser.ProviderEntry) {
            // A named system family that resolves to something other than the default typeface is
            // passed to callback.b and returned directly. This skips the provider and the cache
            // store at the end.
            val systemFontFamilyName = family.systemFontFamilyName
            if (systemFontFamilyName != null && !systemFontFamilyName.isEmpty()) {
                val preferredTypeface = Typeface.create(systemFontFamilyName, 0)
                val defaultTypeface = Typeface.create(Typeface.DEFAULT, 0)
                if (preferredTypeface != null &&
                    preferredTypeface != defaultTypeface
                ) {
                    callback.b(preferredTypeface)
                    return preferredTypeface
                }
            }
            // fetchStrategy 0 selects the blocking path, whose wait limit comes from
            // family.timeout, held in the variable named fetchStrategy.
            val isBlockingFetch = family.fetchStrategy == 0
            val fetchStrategy: Int = family.timeout
            val handler = Handler(Looper.getMainLooper())
            // The caller's callback is wrapped and paired with a main-looper handler in
            // callerCallback, and the failure path posts through that handler.
            val wrapper = ResultCallbackWrapper(callback)
            val providerAuthority = family.request
            val callerCallback = CallbackWithHandler(wrapper, handler)
            if (isBlockingFetch) {
                // Provider results are cached by provider id and style, so id "abc" with style 2
                // gives "abc-2". A hit is posted to the wrapper and returned at once.
                val key: String = "${providerAuthority.id}-$style"
                val cachedTypeface: Typeface? = FontRequestWorker.typefaceCache.get(key)
                if (cachedTypeface != null) {
                    handler.post(TypefaceReadyRunnable(wrapper, cachedTypeface))
                    typeface = cachedTypeface
                } else {
                    if (fetchStrategy == -1) {
                        // A timeout of -1 means the font is fetched inline.
                        val result = FontRequestWorker.getFontSync(key, context, providerAuthority, style)
                        callerCallback.onTypefaceResult(result)
                        typeface = result.typeface
                    } else {
                        // With any limit other than -1, the fetch runs on the worker executor
                        // while this thread waits up to that many milliseconds.
                        val callable: Callable<FontRequestWorker.TypefaceResult> = SyncFontCallable(
                            key,
                            context,
                            providerAuthority,
                            style
                        )
                        try {
                            val future: Future<FontRequestWorker.TypefaceResult> =
                                FontRequestWorker.executor.submit(
                                    callable
                                )
                            val result: FontRequestWorker.TypefaceResult = try {
                                // A timeout is rethrown as InterruptedException so it reaches the
                                // outer catch together with real interrupts. An ExecutionException
                                // escapes wrapped in a RuntimeException.
                                future.get(fetchStrategy.toLong(), TimeUnit.MILLISECONDS)
                            } catch (e: ExecutionException) {
                                throw RuntimeException(e)
                            } catch (e: InterruptedException) {
                                throw e
                            } catch (e: TimeoutException) {
                                throw InterruptedException("timeout")
                            }
                            callerCallback.onTypefaceResult(result)
                            typeface = result.typeface
                        } catch (e: InterruptedException) {
                            // On timeout or interrupt, the failure runnable is posted with code -3
                            // and null is returned.
                            callerCallback.handler.post(TypefaceFailedRunnable(callerCallback.callback, -3))
                            typeface = null
                        }
                    }
                }
            } else {
                // The non-blocking path uses the same key and the same typefaceCache, so results
                // from either path are shared.
                val key: String = "${providerAuthority.id}-$style"
                val cachedTypeface: Typeface? = FontRequestWorker.typefaceCache.get(key)
                if (cachedTypeface != null) {
                    handler.post(TypefaceReadyRunnable(wrapper, cachedTypeface))
                    typeface = cachedTypeface
                } else {
                    val callbackToBeCalled: Consumer<FontRequestWorker.TypefaceResult> =
                        ResultReplyConsumer(callerCallback)
                    // Under the worker lock, a key already in pendingReplies means a request for
                    // it is in flight. This callback joins that list and null is returned without
                    // starting another fetch.
                    synchronized(FontRequestWorker.lock) {
                        val pending = FontRequestWorker.pendingReplies
                        val callbacks = pending.getOrDefault(key, null)
                        if (callbacks != null) {
                            // Already requesting the same font.
                            // Register the new callback to the pending list and return.
                            callbacks.add(callbackToBeCalled)
                            return null
                        }
                        // Create pending callback list and put it to pending list here, then request
                        // font.
                        val pendingReplies = ArrayList<Consumer<FontRequestWorker.TypefaceResult>>()
                        pendingReplies.add(callbackToBeCalled)
                        pending.put(key, pendingReplies)
                    }
                    // Only the first requester for a key reaches here and starts the fetch, with
                    // PendingReplyConsumer built from the same key as the pending list.
                    val getFontRunnable = AsyncFontCallable(
                        key,
                        context,
                        providerAuthority,
                        style
                    )
                    val executor = FontRequestWorker.executor
                    val replyRunnable = PendingReplyConsumer(key)
                    // Replies go through a handler on the calling thread's looper, or on the main
                    // looper when the calling thread has none.
                    executor.execute(
                        RefreshEndRunnable(
                            if (Looper.myLooper() == null) Handler(Looper.getMainLooper()) else Handler(),
                            getFontRunnable,
                            replyRunnable
                        )
                    )
                    // An asynchronous request returns null here, and the typeface arrives only
                    // through the callback.
                    typeface = null
                }
            }
        } else {
            // File entries are built by the API-level impl, and the callback gets b with the
            // typeface or a when none is produced.
            typeface = impl.createFromFamilyFiles(
                context,
                family as FontResourceParser.FilesEntry,
                resources,
                style
            )
            if (typeface != null) {
                callback.b(typeface)
            } else {
                callback.a()
            }
        }
        // Only non-null results are stored; the early returns above skip this step.
        if (typeface != null) {
            cache.put(createCacheKey(resources, id, path, ttcIndex, style), typeface)
        }
        return typeface
    }

    /**
     * Example: package "pkg", path "res/font/a.ttf", ttcIndex 0, id 7 and style 1 give
     * "pkg-res/font/a.ttf-0-7-1".
     */
    fun createCacheKey(resources: Resources, id: Int, path: String, ttcIndex: Int, style: Int): String {
        return (resources.getResourcePackageName(id) + '-' + path + '-' + ttcIndex
                + '-' + id + '-' + style)
    }

    class ResultCallbackWrapper(callback: u_2.a_2) :
        f_2() {
        /**
         * Keeps the caller's callback, typed as ResourcesHelper.FontCallback, for the result
         * runnables that receive this wrapper.
         */
        @JvmField
        val callback: ResourcesHelper.FontCallback = callback
    }
}
