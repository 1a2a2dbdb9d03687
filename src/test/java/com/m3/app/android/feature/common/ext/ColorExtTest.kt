/*
 * Checks that toIntColor turns hex colour text into a Compose Color and returns null for text that
 * is not a colour.
 */
package com.m3.app.android.feature.common.ext

import androidx.compose.ui.graphics.Color
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ColorExtTest {
    @Test
    fun aServerColourTextBecomesTheColour() {
        assertEquals(Color(0xFFFF0000), "#FF0000".toIntColor())
        // Eight digits are read with alpha first, so 80 gives about half opacity on pure green.
        assertEquals(Color(0x8000FF00), "#8000FF00".toIntColor())
    }

    @Test
    fun textThatIsNoColourGivesNull() {
        assertNull("orange-ish".toIntColor())
    }
}
