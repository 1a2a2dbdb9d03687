/*
 * Four composable lambdas each draw one fixed photo drawable as a decorative image, with a null
 * content description so accessibility services skip it.
 */
package com.m3.app.android.feature.pharmacistcommunity.top

import androidx.compose.foundation.Image
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.painterResource
import com.m3.app.android.Res

/**
 * Object properties are initialised once, so every access returns the same lambda instance instead
 * of a new one per recomposition.
 */
object TopImageLambdas {
    val firstImageLambda: @Composable () -> Unit = {
        Image(painter = painterResource(Res.drawable.photo_pattern_1), contentDescription = null)
    }
    val secondImageLambda: @Composable () -> Unit = {
        Image(painter = painterResource(Res.drawable.photo_pattern_2), contentDescription = null)
    }
    val thirdImageLambda: @Composable () -> Unit = {
        Image(painter = painterResource(Res.drawable.photo_pattern_3), contentDescription = null)
    }
    val fourthImageLambda: @Composable () -> Unit = {
        Image(painter = painterResource(Res.drawable.photo_pattern_4), contentDescription = null)
    }
}
