/*
 * Renders a daily to-do summary card that shows points and checked progress for a base list and an
 * optional additional list. The top-level section reads the time from LocalClock, checks whether
 * every counted item is checked, and then shows either a count card with a progress bar or a
 * completed card. The completed card adds a start section for the additional list only while that
 * list has not been started. That section keeps a remembered flag for whether the current time is
 * inside the list's start–end window. Two delayed effects refresh the flag at those two times, and
 * the flag drives the button's enabled state, the subtitle and the label.
 */
package com.m3.app.android.feature.todo

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.Divider
import androidx.compose.material.LinearProgressIndicator
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.dp
import clock.LocalClock
import com.m3.app.android.domain.todo.model.TodoAdditionalItemStatus
import app.datetime.DateTimeFormats
import app.datetime.MonthDayShortPattern
import impression.onImpressed
import inlinecontent.InlineIconContent
import inlinecontent.appendInlineIcon
import java.time.Duration
import java.time.ZonedDateTime
import kotlinx.coroutines.delay
import app.theme2.AppTheme
import theme.CompletedHeaderBackground
import theme.ProgressBarColor
import todo.NotEmptyTodoItem
import todo.TodoAdditionalItem

/**
 * やることの示達コンテンツ
 */
@Composable
internal fun AdditionalTodoSection(
  todoItem: NotEmptyTodoItem,
  onAppearAdditionalTodo: (TodoAdditionalItemStatus) -> Unit,
  onClickStartAdditionalTodo: () -> Unit,
  modifier: Modifier,
) {
  // The time is read again on every recomposition, so the date text changes only when something
  // else causes this section to recompose.
  val clock = LocalClock.current
  val now = clock.now()
  // Checked items from the base list and the additional list are both counted, so the completed
  // view appears only when every item in both lists is checked; the optional additional list
  // counts as empty, and so does one not started yet (NotOpen or Opened), so that its start button
  // in the completed view is shown once every base item is checked.
  val startedAdditionalItem = todoItem.additionalItem?.takeUnless {
    listOf(
      TodoAdditionalItemStatus.NotOpen,
      TodoAdditionalItemStatus.Opened,
    ).contains(it.status)
  }
  // Base items come first and the started additional items are appended after them; the list is
  // only used for the all-checked test below.
  val allTodoListItems = todoItem.todoListItems + (startedAdditionalItem?.todoListItems ?: emptyList())
  // all returns true on an empty list, so if both lists contribute no items, the completed view is
  // chosen.
  val allTodoListItemsIsAllChecked = allTodoListItems.all { it.isChecked }
  Column(
    modifier = modifier,
    verticalArrangement = Arrangement.spacedBy(16.dp),
  ) {
    // 日付
    Text(
      text = stringResource(
        R.string.button_todo_item_stamp_date,
        DateTimeFormats.format(now, MonthDayShortPattern),
      ),
      style = AppTheme.typography.labelMedium,
      color = AppTheme.colors.textPrimary,
    )
    if (allTodoListItemsIsAllChecked) {
      // 示達のステータスリスト
      AdditionalTodoStatusList(
        todoItem = todoItem,
        onAppearAdditionalTodo = onAppearAdditionalTodo,
        onClickStartAdditionalTodo = onClickStartAdditionalTodo,
      )
    } else {
      // 示達のステータスカウント
      AdditionalTodoCount(
        todoItem = todoItem,
      )
    }
  }
}

/**
 * 示達のステータスカウント
 */
