/*
 * Immutable container for a service's items, grouped into sections, along with an id, names, an
 * unread count, a more-readable flag, string extras and an optional cpp category id. Values are
 * set on CategoryBuilder and frozen by build(). build() copies the sections into unmodifiable
 * lists and flattens them into one items list. toBuilder() and withItems() derive new instances
 * from an existing one, and withItems merges items into a single untitled first section. Equality
 * looks only at id and name.
 */
package com.m3.app.android.model;

import com.google.common.base.Optional;
import com.google.common.base.Preconditions;
import com.google.common.collect.Iterables;
import com.google.common.collect.Lists;
import com.google.common.collect.Maps;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import lombok.Setter;
import lombok.experimental.Accessors;

/**
 * サービスごとに用意される記事リストなどを保持する汎用的なクラス.
 *
 * @param <T> リストの要素の型
 */
public final class Category<T extends CategoryItem> implements Serializable {
    private static final long serialVersionUID = 8727130587091621584L;

    private final int id;
    private final String name;
    private final String shortName;
    /**
     * Unmodifiable outer list built by copySections, in which each section's items are wrapped in
     * an unmodifiable view.
     */
    private final List<Section<T>> sections;
    private final int unreadCount;
    private final boolean readableMore;
    private final Map<String, String> extras;
    private final Optional<Integer> cppCategoryId;

    /**
     * Every section's items in section order, computed once in the constructor from sections; with
     * a single section it is that section's own item list.
     */
    private final List<T> items;

    public static <T extends CategoryItem> CategoryBuilder<T> builder() {
        return new CategoryBuilder<>();
    }

    @Setter
    @Accessors(chain = true)
    public static class CategoryBuilder<T extends CategoryItem> {
        private int id;
        /**
         * These defaults let build() succeed without any setter being called: empty names, no
         * sections and an empty extras map.
         */
        private String name = "";
        private String shortName = "";
        private int unreadCount;
        private List<Section<T>> sections = Collections.emptyList();
        private boolean readableMore;
        private Map<String, String> extras = Maps.newHashMap();
        private Optional<Integer> cppCategoryId = Optional.absent();

        // Written out for the Kotlin callers, which do not see Lombok's setters.
        public CategoryBuilder<T> setId(int id) {
            this.id = id;
            return this;
        }

        public CategoryBuilder<T> setName(String name) {
            this.name = name;
            return this;
        }

        public CategoryBuilder<T> setShortName(String shortName) {
            this.shortName = shortName;
            return this;
        }

        public CategoryBuilder<T> setReadableMore(boolean readableMore) {
            this.readableMore = readableMore;
            return this;
        }

        public CategoryBuilder<T> setCppCategoryId(Optional<Integer> cppCategoryId) {
            this.cppCategoryId = cppCategoryId;
            return this;
        }

        /**
         * {@link #setSections(List)}へ{@code items}をセクションの先頭に持つ1要素だけのリストを渡す.
         *
         * @param items アイテムの一覧
         * @return {@link CategoryBuilder}
         */
        public CategoryBuilder<T> setItems(List<T> items) {
            // Replaces whatever sections were set before, so only the last of setItems or
            // setSections takes effect.
            sections = Collections.singletonList(new Section<>(Optional.absent(), items));
            return this;
        }

        public <U> CategoryBuilder<T> putExtra(String key, U value) {
            // Values are stored through String.valueOf, so a null value becomes the string "null"
            // and the number 3 is kept as "3".
            extras.put(key, String.valueOf(value));
            return this;
        }

        public CategoryBuilder<T> putExtraIfPresent(String key, Optional<String> value) {
            // asSet holds zero or one element, so an absent value leaves extras untouched and a
            // present one is put once.
            for (String s : value.asSet()) {
                putExtra(key, s);
            }
            return this;
        }

        public Category<T> build() {
            // Null checks and copying happen in the constructor, so each call builds a separate
            // instance from the builder's current values.
            return new Category<>(this);
        }
    }

    private Category(CategoryBuilder<T> builder) {
        id = builder.id;
        // A null name or shortName set on the builder makes build() throw NullPointerException.
        name = Preconditions.checkNotNull(builder.name);
        shortName = Preconditions.checkNotNull(builder.shortName);
        // Must run before collectItems, whose multi-section loop reads this.sections instead of
        // its argument.
        sections = copySections(builder.sections);
        unreadCount = builder.unreadCount;
        readableMore = builder.readableMore;
        // getExtras returns this read-only wrapper, so callers cannot add or remove entries
        // through it.
        extras = Collections.unmodifiableMap(builder.extras);
        cppCategoryId = builder.cppCategoryId;

        items = collectItems(sections);
        checkSections(sections);
    }

    private List<T> collectItems(List<Section<T>> sections) {
        if (sections.isEmpty()) {
            return Collections.emptyList();
        }

        // With one section, its already unmodifiable list is reused; two or more are concatenated,
        // so sections [a, b] and [c] give [a, b, c].
        if (sections.size() == 1) {
            return sections.get(0).getItems();
        }

        ArrayList<T> list = new ArrayList<>();
        for (Section<T> section : this.sections) {
            list.addAll(section.getItems());
        }
        return Collections.unmodifiableList(list);
    }

