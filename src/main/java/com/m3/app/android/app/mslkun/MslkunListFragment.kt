/*
 * Shows one MslkunMessage category as a list. When the list view is ready, it adds an empty view
 * naming the category, fills the adapter from the category, sets item clicks, and adds a header
 * button for category id 3 only. It then subscribes to categoryManager.a for MslkunMessage, skips
 * empty emissions, takes the entry at this category's id, and replaces the adapter items on the
 * main thread until destroy. loadPage fetches further pages through the plugin's content service;
 * category 3 never pages.
 */
package com.m3.app.android.app.mslkun

import af.ContentsPageState
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.lifecycle.r_2
import com.m3.app.android.R
import com.m3.app.android.domain.common.Category
import com.m3.app.android.domain.mslkun.MslkunActionCreator
import com.m3.app.android.domain.mslkun.MslkunMessage
import dd.ContentsDetailPage
import dd.MslkunListAdapter
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.subjects.PublishSubject
import javax.inject.Inject
import org.androidannotations.annotations.EFragment
import org.androidannotations.annotations.FragmentArg
import pi.ContentService
import pi.PluginManager
import qc.ListItemClickListener
import qc.MessageRepository
import rc.HeaderClickListener
import rd.CategoryHolder
import ui.AutoDisposeUtil

/**
 * @see MslkunMessage
 */
@EFragment
open class MslkunListFragment : ContentsDetailPage() {

    /**
     * Set from the "category" fragment argument; onListViewReady and loadPage both read it, so it
     * must be present before either runs.
     */
    @FragmentArg("category")
    lateinit var category: Category<MslkunMessage>

    @Inject lateinit var pluginManager: PluginManager
    @Inject lateinit var userSession: CategoryHolder
    @Inject lateinit var messageRepository: MessageRepository
    @Inject lateinit var categoryManager: r_2
    @Inject lateinit var preferences: ContentsPageState

    @Inject lateinit var mslkunActionCreator: MslkunActionCreator

    /**
     * Lazy, so requireContext() runs only on first use after attach; the same adapter then
     * receives the initial items and every later update.
     */
    private val mslkunListAdapter by lazy { MslkunListAdapter(requireContext()) }

    override fun onListViewReady() {
        super.onListViewReady()

        val list = listView
        // Skipped when an empty view exists, so a repeated onListViewReady does not add a second
        // one.
        if (list.emptyView == null) {
            val emptyView = LayoutInflater.from(activity)
                .inflate(R.layout.empty_view, null)
                .also {
                    it.findViewById<TextView>(R.id.empty_message_view).text =
                        getString(R.string.format_no_messages, category.name)
                }

            // The empty view goes into the list's own parent, which must be a ViewGroup or this
            // cast throws.
            val listParent = list.parent as ViewGroup
            listParent.addView(emptyView)

            list.emptyView = emptyView
        }

        val adapter = mslkunListAdapter.apply {
            replaceItems(category)
        }

        listView.let {
            it.adapter = adapter

            it.setOnItemClickListener(ListItemClickListener(it, this))
            // The headerViewsCount check stops repeated calls from stacking duplicate headers.
            if (category.id == 3 && it.headerViewsCount == 0) {
                //カテゴリ3だけヘッダーつける
                val header = layoutInflater.inflate(R.layout.list_mslkun_header, null)
                header.findViewById<View>(R.id.list_mslkun_header_button).setOnClickListener(HeaderClickListener(header, this))
                it.addHeaderView(header)
            }
        }

        //カテゴリの変更を監視
        categoryManager.a(MslkunMessage::class.java)
                .filter { it.isNotEmpty() }
                .map { it[category.id] }
                .observeOn(AndroidSchedulers.mainThread())
                .`as`(AutoDisposeUtil.disposeOnDestroy(this))
                .subscribe({ mslkunListAdapter.replaceItems(it) }, { it.printStackTrace() })
    }

    /**
     * The page number is shifted by one before fetching, so page 0 requests page 1; the emitted
     * Boolean is whatever fetchPage yields.
     */
    override fun loadPage(page: Int): Observable<Boolean> {
        //カテゴリ3はページングしない
        if (category.id == 3) {
            // Always false for category 3, so no further pages are requested.
            return Observable.just(false)
        }

        // The subject forwards the fetch's value and completion, or its error, to the caller while
        // the fetch itself stays bound to this fragment's destruction.
        val subject = PublishSubject.create<Boolean>()

        (pluginManager.getPlugin(MslkunMessage::class.java)
                .getContentService() as ContentService)
                .fetchPage(category, page + 1)
                .observeOn(AndroidSchedulers.mainThread())
                .`as`(AutoDisposeUtil.disposeOnDestroy(this))
                .subscribe({
                    subject.onNext(it)
                    subject.onComplete()
                }, {
                    subject.onError(it)
                })

        return subject
    }

    override fun onScrolled(firstVisibleItem: Int, visibleItemCount: Int) {}
}
