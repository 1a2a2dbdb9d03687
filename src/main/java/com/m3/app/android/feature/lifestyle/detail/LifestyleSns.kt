package com.m3.app.android.feature.lifestyle.detail

import android.net.Uri
import androidx.annotation.DrawableRes
import com.m3.app.android.R

/**
 * The social networks a lifestyle article links to from its footer, each with its button's icon,
 * the address its own app opens and the web page opened when that app is not installed.
 */
enum class LifestyleSns(
    @DrawableRes val iconResId: Int,
    private val appUriString: String,
    private val webUriString: String,
) {
    Twitter(R.drawable.ic_lifestyle_sns_twitter, "twitter://timeline", "https://twitter.example/lifestyle"),
    Facebook(R.drawable.ic_lifestyle_sns_facebook, "fb://feed", "https://facebook.example/lifestyle"),
    ;

    fun appUri(): Uri = Uri.parse(appUriString)

    fun webUri(): Uri = Uri.parse(webUriString)
}
