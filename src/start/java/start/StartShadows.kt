package start

import android.media.MediaRecorder
import android.os.SystemClock
import android.webkit.ValueCallback
import android.webkit.WebView
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.shadows.ShadowMediaRecorder
import org.robolectric.shadows.ShadowWebView

/**
 * The web engine's part for the start (README, "Start the app"): a page address that is loaded (or reloaded) is
 * reported started and finished to the app's WebViewClient, as the engine does once a page is in; the page itself is
 * not fetched and no script runs. A `javascript:` address is a script run on the page shown, as on a device: it leaves
 * the page's address as it is. [scripts] holds what the app ran on the page since the start last printed them; [bridges]
 * the objects the app gave the page's scripts, which the start's `js` step calls.
 */
@Implements(WebView::class)
class StartWebView : ShadowWebView() {
    private var page: String? = null
    val scripts = ArrayList<String>()
    val bridges = HashMap<String, Any>() // the app's JavaScript interfaces, by the name the page's scripts use

    @Implementation
    override fun addJavascriptInterface(obj: Any, name: String) {
        super.addJavascriptInterface(obj, name)
        bridges[name] = obj
    }

    @Implementation
    override fun loadUrl(url: String, additionalHttpHeaders: MutableMap<String, String>?) {
        if (url.startsWith("javascript:")) { scripts.add(url.removePrefix("javascript:")); return }
        page = url
        performSuccessfulPageLoadClientCallbacks() // started, progress and finished, on the main looper
        super.loadUrl(url, additionalHttpHeaders)
    }

    @Implementation
    override fun getUrl(): String? = page

    @Implementation
    override fun reload() {
        super.reload()
        page?.let { loadUrl(it, lastAdditionalHttpHeaders?.toMutableMap()) }
    }

    @Implementation
    override fun evaluateJavascript(script: String, callback: ValueCallback<String>?) {
        super.evaluateJavascript(script, callback)
        scripts.add(script)
    }
}

/**
 * The device's recorder for the start: when the app stops a recording, [stopped] writes it to the file the app gave
 * the recorder (Robolectric's MediaRecorder writes nothing), with how long it ran.
 */
@Implements(MediaRecorder::class)
class StartMediaRecorder : ShadowMediaRecorder() {
    private var started = 0L

    @Implementation
    override fun start() {
        super.start()
        started = SystemClock.uptimeMillis()
    }

    @Implementation
    override fun stop() {
        super.stop()
        outputPath?.let { stopped?.invoke(it, SystemClock.uptimeMillis() - started) }
    }

    companion object {
        var stopped: ((path: String, ms: Long) -> Unit)? = null
    }
}
