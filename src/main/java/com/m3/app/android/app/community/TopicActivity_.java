/*
 * Shows one community topic and its comments. onCreate sets up services, the adapter and helpers,
 * and reads the topic and launcherId from the intent extras, all before the base onCreate runs. It
 * then sets the layout, which attaches the injector. bindViews looks up the toolbar, list,
 * progress bar, refresh layout and button, and initialises the toolbar and list. It then either
 * shows the topic from the extras or loads it by id, and logs a page view and the launch. Results
 * from other screens either add a returned comment (request 1) or refresh (request 2). Menu items
 * finish the screen or pass the first or last adapter position to the recycler view.
 */
package com.m3.app.android.app.community;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.swiperefreshlayout.widget.BottomSwipeRefreshLayout;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.m3.app.android.R;
import com.m3.app.android.domain.community.Comment;
import com.m3.app.android.domain.community.Topic;
import com.m3.app.android.domain.eop.EopEvent;
import com.m3.app.android.model.eop.LauncherId;
import com.m3.app.android.view.ContinuousScrollRecyclerView;

import widget.ItemFactory;
import widget.NicknameHelper;

import data.CommunityCache;
import data.TopicHelper;
import data.TopicReadHistory;
import data.TopicService;

import screens.TopicActivity;
import screens.TopicAdapter;
import screens.TopicCallback;

import core.CommentServiceFactory;
import core.CommentServiceImpl;
import core.TopicAnalytics;
import core.TopicPreferences;

import notifier.LifecycleInjector;
import scheduling.AppSchedulers;
import util.Lifecycles;

import views.ViewBinder;
import views.ViewFinder;

public final class TopicActivity_ extends TopicActivity implements ViewFinder, ViewBinder {
    public static final int NONE = 0;

    /**
     * Per-activity injector: onCreate installs it as the static LifecycleInjector.current while
     * setup runs, and every setContentView overload attaches it to this activity.
     */
    public final LifecycleInjector contentInjector = new LifecycleInjector(2);

    @Override
    public <T extends View> T findView(int id) {
        return F().e(id);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // resultCode -1 is Activity.RESULT_OK, so any other result for requests 1 and 2 is
        // ignored, as is every other request code.
        switch (requestCode) {
            case 1:
                if (resultCode == -1) {
                    // An OK result for request 1 must carry a Serializable "comment" extra, so
                    // data must be non-null here. commentService must be a CommentServiceImpl or
                    // this cast throws, and the resolved comment is handed to the adapter.
                    this.adapter.addComment(((CommentServiceImpl) this.commentService)
                            .resolveComment((Comment) data.getSerializableExtra("comment")));
                    return;
                }
                return;
            case 2:
                if (resultCode == -1) {
                    refresh();
                    return;
                }
                return;
            default:
                return;
        }
    }

    @Override
    public void onCreate(Bundle savedInstance) {
        // Route view-change notifications to this activity while it is being created.
        LifecycleInjector previous$ = LifecycleInjector.current;
        LifecycleInjector.current = this.contentInjector;
        this.nicknameHelper = new NicknameHelper(this);
        LifecycleInjector.injectContentViewsAndAspects(this);
        this.windowManager = (WindowManager) getSystemService("window");
        this.analytics = TopicAnalytics.getInstance(this);
        TopicPreferences.getInstance(this);
        CommunityCache.getInstance(this);
        TopicReadHistory.getInstance(this);
        this.topicService = TopicService.getInstance(this);
        this.helper = new TopicHelper(this);
        this.commentService = CommentServiceFactory.getInstance(this);
        this.adapter = new TopicAdapter(this);
        this.itemFactory = new ItemFactory(this);
        // Extras are read before super.onCreate, so topic and launcherId are already set when the
        // base class runs. bindViews dereferences topic, so the launching intent must carry a
        // "topic" extra.
        loadExtras();
        super.onCreate(savedInstance);
        // Restoring the saved value puts back whatever injector was current before this activity's
        // setup.
        LifecycleInjector.current = previous$;
        // The layout is set only after the injector is restored; the overridden setContentView
        // then attaches contentInjector.
        setContentView(R.layout.activity_topic);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Each overload calls super first, so the layout's views exist before the injector is
        // attached to this activity.
        this.contentInjector.attach(this);
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        this.contentInjector.attach(this);
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        this.contentInjector.attach(this);
    }

    @Override
    public void setIntent(Intent newIntent) {
        super.setIntent(newIntent);
        // loadExtras only overwrites fields for keys that are present, so keys absent from the new
        // intent leave the previous topic and launcherId in place.
        loadExtras();
    }

    public final void loadExtras() {
        Bundle extras_ = getIntent().getExtras();
        if (extras_ != null) {
            if (extras_.containsKey("topic")) {
                this.topic = (Topic) extras_.getSerializable("topic");
            }
            if (extras_.containsKey("launcherId")) {
                this.launcherId = (LauncherId) extras_.getSerializable("launcherId");
            }
        }
    }

    @Override
    public void bindViews(ViewFinder finder) {
        this.toolbar = (Toolbar) finder.findView(R.id.toolbar);
        this.titleView = (TextView) finder.findView(R.id.title_view);
        this.recyclerView = (ContinuousScrollRecyclerView) finder.findView(R.id.recycler_view);
        this.progressBar = (ProgressBar) finder.findView(R.id.progress_bar);
        this.refreshLayout = (BottomSwipeRefreshLayout) finder.findView(R.id.refresh_layout);
        this.fab = (FloatingActionButton) finder.findView(R.id.fab);
        initToolbar();
        initRecyclerView();
        // TextUtils.isEmpty treats null and "" alike. A topic passed with a null or empty title is
        // therefore loaded from topicService by id, while one with a title is shown immediately.
        if (!TextUtils.isEmpty(this.topic.getTitle())) {
            showTopic(this.topic);
        } else {
            // The load is scheduled on AppSchedulers.get() and bound to this activity's lifecycle
            // through Lifecycles.bind. It is subscribed with two TopicCallback instances that
            // differ only in their integer selector.
            this.topicService.loadTopic(this.topic.getTopicId()).scheduleOn(AppSchedulers.get())
                    .bindTo(Lifecycles.bind(this)).subscribe(new TopicCallback(this, 3), new TopicCallback(this, 4));
        }
        // The page-view label is a pattern with a seven-digit zero-padded field, given the topic
        // id as its argument. Formatted that way, id 42 yields community_view_0000042.
        this.analytics.track(EopEvent.PAGE_VIEW, "m3comapp_4_2", "community_view_%07d", this.topic.getTopicId());
        this.analytics.trackLaunch(this.launcherId, "m3comapp_4_2");
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.activity_topic, menu);
        // Items are inflated before the base call so it sees them; returning true makes Android
        // display the menu.
        super.onCreateOptionsMenu(menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        EopEvent tapEvent = EopEvent.TAP;
        int itemId = item.getItemId();
        // Both the platform Up id and the app's own R.id.home close the screen, and returning true
        // marks the event as consumed.
        if (itemId == android.R.id.home) {
            finish();
            return true;
        }
        if (itemId == R.id.home) {
            finish();
            return true;
        }
        if (itemId == R.id.top_menu) {
            this.recyclerView.g0(0);
            this.analytics.track(tapEvent, "m3comapp_4_2", "arrow_up", new Object[0]);
            return true;
        }
        if (itemId == R.id.bottom_menu) {
            // This is the last adapter index: with 5 items, this passes 4.
            this.recyclerView.g0(this.adapter.getItemCount() - 1);
            this.analytics.track(tapEvent, "m3comapp_4_2", "arrow_down", new Object[0]);
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
