/*
 * Renders a white header band for one profile, with no state or callbacks. On the left is an image
 * chosen from the profile's icon id. Beside it, a column shows the bold name above a label row
 * built from the name_label and service_version fields.
 */
package com.m3.app.android.feature.dorranex.mr_message_list

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.em
import androidx.compose.ui.unit.sp
import com.m3.app.android.domain.dorranex.model.DorranexListItem
import com.m3.app.android.feature.dorranex.component.MrImage
import com.m3.app.android.feature.dorranex.component.MrNameAndServiceLabel
import mricon.mrIconOf
import theme.dorraNexYellow

@Composable
fun DorranexMrMessageHeader(mrProfile: DorranexListItem.MrProfile) {
  // Background comes before padding, so the white fill covers the 16 dp horizontal and 15 dp
  // vertical insets as well.
  Row(
    modifier = Modifier
      .background(color = Color.White, shape = RectangleShape)
      .padding(horizontal = 16.dp, vertical = 15.dp)
      .fillMaxWidth(),
    verticalAlignment = Alignment.CenterVertically
  ) {
    // mrIconOf turns the profile's icon id into the icon that MrImage draws at size 48.
    MrImage(
      mrIcon = mrIconOf(mrProfile.mrIconId),
      size = 48
    )

    // A 15 dp start padding separates the text column from the image.
    Column(
      modifier = Modifier
        .padding(start = 15.dp)
    ) {
      // The name is drawn in bold at 16 sp, and 1.25 em gives a 20 sp line height.
      Text(
        text = mrProfile.name,
        fontSize = 16.sp,
        lineHeight = 1.25.em,
        fontWeight = FontWeight.Bold,
        color = MaterialTheme.colors.dorraNexYellow,
        overflow = TextOverflow.Ellipsis
      )
      // A 5 dp gap separates the name from the label row below it.
      Spacer(modifier = Modifier.height(5.dp))

      MrNameAndServiceLabel(
        name_label = mrProfile.name_label,
        service_version = mrProfile.service_version
      )
    }
  }
}
