/*
 * Runs the screen for one conference Q&A topic and its comments. onCreate makes this activity's
 * injector current, gets the shared services and a comment adapter, and reads the topic, comment
 * id and launcher id from the intent. It then calls the base onCreate and sets the layout. Each
 * setContentView overload passes this activity to the injector. onViewChanged looks up the views
 * through a ViewFinder, loads the topic title, customize areas and comments, and logs the page
 * view. Results from child screens either append one returned comment or reload the whole list.
 */
package com.m3.app.android.app.conference;

import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.swiperefreshlayout.widget.BottomSwipeRefreshLayout;

import com.m3.app.android.domain.conference.QaTopic;
import com.m3.app.android.domain.customize_area.CustomizeArea;
import com.m3.app.android.domain.eop.EopEvent;
import com.m3.app.android.model.conference.QaComment;
import com.m3.app.android.model.eop.LauncherId;
import com.m3.app.android.view.ContinuousScrollListView;

import common.ActivityDelegate;
import common.ActivityHelper;
import common.ListRefreshListener;

import data.ConferenceRepository;
import data.LocalDataSource;
import data.RemoteDataSource;
import data.ResponseMapper;

import injection.ViewInjector;

import java.util.Arrays;

import qa.QaCommentAdapter;
import qa.QaCommentAdapter_;
import qa.QaTopicActivity;
import qa.QaTopicCallback;
import qa.QaTopicScrollListener;

import refresh.ClientRegistrationFunction;

import scheduling.UiSchedulers;

import services.CustomizeAreaService;
import services.CustomizeAreaServiceImpl;
import services.EopLogger;
import services.SessionService;
import services.UserService;

import state.ContentsPageState;

import ui.LifecycleScopes;

import viewbinding.ViewBindingOwner;
import viewbinding.ViewFinder;