@Composable
private fun AdditionalTodoCount(
  todoItem: NotEmptyTodoItem,
) {
  // These totals include both the base and the additional lists; for example, 3
  // base items and 2 additional items with 4 checked show "4/5" and a progress of 0.8.
  val allCount = todoItem.todoListItems.size + (todoItem.additionalItem?.todoListItems?.size ?: 0)
  // A missing additional list contributes zero here, the same as in allCount, so the two totals
  // always cover the same items.
  val checkedCount = todoItem.todoListItems.count { it.isChecked } +
    (todoItem.additionalItem?.todoListItems?.count { it.isChecked } ?: 0)

  Column(
    modifier = Modifier
      .background(
        color = AppTheme.colors.backgroundSecondary,
        shape = AppTheme.shapes.medium,
      )
      .padding(16.dp),
  ) {
    Column(
      verticalArrangement = Arrangement.spacedBy(16.dp),
    ) {
      Row(
        verticalAlignment = Alignment.CenterVertically,
      ) {
        Text(
          text = buildAnnotatedString {
            append(stringResource(R.string.label_todo_item_action_list_daily_now_1))
            withStyle(style = SpanStyle(color = AppTheme.colors.textHighlight)) {
              // The point value sits in a highlighted span between two string resources, and the
              // inlineContent argument below supplies the content for the icon appended after it.
              append(todoItem.point.value.toString())
            }
            appendInlineIcon()
            append(stringResource(R.string.label_todo_item_action_list_daily_now_2))
          },
          style = AppTheme.typography.titleSmall,
          color = AppTheme.colors.textPrimary,
          inlineContent = InlineIconContent,
        )
        // The weighted spacer takes the leftover row width, which pushes the count text to the end
        // edge.
        Spacer(modifier = Modifier.weight(1f))
        // With no items at all this reads "0/0", and the progress bar below falls back to 0f
        // instead of dividing by zero.
        Text(
          text = "$checkedCount/$allCount",
          style = AppTheme.typography.bodyMedium,
          color = AppTheme.colors.textPrimary,
        )
      }
      // プログレスバー
      AdditionalTodoProgressBar(progress = if (allCount > 0) checkedCount.toFloat() / allCount else 0f)
    }
  }
}

/**
 * 示達のステータスリスト
 */
@Composable
private fun AdditionalTodoStatusList(
  todoItem: NotEmptyTodoItem,
  onAppearAdditionalTodo: (TodoAdditionalItemStatus) -> Unit,
  onClickStartAdditionalTodo: () -> Unit,
) {
  // 示達完了時
  Column(
    modifier = Modifier
      .clip(AppTheme.shapes.medium)
      .background(color = AppTheme.colors.backgroundSecondary),
  ) {
    // Only the text column sets this header's size; the image layer is stretched over it
    // afterwards, so the artwork never makes the header taller.
    Box(
      modifier = Modifier
        .fillMaxWidth()
        .background(color = CompletedHeaderBackground),
    ) {
      // matchParentSize sizes this box to the parent after measuring without affecting the
      // parent's size, and TopEnd pins the image to the top end corner.
      Box(
        modifier = Modifier.matchParentSize(),
        contentAlignment = Alignment.TopEnd,
      ) {
        // The artwork is decorative, so a null contentDescription leaves it out of accessibility
        // output.
        Image(
          painter = painterResource(R.drawable.job_summary_completed),
          contentDescription = null,
          modifier = Modifier.size(98.dp, 69.dp),
        )
      }
      Column(
        modifier = Modifier.padding(16.dp),
        verticalArrangement = Arrangement.spacedBy(16.dp),
      ) {
        Text(
          text = buildAnnotatedString {
            append(stringResource(R.string.shinrachecklist_completed_text_complete_1))
            withStyle(style = SpanStyle(color = AppTheme.colors.textHighlight)) {
              append(todoItem.point.value.toString())
            }
            appendInlineIcon()
            append(stringResource(R.string.shinrachecklist_completed_text_complete_2))
          },
          style = AppTheme.typography.titleSmall,
          color = AppTheme.colors.textPrimary,
          inlineContent = InlineIconContent,
        )
        // プログレスバー
        AdditionalTodoProgressBar(progress = 1f)
      }
    }
    // A non-null result needs every base item to be checked and the status to be NotOpen or
    // Opened. For example, an InProgress, Completed or Expired list yields null, and then neither
    // the divider nor the start section is shown.
    val additionalItem = todoItem.additionalItem?.takeIf {
      todoItem.todoListItems.all { item -> item.isChecked } &&
        listOf(
          TodoAdditionalItemStatus.NotOpen,
          TodoAdditionalItemStatus.Opened,
        ).contains(it.status)
    }
    if (additionalItem != null) {
      Divider(
        color = AppTheme.colors.borderSecondary,
      )
      // Keying remember on the item and the callback keeps the same lambda across recompositions
      // until either changes, and it reports the item's status at the time it was captured.
      val onImpression = remember(additionalItem, onAppearAdditionalTodo) {
        {
          onAppearAdditionalTodo(additionalItem.status)
        }
      }
      AdditionalTodo(
        todoItem = todoItem,
        additionalItem = additionalItem,
        onClick = onClickStartAdditionalTodo,
        modifier = Modifier.onImpressed(onImpression),
      )
    }
  }
}

