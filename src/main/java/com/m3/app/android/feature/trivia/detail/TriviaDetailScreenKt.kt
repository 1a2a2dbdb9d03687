/*
 * Renders the trivia detail screen in Compose. TriviaDetailScreen collects the view model's
 * uiState, registers the view model as a lifecycle observer while the effect is active, and passes
 * the small action classes to DetailScreenBody as callbacks. DetailScreenBody chooses a spinner,
 * the loaded question or an error text based on the state. On success, the question, the lettered
 * choices and the date appear above a block that swaps between a check button and the answer card,
 * driven by one transition keyed on isExplanationExpanded. An optional in-house banner ends the
 * scrolling column.
 */
package com.m3.app.android.feature.trivia.detail

import androidx.compose.animation.animateColor
import androidx.compose.animation.animateContentSize
import androidx.compose.animation.core.animateDp
import androidx.compose.animation.core.animateFloat
import androidx.compose.animation.core.updateTransition
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Button
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Scaffold
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalLifecycleOwner
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.em
import androidx.compose.ui.unit.sp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.m3.app.android.domain.customizearea.InHouseBanner
import com.m3.app.android.domain.trivia.TriviaAnswer
import com.m3.app.android.domain.trivia.TriviaChoice
import com.m3.app.android.feature.common.compose.component.bottomnavigation.BottomNavigationLayout
import com.m3.app.android.feature.common.compose.component.NetworkImage
import com.m3.app.android.feature.common.compose.modifier.onAppear
import com.m3.app.android.feature.common.compose.theme.secondaryColor
import androidx.compose.material.Divider
import app.theme2.AppColors2
import com.m3.app.android.feature.common.util.DateTimeUtils
import app.article.view.AutoSizeText
import app.article.view.FontSizeRange
import app.ui.section.InHouseBannerItem
import app.tracking.keys.TrackingKey

/**
 * Corner radius used while the block is a button (not expanded). The button's clip and shape use
 * it too, so the border and the button outline match.
 */
val expandedPadding = 28.dp
/**
 * Smaller corner radius used once the explanation is expanded, for both the animated border and
 * the AnswerItem background.
 */
val collapsedPadding = 8.dp

@Composable
internal fun TriviaDetailScreen(
    viewModel: TriviaDetailViewModel,
    finishActivity: () -> Unit,
) {
    // Collected with lifecycle awareness, so collection pauses when the owner drops below the
    // started state, and each new state recomposes the body.
    val uiState by viewModel.uiState.collectAsStateWithLifecycle()
    val lifecycle = LocalLifecycleOwner.current.lifecycle
    // Keyed on lifecycle: if the owner changes, the old effect is disposed and its observer
    // removed before the view model is added to the new lifecycle, so it never observes two at
    // once.
    DisposableEffect(lifecycle) {
        lifecycle.addObserver(viewModel)
        // The effect block must end with a DisposableEffectResult; returning this object lets the
        // effect remove the observer when the composable leaves the composition.
        LifecycleObserverRemover(lifecycle, viewModel)
    }
    BottomNavigationLayout(TrackingKey.Trivia) {
        // The action objects are created anew on each recomposition of this lambda, and each only
        // reads the view model it was given. innerPadding keeps the body clear of the top bar.
        Scaffold(
            topBar = {
                TopAppBarLambda(onBackClick = finishActivity)
            },
        ) { innerPadding ->
            DetailScreenBody(
                uiState = uiState,
                onAppearInHouseBanner = InHouseBannerViewAction(viewModel),
                onClickInHouseBanner = InHouseBannerTapAction(viewModel),
                onClickAnswerButton = AnswerButtonAction(viewModel),
                onAppearExplanation = CommentaryAction(viewModel),
                modifier = Modifier.padding(innerPadding),
            )
        }
    }
}

@Composable
fun DetailScreenBody(
    uiState: TriviaDetailState,
    onAppearInHouseBanner: (InHouseBanner) -> Unit,
    onClickInHouseBanner: (InHouseBanner) -> Unit,
    onClickAnswerButton: () -> Unit,
    onAppearExplanation: () -> Unit,
    modifier: Modifier,
) {
    // White full-size container, so each of the three states fills the area inside the scaffold
    // padding.
    Box(modifier = modifier.fillMaxSize().background(Color.White)) {
        // Loading is compared by equality, while Success and Error are checked by type because
        // they carry data.
        when (uiState) {
            TriviaDetailState.Loading -> {
                Box(
                    modifier = Modifier.fillMaxSize(),
                    contentAlignment = Alignment.Center,
                ) {
                    CircularProgressIndicator(
                        modifier = Modifier.size(48.dp),
                        color = MaterialTheme.colors.primary,
                    )
                }
            }

            is TriviaDetailState.Success -> {
                TriviaDetailScreenSuccess(
                    uiState = uiState,
                    onAppearInHouseBanner = onAppearInHouseBanner,
                    onClickInHouseBanner = onClickInHouseBanner,
                    onClickAnswerButton = onClickAnswerButton,
                    onAppearExplanation = onAppearExplanation,
                )
            }

            is TriviaDetailState.Error -> {
                Column(
                    modifier = Modifier.fillMaxSize(),
                    verticalArrangement = Arrangement.Center,
                    horizontalAlignment = Alignment.CenterHorizontally,
                ) {
                    // Only a fixed string resource is shown; nothing from the Error state itself
                    // is displayed.
                    Text(text = stringResource(id = R.string.trivia_load_error))
                }
            }
        }
    }
}

