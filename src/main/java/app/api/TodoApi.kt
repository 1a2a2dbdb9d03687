package app.api

import app.todo.json.TodoAdditionalJson
import app.todo.json.TodoDoneJson
import app.todo.json.TodoJson
import retrofit2.http.*

/**
 * Web API: TODO
 */
internal interface TodoApi {

    /**
     * @see GET /todo/v1/todo.json
     */
    @GET("/todo/v1/todo.json?serviceId=1032")
    suspend fun getTodo(
        @Query("parentDisplaySite") parentDisplaySite: String,
        @Query("childDisplaySite") childDisplaySite: String,
        @Query("additionalDisplaySite") additionalDisplaySite: String?
    ): TodoJson

    /**
     * @see GET /todo/v1/done.json
     */
    @GET("/todo/v1/done.json?serviceId=1032")
    suspend fun markDone(
        @Query("cppGroupId") cppGroupId: Int,
        @Query("displaySite") displaySite: String,
        @Query("todoDetailId") todoDetailId: Long
    ): TodoDoneJson

    /**
     * @see GET /todo/v1/additionalToDo.json
     */
    @GET("/todo/v1/additionalToDo.json?serviceId=1032")
    suspend fun addAdditionalToDo(
        @Query("todoId") todoId: Long,
        @Query("parentDisplaySite") parentDisplaySite: String,
        @Query("additionalDisplaySite") additionalDisplaySite: String
    ): TodoAdditionalJson
}
