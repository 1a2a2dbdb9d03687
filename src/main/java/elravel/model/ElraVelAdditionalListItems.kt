package elravel.model

import com.m3.app.android.domain.elravel.model.ElraVelListItem

/**
 * [ElraVelListItem]の追加分読み込みデータ
 * @property items 追加分読み込みされたデータ
 * @property readableMore 追加で読み込むデータが存在するか
 */
data class ElraVelAdditionalListItems(
    val items: List<ElraVelListItem>,
    val readableMore: Boolean,
)
