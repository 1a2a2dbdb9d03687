package app.privoza.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.m3.app.android.R

/**
 * The badge over a required form step's title: the counterpart of [drawHintText], a white bold
 * text in a red pill.
 */
@Composable
fun showLabel(modifier: Modifier = Modifier) {
    Text(
        text = stringResource(R.string.test_premium_lp_required),
        modifier = modifier
            .background(Color(0xFFEF4343), CircleShape)
            .padding(horizontal = 8.dp),
        color = Color.White,
        fontSize = 14.sp,
        fontWeight = FontWeight.Bold
    )
}
