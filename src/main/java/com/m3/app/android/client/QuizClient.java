/*
 * Exposes the quiz web API as Rx calls that share the client and deserializer fields. Each method
 * asks client for a request to one JSON path, adds its parameters, and sends it either directly
 * with get or post or through IntParamRequests.putAndExecute. It then chains two flatMap steps: an
 * endpoint-specific mapper, then a FlatMapFunction that in most methods wraps
 * DeserializeFunctions.of over the deserializer. getFreeArea ends with a text mapper instead, and
 * likeQuestion returns only completion, so client must be set before any call and deserializer
 * before any call that deserializes.
 */
package com.m3.app.android.client;

import com.google.common.base.Absent;
import com.google.common.base.Optional;
import com.google.common.collect.Lists;
import com.google.common.collect.j_2$a;
import com.m3.app.android.client.deserializer.ResponseDeserializer;
import com.m3.app.android.domain.common.Category;
import com.m3.app.android.domain.quiz.AnswerOption;
import com.m3.app.android.domain.quiz.Question;
import com.m3.app.android.domain.quiz.QuestionPermission;
import com.m3.app.android.domain.quiz.QuestionResult;
import com.m3.app.android.model.clinical_digest.DiseaseCategory;
import com.m3.app.android.model.quiz.QuizGenre;
import com.m3.app.android.model.quiz.User;

import java.time.ZonedDateTime;
import java.time.format.DateTimeFormatter;
import java.util.List;
import java.util.Objects;

import dates.DateFunctions;

import deserialize.DeserializeFunctions;

import functions.IntParamRequests;
import functions.IntParams;
import functions.StringFunctions;
import functions.ValueFunctions;

import mapping.DiseaseMappers;
import mapping.FlatMapFunction;
import mapping.GenreMappers;
import mapping.PastQuizMappers;
import mapping.QuizMappers;
import mapping.ResponseMapper;

import rx.RxCompletable;
import rx.RxSingle;

import text.TextJoiner;

import transforms.AnswerOptionIds;

/**
 * クイズ関連の WebAPI 実装。
 */
public class QuizClient {
    /**
     * The pattern gives eight digits, year then month then day, with no separators.
     */
    public static final DateTimeFormatter DATE_FORMAT = DateTimeFormatter.ofPattern("yyyyMMdd");
    /**
     * This field is public and not set here; every method dereferences it, so a null value fails
     * with NullPointerException on the first call.
     */
    public ApiClient client;
    /**
     * It is passed twice to DeserializeFunctions.of together with an integer; each deserializing
     * method uses a different integer from 0 to 15, so a copied method must keep its own value.
     */
    public ResponseDeserializer deserializer;

    /**
     * 本日の問題に解答する。
     *
     * @param list １問目から順に、本日の問題への解答。
     * @param quizOpenDate クイズが募集されていた日付。
     *
     * @return 解答後の本日の問題の結果のリスト。
     */
    public RxSingle<List<QuestionResult>> answerDailyQuiz(Iterable<AnswerOption> list, Optional<ZonedDateTime> quizOpenDate) {
        TextJoiner joiner = TextJoiner.on(',');
        // A null list fails here, before any request is built.
        Objects.requireNonNull(list);
        // The list, taken with ValueFunctions.ANSWER_OPTION_ID, is joined by commas; values 3 and
        // 7 would give "3,7".
        String answerOptions = joiner.join(new j_2$a(list, ValueFunctions.ANSWER_OPTION_ID));
        // When the joined text is empty, answerIds becomes absent rather than a present empty
        // string, and both optional parameters then go through putOptional.
        Optional<String> answerIds = answerOptions.isEmpty() ? (Optional<String>) (Optional) Absent.INSTANCE : Optional.f(answerOptions);
        Optional<String> opt = quizOpenDate.l(DateFunctions.FORMAT_QUIZ_DATE);

        ApiClient.RequestBuilder request = client.newRequest("/quiz/v1/answerDailyQuiz.json");
        request.putOptional("answerOptionIds", answerIds);
        request.putOptional("quizOpenDate", opt);
        // Only some endpoints get device=SP: the four answer methods, getCategories and
        // getRecommendedDiseaseCategories.
        request.params.put("device", "SP");
        // The endpoint mapper runs first on the posted response; the FlatMapFunction step after it
        // produces the result list.
        RxSingle single = request.post()
                .flatMap(QuizMappers.ANSWER_DAILY_QUIZ);
        return single.flatMap(new FlatMapFunction(DeserializeFunctions.of(deserializer, deserializer, 10)));
    }