@Composable
fun TriviaDetailScreenSuccess(
    uiState: TriviaDetailState.Success,
    onAppearInHouseBanner: (InHouseBanner) -> Unit,
    onClickInHouseBanner: (InHouseBanner) -> Unit,
    onClickAnswerButton: () -> Unit,
    onAppearExplanation: () -> Unit,
) {
    // Scroll is applied before the padding, so the padding lies inside the scrolled content and
    // scrolls with it.
    Column(
        modifier = Modifier
            .fillMaxSize()
            .verticalScroll(rememberScrollState())
            .padding(horizontal = 16.dp)
            .padding(top = 20.dp, bottom = 16.dp),
    ) {
        val content = uiState.item

        Text(
            text = content.question,
            fontSize = 18.sp,
            fontWeight = FontWeight.Bold,
            lineHeight = 1.5.em,
        )
        Spacer(modifier = Modifier.height(24.dp))
        // Choices are drawn in list order, so each choice's letter comes from its position, which
        // AnswerItem also relies on when it looks up the correct answer's letter.
        ChoiceList(choices = content.choices)
        Spacer(modifier = Modifier.height(24.dp))

        // beginDateTime is formatted with the yyyyMMdde pattern and inserted into the trivia_date
        // string resource as its format argument.
        val formattedDate = DateTimeUtils.format(
            content.beginDateTime,
            DateTimeUtils.Format.yyyyMMdde,
        )
        Text(
            text = stringResource(id = R.string.trivia_date, formattedDate),
            color = MaterialTheme.colors.secondaryColor,
            fontSize = 12.sp,
            lineHeight = 1.em,
        )
        Spacer(modifier = Modifier.height(40.dp))

        Column(
            modifier = Modifier.fillMaxWidth(),
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            // One transition drives all four animated values below, so the colour, the corner
            // radius and both alphas move together whenever isExplanationExpanded changes.
            val transition = updateTransition(
                targetState = uiState.isExplanationExpanded,
                label = "TriviaExplanation",
            )
            // Border colour: Blue4 when expanded, and the theme's primary colour otherwise.
            val backgroundColor by transition.animateColor {
                if (it) {
                    AppColors2.Blue4
                } else {
                    MaterialTheme.colors.primary
                }
            }
            // Border corner radius: it animates from 28.dp toward 8.dp on expanding and back on
            // collapsing.
            val paddingSize by transition.animateDp {
                if (it) {
                    collapsedPadding
                } else {
                    expandedPadding
                }
            }
            // Fades the answer card in: when the flag turns true, the card is composed and its
            // alpha runs from 0 to 1.
            val answerFrontAlpha by transition.animateFloat {
                if (it) {
                    1f
                } else {
                    0f
                }
            }
            // Mirror of the value above for the button, which reaches full opacity only while
            // collapsed.
            val answerBackAlpha by transition.animateFloat {
                if (it) {
                    0f
                } else {
                    1f
                }
            }
            // animateContentSize smooths the size change between the small button and the taller
            // answer card.
            Box(
                modifier = Modifier
                    .border(width = 1.dp, color = backgroundColor, shape = RoundedCornerShape(paddingSize))
                    .animateContentSize(),
            ) {
                if (uiState.isExplanationExpanded) {
                    // Position of the correct answer among the choices, matched by id. For
                    // example, an answer id equal to the third choice's id gives 2, which is label
                    // C; no match gives -1.
                    val answerIndex = content.choices.indexOfFirst { it.id == content.answer.id }
                    // Explanation-view logging is attached to the card's onAppear modifier,
                    // separate from the button's tap handler.
                    AnswerItem(
                        answer = content.answer,
                        answerIndex = answerIndex,
                        modifier = Modifier
                            .onAppear(onAppear = onAppearExplanation)
                            .alpha(answerFrontAlpha),
                    )
                } else {
                    // The button only forwards the tap and does not change isExplanationExpanded
                    // itself, so the swap to the answer card happens only after a new uiState
                    // arrives with the flag set.
                    Button(
                        onClick = onClickAnswerButton,
                        modifier = Modifier
                            .clip(RoundedCornerShape(expandedPadding))
                            .alpha(answerBackAlpha),
                        shape = RoundedCornerShape(expandedPadding),
                        contentPadding = PaddingValues(horizontal = 16.dp, vertical = 12.dp),
                    ) {
                        Text(text = stringResource(id = R.string.trivia_check))
                    }
                }
            }
            // The correct-answer ratio label appears below the block only once it is expanded,
            // aligned right across the full width.
            if (uiState.isExplanationExpanded) {
                Spacer(modifier = Modifier.height(12.dp))
                Text(
                    text = stringResource(id = R.string.trivia_correct_answer_ratio),
                    modifier = Modifier.fillMaxWidth(),
                    color = MaterialTheme.colors.secondaryColor,
                    fontSize = 12.sp,
                    textAlign = TextAlign.End,
                    lineHeight = 1.em,
                )
            }
        }
        Spacer(modifier = Modifier.height(48.dp))

        // The banner section is skipped when inHouseBanner is null; otherwise both callbacks are
        // bound to that one banner instance.
        uiState.inHouseBanner?.let { inHouseBanner ->
            InHouseBannerItem(
                inHouseBanner = inHouseBanner,
                onAppear = { onAppearInHouseBanner(inHouseBanner) },
                onClick = { onClickInHouseBanner(inHouseBanner) },
            )
        }
    }
}

