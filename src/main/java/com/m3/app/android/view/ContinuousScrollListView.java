/*
 * A ListView that asks an OnLoadMoreListener for more items once it is scrolled to its end. The
 * constructor inflates and adds a footer view and installs the scroll wrapper. The wrapper
 * forwards events to any outer listener before running the end check. The loading flag is set just
 * before onLoadMore is called and nothing here sets it back, so the owner must clear it to get
 * another call. setContinuousLoadingEnabled switches both the footer and the end check.
 */
package com.m3.app.android.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;

import com.google.common.base.Optional;
import com.m3.app.android.R;

import qc.ItemClickListenerWrapper;

/**
 * 連続スクロールが可能なListView
 */
public class ContinuousScrollListView extends ListView {

    /** 連続スクロール機能が有効か */
    public boolean continuousLoadingEnabled = true;
    /** Refreshリストナー */
    public Optional<OnLoadMoreListener> refreshListener = Optional.absent();
    /** フッダビュー */
    public View footerView;
    /** ローディング中か */
    public boolean loading = false;

    /**
     * ContinuousScrollListViewを構築。
     *
     * @param context コンテキスト
     * @param attrs attrs
     */
    public ContinuousScrollListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        footerView = LayoutInflater.from(getContext())
                .inflate(R.layout.view_continuous_scroll_footer, null);
        addFooterView(footerView);
        // Passing null installs the wrapper with no outer listener, so end detection works from
        // construction onward.
        setOnScrollListener(null);
    }

    /**
     * 連続スクロール機能を有効/無効化
     * @param continuousLoadingEnabled 有効にするならtrue、無効にするならfalse
     */
    public void setContinuousLoadingEnabled(boolean continuousLoadingEnabled) {
        // Returning early when the value is unchanged keeps the footer from being added twice or
        // removed when it is not attached.
        if (this.continuousLoadingEnabled == continuousLoadingEnabled) {
            return;
        }
        if (continuousLoadingEnabled) {
            addFooterView(footerView);
        } else {
            removeFooterView(footerView);
        }
        this.continuousLoadingEnabled = continuousLoadingEnabled;
    }

    @Override
    public void setOnItemClickListener(final OnItemClickListener outer) {
        super.setOnItemClickListener(new ItemClickListenerWrapper(this, outer));
    }

    /**
     * 連続スクロールの時のリスナーを設定
     * @param refreshListener Refresh時にコールされるリスナー
     */
    public void setOnRefreshListener(OnLoadMoreListener refreshListener) {
        this.refreshListener = Optional.b(refreshListener);
    }

    @Override
    public void setOnScrollListener(final OnScrollListener outer) {
        super.setOnScrollListener(new OnScrollListener() {

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem,
                                 final int visibleItemCount, final int totalItemCount) {

                if (outer != null) {
                    outer.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
                }
                // The end is reached when the visible items cover the last index: for example,
                // first 10 plus 5 visible is 15, which is at least a total of 15.
                if (firstVisibleItem + visibleItemCount >= totalItemCount && !loading
                        && continuousLoadingEnabled) {
                    for (OnLoadMoreListener listener : refreshListener.a()) {
                        // The flag is set before the call, so scroll events that arrive while more
                        // items are loading do not trigger a second load.
                        loading = true;
                        listener.onLoadMore(ContinuousScrollListView.this);
                    }
                }
            }

            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // Only forwarded; state changes play no part in the end-of-list check.
                if (outer != null) {
                    outer.onScrollStateChanged(view, scrollState);
                }
            }
        });
    }

    /**
     * 追加読み込みのリスナー
     */
    public interface OnLoadMoreListener {
        void onLoadMore(ContinuousScrollListView list);
    }

}
