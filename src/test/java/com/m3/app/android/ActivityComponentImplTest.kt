package com.m3.app.android

import android.content.Intent
import androidx.test.core.app.ApplicationProvider
import com.m3.app.android.feature.fenvozo.search.FenvoZoSearchActivity
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/** The component built for activities. */
@RunWith(RobolectricTestRunner::class)
class ActivityComponentImplTest {

    /**
     * The activity's Hilt view model factory hands every view model that ViewModelComponentImpl
     * provides to the view model component: those the first commit's list names by their R8 names
     * (the contact form's) and those it does not name (the COVID-19 tab's) too.
     */
    @Test
    fun theViewModelFactoryKnowsEveryViewModelTheViewModelComponentProvides() {
        val app = ApplicationProvider.getApplicationContext<M3ComApplication>()
        val intent = Intent().setClassName(app, FenvoZoSearchActivity::class.java.name)
        val activity = Robolectric.buildActivity(FenvoZoSearchActivity::class.java, intent).get()

        val component = activity.generatedComponent() as ActivityComponentImpl
        val keys = component.getViewModelKeys()
        for (name in ViewModelComponentImpl.VIEW_MODEL_NAMES) {
            assertTrue(name, keys[Class.forName(name)] == true)
        }
        assertTrue(keys[Class.forName("com.m3.app.android.feature.setting.contact.ContactViewModel")] == true)
        assertTrue(keys[Class.forName("com.m3.app.android.feature.covid19.top.Covid19TopViewModel")] == true)
    }
}
