/*
 * Immutable set of five permission flags for a comment. Recommend, complain and abuse report each
 * have a with-method that returns a copy with that flag changed, while reply and delete are fixed
 * at construction.
 */
package com.m3.app.android.model.conference;

import java.io.Serializable;

import lombok.Value;
import lombok.With;

/**
 * コメントにおけるメンバアクセス権限。
 */
@Value
public class QaCommentPermissions implements Serializable {
    private static final long serialVersionUID = -6622157712363154600L;

    /**
     * 推薦ができる。
     */
    @With
    boolean recommendOk;

    /**
     * 苦情を送ることができる。
     */
    @With
    boolean complainOk;

    /**
     * 不正を報告できる。
     */
    @With
    boolean abuseReportOk;

    /**
     * 返信ができる。
     */
    boolean replyOk;

    /**
     * 削除できる。
     */
    boolean deleteOk;
}
