package eopcategory

import com.m3.app.android.domain.melrelix.model.MelreLixCategoryId

/** The EOP category of a MelreLix tab; [code] is the part of the label that names it. */
sealed class MelreLixEopCategory(val code: String) {
    data object Top : MelreLixEopCategory("top")

    data object Recommend : MelreLixEopCategory("recommend")

    data class Custom(val id: Int) : MelreLixEopCategory(id.toString())
}

fun MelreLixCategoryId.toEopCategory(): MelreLixEopCategory = when (this) {
    MelreLixCategoryId.Top -> MelreLixEopCategory.Top
    MelreLixCategoryId.Recommend -> MelreLixEopCategory.Recommend
    is MelreLixCategoryId.Other -> MelreLixEopCategory.Custom(value)
}
