package com.m3.app.android.domain.customizearea

/**
 * The display sites the to-do requests name (/todo/v1/todo.json, done.json, additionalToDo.json);
 * [value] is sent as the display site, in the app_m3com_<place> form of the other display sites.
 */
enum class TodoDisplaySite(val value: String) {
    /** The to-do card of the to-do page. */
    TodoParent("app_m3com_todo_parent"),

    /** The to-do rows. */
    TodoChild("app_m3com_todo_child"),

    /** The additional to-do rows. */
    TodoAdditional("app_m3com_todo_additional"),
}
