/*
 * Builds a view group that adds its own child layout to itself the first time inflation finishes.
 * The constructor makes viewInjector the current LifecycleInjector while it fetches the series
 * repository, then puts the previous injector back. onFinishInflate inflates the child layout into
 * this view and calls injectViews. bindViews looks up the title, the item container and the
 * read-more layout, and gives the read-more layout a click listener.
 */
package com.m3.app.android.app.elvarex;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import injection.LifecycleInjector;

import com.m3.app.android.R;

import listeners.ClickListener;

import content.SeriesRepository;

import views.ViewFinder;
import views.ViewBinder;

import media.MembersMediaSeriesItemGroup;

public final class ElvaRexSeriesItemGroup_
    extends MembersMediaSeriesItemGroup
    implements ViewFinder, ViewBinder {

    /**
     * Guards onFinishInflate so the child layout is added only once. A repeat call only runs the
     * superclass method.
     */
    public boolean inflated = false;
    public final LifecycleInjector viewInjector = new LifecycleInjector(2);

    //region Constructor

    public ElvaRexSeriesItemGroup_(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        LifecycleInjector previous = LifecycleInjector.current;
        LifecycleInjector.current = viewInjector;
        LifecycleInjector.inject(this);
        this.seriesRepository = SeriesRepository.getInstance(getContext());
        LifecycleInjector.current = previous;
    }

    //endregion

    @Override
    public <T extends View> T findView(int id) {
        return findViewById(id);
    }

    @Override
    public void onFinishInflate() {
        if (inflated) {
            super.onFinishInflate();
            return;
        }
        inflated = true;
        // Passing this as the root attaches the inflated children to this view, so findView, which
        // searches this view, can reach them.
        LinearLayout.inflate(getContext(), R.layout.elvarex_series_item_group, this);
        viewInjector.injectViews(this);
        super.onFinishInflate();
    }

    @Override
    public void bindViews(ViewFinder paramViewFinder) {
        this.titleView = ((TextView) paramViewFinder.findView(R.id.title_view));
        this.seriesItemContainer = ((LinearLayout) paramViewFinder.findView(R.id.series_item_container));
        this.readMoreButtonLayout = ((LinearLayout) paramViewFinder.findView(R.id.read_more_button_layout));
        getReadMoreButtonLayout$legacy_app_productionRelease().setOnClickListener(new ClickListener(this));
    }
}
