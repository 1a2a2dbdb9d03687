package com.m3.app.android.launch

import android.app.Activity
import android.graphics.Bitmap
import android.graphics.Canvas
import android.text.Spanned
import android.text.style.ClickableSpan
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.AbsListView
import android.widget.CompoundButton
import android.widget.EditText
import android.widget.ListAdapter
import android.widget.TextView
import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.text.AnnotatedString
import java.io.File

/** Reads what a user would see (TextViews and Compose semantics texts) and acts on it like a user. */
object ScreenDump {
    fun texts(activity: Activity): List<String> {
        val out = mutableListOf<String>()
        forEachShown(activity, { n ->
            n.config.getOrNull(SemanticsProperties.Text)?.forEach { out += it.text }
            n.config.getOrNull(SemanticsProperties.EditableText)?.let { out += it.text }
        }) { v -> if (v is TextView) out += v.text.toString() }
        return out
    }

    /**
     * Taps the shown view or Compose node whose text (or content description) is [text]; like a
     * finger, it does nothing to one that is disabled. A row of a list (a popup menu's, a
     * spinner's) is tapped through its list, as a finger's tap reaches it. A link inside a text
     * is touched where it is drawn, so the text's movement method handles it. A label that nothing
     * around it reacts to taps the switch or checkbox of its row (the one beside it on screen).
     */
    fun tap(activity: Activity, text: String): Boolean {
        var done = false
        // A label that nothing around it reacts to, and the switches and checkboxes shown, by their
        // window and vertical span: the label's row is the one whose switch spans its middle.
        var label: Pair<View, Float>? = null
        val toggles = mutableListOf<Triple<View, ClosedFloatingPointRange<Float>, () -> Boolean>>()
        forEachShown(activity, { n ->
            val owner = window ?: return@forEachShown
            if (!done && ownTexts(n).any { it == text }) {
                var c: SemanticsNode? = n
                while (c != null && c.config.getOrNull(SemanticsActions.OnClick) == null) c = c.parent
                if (c != null && SemanticsProperties.Disabled !in c.config) {
                    c.config.getOrNull(SemanticsActions.OnClick)?.action?.invoke()?.let { done = true }
                } else if (c == null && label == null) label = owner to n.boundsInWindow.center.y
            }
            val toggle = n.config.getOrNull(SemanticsActions.OnClick)?.action
            if (toggle != null && SemanticsProperties.ToggleableState in n.config && SemanticsProperties.Disabled !in n.config) {
                toggles += Triple(owner, n.boundsInWindow.top..n.boundsInWindow.bottom, toggle)
            }
        }) { v ->
            if (v is CompoundButton && v.isEnabled) {
                val at = IntArray(2).also { v.getLocationInWindow(it) }
                toggles += Triple(v.rootView, at[1].toFloat()..(at[1] + v.height).toFloat(), { v.performClick() })
            }
            val spans = (v as? TextView)?.text as? Spanned
            val link = spans?.getSpans(0, spans.length, ClickableSpan::class.java)
                ?.firstOrNull { spans.subSequence(spans.getSpanStart(it), spans.getSpanEnd(it)).toString() == text }
            if (!done && link != null && v is TextView && v.layout != null) {
                val offset = spans.getSpanStart(link)
                val line = v.layout.getLineForOffset(offset)
                val x = v.layout.getPrimaryHorizontal(offset) + 1 + v.totalPaddingLeft - v.scrollX
                val y = (v.layout.getLineTop(line) + v.layout.getLineBottom(line)) / 2f + v.totalPaddingTop - v.scrollY
                for (action in listOf(MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP)) {
                    MotionEvent.obtain(0, 0, action, x, y, 0).also { v.dispatchTouchEvent(it) }.recycle()
                }
                done = true
            }
            if (!done && (v as? TextView)?.text?.toString() == text || v.contentDescription?.toString() == text) {
                var c: View? = v
                while (c != null && !c.isClickable && c.parent !is AbsListView) c = c.parent as? View
                val list = c?.parent as? AbsListView
                if (c != null && !c.isClickable && list != null && !done) {
                    val position = list.getPositionForView(c)
                    if ((list.adapter as? ListAdapter)?.isEnabled(position) != false) done = list.performItemClick(c, position, list.getItemIdAtPosition(position))
                } else if (c != null && c.isEnabled && !done) done = c.performClick()
                else if (c == null && label == null) {
                    val at = IntArray(2).also { v.getLocationInWindow(it) }
                    label = v.rootView to at[1] + v.height / 2f
                }
            }
        }
        if (!done) label?.let { (window, y) ->
            toggles.firstOrNull { it.first === window && y in it.second }?.let { done = it.third() }
        }
        return done
    }

    /** Types [value] into the shown field labelled, hinted or filled with [label], or the Nth field for a number. */
    fun type(activity: Activity, label: String, value: String): Boolean {
        val fields = mutableListOf<() -> Unit>()
        val matching = mutableListOf<() -> Unit>()
        forEachShown(activity, { n ->
            val set = n.config.getOrNull(SemanticsActions.SetText)
            if (set != null) {
                val act = { set.action?.invoke(AnnotatedString(value)); Unit }
                fields += act
                if (subtreeTexts(n).any { it == label }) matching += act
            }
        }) { v ->
            if (v is EditText) {
                val act = { v.setText(value) }
                fields += act
                if (v.hint?.toString() == label || v.text.toString() == label) matching += act
            }
        }
        val act = matching.firstOrNull() ?: label.toIntOrNull()?.let { fields.getOrNull(it) } ?: return false
        act()
        return true
    }

