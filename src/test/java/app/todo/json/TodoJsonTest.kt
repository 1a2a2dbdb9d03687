package app.todo.json

import com.m3.app.android.domain.todo.model.TodoAdditionalItemStatus
import com.m3.app.android.domain.todo.model.TodoCompletionId
import com.m3.app.android.infra.api.ConvertException
import com.m3.app.android.infra.api.json
import java.time.LocalDate
import org.junit.Assert.assertEquals
import org.junit.Assert.assertThrows
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class TodoJsonTest {
    /**
     * This detail fixture is shared by both payloads. Its id, cppGroupId, displaySite, cleared and
     * link are the values the item assertions read.
     */
    private val detail =
        """{"id":31,"cppGroupId":4,"displaySite":"todo_child","title":"Read","contentText":"Read one article",
           "actionPoints":2,"link":{"text":"Open","url":"https://t.example/31"},"deepConversion":false,
           "cleared":true,"eopServiceText":"news","viewLogUrl":"https://log.example/v","clickLogUrl":"https://log.example/c"}"""

    private fun additional(status: String) =
        """{"startTime":"2024-05-01T00:00:00+09:00","endTime":"2024-05-01T23:59:59+09:00","maxActionPoints":10,
           "status":"$status","details":[$detail]}"""

    @Test
    fun decodesTheTodoWithItsItemsAndAdditionalTodo() {
        val todo = json.decodeFromString(
            TodoJson.serializer(),
            """{"id":7,"bonusActionPoints":1,"cleared":false,"date":"2024-05-01","maxActionPoints":6,
               "details":[$detail],"additionalToDo":${additional("Started")}}""",
        ).toTodoItem()

        // date is parsed as a LocalDate and becomes targetDate.
        assertEquals(LocalDate.of(2024, 5, 1), todo.targetDate)
        val item = todo.listItems.single()
        // completionId comes from the detail id, 31.
        assertEquals(TodoCompletionId(31), item.completionId)
        assertEquals(4, item.customizeAreaGroupId.value)
        assertEquals("todo_child", item.completionDisplaySite)
        // cleared true gives isCompleted.
        assertEquals(true, item.isCompleted)
        // The link url is parsed, so its path "/31" can be read.
        assertEquals("/31", item.link?.url?.path)
        // Started maps to InProgress, not to a status of the same name.
        assertEquals(TodoAdditionalItemStatus.InProgress, todo.additionalItem?.status)
    }

    @Test
    fun additionalStatusesMapOntoTheItemStatuses() {
        // Each wire status is decoded and mapped in order, so the list lines up with the expected
        // statuses below.
        val statuses = listOf("NotOpened", "Opened", "Started", "Cleared", "Closed").map {
            json.decodeFromString(TodoAdditionalJson.serializer(), additional(it)).toDomain().status
        }
        // NotOpened gives NotOpen, Started gives InProgress, Cleared gives Completed and Closed
        // gives Expired; only Opened keeps its name.
        assertEquals(
            listOf(
                TodoAdditionalItemStatus.NotOpen,
                TodoAdditionalItemStatus.Opened,
                TodoAdditionalItemStatus.InProgress,
                TodoAdditionalItemStatus.Completed,
                TodoAdditionalItemStatus.Expired,
            ),
            statuses,
        )
    }

    @Test
    fun unknownAdditionalStatusThrows() {
        val additionalJson = json.decodeFromString(TodoAdditionalJson.serializer(), additional("started"))
        assertThrows(ConvertException.Todo.AdditionalTodoItem::class.java) { additionalJson.toDomain() }
    }
}
