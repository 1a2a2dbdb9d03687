package theme

import android.net.Uri
import androidx.activity.ComponentActivity
import androidx.compose.foundation.layout.Column
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.compositeOver
import androidx.compose.ui.graphics.luminance
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.text.TextLayoutResult
import app.theme2.AppColors2
import app.ui.section.ServiceListContent
import com.m3.app.android.domain.common.Point
import com.m3.app.android.domain.customizearea.OnePointDetailEnqueteBanner
import com.m3.app.android.domain.onepointdetail.model.OnePointDetailEDetailId
import com.m3.app.android.feature.dorranex.top.DorranexTopMessageListItem
import com.m3.app.android.feature.onepointdetail.detail.EnqueteBanner
import com.m3.app.android.feature.quiz.question.QuestionsTopBar
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.rules.RuleChain
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * Texts drawn in the app theme stand out from what lies behind them (WCAG AA, 4.5:1): a TOP section's
 * title, a Dorranex row's title and action points on white, the one-point detail's survey banner on
 * its dark blue, and the quiz question bar's 解答する on the theme's background.
 */
@RunWith(RobolectricTestRunner::class)
class ReadableTextColoursTest {
    private val composeRule = createAndroidComposeRule<ComponentActivity>()

    @get:Rule
    val rules: RuleChain = RuleChain.outerRule(RegisterHostActivity).around(composeRule)

    @Test
    fun textsAreReadableOnWhatIsBehindThem() {
        val url = Uri.parse("https://example.com/a.png")
        var barBackground = Color.Unspecified
        composeRule.setContent {
            AppTheme {
                barBackground = AppTheme.colors.background
                Column {
                    ServiceListContent({}, emptyList(), {}, {})
                    DorranexTopMessageListItem(true, url, "新薬のご案内", Point.ActionPoint(12), "MR", "会社", null, {}, {})
                    EnqueteBanner(OnePointDetailEnqueteBanner(OnePointDetailEDetailId(1), "ご意見を", "アンケート", url, url, url, url), {})
                    QuestionsTopBar({}, {})()
                }
            }
        }
        composeRule.waitForIdle()
        val backgrounds = mapOf(
            "おすすめの医薬品" to Color.White, "新薬のご案内" to Color.White, "12" to Color.White,
            "ご意見を" to AppColors2.Blue5, "アンケート" to AppColors2.Blue5, "解答する" to barBackground,
        )
        for ((text, background) in backgrounds) {
            val layouts = mutableListOf<TextLayoutResult>()
            composeRule.onNodeWithText(text, useUnmergedTree = true).fetchSemanticsNode()
                .config[SemanticsActions.GetTextLayoutResult].action!!.invoke(layouts)
            val ratio = contrast(layouts.single().layoutInput.style.color.compositeOver(background), background)
            assertTrue("$text: $ratio", ratio >= 4.5f)
        }
    }

    private fun contrast(a: Color, b: Color): Float {
        val (light, dark) = listOf(a.luminance(), b.luminance()).sortedDescending()
        return (light + 0.05f) / (dark + 0.05f)
    }
}
