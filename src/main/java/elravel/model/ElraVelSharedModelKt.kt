package elravel.model

import com.m3.app.android.domain.elravel.model.ElraVelArticleId

/**
 * 医療相談AIの記事IDを共有モデルに変換.
 */
fun String.toSharedModel() = ElraVelArticleId(value = this)
