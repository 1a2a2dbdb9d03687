/*
 * Fetches one trivia question by its id.
 */
package app.api

import app.trivia.model.TriviaContentJson
import retrofit2.http.GET
import retrofit2.http.Query

/**
 * The questionId is a String that Retrofit URL-encodes as a query value.
 */
internal interface TriviaApi {
    /**
     * @see GET /trivia/v1/question.json
     */
    @GET("/trivia/v1/question.json?serviceId=1032")
    suspend fun getQuestion(@Query("questionId") questionId: String): TriviaContentJson
}