    /**
     * ジャンルとしての問題に解答する。
     */
    public RxSingle<List<QuestionResult>> answerGenreQuestions(QuizGenre genre, Iterable<AnswerOption> list) {
        TextJoiner joiner = TextJoiner.on(',');
        Objects.requireNonNull(list);
        String answerOptions = joiner.join(new j_2$a(list, AnswerOptionIds.GENRE_OPTION_ID));
        ApiClient.RequestBuilder request = client.newRequest("/quiz/v1/answerGenreQuestions.json");
        // Unlike answerDailyQuiz, there is no optional handling here, so an empty join is sent as
        // an empty answerOptionIds value.
        request.params.put("answerOptionIds", String.valueOf(answerOptions));
        request.params.put("quizGenreId", String.valueOf(genre.getId()));
        request.params.put("device", "SP");
        RxSingle single = request.post()
                .flatMap(GenreMappers.ANSWER_GENRE_QUESTIONS);
        return single.flatMap(new FlatMapFunction(DeserializeFunctions.of(deserializer, deserializer, 13)));
    }

    /**
     * 過去問に解答する。
     */
    public RxSingle<QuestionResult> answerPastQuestion(AnswerOption option) {
        Objects.toString(option);
        ApiClient.RequestBuilder request = client.newRequest("/quiz/v1/answerPastQuestion.json");
        // option must be non-null, since getId is called on it; only one value is sent, under the
        // singular key answerOptionId.
        request.params.put("answerOptionId", String.valueOf(option.getId()));
        request.params.put("device", "SP");
        RxSingle single = request.post()
            .flatMap(ResponseMapper.ANSWER_PAST_QUESTION);
        return single.flatMap(new FlatMapFunction(DeserializeFunctions.of(deserializer, deserializer, 9)));
    }

    /**
     * 分野としての問題に解答する。
     */
    public RxSingle<List<QuestionResult>> answerRecommendedQuestions(DiseaseCategory category, Iterable<AnswerOption> list) {
        TextJoiner joiner = TextJoiner.on(',');
        Objects.requireNonNull(list);
        // Uses AnswerOptionIds.CATEGORY_OPTION_ID where answerGenreQuestions uses GENRE_OPTION_ID;
        // otherwise the flow matches, with diseaseCategoryId in place of quizGenreId.
        String answerOptions = joiner.join(new j_2$a(list, AnswerOptionIds.CATEGORY_OPTION_ID));
        ApiClient.RequestBuilder request = client.newRequest("/quiz/v1/answerRecommendedQuestions.json");
        request.params.put("answerOptionIds", String.valueOf(answerOptions));
        request.params.put("diseaseCategoryId", String.valueOf(category.getId()));
        request.params.put("device", "SP");
        RxSingle single = request.post()
                .flatMap(GenreMappers.ANSWER_RECOMMENDED_QUESTIONS);
        return single.flatMap(new FlatMapFunction(DeserializeFunctions.of(deserializer, deserializer, 4)));
    }

    /**
     * 過去問をカテゴリーに分類して返す。
     */
    public RxSingle<List<Category<Question>>> getCategories() {
        ApiClient.RequestBuilder request = client.newRequest("/quiz/v1/categories.json");
        request.params.put("device", "SP");
        RxSingle single = request.get()
                .flatMap(QuizMappers.CATEGORIES);
        return single.flatMap(new FlatMapFunction(DeserializeFunctions.of(deserializer, deserializer, 8)));
    }