public final class QaTopicActivity_ extends QaTopicActivity
implements ViewFinder, ViewBindingOwner {
    /**
     * Always 0, assigned once in the static block.
     */
    public static final int defaultValue;
    /**
     * Each instance has its own injector. It is made current during onCreate and notified after
     * every setContentView call.
     */
    public final ViewInjector injector = new ViewInjector(2);

    static {
        defaultValue = 0;
    }

    /**
     * Copies only the keys that are present, so a missing extra leaves the field's earlier value
     * in place. onViewChanged later reads the title of qaTopic without a null check, so the intent
     * must carry "qaTopic".
     */
    public final void readIntentExtras() {
        Bundle bundle = this.getIntent().getExtras();
        if (bundle == null) {
            return;
        }
        if (bundle.containsKey("qaTopic")) {
            this.qaTopic = (QaTopic)bundle.getSerializable("qaTopic");
        }
        if (bundle.containsKey("commentId")) {
            this.commentId = bundle.getInt("commentId");
        }
        if (bundle.containsKey("launcherId")) {
            this.launcherId = (LauncherId)bundle.getSerializable("launcherId");
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request codes 1 and 2 act on the result; any other code returns after the base
        // call.
        switch (requestCode) {
            default: {
                return;
            }
            case 1: {
                // -1 is Activity.RESULT_OK. On a cancelled result the list is left unchanged.
                if (resultCode != -1) return;
                // The one comment returned under "qaComment" is wrapped in a single-element list
                // and appended, so the list is not reloaded.
                this.commentAdapter.addComments(Arrays.asList(new QaComment[]{(QaComment)data.getSerializableExtra("qaComment")}));
                return;
            }
            case 2: 
        }
        // Request code 2 ends up here; an OK result makes the whole comment list reload.
        if (resultCode != -1) return;
        this.reloadComments();
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Looks the view up through the AppCompat delegate, which holds the content view set by
        // setContentView.
        return this.getDelegate().findViewById(id);
    }

    @Override
    public void onViewChanged(ViewFinder viewFinder) {
        // The views must be bound first, because every step below uses these fields.
        this.toolbar = (Toolbar)viewFinder.internalFindViewById(com.m3.app.android.R.id.toolbar);
        this.titleView = (TextView)viewFinder.internalFindViewById(com.m3.app.android.R.id.title_view);
        this.listView = (ContinuousScrollListView)viewFinder.internalFindViewById(com.m3.app.android.R.id.list_view);
        this.progressBar = (ProgressBar)viewFinder.internalFindViewById(com.m3.app.android.R.id.progress_bar);
        this.refreshLayout = (BottomSwipeRefreshLayout)viewFinder.internalFindViewById(com.m3.app.android.R.id.refresh_layout);
        this.setUpToolbar();
        this.setUpViews();
        // The topic came without a title, so it is fetched by its id
        if (this.qaTopic.getTitle().isEmpty()) {
            this.conferenceRepository.getTopic(this.qaTopic.getTopicId()).observeOn(UiSchedulers.mainThread()).as(LifecycleScopes.from(this)).subscribe(new QaTopicCallback(this, 4), new QaTopicCallback(this, 5));
        } else {
            // When the topic already has a title, it is shown at once and handed to the adapter.
            this.setTitle(this.qaTopic.getTitle());
            QaCommentAdapter adapter = this.commentAdapter;
            QaTopic qaTopic = this.qaTopic;
            adapter.topic = qaTopic;
        }
        ((CustomizeAreaServiceImpl)this.customizeAreaService).repository.getCustomizeAreas(CustomizeArea.DisplaySite.Conference02, "m3comapp_8_1").map(ResponseMapper.INSTANCE).observeOn(UiSchedulers.mainThread()).as(LifecycleScopes.from(this)).subscribe(new QaTopicCallback(this, 8), ContentsPageState.ERROR_HANDLER);
        // 8 is View.GONE, so the title view starts hidden.
        this.titleView.setVisibility(8);
        this.commentAdapter.listener = this;
        // Swipe refresh starts disabled, and continuous loading on the list is turned off below.
        this.refreshLayout.setEnabled(false);
        this.refreshLayout.setOnRefreshListener(new ClientRegistrationFunction(this));
        this.listView.setContinuousLoadingEnabled(false);
        this.listView.setAdapter(this.commentAdapter);
        this.listView.setOnRefreshListener(new ListRefreshListener(this));
        this.listView.setOnScrollListener(new QaTopicScrollListener(this));
        // The same empty-title test as above, now with callbacks 0 and 1. A topic that has a title
        // goes straight to showTopic.
        if (this.qaTopic.getTitle().isEmpty()) {
            this.conferenceRepository.getTopic(this.qaTopic.getTopicId()).observeOn(UiSchedulers.mainThread()).as(LifecycleScopes.from(this)).subscribe(new QaTopicCallback(this, 0), new QaTopicCallback(this, 1));
        } else {
            this.showTopic(this.qaTopic);
        }
        // colorPrimary is resolved from a fresh theme with AppTheme_Conference applied, so the
        // refresh spinner takes the conference color whatever theme this activity uses.
        TypedValue typedValue = new TypedValue();
        Resources.Theme theme = this.getResources().newTheme();
        theme.applyStyle(com.m3.app.android.R.style.AppTheme_Conference, true);
        theme.resolveAttribute(com.m3.app.android.R.attr.colorPrimary, typedValue, true);
        this.refreshLayout.setColorSchemeColors(typedValue.data);
        // %07d zero-pads the topic id to seven digits, so id 42 gives conference_view_0000042.
        this.eopLogger.logEvent(EopEvent.PAGE_VIEW, "m3comapp_8_1", "conference_view_%07d", this.qaTopic.getTopicId());
        // launcherId is whatever the intent carried and may be null when that extra was absent.
        this.eopLogger.logLaunch(this.launcherId, "m3comapp_8_1");
    }

    @Override
    public void onCreate(Bundle bundle) {
        // This injector is the current one while the dependencies are set up
        ViewInjector injector = this.injector;
        // The previous injector is saved so it can be restored once setup finishes; this keeps
        // nesting intact.
        ViewInjector previous = ViewInjector.current;
        ViewInjector.current = injector;
        this.activityDelegate = new ActivityDelegate(this);
        ViewInjector.register(this);
        this.windowManager = (WindowManager)this.getSystemService("window");
        this.eopLogger = EopLogger.getInstance(this);
        SessionService.getInstance(this);
        LocalDataSource.getInstance(this);
        RemoteDataSource.getInstance(this);
        this.commentAdapter = new QaCommentAdapter_(this);
        this.activityHelper = new ActivityHelper(this);
        this.conferenceRepository = ConferenceRepository.getInstance(this);
        this.userService = UserService.getInstance(this);
        this.customizeAreaService = CustomizeAreaService.getInstance(this);
        // Extras are read before the base onCreate, so qaTopic and launcherId are already set when
        // the views are bound.
        this.readIntentExtras();
        super.onCreate(bundle);
        // The earlier injector is restored before setContentView, which is the last step and
        // starts view binding.
        ViewInjector.current = previous;
        this.setContentView(com.m3.app.android.R.layout.activity_qa_topic);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        this.getMenuInflater().inflate(com.m3.app.android.R.menu.activity_topic, menu);
        super.onCreateOptionsMenu(menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        EopEvent eopEvent = EopEvent.TAP;
        int itemId = menuItem.getItemId();
        // The platform home id and the app's own home id both close the screen.
        if (itemId == android.R.id.home) {
            this.finish();
            return true;
        }
        if (itemId == com.m3.app.android.R.id.home) {
            this.finish();
            return true;
        }
        if (itemId == com.m3.app.android.R.id.top_menu) {
            // Jumps to the first row and logs an "arrow_up" tap with no format arguments.
            this.listView.setSelection(0);
            Object[] formatArgs = new Object[]{};
            this.eopLogger.logEvent(eopEvent, "m3comapp_8_1", "arrow_up", formatArgs);
            return true;
        }
        if (itemId == com.m3.app.android.R.id.bottom_menu) {
            ListView listView = this.listView;
            // count - 1 is the last row: with 30 rows it selects position 29. An empty list passes
            // -1.
            listView.setSelection(listView.getCount() - 1);
            Object[] formatArgs = new Object[]{};
            this.eopLogger.logEvent(eopEvent, "m3comapp_8_1", "arrow_down", formatArgs);
            return true;
        }
        return super.onOptionsItemSelected(menuItem);
    }

    @Override
    public void setContentView(int layoutResId) {
        // The injector is notified only after the layout is in place, so view lookups find the new
        // views; the other two overloads follow the same order.
        super.setContentView(layoutResId);
        this.injector.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams layoutParams) {
        super.setContentView(view, layoutParams);
        this.injector.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        this.injector.notifyViewChanged(this);
    }

    @Override
    public void setIntent(Intent intent) {
        // The new intent's extras are read again, overwriting only the keys it contains.
        super.setIntent(intent);
        this.readIntentExtras();
    }
}