    /** Scrolls the largest shown list or scrolling view that can go further down by its height. */
    fun scroll(activity: Activity): Boolean {
        val candidates = mutableListOf<Pair<Int, () -> Boolean>>()
        forEachShown(activity, { n ->
            val range = n.config.getOrNull(SemanticsProperties.VerticalScrollAxisRange)
            val by = n.config.getOrNull(SemanticsActions.ScrollBy)?.action
            if (range != null && by != null && range.value() < range.maxValue()) {
                val h = n.size.height.toFloat()
                candidates += n.size.width * n.size.height to { by(0f, h * 0.8f) }
            }
        }) { v ->
            if (v !is ViewRootForTest && v.canScrollVertically(1)) {
                val h = (v.height * 0.8f).toInt()
                candidates += v.width * v.height to { if (v is AbsListView) v.scrollListBy(h) else v.scrollBy(0, h); true }
            }
        }
        return candidates.maxByOrNull { it.first }?.second?.invoke() ?: false
    }

    /** Presses the keyboard's search key in the focused text field (else the first one shown). */
    fun search(activity: Activity): Boolean {
        val fields = mutableListOf<Pair<Boolean, () -> Boolean>>()
        forEachShown(activity, { n ->
            val ime = n.config.getOrNull(SemanticsActions.OnImeAction)?.action
            if (ime != null) fields += (n.config.getOrNull(SemanticsProperties.Focused) == true) to { ime() }
        }) { v ->
            if (v is EditText) fields += v.isFocused to { v.onEditorAction(EditorInfo.IME_ACTION_SEARCH); true }
        }
        return (fields.firstOrNull { it.first } ?: fields.firstOrNull())?.second?.invoke() ?: false
    }

    private fun ownTexts(n: SemanticsNode): List<String> =
        (n.config.getOrNull(SemanticsProperties.Text)?.map { it.text } ?: emptyList()) +
            (n.config.getOrNull(SemanticsProperties.ContentDescription) ?: emptyList())

    private fun subtreeTexts(n: SemanticsNode): List<String> =
        ownTexts(n) + listOfNotNull(n.config.getOrNull(SemanticsProperties.EditableText)?.text) +
            n.children.flatMap { subtreeTexts(it) }

    /** Hands every shown semantics node and view of [activity]'s windows, dialogs included, to [onNode] and [onView]. */
    fun forEachShown(activity: Activity, onNode: (SemanticsNode) -> Unit, onView: (View) -> Unit) {
        fun node(n: SemanticsNode) {
            onNode(n)
            n.children.forEach { node(it) }
        }
        fun walk(v: View) {
            if (!v.isShown) return
            if (v is ViewRootForTest) node(v.semanticsOwner.unmergedRootSemanticsNode)
            onView(v)
            if (v is ViewGroup) for (i in 0 until v.childCount) walk(v.getChildAt(i))
        }
        // Dialogs (AlertDialog, Compose dialogs) are windows of their own above the activity's.
        (listOf(activity.window.decorView) + windowRoots().filter { it !== activity.window.decorView }).forEach {
            window = it
            walk(it)
        }
        window = null
    }

    /** The root view of the window that [forEachShown] is walking. */
    private var window: View? = null

    /**
     * Measures and lays out every Compose view under [view], as a device's frame does before it
     * draws: Robolectric draws no frames, and Compose composes a changed lazy list's new rows when
     * it is measured. Unlike [frame] it draws nothing.
     */
    @OptIn(ExperimentalComposeUiApi::class)
    fun measureAndLayout(view: View) {
        if (view is ViewRootForTest) view.measureAndLayoutForTest()
        if (view is ViewGroup) for (i in 0 until view.childCount) measureAndLayout(view.getChildAt(i))
    }

    /** Whether all of [wanted] are shown once [activity] is laid out, so the rows of a list that arrives late count. */
    fun shows(activity: Activity, vararg wanted: String): Boolean {
        measureAndLayout(activity.window.decorView)
        return texts(activity).containsAll(wanted.toList())
    }

    /**
     * Does what a device's frame does: draws every window. Robolectric draws no frames itself,
     * and the app's views count on them: Compose measures and lays out a change (new text in a
     * field, a new screen) when it draws, and a drawer's slide advances on each draw. Without
     * this a text field's layout stays behind its text and fails when the field takes focus.
     * Call it whenever the looper has run.
     */
    fun frame() {
        windowRoots().filter { it.isAttachedToWindow && it.width > 0 && it.height > 0 }.forEach { root ->
            root.draw(Canvas(Bitmap.createBitmap(root.width, root.height, Bitmap.Config.ARGB_8888)))
        }
    }

    /** The root views of every window shown, in the order they were added. */
    @Suppress("UNCHECKED_CAST")
    private fun windowRoots(): List<View> = runCatching {
        val global = Class.forName("android.view.WindowManagerGlobal")
        val instance = global.getMethod("getInstance").invoke(null)
        val views = global.getDeclaredField("mViews").apply { isAccessible = true }.get(instance) as List<View>
        views.toList()
    }.getOrDefault(emptyList())

    /** Software-draws the window into a bitmap (needs @GraphicsMode(NATIVE)) and writes a PNG. */
    fun screenshot(activity: Activity, file: File): File {
        val root = activity.window.decorView
        val bmp = Bitmap.createBitmap(root.width.coerceAtLeast(1), root.height.coerceAtLeast(1), Bitmap.Config.ARGB_8888)
        root.draw(Canvas(bmp))
        file.absoluteFile.parentFile?.mkdirs()
        file.outputStream().use { bmp.compress(Bitmap.CompressFormat.PNG, 100, it) }
        return file
    }
}
