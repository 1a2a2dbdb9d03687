/*
 * Declares the Retrofit calls for the quiz feature. They cover reads of categories, questions,
 * rankings and the user, answers to daily, past, recommended and union-group questions, likes, and
 * adding or removing a union-group review. Answers travel three ways: form fields for daily, past
 * and recommended answers, query parameters for reviews, and a serialized @Body for union-group
 * answers. Several paths carry a fixed device=SP parameter beside serviceId.
 */
package app.api

import api.model.quiz.QuizCategoriesJson
import api.model.quiz.QuizDiseaseCategoryJson
import api.model.quiz.QuizEveningQuizJson
import api.model.quiz.QuizNotificationLinksJson
import api.model.quiz.QuizQuestionGroupsLatestJson
import api.model.quiz.QuizQuestionJson
import api.model.quiz.QuizResultJson
import api.model.quiz.QuizUnionQuestionGroupAnswerParamJson
import api.model.quiz.QuizUnionQuestionGroupDetailJson
import api.model.quiz.QuizUnionQuestionGroupResultJson
import api.model.quiz.QuizUnionQuestionGroupsJson
import api.model.quiz.QuizUserJson
import kotlinx.serialization.json.JsonElement
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

/**
 * クイズ機能のサーバー API からデータを取得するために使う
 */
interface QuizService {
    @GET("/quiz/v2/categories.json?serviceId=1032")
    suspend fun getQuizCategories(): QuizCategoriesJson

    /**
     * diseaseCategoryId is required, and the top-level array decodes into a list of questions.
     */
    @GET("/quiz/v1/diseaseQuestions.json?serviceId=1032")
    suspend fun getDiseaseQuestions(
        @Query("diseaseCategoryId") diseaseCategoryId: Int
    ): List<QuizQuestionJson>

    @GET("/quiz/v1/recommendedDiseaseCategories.json?serviceId=1032&device=SP")
    suspend fun getRecommendedDiseaseCategories(): List<QuizDiseaseCategoryJson>

    /**
     * Sends a single answerOptionId as a form field and decodes a single result.
     */
    @FormUrlEncoded
    @POST("/quiz/v1/answerPastQuestion.json?serviceId=1032&device=SP")
    suspend fun answerPastQuestion(
        @Field("answerOptionId") answerOptionId: Int
    ): QuizResultJson

    @GET("/quiz/v1/dailyQuiz.json?serviceId=1032")
    suspend fun getDailyQuiz(): List<QuizQuestionJson>

    @FormUrlEncoded
    @POST("/quiz/v1/like.json?serviceId=1032")
    suspend fun likeQuestion(@Field("questionId") questionId: Int): QuizQuestionJson

    @GET("/quiz/v1/pastExplanation.json?serviceId=1032")
    suspend fun getPastExplanation(@Query("id") id: Int): QuizResultJson

    @GET("/quiz/v2/notificationLinks.json?serviceId=1032")
    suspend fun getNotificationLinks(): QuizNotificationLinksJson

    /**
     * Several option ids travel as one String field, so joining them is the caller's job. The
     * response decodes as a list of results.
     */
    @FormUrlEncoded
    @POST("/quiz/v1/answerDailyQuiz.json?serviceId=1032&device=SP")
    suspend fun answerDailyQuiz(
        @Field("quizOpenDate") quizOpenDate: String,
        @Field("answerOptionIds") answerOptionIds: String
    ): List<QuizResultJson>

    /**
     * Paged by offset and limit; all three arguments are always sent.
     */
    @GET("/quiz/v2/unionQuestionGroups.json?serviceId=1032")
    suspend fun getUnionQuestionGroups(
        @Query("categoryId") categoryId: Int,
        @Query("offset") offset: Int,
        @Query("limit") limit: Int,
    ): QuizUnionQuestionGroupsJson

    @GET("/quiz/v1/dailyQuizResults.json?serviceId=1032")
    suspend fun getDailyQuizResults(): List<QuizResultJson>

    @GET("/quiz/v2/questionGroupsLatest.json?serviceId=1032")
    suspend fun getQuestionGroupsLatest(): QuizQuestionGroupsLatestJson

    @GET("/quiz/v1/eveningQuiz.json?serviceId=1032")
    suspend fun getEveningQuiz(): QuizEveningQuizJson

    @GET("/quiz/v1/ranking.json?serviceId=1032")
    suspend fun getRanking(@Query("size") size: Int): List<QuizQuestionJson>

    @GET("/quiz/v1/recommendedQuestions.json?serviceId=1032")
    suspend fun getRecommendedQuestions(
        @Query("diseaseCategoryId") diseaseCategoryId: Int
    ): List<QuizQuestionJson>

    @GET("/quiz/v1/user.json?serviceId=1032")
    suspend fun getUser(): QuizUserJson

    /**
     * Returns Unit, so success yields nothing and only failures surface, as exceptions.
     */
    @DELETE("/quiz/v2/unionQuestionGroupReview.json?serviceId=1032")
    suspend fun deleteUnionQuestionGroupReview(@Query("questionGroupId") questionGroupId: Int)

    @GET("/quiz/v1/question.json?serviceId=1032")
    suspend fun getQuestion(@Query("id") id: Int): QuizQuestionJson

    @POST("/quiz/v2/unionQuestionGroupReview.json?serviceId=1032")
    suspend fun postUnionQuestionGroupReview(
        @Query("questionGroupId") questionGroupId: Int,
        @Query("review") review: String
    )

    /**
     * answerOptionIds follows the same single-String rule as answerDailyQuiz, and
     * diseaseCategoryId is a required form field.
     */
    @FormUrlEncoded
    @POST("/quiz/v1/answerRecommendedQuestions.json?serviceId=1032&device=SP")
    suspend fun answerRecommendedQuestions(
        @Field("diseaseCategoryId") diseaseCategoryId: Int,
        @Field("answerOptionIds") answerOptionIds: String
    ): List<QuizResultJson>

    @GET("/quiz/v2/unionQuestionGroupDetail.json?serviceId=1032")
    suspend fun getUnionQuestionGroupDetail(
        @Query("questionGroupId") questionGroupId: Int
    ): QuizUnionQuestionGroupDetailJson

    /**
     * order, page and size are always sent. The array comes back as raw JSON elements for the
     * caller to decode.
     */
    @GET("/quiz/v1/pastQuestions.json?serviceId=1032")
    suspend fun getPastQuestions(
        @Query("order") order: String,
        @Query("page") page: Int,
        @Query("size") size: Int
    ): List<JsonElement>

    /**
     * The configured converter serializes the whole parameter object as the request body, unlike
     * the form-encoded answer calls.
     */
    @POST("/quiz/v2/answerUnionQuestionGroup.json?serviceId=1032")
    suspend fun answerUnionQuestionGroup(
        @Body answerParam: QuizUnionQuestionGroupAnswerParamJson
    ): QuizUnionQuestionGroupResultJson

}