    /**
     * 本日の問題の結果を取得する。
     */
    public RxSingle<List<QuestionResult>> getDailyQuizResults() {
        // No parameters are added before the GET.
        RxSingle single = client.newRequest("/quiz/v1/dailyQuizResults.json").get()
                .flatMap(QuizMappers.DAILY_QUIZ_RESULTS);
        return single.flatMap(new FlatMapFunction(DeserializeFunctions.of(deserializer, deserializer, 14)));
    }

    /**
     * フリーエリアの情報を返す。
     */
    public RxSingle<String> getFreeArea(String freeAreaKey) {
        ApiClient.RequestBuilder request = client.newRequest("/quiz/v1/freeArea.json");
        // freeAreaKey goes through String.valueOf, so a null key is sent as the text "null"
        // instead of failing here.
        request.params.put("freeAreaKey", String.valueOf(freeAreaKey));
        RxSingle single = request.get()
                .flatMap(QuizMappers.FREE_AREA);
        // The last step is ResponseMapper.FREE_AREA_TEXT, not DeserializeFunctions, which is why
        // this method yields a String and needs no deserializer.
        return single.flatMap(new FlatMapFunction(ResponseMapper.FREE_AREA_TEXT));
    }

    /**
     * 指定した問題IDに関する解説を取得する
     */
    public RxSingle<QuestionResult> getPastExplanation(int questionId) {
        ApiClient.RequestBuilder request = client.newRequest("/quiz/v1/pastExplanation.json");
        // IntParamRequests.putAndExecute receives the id under the key "id" together with the
        // request, and its RxSingle is chained like a get or post result.
        RxSingle single = IntParamRequests.putAndExecute(questionId, request.params, "id", request)
                .flatMap(PastQuizMappers.PAST_EXPLANATION);
        return single.flatMap(new FlatMapFunction(DeserializeFunctions.of(deserializer, deserializer, 3)));
    }

    /**
     * 過去問の一覧を取得する
     * @param from ページ
     * @param size リスト表示数
     */
    public RxSingle<List<Question>> getPastQuestions(QuestionOrder order, int from, int size) {
        ApiClient.RequestBuilder request = client.newRequest("/quiz/v1/pastQuestions.json");
        // The enum constant name is sent verbatim; for example, POPULAR is sent as "POPULAR".
        request.params.put("order", String.valueOf(order.name()));
        // The inner IntParams.putAndReturn call receives from, the key "page" and size, and its
        // int result is what putAndExecute sends under "size". So getPastQuestions(NEWER, 2, 20)
        // passes 2 with "page" and 20 into that inner call.
        RxSingle single = IntParamRequests.putAndExecute(IntParams.putAndReturn(from, request.params, "page", size), request.params, "size", request)
                .flatMap(PastQuizMappers.PAST_QUESTIONS);
        return single.flatMap(new FlatMapFunction(DeserializeFunctions.of(deserializer, deserializer, 12)));
    }

    /**
     * 問題を取得する。
     */
    public RxSingle<Question> getQuestion(int questionId) {
        ApiClient.RequestBuilder request = client.newRequest("/quiz/v1/question.json");
        RxSingle single = IntParamRequests.putAndExecute(questionId, request.params, "id", request)
                .flatMap(QuizMappers.QUESTION);
        return single.flatMap(new FlatMapFunction(DeserializeFunctions.of(deserializer, deserializer, 1)));
    }

    /**
     * 問題一覧の閲覧可否情報を取得する
     */
    public RxSingle<List<QuestionPermission>> getQuestionPermissions(List<Question> questions) {
        // The whole list goes into one comma-joined questionIds parameter, so a single GET covers
        // all the questions.
        String ids = TextJoiner.on(',').join(Lists.e(questions, StringFunctions.QUESTION_ID));
        ApiClient.RequestBuilder request = client.newRequest("/quiz/v1/questionPermission.json");
        request.params.put("questionIds", String.valueOf(ids));
        RxSingle single = request.get()
                .flatMap(PastQuizMappers.QUESTION_PERMISSION);
        return single.flatMap(new FlatMapFunction(DeserializeFunctions.of(deserializer, deserializer, 15)));
    }

