package com.m3.app.android

import android.content.Intent
import android.net.Uri
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The AppsFlyer deep-link activity, started with a link from outside the app. */
@RunWith(RobolectricTestRunner::class)
class AppsFlyerDeepLinkActivityTest {
    @Test
    fun aLinkGoesToTheAppsFlyerSdkAndMainActivityStartsInANewTask() {
        val app = ApplicationProvider.getApplicationContext<M3ComApplication>()
        val link = Uri.parse("https://links.medsite.example/open?deep_link_value=convertScheme&deep_link_sub1=m3com%3A%2F%2Fm3comapp%2Ftodo")

        val activity = Robolectric.buildActivity(
            AppsFlyerDeepLinkActivity::class.java,
            Intent(Intent.ACTION_VIEW, link),
        ).create().get()

        // Injected by the activity component with the application's AppsFlyer client.
        assertSame(app.appsFlyerClient, activity.appsFlyerClient)
        val started = shadowOf(activity).nextStartedActivity
        assertEquals(MainActivity::class.java.name, started.component?.className)
        // MainActivity gets no link: it comes back through the SDK's deep link subscription.
        assertNull(started.data)
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK, started.flags)
        assertTrue(activity.isFinishing)

        // The SDK resolves the link off the main thread and gives it to the application's listener,
        // which keeps the URL of deep_link_sub1 until the user signs in and the SDK has started.
        val deadline = System.currentTimeMillis() + 30_000
        while (app.pendingDeepLink == null && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(100)
        }
        assertEquals(Uri.parse("m3com://m3comapp/todo"), app.pendingDeepLink)
    }

}
