package com.m3.app.android.app.todo.adapter

import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.google.common.base.Optional
import com.m3.app.android.app.contents_info.ContentsInfoItemGroup_
import com.m3.app.android.app.todo.TodoAdditionalInfoItemView_
import com.m3.app.android.app.todo.TodoClearedItemView_
import com.m3.app.android.app.todo.TodoListHeaderItemView_
import com.m3.app.android.app.todo.TodoUnclearedItemView_
import com.m3.app.android.model.contents_info.ContentsInfo
import com.m3.app.android.model.todo.AdditionalTodo
import com.m3.app.android.model.todo.TodoMessage
import com.m3.app.android.model.todo.TodoResponse

open class TodoListAdapter(
  todoResponse: TodoResponse,
  contentsInfoOptional: Optional<ContentsInfo>
) : RecyclerView.Adapter<TodoViewHolder<*, *>>() {

  private var todoResponse = todoResponse

  private val contentsInfo: ContentsInfo? = contentsInfoOptional.orNull()

  /**
   * Computed once from the response passed to the constructor and not recomputed by
   * `setAdditionalTodo`; an empty details list counts as all checked.
   */
  private val allDetailsChecked = todoResponse.details.all { it.isCleared }


  private val headerCount = 1

  /**
   * Either 0 or 1, so it can be added directly into the item count.
   */
  private val hasContentsInfo = if (contentsInfoOptional.orNull() != null) 1 else 0

  private var startEnabled = false

  /**
   * Contents info is checked before messages so that its row is never used as an index into the
   * message list.
   */
  override fun getItemViewType(position: Int): Int {

    return when {

      position == 0 -> VIEW_TYPE_HEADER


      position == 1 && isStartButtonVisible() -> VIEW_TYPE_ADDITIONAL_INFO

      getContentsInfoAt(position).isPresent -> VIEW_TYPE_CONTENTS_INFO

      getMessageAt(position).isCleared -> VIEW_TYPE_CLEARED_ITEM


      else -> VIEW_TYPE_UNCLEARED_ITEM
    }
  }

  /**
   * Example: start button hidden, additional still open with 2 details, 3 main details and
   * contents info give 1 + 0 + 2 + 0 is wrong, so read it as 1 + 0 + 2 + 3 + 1 = 7 rows.
   */
  override fun getItemCount(): Int {

    return headerCount + startButtonCount() + countAdditionalMessages() + countMainMessages() + hasContentsInfo
  }

  override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): TodoViewHolder<*, *> {
    return when (viewType) {

      VIEW_TYPE_HEADER -> TodoViewHolder.HeaderViewHolder(
          TodoListHeaderItemView_.build(parent.context)
      )

      VIEW_TYPE_ADDITIONAL_INFO -> TodoViewHolder.AdditionalInfoViewHolder(
          TodoAdditionalInfoItemView_.build(parent.context)
      ).also {

        val itemView = it.typedItemView

        itemView.setOnStartTodoClickListener { onTodoResponseChanged(todoResponse) }

        itemView.setOnChangedEnableStartButton { onChangedEnableStartButton() }
      }

      VIEW_TYPE_CLEARED_ITEM -> TodoViewHolder.ClearedViewHolder(TodoClearedItemView_.build(parent.context))

      VIEW_TYPE_UNCLEARED_ITEM -> TodoViewHolder.UnclearedViewHolder(TodoUnclearedItemView_.build(parent.context))

      VIEW_TYPE_CONTENTS_INFO -> TodoViewHolder.ContentsInfoViewHolder(ContentsInfoItemGroup_.build(parent.context))

      else -> TodoViewHolder.UnclearedViewHolder(TodoUnclearedItemView_.build(parent.context))
    }
  }

  override fun onBindViewHolder(holder: TodoViewHolder<*, *>, position: Int) {
    when (holder) {
      is TodoViewHolder.HeaderViewHolder -> {
        holder.bind(todoResponse)
      }

      is TodoViewHolder.ContentsInfoViewHolder -> contentsInfo?.let { contentsInfo ->
        holder.bindContentsInfo(contentsInfo, "m3comapp_21_0",
            View.OnClickListener { onContentsInfoClicked(contentsInfo) }
        )
      }

      is TodoViewHolder.ClearedViewHolder -> {
        val message = getMessageAt(position)
        holder.bind(message)
      }

      is TodoViewHolder.UnclearedViewHolder -> {
        val message = getMessageAt(position)

        holder.bind(message)

        // Listeners are set again on each bind, so a recycled view always reports the message at
        // its current position.
        with(holder.typedItemView) {
          setOnClickListener {
            // The progress bar is shown before the hook runs; it is reset only where the item view
            // rebinds it.
            holder.typedItemView.loadingProgressBar.visibility = View.VISIBLE
            onMessageClicked(message)
          }

          setOnLinkClickListener { onMessageLinkClicked(message) }
        }
      }

      is TodoViewHolder.AdditionalInfoViewHolder ->
        holder.bind(TodoViewHolder.AdditionalInfoViewHolder.AdditionalInfoModel(todoResponse, startEnabled))
    }
  }

  protected open fun onContentsInfoClicked(contentsInfo: ContentsInfo) {
    // NOP
  }

  protected open fun onMessageLinkClicked(message: TodoMessage) {
    // NOP
  }

  protected open fun onTodoResponseChanged(todoResponse: TodoResponse) {
    // NOP
  }

  protected open fun onMessageClicked(message: TodoMessage) {
    // NOP
  }

  protected open fun onChangedEnableStartButton() {

  }

  private fun countAdditionalMessages(): Int {

    return if (isAdditionalClosed().not()) {
      todoResponse.additional.orNull()
          ?.details
          ?.size ?: 0

    } else {
      0
    }
  }

  private fun startButtonCount(): Int {
    return if (isStartButtonVisible()) {
      1

    } else {
      0
    }
  }

  private fun allAdditionalMessagesDone(): Boolean {

    val additionalDetails = todoResponse.additional.orNull()?.details

    return additionalDetails?.isNotEmpty() == true && additionalDetails.all { it.isCleared }
  }

  private fun isAdditionalClosed(): Boolean {

    return allAdditionalMessagesDone() ||
        listOf(AdditionalTodo.Status.CLEARED, AdditionalTodo.Status.CLOSED)
            .contains(todoResponse.additional.orNull()?.status)
  }


  private fun countMainMessages(): Int {

    val additional = todoResponse.additional.orNull()

    return if ((allDetailsChecked && (additional == null || additional.status == AdditionalTodo.Status.CLOSED)).not() &&
        allAdditionalMessagesDone().not()) {

      todoResponse.details.size

    } else {

      0
    }
  }


  private fun isStartButtonVisible(): Boolean {

    return allDetailsChecked &&
        listOf(AdditionalTodo.Status.NOT_OPENED, AdditionalTodo.Status.OPENED)
            .contains(todoResponse.additional.orNull()?.status)
  }

  /**
   * Does not notify the adapter, so the caller has to refresh the list afterwards.
   */
  fun setAdditionalTodo(additionalTodo: AdditionalTodo) {
    todoResponse = todoResponse.withAdditionalTodo(Optional.of(additionalTodo))
  }

  /**
   * Additional details come first and main details follow, matching the row order in
   * `getItemCount`.
   */
  private fun buildMessageList(): List<TodoMessage> {

    return if (allAdditionalMessagesDone()) {

      emptyList()

    } else {
      (todoResponse.additional.orNull()
          ?.details?.takeUnless { isAdditionalClosed() } ?: emptyList()) + todoResponse.details
    }
  }

  /**
   * Starts at 1 at the lowest so that the header is skipped, and returns only the uncleared
   * messages in the range; `end` is exclusive.
   */
  fun getMessagesInRange(start: Int, end: Int): List<TodoMessage> {
    return (maxOf(start, 1) until end)
        .filter { getItemViewType(it) == VIEW_TYPE_UNCLEARED_ITEM }
        .map { getMessageAt(it) }
  }

  fun isAllDetailsChecked(): Boolean {
    return this.allDetailsChecked
  }

  fun getContentsInfoAt(position: Int): Optional<ContentsInfo> {

    // Otherwise contents info takes the last row, e.g. row 6 in a list of 7.
    val pos = if (allAdditionalMessagesDone()) {

      // With all additional messages done the message list is empty, so contents info sits right
      // after the header and the start button, if visible.
      headerCount + startButtonCount()

    } else {

      itemCount - 1
    }

    return Optional.fromNullable(contentsInfo.takeIf { pos == position })
  }

  /**
   * Subtracts the rows above the messages; with the start button hidden, position 3 maps to index
   * 2 of `buildMessageList()`.
   */
  fun getMessageAt(position: Int): TodoMessage {

    return if (isStartButtonVisible()) {

      buildMessageList()[position - 2]

    } else {

      buildMessageList()[position - 1]
    }
  }

  /**
   * Rebinds every row so that the start button row receives an `AdditionalInfoModel` carrying the
   * new flag.
   */
  fun enableStartButton() {
    startEnabled = true
    notifyDataSetChanged()
  }

  fun getMessages(): List<TodoMessage> {
    return buildMessageList()
  }

  companion object {

    private const val VIEW_TYPE_HEADER = 1

    private const val VIEW_TYPE_UNCLEARED_ITEM = 2

    private const val VIEW_TYPE_CLEARED_ITEM = 3

    private const val VIEW_TYPE_CONTENTS_INFO = 4

    private const val VIEW_TYPE_ADDITIONAL_INFO = 5
  }
}
