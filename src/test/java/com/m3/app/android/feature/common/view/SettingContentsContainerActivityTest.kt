/*
 * Launches SettingContentsContainerActivity through its IntentFactory with a title and a
 * FragmentProvider. It then checks the toolbar title and the fragment placed in
 * fragment_container. Finally it checks that clicking the toolbar's image button finishes the
 * activity.
 */
package com.m3.app.android.feature.common.view

import android.widget.ImageButton
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.Fragment
import androidx.test.core.app.ApplicationProvider
import com.m3.app.android.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class SettingContentsContainerActivityTest {
    /**
     * This fragment type exists only so the test can tell, by type, that the container holds the
     * fragment the provider returned.
     */
    class ProvidedFragment : Fragment()

    class ProvidedFragmentProvider : SettingContentsContainerActivity.FragmentProvider<ProvidedFragment> {
        override fun get() = ProvidedFragment()
    }

    @Test
    fun showsTheTitleAndTheProvidedFragmentAndClosesFromTheToolbar() {
        val intent = SettingContentsContainerActivity.IntentFactory.createIntent(
            ApplicationProvider.getApplicationContext(),
            "Push notifications",
            ProvidedFragmentProvider(),
        )
        // setup drives the activity through create, start and resume, so the title and the
        // fragment are in place when checked.
        val activity = Robolectric.buildActivity(SettingContentsContainerActivity::class.java, intent).setup().get()
        val toolbar = activity.requireViewById<Toolbar>(R.id.toolbar)

        assertEquals("Push notifications", toolbar.title)
        assertTrue(activity.supportFragmentManager.findFragmentById(R.id.fragment_container) is ProvidedFragment)

        (0 until toolbar.childCount).map(toolbar::getChildAt).first { it is ImageButton }.performClick()
        // The first ImageButton child of the toolbar is taken as its navigation button, and
        // clicking it is expected to finish the activity.
        assertTrue(activity.isFinishing)
    }
}