    private List<Section<T>> copySections(List<Section<T>> sections) {
        List<Section<T>> list = new ArrayList<>();
        for (Section<T> section : sections) {
            // Section.withItems returns a new Section with the same title, so the caller's Section
            // objects are left unchanged.
            list.add(section.withItems(Collections.unmodifiableList(section.getItems())));
        }
        return Collections.unmodifiableList(list);
    }

    private void checkSections(List<Section<T>> sections) {
        // 現状では検証を行わない
    }

    public List<T> getItems() {
        return items;
    }

    public String getName() {
        return name;
    }

    public List<Section<T>> getSections() {
        return sections;
    }

    public String getShortName() {
        return shortName;
    }

    public int getUnreadCount() {
        return unreadCount;
    }

    public boolean isReadableMore() {
        return readableMore;
    }

    public Optional<String> getExtra(String key) {
        return Optional.fromNullable(extras.get(key));
    }

    public Optional<Integer> getCppCategoryId() {
        return cppCategoryId;
    }

    public Map<String, String> getExtras() {
        return extras;
    }

    public int getId() {
        return id;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        // Compares exact runtime classes, and generic type arguments are not checked, so
        // categories with different item types but equal id and name are equal.
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        Category<?> category = (Category<?>) o;
        return id == category.id && name.equals(category.name);
    }

    @Override
    public int hashCode() {
        // Uses the same two fields as equals so equal categories hash alike; for id 2 and name "a"
        // it is 31*2 + 97 = 159.
        return 31 * id + name.hashCode();
    }

    @Override
    public String toString() {
        return "Category(id=" + getId() + ", name=" + getName() + ", shortName=" + getShortName()
                + ", sections=" + getSections() + ", unreadCount=" + getUnreadCount()
                + ", readableMore=" + isReadableMore() + ", extras=" + getExtras()
                + ", cppCategoryId=" + getCppCategoryId() + ", items=" + getItems() + ")";
    }

    /**
     * 先頭のセクションにタイトルがない場合, 既存のアイテムに引数のアイテムを連結した
     * 1セクションだけのコピーを生成する. それ以外の場合はこのインスタンスを返す.
     *
     * @param items 連結するアイテムのリスト
     * @return 連結後のカテゴリー
     */
    public Category<T> withItems(List<T> items) {
        // No merge happens when there is no section or the first section has a title; the caller
        // gets this same instance back.
        if (sections.isEmpty() || sections.get(0).getTitle().isPresent()) {
            return this;
        }

        // 既存のアイテムと同じIDのアイテムが引数のリストにあれば, そちらに置き換える
        final List<? extends CategoryItem> oldItems = Lists.transform(sections.get(0).getItems(),
                item -> {
                    // Items without an id are kept as they are; for an id item, the first new item
                    // with an equal id takes its place, or else the old one stays.
                    if (!(item instanceof CategoryItemWithId)) {
                        return item;
                    }

                    final CategoryItemWithId itemWithId = (CategoryItemWithId) item;
                    return Iterables.tryFind(items, newItem -> newItem instanceof CategoryItemWithId &&
                                    ((CategoryItemWithId)newItem).getId() == itemWithId.getId())
                            .or(item);
                });

        // oldItems is a lazy view, so each contains call reruns the id lookup. Example: old [A1,
        // B2] and new [B2', C3] give oldItems [A1, B2'], newItems [C3] and a result of [A1, B2',
        // C3].
        Iterable<T> newItems = Iterables.filter(items, item -> !oldItems.contains(item));

        // Only the first section's items are kept, so any later sections are dropped from the
        // result.
        List<CategoryItem> concatenatedItems = new ArrayList<>(oldItems);
        for (CategoryItem item : newItems) {
            concatenatedItems.add(item);
        }
        // toBuilder leaves extras out, so the returned copy starts with an empty extras map.
        return this.<T>toBuilder()
                .setSections(Collections.singletonList(new Section<>(Optional.absent(),
                        Collections.unmodifiableList((List<T>)concatenatedItems))))
                .build();
    }

    /**
     * このインスタンスの値 (extras を除く) を設定した {@link CategoryBuilder} を返す.
     * 各項目の変更を行うことで, このインスタンスをもとに新たなカテゴリオブジェクトを生成することができる.
     *
     * @return {@link CategoryBuilder}
     */
    public CategoryBuilder<T> toBuilder() {
        // Shares the unmodifiable sections list; build() copies it again into fresh Section
        // objects.
        final CategoryBuilder<T> builder = new CategoryBuilder<>();
        builder.setId(id);
        builder.setName(name);
        builder.setShortName(shortName);
        builder.setSections(sections);
        builder.setUnreadCount(unreadCount);
        builder.setReadableMore(readableMore);
        builder.setCppCategoryId(cppCategoryId);
        return builder;
    }
}
