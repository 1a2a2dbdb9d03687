/*
 * Composable lambdas for five app bar steps, one title, one icon and one button each. All five
 * titles show the same string resource, and all five icons draw the same back arrow with the same
 * description. Only each button's onClick differs, calling onClickBack on TestPremiumLpStep1
 * through TestPremiumLpStep5 in turn. Because they are vals of an object, each lambda is a single
 * instance that callers pass into their app bar slots.
 */
package com.m3.app.android.feature.valvaro.testpremiumlp

import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import com.m3.app.android.R

/**
 * The app bar's titles and back buttons of the five steps, one pair per step.
 */
internal object PremiumLpAppBarLambdas {
/**
 * Shows the same text as the other four title lambdas, so a step that needs its own title needs
 * its own string resource.
 */
val AppBarTitle: @Composable () -> Unit = {
   Text(stringResource(R.string.test_premium_lp_app_bar_title)) 
}

/**
 * The description reads the "previous" string so accessibility services can announce the arrow,
 * and the auto-mirrored vector flips in right-to-left layouts.
 */
val AppBarLeadingIcon: @Composable () -> Unit = {
   Icon(
          imageVector  = Icons.AutoMirrored.Filled.ArrowBack,
          contentDescription = stringResource(R.string.prev_next_app_bar_previous)
       ) 
}

/**
 * The leading button goes to step 1's back handler; each app bar button below is bound to a
 * different step's back handler, read when tapped.
 */
val AppBarLeadingButton: @Composable () -> Unit = {
   IconButton(
          onClick  = { TestPremiumLpStep1.onClickBack() },
          content = AppBarLeadingIcon
       ) 
}

/**
 * Despite the trailing name, this renders plain title text identical to AppBarTitle.
 */
val AppBarTrailingTitle: @Composable () -> Unit = {
   Text(stringResource(R.string.test_premium_lp_app_bar_title)) 
}

/**
 * Same vector and description as AppBarLeadingIcon, and it serves as AppBarTrailingButton's
 * content.
 */
val AppBarTrailingIcon: @Composable () -> Unit = {
   Icon(
          imageVector  = Icons.AutoMirrored.Filled.ArrowBack,
          contentDescription = stringResource(R.string.prev_next_app_bar_previous)
       ) 
}

/**
 * Click here goes to step 2's back handler, not step 1's, even though the icon is identical.
 */
val AppBarTrailingButton: @Composable () -> Unit = {
   IconButton(
          onClick  = { TestPremiumLpStep2.onClickBack() },
          content = AppBarTrailingIcon
       ) 
}

val AppBarHeadingText: @Composable () -> Unit = {
   Text(stringResource(R.string.test_premium_lp_app_bar_title)) 
}

/**
 * Despite the menu name, this draws the back arrow and is the content of AppBarMenuButton.
 */
val AppBarMenuIcon: @Composable () -> Unit = {
   Icon(
          imageVector  = Icons.AutoMirrored.Filled.ArrowBack,
          contentDescription = stringResource(R.string.prev_next_app_bar_previous)
       ) 
}

/**
 * Bound to TestPremiumLpStep3, so a tap here never reaches the step 1 or step 2 handlers.
 */
val AppBarMenuButton: @Composable () -> Unit = {
   IconButton(
          onClick  = { TestPremiumLpStep3.onClickBack() },
          content = AppBarMenuIcon
       ) 
}

/**
 * Subtitle in name only, since it shows the shared title string rather than a secondary line.
 */
val AppBarSubtitle: @Composable () -> Unit = {
   Text(stringResource(R.string.test_premium_lp_app_bar_title)) 
}

val AppBarNavIcon: @Composable () -> Unit = {
   Icon(
          imageVector  = Icons.AutoMirrored.Filled.ArrowBack,
          contentDescription = stringResource(R.string.prev_next_app_bar_previous)
       ) 
}

/**
 * Bound to TestPremiumLpStep4's back handler.
 */
val AppBarNavButton: @Composable () -> Unit = {
   IconButton(
          onClick  = { TestPremiumLpStep4.onClickBack() },
          content = AppBarNavIcon
       ) 
}

val AppBarActionTitle: @Composable () -> Unit = {
   Text(stringResource(R.string.test_premium_lp_app_bar_title)) 
}

val AppBarActionIcon: @Composable () -> Unit = {
   Icon(
          imageVector  = Icons.AutoMirrored.Filled.ArrowBack,
          contentDescription = stringResource(R.string.prev_next_app_bar_previous)
       ) 
}

/**
 * Last of the five buttons, so step 5's bar must use this one to reach
 * TestPremiumLpStep5.onClickBack.
 */
val AppBarActionButton: @Composable () -> Unit = {
   IconButton(
          onClick  = { TestPremiumLpStep5.onClickBack() },
          content = AppBarActionIcon
       ) 
}
}
