package todo

data object EmptyTodoItem : TodoDetail
