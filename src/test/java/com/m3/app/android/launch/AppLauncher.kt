package com.m3.app.android.launch

import android.app.Activity
import android.app.Application
import android.content.ComponentName
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.os.Looper
import android.os.SystemClock
import androidx.activity.ComponentActivity
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.test.core.app.ApplicationProvider
import java.io.File
import java.time.Duration
import java.util.TimeZone
import kotlin.system.exitProcess
import org.junit.Test
import org.junit.runner.JUnitCore
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowActivity
import org.robolectric.shadows.ShadowChoreographer
import standin.StandInServer

/**
 * Starts the app under Robolectric the way a user would: boots the Application named in the
 * manifest, resolves the launcher intent (or -Dlaunch.activity=<class> / -Dlaunch.uri=<deep link>)
 * through the package manager, with the extras of -Dlaunch.extras (see [extras]), drives the activity to RESUMED, prints the visible texts and
 * writes a PNG (-Dlaunch.out, default target/screenshots/launch.png). Then it plays the user steps
 * of -Dlaunch.steps, separated by '|': tap:<text>, type:<field label or number>=<text>, back,
 * wait:<ms>, scroll (the largest list down by a screen), scroll:<text> (down until the text shows),
 * search (the keyboard's search key in the focused field, else the first field), open:<activity class> (started
 * from the screen shown, with the extras of -Dlaunch.extras, for a screen that nothing in the app opens); after each one it
 * prints the screen's texts again and writes launch-<n>.png. Robolectric's frame clock is paused
 * (frames come only as the launcher lets time pass), so that an endless loading animation does not
 * keep the looper busy forever; an activity that finishes hands its result back to the one that
 * started it for one. The device is a Japanese one (ja-JP, time zone Asia/Tokyo), as the app's users'
 * are: the framework's own texts, the weekday names that the app formats in the default locale and
 * the dates it formats in the default time zone read as they do on such a phone. An activity with a translucent window (a dialog-like screen) leaves the
 * one below it paused, not stopped, as the system does.
 * main() first starts the stand-in server (stubs/server) on the data folder -Dlaunch.data, printing
 * each request with the file that answers it, and
 * points the app's API base URL setting (-Dm3.api.baseUrl) and its usage events' address
 * (-Dm3.eop.url) at it.
 * Not matched by surefire's *Test pattern; run with:  mvn -q test-compile exec:exec@launch
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "ja-rJP-w360dp-h640dp-xhdpi")
class AppLauncher {
    private val stack = ArrayDeque<ActivityController<out Activity>>()

    /** The request (intent and request code) that started each activity of the stack. */
    private val requests = HashMap<ActivityController<out Activity>, ShadowActivity.IntentForResult>()

    @Test
    fun launch() {
        ShadowChoreographer.setPaused(true)
        val app = ApplicationProvider.getApplicationContext<Application>()
        println("LAUNCH application=${app.javaClass.name}")
        reportScreens(app)
        val activityName = System.getProperty("launch.activity").orEmpty()
        val uri = System.getProperty("launch.uri").orEmpty()
        val intent = when {
            activityName.isNotEmpty() -> Intent().setClassName(app, activityName)
            uri.isNotEmpty() -> Intent(Intent.ACTION_VIEW, Uri.parse(uri)).setPackage(app.packageName)
            else -> app.packageManager.getLaunchIntentForPackage(app.packageName)
                ?: error("no launcher activity in the manifest")
        }
        val launchExtras = extras(System.getProperty("launch.extras").orEmpty())
        start(app, intent.putExtras(launchExtras))
        val out = File(System.getProperty("launch.out").takeUnless { it.isNullOrEmpty() } ?: "target/screenshots/launch.png")
        show(out)
        val steps = System.getProperty("launch.steps").orEmpty().split('|').map { it.trim() }.filter { it.isNotEmpty() }
        steps.forEachIndexed { i, step ->
            println("STEP ${i + 1}: $step")
            val activity = stack.last().get()
            val ok = when {
                step == "back" -> { (activity as? ComponentActivity)?.onBackPressedDispatcher?.onBackPressed() ?: activity.finish(); true }
                step.startsWith("tap:") -> ScreenDump.tap(activity, step.removePrefix("tap:"))
                step.startsWith("type:") -> step.removePrefix("type:").split('=', limit = 2)
                    .let { ScreenDump.type(activity, it[0], it.getOrElse(1) { "" }) }
                step.startsWith("wait:") -> { idle(step.removePrefix("wait:").toLong()); true }
                step == "scroll" -> ScreenDump.scroll(activity)
                step.startsWith("scroll:") -> step.removePrefix("scroll:").let { text ->
                    var shown = text in ScreenDump.texts(activity)
                    repeat(20) { if (!shown && ScreenDump.scroll(activity)) { idle(300); shown = text in ScreenDump.texts(activity) } }
                    shown
                }
                step == "search" -> ScreenDump.search(activity)
                step.startsWith("open:") -> { activity.startActivity(Intent().setClassName(app, step.removePrefix("open:")).putExtras(launchExtras)); true }
                else -> error("unknown step '$step'")
            }
            if (!ok) println("STEP ${i + 1} FOUND NOTHING: $step")
            idle(500)
            follow(app)
            show(File(out.parentFile, out.nameWithoutExtension + "-${i + 1}.png"))
        }
    }

    /**
     * The extras of `key=value;key=value`: a value is a list `[a,b]` (an ArrayList), a class of the app built
     * from one number or text `com.x.Id(3)` (its constructor, a value class's box, or its companion's
     * `fromValue`), a whole number (Int), `true`/`false`, or else a text.
     */
    private fun extras(spec: String): Bundle = Bundle().apply {
        spec.split(';').filter { it.isNotBlank() }.forEach { entry ->
            val (key, value) = entry.split('=', limit = 2).map { it.trim() }
            putSerializable(key, extra(value))
        }
    }

    private fun extra(value: String): java.io.Serializable {
        if (value.startsWith("[")) return ArrayList(value.removeSurrounding("[", "]").split(',').filter { it.isNotBlank() }.map { extra(it.trim()) })
        val call = Regex("([\\w.$]+)\\((.*)\\)").matchEntire(value)
            ?: return value.toIntOrNull() ?: value.toBooleanStrictOrNull() ?: value
        val cls = Class.forName(call.groupValues[1])
        val arg: Any = call.groupValues[2].let { it.toIntOrNull() ?: it }
        val argType = if (arg is Int) Int::class.javaPrimitiveType else String::class.java
        val built = cls.declaredMethods.firstOrNull { it.name == "box-impl" }?.invoke(null, arg)
            ?: runCatching { cls.getDeclaredConstructor(argType).apply { isAccessible = true }.newInstance(arg) }.getOrNull()
            ?: cls.getDeclaredField("Companion").get(null).let { it.javaClass.getMethod("fromValue", argType).invoke(it, arg) }
        return built as java.io.Serializable
    }

    private fun start(app: Application, intent: Intent, request: ShadowActivity.IntentForResult? = null) {
        val target = intent.component?.takeIf { it.packageName == app.packageName }?.className
            ?: app.packageManager.resolveActivity(intent, 0)?.activityInfo?.name
        // An intent for no activity of the app (a web page, another app) leaves it: the phone's browser or
        // that app opens it, and the screen shown stays for the next step.
        if (target == null && (intent.component?.packageName ?: intent.`package`) != app.packageName) {
            return println("LEFT APP: ${intent.action} ${intent.dataString.orEmpty()}")
        }
        target ?: error("no activity resolves $intent")
        println("LAUNCH intent=$intent -> $target")
        @Suppress("UNCHECKED_CAST")
        val cls = Class.forName(target) as Class<out Activity>
        stack.lastOrNull()?.pause()
        if (!translucent(app, target)) stack.filter { started(it) }.forEach { it.stop() }
        stack.addLast(Robolectric.buildActivity(cls, Intent(intent).setClassName(app, target)).setup())
        request?.let { requests[stack.last()] = it }
        idle(500)
        follow(app)
    }

    /**
     * Opens the activity that the last step started, and leaves the ones that finished, handing each
     * one's result to the activity that started it for a result, as the system does.
     */
    private fun follow(app: Application) {
        // Both lists hold every start, in the same order; the second one also has its request code.
        val next = shadowOf(stack.last().get()).nextStartedActivity ?: shadowOf(app).nextStartedActivity
        val request = shadowOf(stack.last().get()).nextStartedActivityForResult
        if (next != null) return start(app, next, request)
        while (stack.size > 1 && stack.last().get().isFinishing) {
            val finished = stack.removeLast()
            val result = shadowOf(finished.get())
            finished.pause().stop().destroy()
            // The new top comes back, and the ones below it as far as translucent windows let them show.
            for (below in stack.asReversed()) {
                if (!started(below)) below.restart()
                if (!translucent(app, below.get().javaClass.name)) break
            }
            requests.remove(finished)?.takeIf { it.requestCode >= 0 }
                ?.let { shadowOf(stack.last().get()).receiveResult(it.intent, result.resultCode, result.resultIntent) }
            stack.last().resume()
            idle(300)
        }
    }

    /** Whether the activity's theme gives it a translucent window, which leaves the one below started. */
    private fun translucent(app: Application, activity: String): Boolean {
        val info = app.packageManager.getActivityInfo(ComponentName(app, activity), 0)
        val attributes = app.obtainStyledAttributes(info.themeResource, intArrayOf(android.R.attr.windowIsTranslucent))
        return attributes.getBoolean(0, false).also { attributes.recycle() }
    }

    private fun started(controller: ActivityController<out Activity>): Boolean =
        (controller.get() as? LifecycleOwner)?.lifecycle?.currentState?.isAtLeast(Lifecycle.State.STARTED) == true

    private fun idle(ms: Long) {
        val end = SystemClock.uptimeMillis() + ms
        while (SystemClock.uptimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            ScreenDump.frame()
            Thread.sleep(50)
        }
        shadowOf(Looper.getMainLooper()).idle()
        ScreenDump.frame()
    }

    /** Prints the activity, its fragments shown and its texts, and writes a PNG. */
    private fun show(file: File) {
        val activity = stack.last().get()
        val fragments = (activity as? FragmentActivity)?.supportFragmentManager?.let { shownFragments(it) }.orEmpty()
        println("SCREEN ${activity.javaClass.name}" + fragments.joinToString("") { " > ${it.javaClass.simpleName}" })
        ScreenDump.texts(activity).forEach { println("TEXT: $it") }
        println("SCREENSHOT: " + ScreenDump.screenshot(activity, file).absolutePath)
    }

    /**
     * Prints each screen (fragment) as it comes on screen (started), also one that passes between
     * two prints, like a loading screen.
     */
    private fun reportScreens(app: Application) {
        val fragments = object : FragmentManager.FragmentLifecycleCallbacks() {
            override fun onFragmentStarted(fm: FragmentManager, f: Fragment) = println("SHOWN ${f.javaClass.name}")
        }
        app.registerActivityLifecycleCallbacks(object : Application.ActivityLifecycleCallbacks {
            override fun onActivityPreCreated(activity: Activity, savedInstanceState: Bundle?) {
                (activity as? FragmentActivity)?.supportFragmentManager?.registerFragmentLifecycleCallbacks(fragments, true)
            }
            override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) = Unit
            override fun onActivityStarted(activity: Activity) = Unit
            override fun onActivityResumed(activity: Activity) = Unit
            override fun onActivityPaused(activity: Activity) = Unit
            override fun onActivityStopped(activity: Activity) = Unit
            override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) = Unit
            override fun onActivityDestroyed(activity: Activity) = Unit
        })
    }

    private fun shownFragments(manager: FragmentManager): List<Fragment> =
        manager.fragments.filter { it.isVisible }.flatMap { listOf(it) + shownFragments(it.childFragmentManager) }

    companion object {
        @JvmStatic
        fun main(args: Array<String>) {
            // Android always has a default handler for uncaught exceptions; the JVM has none, and
            // Crashlytics, finding none, ends the JVM. This one reports the exception instead.
            Thread.setDefaultUncaughtExceptionHandler { thread, e ->
                println("UNCAUGHT in ${thread.name}: $e")
                e.printStackTrace()
            }
            // The device's time zone is Japan's, as its locale is: dates read as on such a phone.
            TimeZone.setDefault(TimeZone.getTimeZone("Asia/Tokyo"))
            System.setProperty("user.timezone", "Asia/Tokyo")
            val data = File(System.getProperty("launch.data").takeUnless { it.isNullOrEmpty() } ?: "stubs/data")
            StandInServer(data, 0, true).use { server ->
                System.setProperty("m3.api.baseUrl", server.baseUrl())
                System.setProperty("m3.eop.url", server.baseUrl() + "/eop")
                println("STAND-IN SERVER ${server.baseUrl()} data=${data.absolutePath}")
                val result = JUnitCore.runClasses(AppLauncher::class.java)
                result.failures.forEach { println("LAUNCH FAILED: ${it.trace}") }
                exitProcess(if (result.wasSuccessful()) 0 else 1)
            }
        }
    }
}
