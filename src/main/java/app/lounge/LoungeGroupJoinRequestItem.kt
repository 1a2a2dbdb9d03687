package app.lounge

import android.net.Uri

/**
 * [LoungeGroupJoinRequestItem]はLoungeのグループ参加画面に遷移する際に必要な情報を持つ。
 *
 * @property groupImageUrl グループアイコンのURL
 * @property groupName グループ名
 * @property ruleText グループ参加時に表示されるルール文
 */
data class LoungeGroupJoinRequestItem(
    val groupImageUrl: Uri,
    val groupName: String,
    val ruleText: String
)
