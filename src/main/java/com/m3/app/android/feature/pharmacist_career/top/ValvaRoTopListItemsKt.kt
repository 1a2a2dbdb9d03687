/*
 * Stateless Compose pieces for the pharmacist career top screen: a clickable banner image, a grey
 * section header, a header with a search button and a formatted job count, a tappable
 * search-history row and a read-more button. Each takes its data and click callbacks from the
 * caller and keeps no state, so they can be placed in any order.
 */
package com.m3.app.android.feature.pharmacist_career.top

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.em
import androidx.compose.ui.unit.sp
import com.m3.app.android.domain.pharmacist_career.model.ValvaRoItem
import com.m3.app.android.feature.pharmacist_career.R
import com.m3.app.android.feature.pharmacist_career.common.ValvaRoIconTextButton
import com.m3.app.android.feature.pharmacist_career.ext.formatSearchCondition

/**
 * The aspect ratio ties height to width: at 314dp wide the banner is about 164dp tall. Only the
 * image is clickable, not the 20dp side padding of the Box. The null content description gives the
 * image no accessibility label.
 */
@Composable fun ValvaRoTopBanner(onClick: () -> Unit) = Box(Modifier.padding(horizontal = 20.dp)) { Image(painterResource(R.drawable.img_pharmacist_career_top_banner), null, Modifier.fillMaxWidth().aspectRatio(1.910828f).clickable(onClick = onClick)) }

/**
 * The background is set before the padding, so the grey also fills the 8dp padding around the icon
 * and title.
 */
@Composable fun ValvaRoTopSectionHeader(title: String) = Row(Modifier.fillMaxWidth().background(Color(0xFFE8E6E6), RectangleShape).padding(8.dp), verticalAlignment = Alignment.CenterVertically) { Image(painterResource(R.drawable.img_pharmacist_career_section_header), null); Spacer(Modifier.width(4.dp)); Text(title, fontSize = 12.sp, fontWeight = FontWeight.Bold, lineHeight = 1.5.em) }

@Composable fun ValvaRoTopHeader(jobPositionCount: Int, onClickSearchButton: () -> Unit) = Column(Modifier, horizontalAlignment = Alignment.CenterHorizontally) {
    val searchText = stringResource(R.string.career_top_search_button_title)
    val icon = painterResource(R.drawable.ic_pharmacist_career_search)
    // The button fills the width left after 20dp of padding on each side, because the padding is
    // applied before fillMaxWidth.
    ValvaRoIconTextButton(modifier = Modifier.padding(horizontal = 20.dp).fillMaxWidth(), painter = icon, label = searchText, onClick = onClickSearchButton)
    Spacer(modifier = Modifier.height(4.dp))
    Text(buildAnnotatedString {
        append(stringResource(R.string.career_top_job_position_count_prefix))
        // The "%,d" pattern adds the default locale's grouping separators, so 12345 shows as
        // "12,345" in an English locale. Only this number is dark red and bold; the prefix and
        // suffix keep the plain style.
        withStyle(SpanStyle(color = Color(0xFF800000), fontWeight = FontWeight.Bold)) { append(String.format("%,d", jobPositionCount)) }
        append(stringResource(R.string.career_top_job_position_count_suffix))
    }, fontSize = 12.sp, lineHeight = 1.5.em)
}

/**
 * The padding takes 8dp horizontally and 16dp vertically. It comes after clickable, so the whole
 * padded row is the touch target.
 */
@Composable fun ValvaRoTopSearchHistory(history: ValvaRoItem, onClick: () -> Unit) = Text(modifier = Modifier.fillMaxWidth().clickable(onClick = onClick).padding(8.dp, vertical = 16.dp), text = history.condition.formatSearchCondition(), fontSize = 16.sp, fontWeight = FontWeight.Bold, lineHeight = 1.5.em)

/**
 * Padding after fillMaxWidth insets the button 20dp on each side. The text takes the theme's
 * primary colour on a light grey background.
 */
@Composable fun ValvaRoTopReadMore(onClick: () -> Unit) = Button(onClick = onClick, modifier = Modifier.fillMaxWidth().padding(horizontal = 20.dp), colors = ButtonDefaults.buttonColors(backgroundColor = Color(0xFFF4F4F4), contentColor = MaterialTheme.colors.primary)) { Text(stringResource(R.string.common_button_read_more)) }
