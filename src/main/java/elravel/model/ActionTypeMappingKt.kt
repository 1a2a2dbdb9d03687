/*
 * Maps a category ID's integer value onto ActionType, wrapping any unmatched value in Other.
 */
package elravel.model

import com.m3.app.android.domain.elravel.model.ElraVelCategoryId
import shared.ActionType

/**
 * CategoryId
 * ->
 * ActionType変換
 * @receiver ID
 * @return ActionType
 */
fun ElraVelCategoryId.toSharedActionType(): ActionType =
    when (value) {
        // Zero is matched literally, not through an ActionType code.
        0 -> ActionType.Initial
        ActionType.Second.code -> ActionType.Second
        ActionType.Third.code -> ActionType.Third
        else -> ActionType.Other(value)
    }
