/*
 * Runs one of several unrelated deferred actions, selected by the integer kind fixed at
 * construction and applied to payload. The payload is cast to the type that its branch expects.
 * Kinds 0 to 16 each have their own branch, and any other value falls to the last one. The class
 * keeps no state of its own beyond these two values. Kinds 1, 9 and 13 synchronize on objects
 * taken from their payload, so they coordinate with other code holding the same locks.
 */
package app.runner.dispatch

import analytics.EventQueue
import android.os.Trace
import android.util.Log
import android.view.MotionEvent
import androidx.activity.ComponentActivity
import androidx.appcompat.widget.Toolbar
import androidx.compose.ui.contentcapture.AndroidContentCaptureManager
import androidx.compose.ui.platform.AndroidComposeView
import androidx.compose.ui.platform.u0_2
import androidx.compose.ui.platform.v0
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import checks.ComposeChecks
import com.appsflyer.AFLogger
import com.appsflyer.internal.AFh1rSDK
import com.google.android.material.sidesheet.SideSheetBehavior
import com.google.firebase.messaging.D_2
import com.google.firebase.messaging.N_2
import com.m3.app.android.feature.common.view.detail.ArticleWebView
import com.skydoves.balloon.Balloon
import controllers.ViewController
import menu.SectionHeader
import metadata.MetadataReader
import metadata.MetadataRepo
import tracing.TraceCompat
import typeface.FontFileUtils
import typeface.TypefaceCompat