/**
 * 示達詳細セクション
 */
@Composable
private fun AdditionalTodo(
  todoItem: NotEmptyTodoItem,
  additionalItem: TodoAdditionalItem,
  onClick: () -> Unit,
  modifier: Modifier,
) {
  val clock = LocalClock.current
  // The flag is computed from the time at first composition and is kept across recompositions. It
  // is rebuilt only when the start or end time changes, so between the two effects below it can
  // lag behind the clock.
  val isShowAdditionalButton = remember(additionalItem.startDateTime, additionalItem.endDateTime) {
    mutableStateOf(additionalItem.isWithinPeriod(clock.now()))
  }
  // 開始時刻に表示状態を更新する
  LaunchedEffect(additionalItem.startDateTime, additionalItem.endDateTime) {
    // Duration.between is negative once the start has passed, and then no wait is scheduled. For
    // example, a start at 10:00 with now at 09:30 waits 1,800,000 ms.
    val untilStart = Duration.between(clock.now(), additionalItem.startDateTime)
    if (!untilStart.isNegative) {
      delay(untilStart.toMillis())
      // The flag is re-evaluated with a fresh time instead of being set to true, so a wait that
      // overruns past the end still gives false.
      isShowAdditionalButton.value = additionalItem.isWithinPeriod(clock.now())
    }
  }
  // 終了時刻に表示状態を更新する
  LaunchedEffect(additionalItem.startDateTime, additionalItem.endDateTime) {
    // Both effects are cancelled and restarted when either time changes or when this section
    // leaves composition. After the end time, isWithinPeriod is false because the end is
    // exclusive.
    val untilEnd = Duration.between(clock.now(), additionalItem.endDateTime)
    if (!untilEnd.isNegative) {
      delay(untilEnd.toMillis())
      isShowAdditionalButton.value = additionalItem.isWithinPeriod(clock.now())
    }
  }
  Column(
    modifier = modifier
      .background(color = AppTheme.colors.backgroundSecondary)
      .padding(16.dp),
  ) {
    Text(
      text = buildAnnotatedString {
        append(stringResource(R.string.label_todo_title_now_timing_1))
        withStyle(style = SpanStyle(color = AppTheme.colors.textHighlight)) {
          append(todoItem.point.value.toString())
        }
        appendInlineIcon()
        append(stringResource(R.string.label_todo_title_now_timing_2))
      },
      style = AppTheme.typography.titleMedium,
      color = AppTheme.colors.textPrimary,
      inlineContent = InlineIconContent,
    )
    Spacer(modifier = Modifier.height(8.dp))
    Text(
      text = if (isShowAdditionalButton.value) {
        stringResource(
          R.string.label_todo_item_subtitle_now_timing_started,
          DateTimeFormats.format(additionalItem.startDateTime, DateTimeFormats.Pattern.HourMinute),
          DateTimeFormats.format(additionalItem.endDateTime, DateTimeFormats.Pattern.HourMinute),
        )
      } else {
        stringResource(
          R.string.label_todo_item_subtitle_now_timing_not_started,
          DateTimeFormats.format(additionalItem.startDateTime, DateTimeFormats.Pattern.HourMinute),
          DateTimeFormats.format(additionalItem.endDateTime, DateTimeFormats.Pattern.HourMinute),
        )
      },
      style = AppTheme.typography.bodyMedium,
      color = AppTheme.colors.textSecondary,
    )
    // With no message, both the 24dp spacer and the message box are left out.
    additionalItem.message?.let {
      Spacer(modifier = Modifier.height(24.dp))
      Text(
        text = it,
        modifier = Modifier
          .fillMaxWidth()
          .background(
            color = AppTheme.colors.backgroundPrimary,
            shape = AppTheme.shapes.small,
          )
          .padding(8.dp),
        style = AppTheme.typography.bodyMedium,
        color = AppTheme.colors.textIntense,
      )
    }
    Spacer(modifier = Modifier.height(16.dp))
    // Outside the window the button is disabled and uses the disabled colours, so onClick cannot
    // fire.
    Button(
      onClick = onClick,
      modifier = Modifier.fillMaxWidth().heightIn(min = 44.dp),
      enabled = isShowAdditionalButton.value,
      shape = AppTheme.shapes.small,
      colors = ButtonDefaults.buttonColors(
        backgroundColor = AppTheme.colors.accentSuccess,
        contentColor = AppTheme.colors.textInverse,
        disabledBackgroundColor = AppTheme.colors.backgroundDisabled,
        disabledContentColor = AppTheme.colors.textSecondary,
      ),
    ) {
      // The label depends on both the status and the window flag, so it changes with the same two
      // effects that control enabled.
      TodoButtonLabel(
        status = additionalItem.status,
        isShowAdditionalButton = isShowAdditionalButton.value,
      )
    }
  }
}

