package start

import android.app.Activity
import android.app.Application
import android.app.Dialog
import android.content.Context
import android.content.ContextWrapper
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Rect
import android.os.Looper
import android.os.SystemClock
import android.text.Spanned
import android.text.style.ClickableSpan
import android.view.Gravity
import android.view.KeyEvent
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import android.view.WindowManagerGlobal
import android.net.Uri
import android.media.projection.IMediaProjection
import android.media.projection.MediaProjectionManager
import android.os.Binder
import android.os.IBinder
import android.os.IInterface
import android.provider.MediaStore
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.widget.AdapterView
import android.widget.CompoundButton
import android.widget.EditText
import android.widget.TextView
import android.widget.Toast
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.annotation.experimental.LazyApplication
import org.robolectric.shadow.api.Shadow
import org.robolectric.shadows.ShadowMediaMetadataRetriever
import org.robolectric.shadows.ShadowToast
import stub.server.SchoolServer
import java.io.File
import java.time.Duration
import java.util.Properties

/**
 * The start command's host (README, "Start the app"): starts the app from its manifest under Robolectric,
 * plays the steps file named by -Dstart.steps and prints the screen after each step. Not a test: surefire
 * runs it only through ./start.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@LazyApplication(LazyApplication.LazyLoad.ON) // the Application is made after the saved app data is back
@Config(qualifiers = "w360dp-h640dp-xhdpi", shadows = [StartWebView::class, StartMediaRecorder::class])
@Suppress("DEPRECATION") // onBackPressed, callOnActivityResult: what a device still calls for this app
class AppStart {
    private val stack = ArrayList<ActivityController<out Activity>>()
    private lateinit var app: Application
    private lateinit var server: SchoolServer
    private var lastToast: Toast? = null
    private val requests = HashMap<Activity, Pair<Activity, Int>>() // started for a result: by whom, request code
    private var waiting: Triple<Activity, Int, Intent>? = null // another app started for a result: by whom, code, intent

    @Test
    fun start() {
        val steps = System.getProperty("start.steps")?.takeIf { it.isNotEmpty() }?.let { File(it).readLines() } ?: emptyList()
        val saved = File(System.getProperty("start.appdata") ?: ".appdata").absoluteFile
        val dataDir = RuntimeEnvironment.getTempDirectory().createIfNotExists(packageName() + "-dataDir").toFile()
        if (saved.isDirectory) saved.copyRecursively(dataDir, overwrite = true)
        // the school's server stand-in (stubs/server), on 127.0.0.1, with what it kept from the last start
        val serverState = File(saved.parentFile, ".serverdata.json").toPath()
        server = SchoolServer(Integer.getInteger("start.port", 18080), File("stubs/server/seed.json").toPath())
        server.load(serverState)
        System.setProperty("robolectric.bindRealServices", "true") // the system creates a service the app binds
        StartMediaRecorder.stopped = ::recorded
        try {
            app = RuntimeEnvironment.getApplication()
            println("app ${app.javaClass.name}")
            // the system applies a behaviour change by the app's target SDK: screen capture's "register a callback first"
            // (change 269849258) is for apps that target SDK 34 and later, which Robolectric enables for every app
            android.compat.Compatibility.setBehaviorChangeDelegate(object : android.compat.Compatibility.BehaviorChangeDelegate {
                override fun isChangeEnabled(changeId: Long) = changeId != 269849258L || app.applicationInfo.targetSdkVersion > 33
            })
            val launch = System.getProperty("start.activity")?.let { Intent(Intent.ACTION_MAIN).setClassName(app, it) }
                ?: app.packageManager.getLaunchIntentForPackage(app.packageName)
                ?: error("no launcher activity in the manifest")
            open(launch)
            pump(100)
            printScreen()
            for (raw in steps) {
                val line = raw.trim()
                if (line.isEmpty() || line.startsWith("#")) continue
                if (stack.isEmpty()) break
                println("== $line")
                step(line)
                printScreen() // with no activity left, the toast it showed last
            }
        } catch (t: Throwable) {
            println("app crashed:")
            var e: Throwable? = t
            while (e != null) { // the app's frames and the looper's, not the test runner's
                println((if (e === t) "" else "Caused by: ") + e)
                e.stackTrace.takeWhile { !it.className.startsWith("jdk.internal.reflect") }.forEach { println("\tat $it") }
                e = e.cause?.takeIf { it !== e }
            }
        } finally {
            server.save(serverState)
            server.stop()
            if (stack.isEmpty()) println("app closed")
            saved.deleteRecursively()
            dataDir.copyRecursively(saved, overwrite = true)
        }
    }

    /** The app package, from the manifest Robolectric reads (test_config.properties), before the app exists. */
    private fun packageName(): String {
        val props = Properties().apply { AppStart::class.java.getResourceAsStream("/com/android/tools/test_config.properties")!!.use { load(it) } }
        val manifest = File(props.getProperty("android_merged_manifest")).readText()
        return Regex("package=\"([^\"]+)\"").find(manifest)!!.groupValues[1]
    }

    private fun step(line: String) {
        val words = line.split(Regex("\\s+"), 2)
        val arg = words.getOrElse(1) { "" }
        when (words[0]) {
            "wait" -> pump(arg.toLongOrNull() ?: 500)
            "tap" -> { tap(arg); pump(100) }
            "press" -> { press(arg); pump(100) }
            "type" -> { type(arg); pump(100) }
            "back" -> { back(); pump(100) }
            "swipe" -> { swipe(arg); pump(100) }
            "js" -> { js(arg); pump(100) }
            "grant" -> { grant(arg); pump(100) }
            "answer" -> { answer(arg); pump(100) }
            "shot" -> shot(arg.ifEmpty { "shot.png" })
            "web" -> { web(arg); pump(100) }
            "elsewhere" -> { elsewhere(arg); pump(100) }
            "pen" -> pen(arg)
            else -> println("unknown step (wait, tap, press, type, back, swipe, shot, web, js, grant, answer, elsewhere, pen)")
        }
    }

    // ---- time and activities ----

    /** Lets [ms] of time pass, in small real-time slices: background threads are real, the main looper is not. */
    private fun pump(ms: Long) {
        var left = ms
        do {
            val slice = minOf(left, 20L)
            if (slice > 0) Thread.sleep(slice)
            frame()
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(slice))
            advertise()
            follow()
            left -= slice
        } while (left > 0 && stack.isNotEmpty())
    }

    /**
     * A frame, as a device draws one: a window new or changed since the last is drawn again at the frame's time, so
     * view animations (SwipeRefreshLayout's spinner, whose end starts the refresh) and scrollers move on as they draw.
     */
    private fun frame() {
        for (w in windows()) {
            val info = attachInfo.get(w) ?: continue // shown but not laid out yet: drawn after its first layout
            if (w.width == 0 || w.height == 0 || !drawn.add(w) && !w.isDirty) continue
            drawingTime.setLong(info, SystemClock.uptimeMillis())
            android.graphics.Picture().apply { w.draw(beginRecording(w.width, w.height)); endRecording() }
        }
    }
    private val drawn = java.util.Collections.newSetFromMap(java.util.WeakHashMap<View, Boolean>()) // windows drawn once
    private val attachInfo = View::class.java.getDeclaredField("mAttachInfo").apply { isAccessible = true }
    private val drawingTime = Class.forName("android.view.View\$AttachInfo").getDeclaredField("mDrawingTime").apply { isAccessible = true }

    /** Starts the activities the app asked for and ends the ones that finished, as the system would. */
    private fun follow() {
        while (true) {
            // Robolectric hands the newest start first; the system opens them in the order they were asked for
            val started = generateSequence { shadowOf(app).nextStartedActivity }.toList().asReversed()
            if (started.isNotEmpty()) { started.forEach { open(it) }; continue }
            val done = stack.firstOrNull { it.get().isFinishing } ?: return
            close(done)
        }
    }

    private fun open(intent: Intent) {
        val name = intent.component?.className
            ?: app.packageManager.resolveActivity(intent, 0)?.activityInfo?.name
        val cls = name?.let { runCatching { Class.forName(it) }.getOrNull() }
        if (cls == null || !Activity::class.java.isAssignableFrom(cls)) {
            println("(leaves the app: $intent)")
            val asker = stack.lastOrNull()?.get() ?: return
            requestOf(asker, intent)?.let { waiting = Triple(asker, it, intent) }
            return
        }
        val flags = intent.flags
        val at = stack.indexOfLast { it.get().javaClass == cls }
        if (flags and Intent.FLAG_ACTIVITY_CLEAR_TASK != 0) popTo(0)
        else if (flags and Intent.FLAG_ACTIVITY_CLEAR_TOP != 0 && at >= 0) {
            if (flags and Intent.FLAG_ACTIVITY_SINGLE_TOP == 0) popTo(at)
            else {
                val resumed = at == stack.size - 1
                popTo(at + 1)
                stack.last().newIntent(intent).let { if (!resumed) it.restart().resume().visible() }
                return
            }
        }
        val below = stack.lastOrNull()
        val request = below?.let { requestOf(it.get(), intent) } ?: -1
        below?.pause()
        @Suppress("UNCHECKED_CAST")
        val c = Robolectric.buildActivity(cls as Class<Activity>, intent)
        if (request >= 0) requests[c.get()] = below!!.get() to request
        stack.add(c.setup())
        below?.stop()
    }

    /** The request code when [asker] started [intent] for a result. */
    private fun requestOf(asker: Activity, intent: Intent) =
        generateSequence { shadowOf(asker).nextStartedActivityForResult }.firstOrNull { it.intent.filterEquals(intent) }?.requestCode

    private fun close(c: ActivityController<out Activity>) {
        val top = c === stack.last()
        stack.remove(c)
        if (!top) { c.destroy(); return }
        c.pause()
        stack.lastOrNull()?.let { below ->
            val s = shadowOf(c.get())
            requests.remove(c.get())?.let { (who, code) ->
                if (who === below.get()) shadowOf(who).callOnActivityResult(code, s.resultCode, s.resultIntent)
            }
            below.restart().resume().visible()
        }
        c.stop().destroy()
    }

    /** Ends the activities above the first [size] ones, top first (as a cleared task would). */
    private fun popTo(size: Int) {
        var top = true
        while (stack.size > size) {
            val c = stack.removeAt(stack.size - 1)
            if (top) c.pause().stop()
            c.destroy()
            top = false
        }
    }

    // ---- windows and views ----

    /** The windows on screen, bottom to top: the top activity's and those of its dialogs and popups. */
    private fun windows(): List<View> {
        val top = stack.lastOrNull()?.get() ?: return emptyList()
        return WindowManagerGlobal.getInstance().windowViews.filter { w ->
            w.visibility == View.VISIBLE && owner(w).let { it == null || it === top }
        }.sortedBy { (it.layoutParams as? WindowManager.LayoutParams)?.type ?: 0 } // the activity below its dialogs
    }

    private fun callback(root: View): Any? = runCatching {
        var k: Class<*>? = root.javaClass
        while (k != null && k.declaredFields.none { it.name == "mWindow" }) k = k.superclass
        var cb: Any? = (k!!.getDeclaredField("mWindow").apply { isAccessible = true }.get(root) as Window).callback
        while (cb != null && cb !is Activity && cb !is Dialog) { // appcompat wraps the window callback
            val f = generateSequence<Class<*>>(cb.javaClass) { it.superclass }.flatMap { it.declaredFields.asSequence() }
                .firstOrNull { it.name == "mWrapped" } ?: break
            cb = f.apply { isAccessible = true }.get(cb)
        }
        cb
    }.getOrNull()

    private fun owner(root: View): Activity? = when (val cb = callback(root)) {
        is Activity -> cb
        is Dialog -> activityOf(cb.context)
        else -> activityOf(root.context)
    }

    private fun activityOf(context: Context?): Activity? {
        var c = context
        while (c is ContextWrapper) { if (c is Activity) return c; c = c.baseContext }
        return null
    }

    private fun title(root: View): String = when (val cb = callback(root)) {
        is Activity -> "activity ${cb.javaClass.name}"
        is Dialog -> "dialog ${cb.javaClass.name}"
        else -> if (root.javaClass.name.endsWith("PopupDecorView")) "popup" else "window ${root.javaClass.name}"
    }

    private fun walk(v: View, out: MutableList<View>) {
        if (v.visibility != View.VISIBLE) return
        out.add(v)
        if (v is ViewGroup) for (i in 0 until v.childCount) v.getChildAt(i).let { c -> // not a page scrolled off sideways
            if (v.width == 0 || c.width == 0 || c.right > v.scrollX && c.left < v.scrollX + v.width) walk(c, out)
        }
    }

    private fun views(root: View) = ArrayList<View>().also { walk(root, it) }

    private fun idName(v: View): String? {
        if (v.id == View.NO_ID || v.id ushr 24 == 0) return null // no id, or one made at run time
        return runCatching {
            val pkg = v.resources.getResourcePackageName(v.id)
            (if (pkg == "android") "@android:id/" else "@id/") + v.resources.getResourceEntryName(v.id)
        }.getOrNull()
    }

    private fun textOf(v: View): String? =
        ((v as? TextView)?.text?.toString()?.takeIf { it.isNotBlank() } ?: v.contentDescription?.toString())?.trim()

    private fun printScreen() {
        for (w in windows()) {
            println(title(w))
            for (v in views(w)) {
                val id = idName(v)
                val text = textOf(v)?.replace("\n", "⏎")?.let { if (it.length > 80) it.take(79) + "…" else it }
                val line = when {
                    v is EditText -> "${id ?: "<EditText>"} [${text ?: ""}]" +
                        if (v.text.isNullOrEmpty() && v.hint != null) " (hint \"${v.hint}\")" else ""
                    v is TextView && text != null -> listOfNotNull(id, "\"$text\"").joinToString(" ") +
                        if (v is CompoundButton) (if (v.isChecked) " [x]" else " [ ]") else ""
                    v is WebView -> "${id ?: "<WebView>"} <WebView ${v.url}>" + Shadow.extract<StartWebView>(v).scripts.run {
                        joinToString("") { "\n    script " + if (it.length > 400) it.take(399) + "…" else it }.also { clear() } }
                    id != null && v.isClickable -> "$id <${v.javaClass.simpleName}>"
                    else -> null
                } ?: continue
                println("  " + line + if (!v.isEnabled) " (disabled)" else "")
            }
        }
        val toast = ShadowToast.getLatestToast()
        if (toast != null && toast !== lastToast) { // a toast with a view of its own (utilcode's) shows that view's text
            val text = ShadowToast.getTextOfLatestToast() ?: toast.view?.let { v -> views(v).firstNotNullOfOrNull { textOf(it) } }
            println("toast \"$text\"")
        }
        lastToast = toast
        val tts = org.robolectric.shadows.ShadowTextToSpeech.getLastTextToSpeechInstance() // what the app reads aloud
        if (tts !== lastTts) { lastTts = tts; spoken = 0 }
        tts?.let { shadowOf(it).spokenTextList }?.let { said -> said.drop(spoken).forEach { println("spoken \"$it\"") }; spoken = said.size }
    }

    private var lastTts: android.speech.tts.TextToSpeech? = null
    private var spoken = 0

    /** The view named by `@id/name` or, else, the one whose text equals (or else contains) [what]: top window first. */
    private fun find(what: String): View? {
        val ws = windows()
        val modal = ws.indexOfLast { callback(it) is Dialog }.coerceAtLeast(0) // a dialog keeps taps off what is below
        for (w in ws.subList(modal, ws.size).asReversed()) {
            val vs = views(w)
            val hit = if (what.startsWith("@")) vs.firstOrNull { idName(it) == what.replace("@+", "@") }
            else vs.firstOrNull { textOf(it) == what } ?: vs.firstOrNull { linkIn(it, what) != null }
                ?: vs.firstOrNull { textOf(it)?.contains(what) == true }
            if (hit != null) return hit
        }
        return null
    }

    /** A long press; as on a device, the release clicks the view too when no long-press listener consumed it. */
    private fun press(what: String) {
        val v = find(what) ?: return println("(nothing to press: $what)")
        if (!v.performLongClick()) v.performClick()
    }

    private fun tap(what: String) {
        val v = find(what) ?: return println("(nothing to tap: $what)")
        if (link(v, what)) return
        var t: View = v
        while (!t.isClickable) {
            val p = t.parent
            if (p is AdapterView<*>) {
                val pos = p.getPositionForView(t)
                p.performItemClick(t, pos, p.getItemIdAtPosition(pos))
                return
            }
            if (p !is View) return touch(v)
            t = p
        }
        if (!t.isEnabled) println("(disabled: no effect)") else t.performClick()
    }

    /** A tap on a link inside a text: the link's own click, as a finger on those words would give. */
    private fun link(v: View, what: String): Boolean {
        val span = linkIn(v, what) ?: return false
        span.onClick(v)
        return true
    }

    private fun linkIn(v: View, what: String): ClickableSpan? {
        val text = (v as? TextView)?.text as? Spanned ?: return null
        return text.getSpans(0, text.length, ClickableSpan::class.java)
            .firstOrNull { text.substring(text.getSpanStart(it), text.getSpanEnd(it)).contains(what) }
    }

    /** A finger down and up in the middle of [v], for views that handle touches instead of clicks. */
    private fun touch(v: View) {
        val at = IntArray(2).also { v.getLocationInWindow(it) }
        val x = at[0] + v.width / 2f
        val y = at[1] + v.height / 2f
        val t = SystemClock.uptimeMillis()
        for (action in intArrayOf(MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP)) {
            val e = MotionEvent.obtain(t, t, action, x, y, 0)
            v.rootView.dispatchTouchEvent(e)
            e.recycle()
        }
    }

    private fun type(arg: String) {
        val words = arg.split(Regex("\\s+"), 2)
        val v = find(words[0]) as? TextView ?: return println("(no text field ${words[0]})")
        v.requestFocus()
        // $sms:<phone> is the code the server stand-in last sent to that phone, as read from the SMS
        v.text = words.getOrElse(1) { "" }.replace(Regex("\\\$sms:(\\d+)")) { server.smsCode(it.groupValues[1]) ?: "" }
        if (v is EditText) v.setSelection(v.text.length)
    }

    /**
     * A tap on the link [text] of the page the WebView shows. Robolectric's WebView loads nothing, so the page
     * is fetched here and the link's address goes to the app's WebViewClient, as the web engine would do.
     */
    private fun web(text: String) {
        val wv = windows().flatMap { views(it) }.lastOrNull { it is WebView } as? WebView ?: return println("(no web page)")
        val html = runCatching { java.net.URL(wv.url).readText() }.getOrElse { return println("(page not loaded: ${wv.url})") }
        val href = Regex("<a href=\"([^\"]*)\">([^<]*)</a>").findAll(html).firstOrNull { it.groupValues[2].contains(text) }
            ?.groupValues?.get(1)?.replace("&amp;", "&") ?: return println("(no link \"$text\" on ${wv.url})")
        val request = object : WebResourceRequest {
            override fun getUrl() = Uri.parse(href)
            override fun isForMainFrame() = true
            override fun isRedirect() = false
            override fun hasGesture() = true
            override fun getMethod() = "GET"
            override fun getRequestHeaders() = emptyMap<String, String>()
        }
        val client = shadowOf(wv).webViewClient
        if (client == null || !client.shouldOverrideUrlLoading(wv, request)) wv.loadUrl(href)
    }

    /** The account of [mobile] logs in on another phone, by SMS code as the app does: the server ends the session here. */
    private fun elsewhere(mobile: String) {
        fun post(path: String, form: String) = (java.net.URL("${server.base()}/$path").openConnection() as java.net.HttpURLConnection).run {
            requestMethod = "POST"
            doOutput = true
            outputStream.use { it.write(form.toByteArray()) }
            inputStream.use { it.readBytes() }
        }
        post("app/captcha/captcha.do", "mobile=$mobile&type=10")
        post("app/logonByCaptcha.do", "mobile=$mobile&captcha=${server.smsCode(mobile)}&moduleId=27")
    }

    // ---- the dot-matrix pen (the device stand-in in stubs/libs/cn/com/ava) ----

    private val pensOn = LinkedHashSet<String>() // MACs of pens switched on beside the phone
    private val heard = java.util.IdentityHashMap<Any, MutableSet<String>>() // running scans: the pens each has seen

    /**
     * `pen connect <MAC>`: that pen is switched on beside the phone, so the app's Bluetooth scans find it (the app
     * connects it itself); `pen write <paper.shelf.book.page> <x>,<y> <x>,<y> … [/ <x>,<y> …]`: strokes on that page,
     * in the pen's units (a page is about 5600 × 7920), each stroke pen down at its first point, along straight lines
     * through the others (a point every 20 units or less) and up at its last, handed to the connected pen as it sends
     * them while one writes (its page first, then a few points at a time, 20 ms apart); `pen offline <page> …`: the
     * same strokes written while the pen was away from the phone, which it hands over all at once; `pen battery <%>`:
     * the pen's charge, which it reports when it connects or is asked.
     */
    private fun pen(arg: String) {
        val words = arg.split(Regex("\\s+"), 2)
        when (words[0]) {
            "connect" -> {
                val mac = words.getOrElse(1) { "" }.trim().uppercase()
                if (!android.bluetooth.BluetoothAdapter.checkBluetoothAddress(mac)) return println("(not a pen address: $mac)")
                pensOn.add(mac)
                pump(100)
            }
            "write", "offline" -> {
                val parts = words.getOrElse(1) { "" }.trim().split(Regex("\\s+"), 2)
                val page = parts[0].split(".").mapNotNull { it.toIntOrNull() }
                if (page.size != 4) return println("(not a page paper.shelf.book.page: ${parts[0]})")
                val address = runCatching { cn.com.ava.dmpenengine.utils.AvaPageUtil.encodePageInfo(page[0], page[1], page[2], page[3]) }
                    .getOrElse { return println("(${it.message})") }
                val strokes = parts.getOrElse(1) { "" }.split("/").map { s ->
                    s.trim().split(Regex("\\s+")).filter { it.isNotEmpty() }.map { xy ->
                        val coords = xy.split(",").map { it.trim().toIntOrNull() }
                        if (coords.size != 2 || coords[0] == null || coords[1] == null) return println("(not a point x,y: $xy)")
                        coords[0]!! to coords[1]!!
                    }
                }.filter { it.isNotEmpty() }
                if (strokes.isEmpty()) return println("(no points to write)")
                val all = strokes.map { stroke ->
                    val points = ArrayList<cn.com.ava.dmpenserversdk.info.PointInfo>()
                    points.add(cn.com.ava.dmpenserversdk.info.PointInfo(address, 0, 4))
                    points.add(cn.com.ava.dmpenserversdk.info.PointInfo(stroke[0].first, stroke[0].second, 2))
                    for ((a, b) in stroke.zipWithNext()) { // the pen samples every few units along the line
                        val n = maxOf(1, maxOf(Math.abs(b.first - a.first), Math.abs(b.second - a.second)) / 20)
                        for (k in 1..n) points.add(cn.com.ava.dmpenserversdk.info.PointInfo(
                            a.first + (b.first - a.first) * k / n, a.second + (b.second - a.second) * k / n, 1))
                    }
                    points.add(cn.com.ava.dmpenserversdk.info.PointInfo(stroke.last().first, stroke.last().second, 3))
                    points
                }
                // written now: a few points at a time, 20 ms apart; written away from the phone: all at once
                val batches = if (words[0] == "write") all.flatMap { it.chunked(8) } else listOf(all.flatten())
                for (batch in batches) {
                    if (!cn.com.ava.dmpenengine.AvaBleManager.inputPoints(batch)) return println("(no pen connected: nothing written)")
                    pump(20)
                }
            }
            "battery" -> cn.com.ava.dmpenengine.AvaBleManager.battery = words.getOrElse(1) { "" }.trim().toIntOrNull()?.coerceIn(0, 100)
                ?: return println("(not a charge in %: ${words.getOrElse(1) { "" }})")
            else -> println("unknown pen step (pen connect <MAC>, pen write|offline <page> <x>,<y> …, pen battery <%>)")
        }
    }

    /** Each pen switched on answers every Bluetooth LE scan the app runs, once a scan. */
    private fun advertise() {
        if (pensOn.isEmpty()) return
        val adapter = android.bluetooth.BluetoothAdapter.getDefaultAdapter() ?: return
        val scanner = runCatching { adapter.bluetoothLeScanner }.getOrNull() ?: return
        val scans = shadowOf(scanner).scanCallbacks.toList()
        heard.keys.retainAll { k -> scans.any { it === k } } // a stopped scan: the next one with it hears them again
        for (cb in scans) {
            val seen = heard.getOrPut(cb) { HashSet() }
            for (mac in pensOn) {
                if (!seen.add(mac)) continue
                @Suppress("DEPRECATION")
                cb.onScanResult(android.bluetooth.le.ScanSettings.CALLBACK_TYPE_ALL_MATCHES,
                    android.bluetooth.le.ScanResult(adapter.getRemoteDevice(mac), null, -50, SystemClock.elapsedRealtimeNanos()))
            }
        }
    }

    /** The back key, down then up, each to the window on top then (a dialog that the down opens gets the up), as keys go. */
    private fun back() {
        val t = SystemClock.uptimeMillis()
        for (action in intArrayOf(KeyEvent.ACTION_DOWN, KeyEvent.ACTION_UP))
            (windows().lastOrNull() ?: return).dispatchKeyEvent(KeyEvent(t, t, action, KeyEvent.KEYCODE_BACK, 0))
    }

    /**
     * A finger's drag across three quarters of the view (or the screen) in [arg]'s direction, 10 moves 16 ms apart,
     * as lists, pull-to-refresh and pagers see it.
     */
    private fun swipe(arg: String) {
        val words = arg.split(Regex("\\s+"), 2)
        val (sx, sy) = when (words[0]) { "up" -> 0 to -1; "down" -> 0 to 1; "left" -> -1 to 0; "right" -> 1 to 0
            else -> return println("(swipe up, down, left or right)") }
        val v = words.getOrNull(1)?.let { find(it) ?: return println("(nothing to swipe: $it)") } ?: windows().lastOrNull() ?: return
        val at = IntArray(2).also { v.getLocationInWindow(it) }
        val dx = sx * v.width * 3 / 4f
        val dy = sy * v.height * 3 / 4f
        val x0 = at[0] + v.width / 2f - dx / 2
        val y0 = at[1] + v.height / 2f - dy / 2
        val down = SystemClock.uptimeMillis()
        for (k in 0..11) {
            val action = when (k) { 0 -> MotionEvent.ACTION_DOWN; 11 -> MotionEvent.ACTION_UP; else -> MotionEvent.ACTION_MOVE }
            val f = minOf(k, 10) / 10f
            val e = MotionEvent.obtain(down, SystemClock.uptimeMillis(), action, x0 + dx * f, y0 + dy * f, 0)
            v.rootView.dispatchTouchEvent(e)
            e.recycle()
            frame()
            if (k < 11) shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16))
        }
    }

    /**
     * `js <method> [argument…]`: the page's script calls that method of the app's JavaScript interface on the WebView
     * shown (one argument takes the rest of the line), on a thread of its own as the engine's bridge does.
     */
    private fun js(arg: String) {
        val words = arg.trim().split(Regex("\\s+"), 2)
        val wv = windows().flatMap { views(it) }.lastOrNull { it is WebView } as? WebView ?: return println("(no web page)")
        val (target, method) = Shadow.extract<StartWebView>(wv).bridges.values.firstNotNullOfOrNull { o ->
            o.javaClass.methods.firstOrNull { it.name == words[0] && it.isAnnotationPresent(android.webkit.JavascriptInterface::class.java) }
                ?.let { o to it }
        } ?: return println("(no ${words[0]} in the page's JavaScript interface)")
        val rest = words.getOrElse(1) { "" }
        val args = if (method.parameterCount == 0) emptyList() else rest.split(Regex("\\s+"), method.parameterCount)
        if (args.size != method.parameterCount) return println("(${words[0]} takes ${method.parameterCount} argument(s))")
        var failed: Throwable? = null
        Thread({ try { method.invoke(target, *args.toTypedArray()) } catch (e: java.lang.reflect.InvocationTargetException) { failed = e.cause } }, "JavaBridge")
            .apply { start(); join() }
        failed?.let { throw it }
    }

    /**
     * `grant <permission…>` (`RECORD_AUDIO` or the full name): the user allows it, in the settings or in the system's
     * dialog, which then answers the app's request.
     */
    private fun grant(arg: String) {
        val names = arg.split(Regex("\\s+")).filter { it.isNotEmpty() }.map { if ('.' in it) it else "android.permission.$it" }
        shadowOf(app).grantPermissions(*names.toTypedArray())
        val top = stack.lastOrNull()?.get() ?: return
        val asked = shadowOf(top).lastRequestedPermission ?: return
        if (!answered.add(asked)) return
        top.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions,
            IntArray(asked.requestedPermissions.size) { top.checkSelfPermission(asked.requestedPermissions[it]) })
    }

    private val answered = java.util.Collections.newSetFromMap(java.util.IdentityHashMap<Any, Boolean>())

    /**
     * `answer [picture file]`: the other app the app waits on answers: the camera with the picture's thumbnail (the
     * `data` extra), the gallery with the picture's content address; the system's screen-capture prompt (no file) with
     * the user's consent.
     */
    private fun answer(arg: String) {
        val (who, code, asked) = waiting ?: return println("(no other app is waiting to answer)")
        val capture = app.getSystemService(MediaProjectionManager::class.java).createScreenCaptureIntent()
        val data = if (capture.filterEquals(asked)) Intent().putExtra(MediaProjectionManager.EXTRA_MEDIA_PROJECTION, projection()) else {
            val file = File(arg.trim()).takeIf { arg.isNotBlank() && it.isFile } ?: return println("(no picture file: $arg)")
            if (asked.action == MediaStore.ACTION_IMAGE_CAPTURE) {
                val picture = BitmapFactory.decodeFile(file.path) ?: return println("(not a picture: $arg)")
                val scale = 160f / maxOf(picture.width, picture.height)
                Intent().putExtra("data", Bitmap.createScaledBitmap(picture, maxOf(1, (picture.width * scale).toInt()), maxOf(1, (picture.height * scale).toInt()), true))
            } else {
                val uri = Uri.parse("content://media/external/images/media/${++pictures}")
                shadowOf(app.contentResolver).registerInputStreamSupplier(uri) { file.inputStream() }
                Intent().setData(uri)
            }
        }
        waiting = null
        shadowOf(who).callOnActivityResult(code, Activity.RESULT_OK, data)
    }

    private var pictures = 0

    /** The system's screen-capture grant: a projection that allows what the app asks of it. */
    private fun projection(): IBinder = object : Binder() {
        val impl = java.lang.reflect.Proxy.newProxyInstance(IMediaProjection::class.java.classLoader, arrayOf(IMediaProjection::class.java)) { _, method, args ->
            when (method.returnType) {
                java.lang.Boolean.TYPE -> true
                Integer.TYPE -> args?.firstOrNull { it is Int } ?: 0
                IBinder::class.java -> this
                else -> null
            }
        } as IInterface
        override fun queryLocalInterface(descriptor: String): IInterface = impl
    }

    /**
     * The recorder's file, when the app stops it: the screen it captured, one frame a second of its [ms], which the
     * app's media retriever reads back (Robolectric has no video codec: the file holds the frame as a PNG).
     */
    private fun recorded(path: String, ms: Long) {
        val frame = screen() ?: return
        File(path).apply { parentFile?.mkdirs() }.outputStream().use { frame.compress(Bitmap.CompressFormat.PNG, 100, it) }
        for (s in 0..ms / 1000 + 1) ShadowMediaMetadataRetriever.addFrame(path, s * 1_000_000, frame)
        ShadowMediaMetadataRetriever.addMetadata(path, android.media.MediaMetadataRetriever.METADATA_KEY_DURATION, ms.toString())
        println("(recorded ${ms / 1000} s to $path)")
    }

    /** The screen: the activity's window with its dialogs and popups drawn over it. */
    private fun screen(): Bitmap? {
        val ws = windows()
        val base = ws.firstOrNull()?.takeIf { it.width > 0 && it.height > 0 } ?: return null
        val bmp = Bitmap.createBitmap(base.width, base.height, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bmp)
        for (w in ws) {
            val lp = w.layoutParams as? WindowManager.LayoutParams
            if (w !== base && lp != null && lp.flags and WindowManager.LayoutParams.FLAG_DIM_BEHIND != 0)
                canvas.drawColor(Color.argb((lp.dimAmount * 255).toInt(), 0, 0, 0))
            val at = Rect() // where the window manager puts a window (the host leaves them all at 0,0)
            if (lp == null || w === base) at.set(0, 0, w.width, w.height)
            else Gravity.apply(lp.gravity, w.width, w.height, Rect(0, 0, base.width, base.height), lp.x, lp.y, at)
            canvas.save()
            canvas.translate(at.left.toFloat(), at.top.toFloat())
            w.draw(canvas)
            canvas.restore()
        }
        return bmp
    }

    /** A PNG of the screen. */
    private fun shot(name: String) {
        val bmp = screen() ?: return println("(nothing drawn yet)")
        val file = File(name).takeIf { it.isAbsolute } ?: File(System.getProperty("start.shots") ?: "target/shots", name)
        file.absoluteFile.parentFile.mkdirs()
        file.outputStream().use { bmp.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("shot ${bmp.width}x${bmp.height} -> $file")
    }
}
