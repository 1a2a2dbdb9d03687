package todo

import com.m3.app.android.domain.common.Point
import com.m3.app.android.domain.todo.model.TodoAdditionalItemStatus
import java.time.ZonedDateTime

class TodoAdditionalItem(
    val status: TodoAdditionalItemStatus,
    val appealText: String?,
    val startDateTime: ZonedDateTime,
    val endDateTime: ZonedDateTime,
    val maxActionPoint: Point.ActionPoint,
    val buttonTextForEnabled: String?,
    val buttonTextForDisabled: String?,
    val listItems: ArrayList<TodoListItem>,
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is TodoAdditionalItem) return false
        // ZonedDateTime equality also compares the zone, so the same instant written in two
        // different zones makes the items unequal.
        return this.status == other.status &&
            this.appealText == other.appealText &&
            this.startDateTime == other.startDateTime &&
            this.endDateTime == other.endDateTime &&
            this.maxActionPoint == other.maxActionPoint &&
            this.buttonTextForEnabled == other.buttonTextForEnabled &&
            this.buttonTextForDisabled == other.buttonTextForDisabled &&
            this.listItems == other.listItems
    }

    /**
     * The hash follows the same property order as equals, so items that are equal always get the
     * same hash.
     */
    override fun hashCode(): Int {
        var result = status.hashCode()
        result = 31 * result + (appealText?.hashCode() ?: 0)
        result = 31 * result + startDateTime.hashCode()
        result = 31 * result + endDateTime.hashCode()
        result = 31 * result + maxActionPoint.hashCode()
        result = 31 * result + (buttonTextForEnabled?.hashCode() ?: 0)
        // Either button label being null contributes 0 at its step.
        result = 31 * result + (buttonTextForDisabled?.hashCode() ?: 0)
        // listItems is an ArrayList compared by content, so this term follows whatever elements
        // the list holds when the hash is computed.
        result = 31 * result + listItems.hashCode()
        return result
    }

    override fun toString() =
        "TodoAdditionalItem(status=$status, appealText=$appealText, startDateTime=$startDateTime, " +
            "endDateTime=$endDateTime, maxActionPoint=$maxActionPoint, " +
            "buttonTextForEnabled=$buttonTextForEnabled, buttonTextForDisabled=$buttonTextForDisabled, " +
            "listItems=$listItems)"
}