/**
 * プログレスバー
 */
@Composable
private fun AdditionalTodoProgressBar(progress: Float) {
  // The 16dp track is drawn first, and the 12dp indicator is inset by 2dp of padding on top of it,
  // which leaves a visible rim around the fill.
  Box(
    contentAlignment = Alignment.Center,
  ) {
    Box(
      modifier = Modifier
        .fillMaxWidth()
        .height(16.dp)
        .background(
          color = AppTheme.colors.borderSecondary,
          shape = AppTheme.shapes.full,
        ),
    )
    // A transparent indicator background lets the track box show through the unfilled part.
    LinearProgressIndicator(
      progress = progress,
      modifier = Modifier
        .padding(2.dp)
        .fillMaxWidth()
        .height(12.dp)
        .clip(AppTheme.shapes.full),
      color = ProgressBarColor,
      backgroundColor = Color.Transparent,
      strokeCap = StrokeCap.Round,
    )
  }
}

/**
 * Produces the button content; because Button's content lambda is a RowScope, the status text and
 * the optional info text are laid out side by side. The when covers each status, so adding a new
 * status value would stop it from compiling until a label is chosen.
 */
@Composable
private fun TodoButtonLabel(status: TodoAdditionalItemStatus, isShowAdditionalButton: Boolean) {
  Text(
    text = when (status) {
      TodoAdditionalItemStatus.NotOpen,
      TodoAdditionalItemStatus.Opened,
      -> if (isShowAdditionalButton) {
        stringResource(R.string.button_todo_item_event)
      } else {
        stringResource(R.string.error_todo_item_event_open_wait)
      }

      TodoAdditionalItemStatus.InProgress,
      -> stringResource(R.string.error_todo_item_event_opened)

      TodoAdditionalItemStatus.Completed,
      -> stringResource(R.string.error_todo_item_event_completed)

      TodoAdditionalItemStatus.Expired,
      -> stringResource(R.string.error_todo_item_event_event_end)
    },
    color = AppTheme.colors.textInverse,
    textAlign = TextAlign.Center,
  )

  // The info text appears for NotOpen, Opened and InProgress, and is hidden once the list is
  // Completed or Expired.
  if (status !in listOf(TodoAdditionalItemStatus.Completed, TodoAdditionalItemStatus.Expired)) {
    Text(
      text = stringResource(R.string.label_todo_start_button_info),
      style = AppTheme.typography.labelMedium,
      color = AppTheme.colors.textInverse,
    )
  }
}

/**
 * The window includes its start and excludes its end. For example, with a start of 10:00 and an
 * end of 11:00, 10:00 gives true and 11:00 gives false, which is why the end-time effect turns the
 * button off.
 */
private fun TodoAdditionalItem.isWithinPeriod(now: ZonedDateTime): Boolean {
  return startDateTime <= now && now < endDateTime
}
