/*
 * Checks several helpers against real Android objects under Robolectric: handler messages,
 * SavedState through a Parcel, ViewOrderComparator in four modes, checkbox tint per state, and an
 * accessibility node provider together with the activity-result contract.
 */
package app.ui

import android.app.Activity
import android.content.Intent
import android.os.*
import android.util.SparseArray
import android.view.View
import android.view.accessibility.*

import androidx.core.view.accessibility.AccessibilityNodeInfoCompat
import androidx.recyclerview.widget.RecyclerView

import app.accessibility.AccessibilityNodeProviderCompat
import app.handler.MainHandler
import app.result.StartActivityForResult
import app.ui.material.ThemedCheckBox

import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

import recycler.ScheduledTask

@RunWith(RobolectricTestRunner::class)
class LibraryPartsTest {
    private val activity = Robolectric.buildActivity(Activity::class.java).setup().get()

    @Test
    fun handlerIsAsynchronous() {
        val message = Message.obtain(MainHandler.createHandler(Looper.getMainLooper())) {}
        message.sendToTarget()
        assertTrue(message.isAsynchronous)
    }

    @Test
    fun savedStateComesBackThroughParcel() {
        val state = SavedState(Intent("super"))
        state.parcelableValues = SparseArray<Parcelable>().apply { put(7, Intent("x")) }
        // setDataPosition(0) rewinds the parcel after writing; without it, createFromParcel would
        // start reading at the end.
        val parcel = Parcel.obtain().apply { state.writeToParcel(this, 0); setDataPosition(0) }
        val back = SavedState.CREATOR.createFromParcel(parcel)
        assertEquals("super", (back.superState as Intent).action)
        assertEquals("x", (back.parcelableValues[7] as Intent).action)
    }

    @Test
    fun comparatorOrdersEachMode() {
        val low = View(activity).apply { z = 1f; top = 5 }
        val high = View(activity).apply { z = 3f; top = 1 }
        // high has the larger z and the smaller top, and modes 0 and 2 must both put it first.
        for (mode in listOf(0, 2)) assertEquals(listOf(high, low), listOf(low, high).sortedWith(ViewOrderComparator(mode)))
        // Task i gets priority i/2 (0, 0, 1, 1, 2) and offset -i. Only task 4 is immediate, and
        // only task 0 lacks a RecyclerView; mode 1 must order the tasks 4, 3, 2, 1, 0.
        val tasks = (0..4).map { ScheduledTask().apply { immediate = it == 4; priority = it / 2; offset = -it } }
        tasks.drop(1).forEach { it.recyclerView = RecyclerView(activity) }
        assertEquals(listOf(4, 3, 2, 1, 0), tasks.sortedWith(ViewOrderComparator(1)).map(tasks::indexOf))
        val strings = listOf("zzzzC", "abcdBX", "abcdB", "ab")
        // The reversed list is ab, abcdB, abcdBX, zzzzC, so here mode 3 must match natural String
        // order, with a prefix before its longer extensions.
        assertEquals(strings.reversed(), strings.sortedWith(ViewOrderComparator(3)))
    }

    @Test
    fun checkBoxTintFollowsThemeForItsStates() {
        val box = ThemedCheckBox(activity, null).apply { setUseMaterialThemeColors(true) }
        // Kotlin types hex literals above Int.MAX_VALUE as Long, hence Long::toInt. The four
        // colours pair in order with TINT_STATES.
        assertEquals(listOf(0xFF1565C0, 0xFF868686, 0xFFAAAAAA, 0xFFAAAAAA).map(Long::toInt),
            ThemedCheckBox.TINT_STATES.map { box.buttonTintList!!.getColorForState(it, 0) })
    }

    @Test
    fun nodeProviderForwardsAndContractParsesResult() {
        val node = AccessibilityNodeInfo()
        val compat = object : AccessibilityNodeProviderCompat() {
            // takeIf gives null for other ids; assertSame expects the provider to hand back the
            // very platform node that was wrapped.
            override fun createAccessibilityNodeInfo(id: Int) = AccessibilityNodeInfoCompat.wrap(node).takeIf { id == -1 }
            override fun findFocus(id: Int) = AccessibilityNodeInfoCompat.wrap(node).takeIf { id == 2 }
            override fun performAction(id: Int, action: Int, arguments: Bundle?) = id == 3 && action == 16
        }
        (compat.provider as AccessibilityNodeProvider).run {
            assertSame(node, createAccessibilityNodeInfo(-1))
            assertSame(node, findFocus(2))
            assertTrue(performAction(3, 16, null))
        }
        val intent = Intent("x")
        assertSame(intent, StartActivityForResult().createIntent(activity, intent))
        StartActivityForResult().parseResult(7, intent).let { assertSame(intent, it.data); assertEquals(7, it.resultCode) }
    }
}