    /**
     * 分野としての問題を取得する。
     */
    public RxSingle<List<Question>> getDiseaseQuestions(DiseaseCategory category) {
        ApiClient.RequestBuilder request = client.newRequest("/quiz/v1/diseaseQuestions.json");
        // This uses the same key and getId as getRecommendedQuestions; the two differ only in
        // path, mapper and deserializer integer.
        RxSingle single = IntParamRequests.putAndExecute(category.getId(), request.params, "diseaseCategoryId", request)
                .flatMap(DiseaseMappers.DISEASE_QUESTIONS);
        return single.flatMap(new FlatMapFunction(DeserializeFunctions.of(deserializer, deserializer, 6)));
    }

    /**
     * ジャンルとしての問題を取得する。
     */
    public RxSingle<List<Question>> getGenreQuestions(QuizGenre genre) {
        ApiClient.RequestBuilder request = client.newRequest("/quiz/v1/genreQuestions.json");
        // quizGenreId is the same key that answerGenreQuestions posts, but here it is sent with
        // GET.
        request.params.put("quizGenreId", String.valueOf(genre.getId()));
        RxSingle single = request.get()
                .flatMap(GenreMappers.GENRE_QUESTIONS);
        return single.flatMap(new FlatMapFunction(DeserializeFunctions.of(deserializer, deserializer, 0)));
    }

    /**
     * ジャンルを取得する。
     */
    public RxSingle<List<QuizGenre>> getQuizGenres() {
        RxSingle single = client.newRequest("/quiz/v1/quizGenres.json").get()
                .flatMap(PastQuizMappers.QUIZ_GENRES);
        return single.flatMap(new FlatMapFunction(DeserializeFunctions.of(deserializer, deserializer, 5)));
    }

    /**
     * 推薦された分野を取得する。
     */
    public RxSingle<List<DiseaseCategory>> getRecommendedDiseaseCategories() {
        ApiClient.RequestBuilder request = client.newRequest("/quiz/v1/recommendedDiseaseCategories.json");
        request.params.put("device", "SP");
        RxSingle single = request.get()
                .flatMap(ResponseMapper.RECOMMENDED_DISEASE_CATEGORIES);
        return single.flatMap(new FlatMapFunction(DeserializeFunctions.of(deserializer, deserializer, 2)));
    }

    /**
     * 推薦された問題を取得する。
     */
    public RxSingle<List<Question>> getRecommendedQuestions(DiseaseCategory category) {
        ApiClient.RequestBuilder request = client.newRequest("/quiz/v1/recommendedQuestions.json");
        RxSingle single = IntParamRequests.putAndExecute(category.getId(), request.params, "diseaseCategoryId", request)
                .flatMap(ResponseMapper.RECOMMENDED_QUESTIONS);
        return single.flatMap(new FlatMapFunction(DeserializeFunctions.of(deserializer, deserializer, 11)));
    }

    /**
     * 自分のユーザーデータを取得する.
     */
    public RxSingle<User> getUser() {
        RxSingle single = client.newRequest("/quiz/v1/user.json")
                .get()
                .flatMap(GenreMappers.USER);
        return single.flatMap(new FlatMapFunction(DeserializeFunctions.of(deserializer, deserializer, 7)));
    }

    /**
     * 問題にいいね！する。
     */
    public RxCompletable likeQuestion(Question question) {
        ApiClient.RequestBuilder request = client.newRequest("/quiz/v1/like.json");
        request.params.put("questionId", String.valueOf(question.getId()));
        // Posts without device and discards any emitted value through ignoreElement, so callers
        // see only completion or an error.
        return request.post()
                .ignoreElement();
    }

    /**
     * Constant names are sent as the order parameter, so renaming one changes the value the server
     * receives.
     */
    public enum QuestionOrder {
        NEWER,
        DIFFICULT,
        POPULAR
    }
}
