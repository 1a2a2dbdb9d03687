/*
 * Immutable quiz question shown as a category list item, with equality by id alone. It reports its
 * publish time as its update time and is enabled only when it has image URLs. Its extra-info label
 * is either a fixed top-of-list label or an accuracy-and-likes line built from the counts. The
 * with-methods return the same instance when the value is unchanged, else a full copy.
 */
package com.m3.app.android.model.quiz;

import com.google.common.base.Optional;
import com.m3.app.android.model.CategoryItemWithId;
import com.m3.app.android.model.clinical_digest.DiseaseCategory;

import java.util.Iterator;
import java.util.List;

import org.threeten.bp.ZonedDateTime;

import lombok.EqualsAndHashCode;
import lombok.NonNull;
import lombok.Value;
import lombok.experimental.Wither;

@Value
@EqualsAndHashCode(of = "id")
public class Question implements CategoryItemWithId {
    private static final long serialVersionUID = -3659702198482930474L;

    int id;
    @NonNull String title;
    @NonNull String body;
    /**
     * 公開日時
     */
    @NonNull Optional<ZonedDateTime> publishedAt;
    @NonNull List<AnswerOption> answerOptions;
    @NonNull List<DiseaseCategory> diseaseCategories;
    @NonNull List<String> imageUrls;
    long answerCount;
    long correctCount;
    long likeCount;
    @Wither boolean alreadyLikeVoted;
    boolean forTop;

    @NonNull
    private String buildAccuracyText() {
        // An absent rate gives an empty set, so the text falls back to a dash.
        final Iterator<Integer> iterator = getCorrectRate().asSet().iterator();
        if (iterator.hasNext()) {
            return "正解率: " + iterator.next() + "%";
        }
        return "正解率: -";
    }

    @NonNull
    private String buildLikeText() {
        return "参考になった: " + likeCount;
    }


    @Override
    public boolean isEnabled() {
        return !imageUrls.isEmpty();
    }

    @NonNull
    @Override
    public String getExtraInfo() {
        if (forTop) {
            return "今日のクイズ";
        } else {
            // Accuracy and like text are joined by a full-width space.
            return buildAccuracyText() + "　" + buildLikeText();
        }
    }

    @NonNull
    public Question withLikeCount(final long likeCount) {
        // The constructor arguments follow the field declaration order used by the generated
        // all-args constructor, so reordering fields needs matching edits here and in withForTop.
        return this.likeCount == likeCount
                ? this
                : new Question(id, title, body, publishedAt, answerOptions, diseaseCategories, imageUrls, answerCount, correctCount, likeCount, alreadyLikeVoted, forTop);
    }

    @NonNull
    public Question withForTop(final boolean forTop) {
        return this.forTop == forTop
                ? this
                : new Question(id, title, body, publishedAt, answerOptions, diseaseCategories, imageUrls, answerCount, correctCount, likeCount, alreadyLikeVoted, forTop);
}

    @NonNull
    @Override
    public Optional<ZonedDateTime> getUpdatedAt() {
        return publishedAt;
    }

    public Optional<Integer> getCorrectRate() {
        // Zero answers yields absent, avoiding division by zero; otherwise integer division
        // truncates, e.g. 7 correct of 9 gives 700 / 9 = 77.
        return answerCount == 0 ? Optional.absent() : Optional.of((int) (correctCount * 100 / answerCount));
    }
}
