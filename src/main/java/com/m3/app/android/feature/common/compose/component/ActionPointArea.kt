/*
 * Draws a row with a title, an action point value in red bold, and an info icon, in two layouts.
 * ActionPointArea joins title and value into one 13sp text and uses an explicit 2dp spacer before
 * the icon. RenewalActionPointArea splits them into two 14sp texts, with the title in the theme's
 * secondary colour, spaces every child evenly, and fixes the icon size.
 */
package com.m3.app.android.feature.common.compose.component

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import com.m3.app.android.domain.common.Point
import com.m3.app.android.feature.common.R
import com.m3.app.android.feature.common.compose.theme.getSecondaryColor
import androidx.compose.ui.unit.sp
import androidx.compose.ui.unit.dp
import units.TextUnits

@Composable
fun ActionPointArea(title:String, point: Point.ActionPoint, modifier: Modifier = Modifier){
  Row(modifier = modifier,
    verticalAlignment = Alignment.CenterVertically) {
    // The value is appended with no separator, so the title carries its own spacing; for example,
    // the title "Points: " with value 5 shows "Points: 5".
    Text(text=title + point.value, color = colorResource(id = R.color.red ), fontSize = 13.sp, lineHeight = TextUnits.defaultLineHeight(), style = TextStyle(fontWeight = FontWeight.Bold))
    Spacer(modifier = Modifier.width(2.dp))
    // A null contentDescription leaves the icon unlabelled for accessibility services. With no
    // size modifier it draws at the painter's intrinsic size.
    Image(painter = painterResource(id = R.drawable.ic_info_24dp), contentDescription = null )
  }
}

@Composable
fun RenewalActionPointArea(title:String, point: Point.ActionPoint, modifier: Modifier = Modifier){
  Row(modifier = modifier,
    horizontalArrangement =  Arrangement.spacedBy(2.dp),
    verticalAlignment = Alignment.CenterVertically) {
    Text(text=title, color = MaterialTheme.colors.getSecondaryColor(), fontSize = 14.sp, fontWeight = FontWeight.Normal, lineHeight = TextUnits.defaultLineHeight())
    Text(text=point.value.toString() , color = colorResource(id = R.color.red ), fontSize = 14.sp, fontWeight = FontWeight.Bold, lineHeight = TextUnits.defaultLineHeight())
    // The icon is constrained to 16dp here, unlike in ActionPointArea.
    Image(painter = painterResource(id = R.drawable.ic_info_24dp), contentDescription = null, modifier = Modifier.size(16.dp) )
  }
}
