package app.cytevan.style

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import com.m3.app.android.R
import com.m3.app.android.domain.cytevan.model.CyteVanMemberRank

/**
 * The `when` has no else branch, so adding a rank to CyteVanMemberRank fails compilation here
 * until it gets a color, icon and label.
 */
@Composable
fun CyteVanMemberRank.rankColor(): Color = when (this) {
    // Colors are ARGB with full alpha (0xFF prefix), so ranks are never drawn translucent.
    CyteVanMemberRank.Bronze -> Color(0xFFAA8A62)
    CyteVanMemberRank.Gold -> Color(0xFFCCC660)
    CyteVanMemberRank.Platinum -> Color(0xFF5483D2)
}

@DrawableRes
fun CyteVanMemberRank.rankIconRes(): Int = when (this) {
    CyteVanMemberRank.Bronze -> R.drawable.img_icon_point_club_rank1
    CyteVanMemberRank.Gold -> R.drawable.img_icon_point_club_rank2
    CyteVanMemberRank.Platinum -> R.drawable.img_icon_point_club_rank3
}

@StringRes
fun CyteVanMemberRank.rankLabelRes(): Int = when (this) {
    CyteVanMemberRank.Bronze -> R.string.cytevan_rank_text_rank1
    CyteVanMemberRank.Gold -> R.string.cytevan_rank_text_rank2
    CyteVanMemberRank.Platinum -> R.string.cytevan_rank_text_rank3
}
