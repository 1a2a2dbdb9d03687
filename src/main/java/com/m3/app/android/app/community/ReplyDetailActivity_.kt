/*
 * Concrete screen class that fills in the parent's dependencies and intent extras, looks up its
 * views and routes activity results. onCreate builds the services, adapter, helper and view model
 * and reads topic and mainComment before super.onCreate and setContentView run. Each
 * setContentView overload notifies onViewChanged, which binds the views and then calls
 * setupToolbar, setupActionBar and setupRecyclerView, so everything that setup reads exists by
 * then. onActivityResult sends request codes 1 and 2 to the parent's edit and post handlers.
 */
package com.m3.app.android.app.community

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.swiperefreshlayout.widget.BottomSwipeRefreshLayout
import beans.ActivityServiceBean_
import beans.CommunityServiceImpl_
import beans.EopLogger_
import beans.ViewModelHolder_
import client.ClientBean_
import client.CommunityClient_
import client.ConnectionBean_
import com.m3.app.android.R
import com.m3.app.android.domain.community.Comment
import com.m3.app.android.domain.community.Topic
import com.m3.app.android.view.ContinuousScrollRecyclerView
import common.AppPref_
import common.CommonHelper_
import org.androidannotations.api.view.HasViews
import org.androidannotations.api.view.OnViewChangedListener
import org.androidannotations.api.view.OnViewChangedNotifier

class ReplyDetailActivity_ : ReplyDetailActivity(), HasViews, OnViewChangedListener {
    private val onViewChangedNotifier_ = OnViewChangedNotifier()

    override fun onCreate(savedInstanceState: Bundle?) {
        // This activity's notifier is swapped in while dependencies are built, so
        // registerOnViewChangedListener attaches to it; the previous notifier is restored
        // afterwards.
        val previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_)
        pref = AppPref_(this)
        OnViewChangedNotifier.registerOnViewChangedListener(this)
        windowService = getSystemService(Context.WINDOW_SERVICE) as WindowManager
        eopLogger = EopLogger_.getInstance_(this)
        ActivityServiceBean_.getInstance_(this)
        ClientBean_.getInstance_(this)
        ConnectionBean_.getInstance_(this)
        communityClient = CommunityClient_.getInstance_(this)
        communityService = CommunityServiceImpl_.getInstance_(this)
        listAdapter = CommentListAdapter_(this)
        commonHelper = CommonHelper_(this)
        viewModel = ViewModelHolder_.getInstance_(this)
        readIntentExtras()
        // super.onCreate registers on the event bus, and onEvent uses topic and communityService,
        // so those are set first.
        super.onCreate(savedInstanceState)
        OnViewChangedNotifier.replaceNotifier(previousNotifier)
        // Goes through the overridden setContentView, which triggers onViewChanged and so
        // setupRecyclerView.
        setContentView(R.layout.activity_reply_detail)
    }

    override fun setContentView(layoutResID: Int) {
        super.setContentView(layoutResID)
        onViewChangedNotifier_.notifyViewChanged(this)
    }

    override fun setContentView(view: View, layoutParams: ViewGroup.LayoutParams) {
        super.setContentView(view, layoutParams)
        onViewChangedNotifier_.notifyViewChanged(this)
    }

    override fun setContentView(view: View) {
        super.setContentView(view)
        onViewChangedNotifier_.notifyViewChanged(this)
    }

    /**
     * topic and mainComment follow the new intent, but parents keeps its old value if it was
     * already read.
     */
    override fun setIntent(newIntent: Intent) {
        super.setIntent(newIntent)
        readIntentExtras()
    }

    /**
     * A missing key leaves its field unset, and a later read of it throws
     * UninitializedPropertyAccessException.
     */
    private fun readIntentExtras() {
        val extras_ = intent.extras
        if (extras_ != null) {
            if (extras_.containsKey("topic")) {
                topic = extras_.getSerializable("topic") as Topic
            }
            if (extras_.containsKey("mainComment")) {
                mainComment = extras_.getSerializable("mainComment") as Comment
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        when (requestCode) {
            1 -> onActivityResultComment(resultCode, data)
            2 -> onActivityResultPosted(resultCode, data)
            else -> {
            }
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            // Both the app's and the platform's home ids close the screen.
            R.id.home, android.R.id.home -> {
                finish()
                return true
            }
        }
        return super.onOptionsItemSelected(item)
    }

    /**
     * Views are assigned before the setup calls because those calls read them.
     */
    override fun onViewChanged(hasViews: HasViews) {
        toolbar = hasViews.internalFindViewById<View>(R.id.toolbar) as Toolbar
        titleView = hasViews.internalFindViewById<View>(R.id.title_view) as TextView
        recyclerView = hasViews.internalFindViewById<View>(R.id.recycler_view) as ContinuousScrollRecyclerView
        refreshLayout = hasViews.internalFindViewById<View>(R.id.refresh_layout) as BottomSwipeRefreshLayout
        replyFormArea = hasViews.internalFindViewById<View>(R.id.reply_form_area) as TextView
        this.setupToolbar()
        this.setupActionBar()
        this.setupRecyclerView()
    }

    override fun <T : View> internalFindViewById(id: Int): T {
        return findViewById(id)
    }
}
