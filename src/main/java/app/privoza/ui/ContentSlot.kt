package app.privoza.ui

import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.FlowRowScope
import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.sp
import com.m3.app.android.domain.common.Nickname
import com.m3.app.android.domain.quiz.model.QuizQuestionExplanationItem
import com.m3.app.android.feature.quiz.common.QuizHeaderText

/** Content of a dropdown menu item showing the nickname. */
fun nicknameContent(
    nickname: Nickname
): @Composable RowScope.() -> Unit = {
    Text(text = nickname.value)
}

/** FlowRow content listing the disease category names of the explanation item. */
@OptIn(ExperimentalLayoutApi::class)
fun creationInfoContent(
    questionExplanationItem: QuizQuestionExplanationItem
): @Composable FlowRowScope.() -> Unit = {
    questionExplanationItem.diseaseCategoryNames.forEach { diseaseCategory ->
        QuizHeaderText(diseaseCategory, 10.sp)
    }
}
