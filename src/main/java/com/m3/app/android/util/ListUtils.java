package com.m3.app.android.util;

import com.google.common.collect.ImmutableList;

import java.util.ArrayList;
import java.util.List;

import ui.Function2;

import w9.ContentsDetailPage;

/**
 * リスト関連のユーティリティ
 */
public enum ListUtils {; // staticメソッドのみ

    /**
     * listに対しfilterを適用した結果を得る。
     * @param <A> 要素の型
     * @param list フィルタを掛ける対象
     * @param filter リストをフィルタするフィルター
     * @return フィルタリングをされた結果の不変リスト
     */
    public static <A> List<A> filter(List<A> list, ContentsDetailPage<A> filter) {
        // Builds an ImmutableList, so callers cannot add or remove elements, and a null element
        // makes the build throw.
        ImmutableList.Builder<A> builder = ImmutableList.builder();
        for (A a : list) {
            if (filter.apply(a)) {
                builder.add(a);
            }
        }
        return builder.build();
    }

    /**
     * listに対しmapperを各要素に適用した結果を得る。
     * mapperには要素のインデックスが与えられる。
     * @param <A> 元の要素の型
     * @param <B> 変換後の要素の型
     * @param list mapperの適用対象
     * @param mapper 要素に適用するmapper
     * @return mapperを適用したListとしたもの
     */
    public static <A, B> List<B> mapIndexed(List<A> list, Function2<A, Integer, B> mapper) {
        // Unlike filter, this returns a mutable ArrayList.
        List<B> result = new ArrayList<>();
        int index = 0;
        // The index counts from zero in iteration order, so for [x, y] the mapper sees (x, 0) and
        // then (y, 1).
        for (A a: list) {
            result.add(mapper.apply(a, index));
            index += 1;
        }
        return result;
    }

}
