/*
 * Holds fixed composable lambdas for the search-condition screens: titles that show a string
 * resource in a Text, and navigation buttons that wrap an Icon in an IconButton. Each navigation
 * lambda pairs one icon lambda with the onClickBack handler of Top, City, Area or Prefecture.
 */
package com.m3.app.android.feature.pharmacist_career.search_condition

import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.m3.app.android.feature.pharmacist_career.R

public val areaTitle: @Composable () -> Unit = @Composable {
  Text(text = stringResource(id = R.string.area_topbar_title)) }

public val areaFromTopTitle: @Composable () -> Unit = @Composable {
  Text(text = stringResource(id = R.string.area_from_top_topbar_title)) }

/**
 * Uses the same vector as every other icon here; only the content description, read from the close
 * string, sets what assistive tools announce.
 */
public val cityCloseIcon: @Composable () -> Unit = @Composable {
  Icon(imageVector = t.a_2.a(), contentDescription =
      stringResource(id = R.string.close_content_description)) }

public val cityNavigationIcon: @Composable () -> Unit = @Composable {
  // A tap calls City.onClickBack, and the button shows cityCloseIcon as its content.
  IconButton(onClick = City.onClickBack, content = cityCloseIcon) }

/**
 * Same vector again, but described as back instead of close.
 */
public val topBackIcon: @Composable () -> Unit = @Composable {
  Icon(imageVector = t.a_2.a(), contentDescription =
      stringResource(id = R.string.back_content_description)) }

public val topNavigationIcon: @Composable () -> Unit = @Composable {
  IconButton(onClick = Top.onClickBack, content = topBackIcon) }

public val cityTitle: @Composable () -> Unit = @Composable {
  Text(text = stringResource(id = R.string.city_topbar_title)) }

/**
 * Matches cityCloseIcon exactly, so Area gets the same close label.
 */
public val areaCloseIcon: @Composable () -> Unit = @Composable {
  Icon(imageVector = t.a_2.a(), contentDescription =
      stringResource(id = R.string.close_content_description)) }

public val areaNavigationIcon: @Composable () -> Unit = @Composable {
  IconButton(onClick = Area.onClickBack, content = areaCloseIcon) }

public val prefectureTitle: @Composable () -> Unit = @Composable {
  Text(text = stringResource(id = R.string.prefecture_topbar_title)) }

public val prefectureCloseIcon: @Composable () -> Unit = @Composable {
  Icon(imageVector = t.a_2.a(), contentDescription =
      stringResource(id = R.string.close_content_description)) }

public val prefectureNavigationIcon: @Composable () -> Unit = @Composable {
  IconButton(onClick = Prefecture.onClickBack, content = prefectureCloseIcon) }
