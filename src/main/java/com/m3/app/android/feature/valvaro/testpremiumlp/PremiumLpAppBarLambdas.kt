package com.m3.app.android.feature.valvaro.testpremiumlp

import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import icons.IconArrowBack

/**
 * Private top-level vals are file-private, so these names do not clash with same-named vals in
 * sibling files of this package.
 */
private val AppBarTitle: @Composable () -> Unit = {
   Text(stringResource(2131886977)) 
}

private val AppBarLeadingIcon: @Composable () -> Unit = {
   Icon(
          imageVector  = IconArrowBack,
          contentDescription = stringResource(2131886515)
       ) 
}

/**
 * The leading button pairs with the step 1 next handler; each app bar button below is bound to a
 * different step's onNext.
 */
private val AppBarLeadingButton: @Composable () -> Unit = {
   IconButton(
          onClick  = TestPremiumLpStep1.onNext,
          content = AppBarLeadingIcon
       ) 
}

/**
 * Title and icon lambdas repeat per step so each button keeps its own content instance; changing
 * the text or icon for one step means editing only that step's lambda.
 */
private val AppBarTrailingTitle: @Composable () -> Unit = {
   Text(stringResource(2131886977)) 
}

private val AppBarTrailingIcon: @Composable () -> Unit = {
   Icon(
          imageVector  = IconArrowBack,
          contentDescription = stringResource(2131886515)
       ) 
}

/**
 * Click here goes to step 2's onNext, not step 1's, even though the icon is identical.
 */
private val AppBarTrailingButton: @Composable () -> Unit = {
   IconButton(
          onClick  = TestPremiumLpStep2.onNext,
          content = AppBarTrailingIcon
       ) 
}

private val AppBarHeadingText: @Composable () -> Unit = {
   Text(stringResource(2131886977)) 
}

private val AppBarMenuIcon: @Composable () -> Unit = {
   Icon(
          imageVector  = IconArrowBack,
          contentDescription = stringResource(2131886515)
       ) 
}

private val AppBarMenuButton: @Composable () -> Unit = {
   IconButton(
          onClick  = TestPremiumLpStep3.onNext,
          content = AppBarMenuIcon
       ) 
}

private val AppBarSubtitle: @Composable () -> Unit = {
   Text(stringResource(2131886977)) 
}

private val AppBarNavIcon: @Composable () -> Unit = {
   Icon(
          imageVector  = IconArrowBack,
          contentDescription = stringResource(2131886515)
       ) 
}

private val AppBarNavButton: @Composable () -> Unit = {
   IconButton(
          onClick  = TestPremiumLpStep4.onNext,
          content = AppBarNavIcon
       ) 
}

private val AppBarActionTitle: @Composable () -> Unit = {
   Text(stringResource(2131886977)) 
}

private val AppBarActionIcon: @Composable () -> Unit = {
   Icon(
          imageVector  = IconArrowBack,
          contentDescription = stringResource(2131886515)
       ) 
}

private val AppBarActionButton: @Composable () -> Unit = {
   IconButton(
          onClick  = TestPremiumLpStep5.onNext,
          content = AppBarActionIcon
       ) 
}
