package todo

import android.net.Uri
import com.m3.app.android.domain.common.Point
import com.m3.app.android.domain.customizearea.CustomizeAreaGroupId
import com.m3.app.android.domain.customizearea.CustomizeAreaLoggable
import com.m3.app.android.domain.todo.model.TodoCompletionId
import com.m3.app.android.domain.todo.model.TodoListItemId

/**
 * viewLogUrl and clickLogUrl override CustomizeAreaLoggable members, so code that only sees that
 * interface still reads them. All fourteen properties take part in equality and hash.
 */
class TodoListItem(
    val listItemId: TodoListItemId,
    val customizeAreaGroupId: CustomizeAreaGroupId,
    val title: String,
    val contentText: String,
    val supplementText: String?,
    val actionPoint: Point.ActionPoint,
    val link: TodoLink?,
    val isDeepConversion: Boolean,
    val isCompleted: Boolean,
    val eopServiceText: String,
    val completionId: TodoCompletionId,
    val completionDisplaySite: String,
    override val viewLogUrl: Uri,
    override val clickLogUrl: Uri,
) : CustomizeAreaLoggable {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is TodoListItem) return false
        // Two entries that differ only in isCompleted are unequal, so a completed copy of an entry
        // is a different value.
        return this.listItemId == other.listItemId &&
            this.customizeAreaGroupId == other.customizeAreaGroupId &&
            this.title == other.title &&
            this.contentText == other.contentText &&
            this.supplementText == other.supplementText &&
            this.actionPoint == other.actionPoint &&
            this.link == other.link &&
            this.isDeepConversion == other.isDeepConversion &&
            this.isCompleted == other.isCompleted &&
            this.eopServiceText == other.eopServiceText &&
            this.completionId == other.completionId &&
            this.completionDisplaySite == other.completionDisplaySite &&
            this.viewLogUrl == other.viewLogUrl &&
            this.clickLogUrl == other.clickLogUrl
    }

    /**
     * Boolean hashes are 1231 for true and 1237 for false. Entries differing only in isCompleted
     * therefore differ by 6 at that step, and the remaining multiplications by 31 carry this
     * difference forward.
     */
    override fun hashCode(): Int {
        var result = listItemId.hashCode()
        result = 31 * result + customizeAreaGroupId.hashCode()
        result = 31 * result + title.hashCode()
        result = 31 * result + contentText.hashCode()
        result = 31 * result + (supplementText?.hashCode() ?: 0)
        result = 31 * result + actionPoint.hashCode()
        result = 31 * result + (link?.hashCode() ?: 0)
        result = 31 * result + isDeepConversion.hashCode()
        result = 31 * result + isCompleted.hashCode()
        result = 31 * result + eopServiceText.hashCode()
        result = 31 * result + completionId.hashCode()
        result = 31 * result + completionDisplaySite.hashCode()
        result = 31 * result + viewLogUrl.hashCode()
        result = 31 * result + clickLogUrl.hashCode()
        return result
    }

    /**
     * The text form labels listItemId as id; every other property appears under its own name.
     */
    override fun toString() =
        "TodoListItem(id=$listItemId, customizeAreaGroupId=$customizeAreaGroupId, title=$title, " +
            "contentText=$contentText, supplementText=$supplementText, actionPoint=$actionPoint, " +
            "link=$link, isDeepConversion=$isDeepConversion, isCompleted=$isCompleted, " +
            "eopServiceText=$eopServiceText, completionId=$completionId, " +
            "completionDisplaySite=$completionDisplaySite, viewLogUrl=$viewLogUrl, clickLogUrl=$clickLogUrl)"
}
