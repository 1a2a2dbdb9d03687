/*
 * Robolectric tests for the TitleItem and MessageItem list rows. Each row inflates its own layout
 * id and binds the view to show its text. Equality is checked through equals within a class and
 * through KeyedValue.isContentEqual across classes.
 */
package app.listitem

import android.view.LayoutInflater
import androidx.test.core.app.ApplicationProvider
import com.m3.app.android.util.KeyedValue
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ListItemsTest {
    /**
     * The inflater comes from the Robolectric application context, so real layouts inflate in a
     * JVM test.
     */
    private val inflater = LayoutInflater.from(ApplicationProvider.getApplicationContext())

    @Test
    fun titleAndMessageRowsShowTheirTextInTheirLayouts() {
        val title = TitleItem("News")
        // bind takes the view inflated from the row's own layout id and returns a binding that
        // exposes textView.
        val titleBinding = title.bind(inflater.inflate(title.getLayoutId(), null))
        assertEquals("News", titleBinding.textView.text.toString())

        val message = MessageItem("No items")
        val messageBinding = message.bind(inflater.inflate(message.getLayoutId(), null))
        assertEquals("No items", messageBinding.textView.text.toString())
    }

    @Test
    fun rowsWithTheSameKeysCompareEqualOnlyWithinTheirClass() {
        assertEquals(TitleItem("News"), TitleItem("News"))
        // Rows of the same class with different text are not equal.
        assertNotEquals(TitleItem("News"), TitleItem("Topics"))
        // The same text "News" in two different row classes must not count as equal content.
        assertFalse(KeyedValue.isContentEqual(TitleItem("News"), MessageItem("News")))
    }
}
