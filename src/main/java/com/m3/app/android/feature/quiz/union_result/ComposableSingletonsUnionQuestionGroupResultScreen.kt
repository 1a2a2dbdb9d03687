/*
 * Holds three fixed composable lambdas that build small result-screen UI pieces: a text from a
 * string resource, an info icon with a spoken label, and a centered decorative icon. They keep no
 * state and need no call order; each only emits UI when run inside composition.
 */
package com.m3.app.android.feature.quiz.union_result

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.size
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.m3.app.android.feature.quiz.R
import icons.InfoIcon

internal val `lambda-1$feature_quiz_debug`: @Composable () -> Unit = { Text(text = stringResource(R.string.result_reality_question_group_similarity_description)) }
/**
 * The content description lets accessibility services announce this icon, unlike the icon in the
 * third lambda.
 */
internal val `lambda-2$feature_quiz_debug`: @Composable () -> Unit = { Icon(imageVector = InfoIcon.imageVector(), contentDescription =         stringResource(R.string.symbols_info)) }
/**
 * The String argument is never read, so every input draws the same icon.
 */
internal val `lambda-3$feature_quiz_debug`: @Composable (String) -> Unit = {
            Box(modifier = Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
                // A null content description marks the icon as decorative; it is centered in a box
                // that fills the space it is given.
                Icon(
                    painter = painterResource(id = R.drawable.ic_union_question),
                    contentDescription = null,
                    modifier = Modifier.size(10.dp),
                    tint = Color(0xFF40509E)
                )
            }
        }
