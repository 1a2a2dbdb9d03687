package com.m3.app.android.feature.career.top

import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.text.style.TextOverflow
import resources.StringResources
import com.m3.app.android.domain.common.AppException
import com.m3.app.android.feature.contents.todoandloginbonus.TodoAndTorveNorUiState
import com.m3.app.android.feature.lounge.group.LoungeGroupUiState

internal class CareerTopTextLambda(
    val kind: Int,
    val data: Any?
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        val data: Any? = this.data
        when (this.kind) {
            0 -> Text(text = StringResources.getString(R.string.career_top_last_loaded_at, (data as String)))
            1 -> {
                val error = (data as TodoAndTorveNorUiState).error
                
                val stringRes: Int = when {
                    error is AppException.Network -> R.string.todo_and_login_bonus_error_network
                    error == AppException.Api.Auth.SessionExpired -> R.string.todo_and_login_bonus_error_session_expired
                    error is AppException.NicknameDuplication -> R.string.todo_and_login_bonus_error_duplicate
                    error is AppException.Api.Forbidden -> R.string.todo_and_login_bonus_error_forbidden
                    error is AppException.Api.NotFound -> R.string.todo_and_login_bonus_error_not_found
                    error is AppException.Api.Server -> R.string.todo_and_login_bonus_error_server
                    else -> R.string.todo_and_login_bonus_error_unknown
                }

                
                Text(text = StringResources.getString((stringRes as Int)))
            }
            2 -> {
                // A null group or a null name shows an empty string instead of failing.
                val it = (data as LoungeGroupUiState).group?.name ?: ""

                
                // Long names are cut to one line that ends with an ellipsis.
                Text(text = it, overflow = TextOverflow.Ellipsis, maxLines = 1)
            }
            else -> (data as @Composable () -> Unit).invoke()
        }
    }
}