@Suppress("UNCHECKED_CAST")
class HideCustomViewTask(
    val kind: Int,
    val payload: Any?,
) : Runnable {
    override fun run() {
        // The kind must match the payload's runtime type; for example, kind 3 with a Toolbar
        // payload fails at the cast with ClassCastException before any work is done.
        when (kind) {
            0 -> (payload as com.google.firebase.installations.a_2).c()
            1 -> {
                val d = payload as androidx.emoji2.text.e_2.b_2
                // The check of d.h is made under d.d, the same lock used when results are handed
                // over below; if d.h is already null, the whole load is skipped.
                synchronized(d.d) {
                    if (d.h == null) return
                }
                try {
                    // Any exception from here on, including a non-zero result code, falls to the
                    // catch below, so d.h?.a receives it and d.b() still runs.
                    val result = d.c()
                    val c = result.resultCode
                    if (c == 2) {
                        synchronized(d.d) {}
                    }
                    // Only code 0 continues; for example, code 1 throws "fetchFonts result is not
                    // OK. (1)".
                    if (c != 0) {
                        throw RuntimeException("fetchFonts result is not OK. ($c)")
                    }
                    // Each begun trace section is closed in a finally block, so the sections stay
                    // balanced even when typeface creation, mapping or parsing throws.
                    val meta: MetadataRepo = try {
                        Trace.beginSection("EmojiCompat.FontRequestEmojiCompatConfig.buildTypeface")
                        val fonts = arrayOf(result)
                        TraceCompat.beginSection("TypefaceCompat.createFromFontInfo")
                        val typeface = try {
                            TypefaceCompat.impl.createFromFontInfo(d.a, fonts, 0)
                        } finally {
                            Trace.endSection()
                        }
                        val tmp = FontFileUtils.mmap(d.a, result.uri)
                        // Both the typeface and the mapped font file are required; if either is
                        // missing, the load fails through the catch path.
                        if (tmp == null || typeface == null) {
                            throw RuntimeException("Unable to open file.")
                        }
                        Trace.beginSection("EmojiCompat.MetadataRepo.create")
                        try {
                            MetadataRepo(typeface, MetadataReader.read(tmp))
                        } finally {
                            Trace.endSection()
                        }
                    } finally {
                        Trace.endSection()
                    }
                    // Delivery happens under d.d, so it is ordered with the null check at the top;
                    // d.b() runs afterwards, outside the lock, on both success and failure.
                    synchronized(d.d) {
                        d.h?.b(meta)
                    }
                    d.b()
                } catch (t: Throwable) {
                    synchronized(d.d) {
                        d.h?.a(t)
                    }
                    d.b()
                }
            }
            2 -> {
                val d = payload as ComponentActivity.d_2
                // The action runs at most once, because it is cleared right after running; a
                // second run of this task does nothing.
                if (d.d != null) {
                    d.d?.run()
                    d.d = null
                }
            }
            3 -> {
                val channel = payload as AndroidContentCaptureManager
                // Nothing is sent when channel.c() returns false.
                if (!channel.c()) return
                
                val view = channel.c
                view.v(true)
                
                // Both calls receive the current root node and the previous root snapshot in
                // channel.G before the text pass below compares node texts.
                channel.k(view.semanticsOwner.a(), channel.G)
                channel.h(view.semanticsOwner.a(), channel.G)
                
                val nodeEntry = channel.b()
                val enteredNodeIds = nodeEntry.b
                val slots = nodeEntry.a
                val lastIndex = slots.size - 2
                val currentNodes = channel.F

                // Walks the map's slot metadata in groups of eight; a byte below 0x80 marks a filled slot.
                if (lastIndex >= 0) {
                    var group = 0
                    while (true) {
                        var slot = slots[group]
                        if (((slot.inv() shl 7) and slot and -0x7f7f7f7f7f7f7f80L) != -0x7f7f7f7f7f7f7f80L) {
                            // count is 8 for every group before the last and 7 for the last one.
                            // With lastIndex 3, group 0 gives (-3).inv() = 2, and 2 ushr 31 = 0,
                            // so 8. Group 3 gives 0.inv() = -1, and -1 ushr 31 = 1, so 7.
                            val count = 8 - ((group - lastIndex).inv() ushr 31)
                            for (j in 0 until count) {
                                if ((slot and 0xffL) < 128L) {
                                    // The index (group shl 3) + j maps the j-th byte of a group to
                                    // its entry; for example, group 2, byte 5 is entry 21.
                                    val nodeId = enteredNodeIds[(group shl 3) + j]
                                    val prevNode = currentNodes.c(nodeId)
                                    val capturedNode = nodeEntry.c(nodeId) as v0?
                                    val node = capturedNode?.a
                                        ?: ComposeChecks.throwIllegalState("no value for specified key")
                                    val currentMap = node.d
                                    val semanticsId = node.g

                                    // A node with no earlier snapshot reports its text
                                    // unconditionally; a known node reports only when the first
                                    // text element changed, for example from "Hi" to "Hello".
                                    if (prevNode == null) {
                                        currentMap.forEach { (key, _) ->
                                            if (key == SemanticsProperties.u) {
                                                val text = currentMap.getOrNull(SemanticsProperties.u)?.firstOrNull().toString()
                                                channel.j(semanticsId, text)
                                            }
                                        }
                                    } else {
                                        currentMap.forEach { (key, _) ->
                                            if (key == SemanticsProperties.u) {
                                                val prevText = prevNode.a.getOrNull(SemanticsProperties.u)?.firstOrNull()
                                                val currentText = currentMap.getOrNull(SemanticsProperties.u)?.firstOrNull()
                                                if (prevText != currentText) {
                                                    channel.j(semanticsId, currentText.toString())
                                                }
                                            }
                                        }
                                    }
                                }
                                // Shifting by eight moves the next slot's byte into the low bits
                                // tested above.
                                slot = slot shr 8
                            }
                            // A group shorter than eight is the last one, so the scan ends there.
                            if (count != 8) {
                                break
                            }
                        }
                        if (group == lastIndex) {
                            break
                        }
                        group++
                    }
                }
                
                // After currentNodes.d(), the second pass hands currentNodes.i a new u0_2 snapshot
                // for every filled entry, each built with the current value of channel.b().
                currentNodes.d()
                val updatedNodeEntry = channel.b()
                val updatedNodeMap = updatedNodeEntry.b
                val updatedSnapshotsEntry = updatedNodeEntry.c
                val updatedSlots = updatedNodeEntry.a
                val updatedLastIndex = updatedSlots.size - 2
                if (updatedLastIndex >= 0) {
                    var group = 0
                    while (true) {
                        var slot = updatedSlots[group]
                        if (((slot.inv() shl 7) and slot and -0x7f7f7f7f7f7f7f80L) != -0x7f7f7f7f7f7f7f80L) {
                            val count = 8 - ((group - updatedLastIndex).inv() ushr 31)
                            for (j in 0 until count) {
                                if ((slot and 0xffL) < 128L) {
                                    val index = (group shl 3) + j
                                    val mapNodeId = updatedNodeMap[index]
                                    val grabbedNode = updatedSnapshotsEntry[index] as v0
                                    val snap = u0_2(grabbedNode.a, channel.b())
                                    currentNodes.i(mapNodeId, snap)
                                }
                                slot = slot shr 8
                            }
                            if (count != 8) {
                                break
                            }
                        }
                        if (group == updatedLastIndex) {
                            break
                        }
                        group++
                    }
                }
                
                // The root snapshot stored here becomes the previous root passed to k and h on the
                // next run.
                channel.G = u0_2(view.semanticsOwner.a(), channel.b())
                channel.H = false
            }
            4 -> {
                val d = payload as AndroidComposeView
                d.N0 = false
                // H0 must be set, since !! throws otherwise, and must still hold a hover-exit
                // event; anything else raises IllegalStateException instead of being passed to L.
                val event = d.H0!!
                if (event.actionMasked != MotionEvent.ACTION_HOVER_EXIT) {
                    throw IllegalStateException("The ACTION_HOVER_EXIT event was not cleared.")
                }
                d.L(event)
            }
            5 -> {
                val d = payload as () -> Any?
                d.invoke()
            }
            6 -> {
                val block = payload as (Any?) -> Any?
                AFLogger.a(block)
            }
            7 -> {
                val events = payload as Array<AFh1rSDK>
                AFLogger.b(events)
            }
            8 -> {
                val d = payload as com.google.android.material.timepicker.c_2
                d.f()
            }
            9 -> {
                val d = payload as D_2
                synchronized(d.d) {
                    // Each element is followed by d.c, so elements "a" and "b" with separator ","
                    // are stored as "a,b,".
                    var joined = StringBuilder()
                    joined.apply {
                        d.d.forEach {
                            append(it)
                            append(d.c)
                        }
                    }
                    // commit() writes synchronously while d.d is still held, so other code locking
                    // d.d waits until the string is saved.
                    d.a.edit().putString(d.b, joined.toString()).commit()
                }
            }
            10 -> {
                val d = payload as N_2.a_2
                Log.w("FirebaseMessaging", "Service took too long to process intent: ${d.a.action} finishing.")
                d.b.c(null)
            }
            11 -> {
                val d = payload as ArticleWebView
                // The horizontal position is kept; only the vertical offset returns to
                // savedScrollY.
                d.scrollTo(d.scrollX, d.savedScrollY)
            }
            12 -> {
                Balloon.g(payload as Balloon)
            }
            13 -> {
                val d = payload as EventQueue
                var changed = false
                var eventName: String? = null
                // The mark is read and cleared in one locked step, so each pending value is stored
                // once; the reference itself stays in place with its mark set to false.
                synchronized(d.pendingRef) {
                    if (d.pendingRef.isMarked) {
                        eventName = d.pendingRef.reference
                        d.pendingRef.set(eventName, false)
                        changed = true
                    }
                }
                if (changed) {
                    // store runs outside the lock, so a value marked in the meantime is left for
                    // the next run of this task.
                    d.queue.store(d.key, eventName)
                }
            }
            14 -> {
                val d = payload as Toolbar
                d.n()
            }
            15 -> {
                val d = payload as SectionHeader
                d.setExpanded(false)
            }
            16 -> {
                val d = payload as SideSheetBehavior.d_2
                // d.b is cleared first. While helper reports isSettling, d.a(d.a) is called again
                // with the same value; otherwise behavior.x(d.a) runs only while the state is
                // STATE_SETTLING.
                d.b = false
                val behavior = d.`this$0`
                val helper = behavior.A
                if (helper != null && helper.isSettling) {
                    d.a(d.a)
                } else if (behavior.z == SideSheetBehavior.STATE_SETTLING) {
                    behavior.x(d.a)
                }
            }
            else -> {
                // Every kind outside 0 to 16, including negative values, ends here and activates
                // the ViewController.
                val d = payload as ViewController
                d.setActive(true)
            }
        }
    }
}
