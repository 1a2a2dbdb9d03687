package com.m3.app.android.model.todo;

import com.google.common.base.Optional;
import com.m3.app.android.model.Point;

import java.io.Serializable;
import java.util.List;

import lombok.NonNull;

/**
 *
 * <PRE>
 *
 * ToDo情報。
 *
 * </PRE>
 *
 */
@lombok.Value
@lombok.With
public class TodoResponse implements Serializable {
    /** ID */
    private long id;
    /** Todoコメント */
    @NonNull
    private Optional<String> appealText;
    /** Todoボーナスポイント */
    @NonNull
    private Point.ActivityPoint bonusActionPoints;
    /** 達成状態 */
    private boolean cleared;
    /** 期日 */
    @NonNull
    private String date;
    /** Todoメッセージ */
    @NonNull
    private List<TodoMessage> details;
    /** Todo最大アクションポイント */
    @NonNull
    private Point.ActivityPoint maxActionPoints;
    /** 追加トゥードゥー */
    @NonNull
    private Optional<AdditionalTodo> additionalToDo;

    /**
     * コンストラクタ。
     *
     * @param id id
     * @param appealText appealText
     * @param bonusActionPoints bonusActionPoints
     * @param cleared cleared
     * @param date date
     * @param details details
     * @param maxActionPoints maxActionPoints
     * @param additionalToDo additionalToDo
     */
    public TodoResponse(long id,
            @NonNull Optional<String> appealText,
            @NonNull Point.ActivityPoint bonusActionPoints,
            boolean cleared,
            @NonNull String date,
            @NonNull List<TodoMessage> details,
            @NonNull Point.ActivityPoint maxActionPoints,
            @NonNull Optional<AdditionalTodo> additionalToDo) {
        // Lombok's NonNull on the parameters inserts null checks before these assignments, so a
        // null argument throws NullPointerException and no half-built object escapes.
        super();
        this.id = id;
        this.appealText = appealText;
        this.bonusActionPoints = bonusActionPoints;
        this.cleared = cleared;
        this.date = date;
        // The list is stored as given, so with Lombok's Value the instance is only as immutable as
        // the caller's list.
        this.details = details;
        this.maxActionPoints = maxActionPoints;
        this.additionalToDo = additionalToDo;
    }

}
