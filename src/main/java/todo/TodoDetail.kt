package todo

/**
 * The day's TODO as the TODO screen shows it: [NotEmptyTodoItem] with its items, or [EmptyTodoItem]
 * when there is none.
 */
sealed interface TodoDetail
