/*
 * Holds the composable lambdas that destinations use as top-bar titles, labels and icon buttons.
 * Each is stored once in an object val, so the same instance is passed on every composition. Title
 * and label lambdas show string resources, and icon lambdas draw a back or close icon with a
 * content description. Button lambdas wrap an icon lambda in an IconButton whose click action
 * comes from a destination object.
 */
package com.m3.app.android.feature.valvaro.searchcondition

import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.m3.app.android.feature.valvaro.R
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowBack
import androidx.compose.material.icons.filled.Close

object SearchConditionComposables {
    val titleLambda = @Composable {
        Text(text = stringResource(R.string.pharmacist_career_title))
    }

    /**
     * Content of backButtonLambda; the string-resource description lets screen readers announce
     * the back action.
     */
    val backIconLambda = @Composable {
        Icon(
            imageVector = Icons.Filled.ArrowBack,
            contentDescription = stringResource(R.string.back_button_content_description)
        )
    }

    /**
     * SearchConditionScreenDestination.onBack is read only when this object is first initialized, so later
     * reassignment of it is not seen by this button.
     */
    val backButtonLambda = @Composable {
        IconButton(
            onClick = SearchConditionScreenDestination.onBack,
            content = backIconLambda
        )
    }

    /**
     * Renders the filter_conditions string as text rather than drawing an icon.
     */
    val searchIconLambda: @Composable () -> Unit = {
        Text(text = stringResource(R.string.filter_conditions))
    }

    val closeIconLambda: @Composable () -> Unit = {
        Icon(
            imageVector = Icons.Filled.Close,
            contentDescription = stringResource(R.string.close_button_content_description)
        )
    }

    /**
     * AreaDestination.defaultAction is read as the click action each time this button is composed.
     */
    val closeButtonLambda: @Composable () -> Unit = {
        IconButton(
            onClick = AreaDestination.defaultAction,
            content = closeIconLambda
        )
    }

    /**
     * PrefectureDestination uses this filter_area label as its title.
     */
    val contentLambda: @Composable () -> Unit = {
        Text(text = stringResource(R.string.filter_area))
    }

    /**
     * Draws the same close icon and description as closeIconLambda; prefectureLambda uses it as
     * its content.
     */
    val clearIconLambda: @Composable () -> Unit = {
        Icon(
            imageVector = Icons.Filled.Close,
            contentDescription = stringResource(R.string.close_button_content_description)
        )
    }

    /**
     * Reads PrefectureDestination.showErrorDefault each time the button is composed.
     */
    val prefectureLambda: @Composable () -> Unit = {
        IconButton(
            onClick = PrefectureDestination.showErrorDefault,
            content = clearIconLambda
        )
    }

    val labelLambda: @Composable () -> Unit = {
        Text(text = stringResource(R.string.filter_desired_job_type))
    }

    val trailingIconLambda: @Composable () -> Unit = {
        Icon(
            imageVector = Icons.Filled.Close,
            contentDescription = stringResource(R.string.close_button_content_description)
        )
    }

    /**
     * Uses the same close icon and description as the other trailing buttons; only the click
     * target CityDestination.defaultAction differs.
     */
    val trailingButtonLambda: @Composable () -> Unit = {
        IconButton(
            onClick = CityDestination.defaultAction,
            content = trailingIconLambda
        )
    }
}