@Composable
fun ChoiceList(
    choices: ArrayList<TriviaChoice>,
    modifier: Modifier = Modifier,
) {
    Column(
        modifier = modifier,
    ) {
        // A divider goes between items only: for three choices, after index 0 and index 1 but not
        // after index 2. An empty list draws nothing.
        for ((index, choice) in choices.withIndex()) {
            ChoiceItem(choice, index)
            if (index < choices.lastIndex) {
                Divider(color = Color(0xFFDEDEDE))
            }
        }
    }
}

@Composable
fun ChoiceItem(choice: TriviaChoice, choiceIndex: Int) {
    Row(
        modifier = Modifier.padding(vertical = 12.dp),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.spacedBy(12.dp),
    ) {
        Box(
            modifier = Modifier
                .size(28.dp)
                .background(
                    color = Color(0xFF13A5E2),
                    shape = RoundedCornerShape(2.dp),
                ),
            contentAlignment = Alignment.Center,
        ) {
            // The label letter comes from choiceLabels by index, for example 0 gives A and 3 gives
            // D; an index outside the 26 letters gives an empty label through orEmpty.
            AutoSizeText(
                text = choiceLabels.getOrNull(choiceIndex)?.toString().orEmpty(),
                fontSizeRange = FontSizeRange(18.sp),
                color = Color.White,
                fontWeight = FontWeight.Bold,
                lineHeight = 1.em,
            )
        }
        Text(
            text = choice.text,
            fontSize = 16.sp,
            fontWeight = FontWeight.Bold,
            lineHeight = 1.6.em,
        )
    }
}

@Composable
fun AnswerItem(answer: TriviaAnswer, answerIndex: Int, modifier: Modifier) {
    // The Box content is aligned top end, so the trophy image sits in the top-right corner, and
    // the text column, drawn after it, lies over it.
    Box(
        modifier = modifier
            .background(
                color = Color(0xFFF37335).copy(alpha = 0.04f),
                shape = RoundedCornerShape(collapsedPadding),
            ),
        contentAlignment = Alignment.TopEnd,
    ) {
        Image(
            painter = painterResource(R.drawable.homeart_trophy),
            contentDescription = null,
            modifier = Modifier.padding(top = 12.dp),
        )

        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 20.dp, vertical = 32.dp),
        ) {
            Text(
                text = stringResource(R.string.trivia_congrats),
                fontSize = 16.sp,
                fontWeight = FontWeight.Bold,
                lineHeight = 1.25.em,
            )
            Spacer(modifier = Modifier.height(16.dp))
            // Letter plus answer text: index 1 with text X gives "B. X". For index -1, getOrNull
            // yields null, which the template prints as the word null.
            Text(
                text = "${choiceLabels.getOrNull(answerIndex)}. ${answer.text}",
                color = AppColors2.Blue4,
                fontSize = 26.sp,
                fontWeight = FontWeight.Bold,
                lineHeight = 1.5.em,
            )
            Spacer(modifier = Modifier.height(28.dp))
            Text(
                text = stringResource(id = R.string.trivia_correct_answer),
                modifier = Modifier
                    .background(
                        color = AppColors2.Blue4,
                        shape = RoundedCornerShape(16.dp),
                    )
                    .padding(horizontal = 16.dp, vertical = 4.dp),
                color = Color.White,
                fontSize = 12.sp,
                fontWeight = FontWeight.SemiBold,
                lineHeight = 1.em,
            )
            Spacer(modifier = Modifier.height(12.dp))

            Text(
                text = answer.explanation,
                fontSize = 15.sp,
                fontWeight = FontWeight.Normal,
                lineHeight = 1.8.em,
            )
            Spacer(modifier = Modifier.height(24.dp))

            // Full-width thumbnail whose height is set by the aspect ratio: the width divided by
            // 1.578125.
            NetworkImage(
                url = answer.thumbnailUrl,
                modifier = Modifier
                    .fillMaxWidth()
                    .aspectRatio(1.578125f),
            )
        }
    }
}

/**
 * The 26 letters A to Z, shared by ChoiceItem and AnswerItem so that both label a given index the
 * same way.
 */
val choiceLabels = ('A'..'Z').toList()
