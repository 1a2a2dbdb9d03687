/*
 * Shows a paged list of messages from one registered MR, with a header built from that MR's
 * fields. The list grows in pages: each refresh request sends the last loaded item's receive time
 * and header id to the client and appends the result to the adapter. A separate stream of read
 * header ids rewrites the adapter's items so matching rows show as read. The lateinit fields must
 * be set before initViews, because setUpViews reads them all.
 */
package com.m3.app.android.app.dorranex

import android.net.Uri
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import com.google.common.base.Optional
import com.m3.app.android.R
import com.m3.app.android.app.BaseFragment
import com.m3.app.android.client.DorranexClient
import com.m3.app.android.model.M3Service
import com.m3.app.android.model.eop.EopEvent
import com.m3.app.android.model.dorranex.DorranexMessage
import com.m3.app.android.model.dorranex.DorranexParams
import com.m3.app.android.model.dorranex.RegisteredMr
import com.m3.app.android.model.dorranex.RegisteredDorranexMessage
import com.m3.app.android.service.EopUserTracker
import com.m3.app.android.service.FirebaseTracker
import com.m3.app.android.service.DorranexService
import com.m3.app.android.util.AutoDisposeUtils
import com.m3.app.android.util.FluentBundle
import com.m3.app.android.util.Logger
import com.m3.app.android.util.optional.toOptional
import com.m3.app.android.view.ContinuousScrollListView
import io.reactivex.android.schedulers.AndroidSchedulers
import org.threeten.bp.format.DateTimeFormatter

/**
 * Fragment for displaying dorranex message list. It will display Messages from registered MR.
 */
class DorranexRegisteredListFragment : BaseFragment() {
    lateinit var dorranexService: DorranexService

    lateinit var dorranexClient: DorranexClient

    lateinit var eopUserTracker: EopUserTracker

    lateinit var firebaseTracker: FirebaseTracker

    /**
     * Supplies the header's name, company, image and label, and the id and message type for every
     * page request.
     */
    lateinit var mr: RegisteredMr

    lateinit var listView: ContinuousScrollListView

    private lateinit var dorranexListAdapter: DorranexListAdapter

    private fun loadMrMessages() {
        // The last adapter item's receive time and header id are sent as the paging anchor; on an
        // empty adapter both are absent and the first page is requested.
        val last = dorranexListAdapter.items.lastOrNull()
        // Sent as text in this fixed pattern, for example 2024-01-05 09:30:00 style; absent when
        // the adapter is empty.
        val receiveTime = last?.receiveTime?.format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss"))
        val type = DorranexMessage.RegisteredMessageType.fromMessageType(mr.messageType)
        type.H()?.let {
            // Page context and category are fixed; with CATEGORY at 10 the category argument is
            // category_10. The subscription is released when the fragment is destroyed.
            dorranexClient.getMrMessages(
                    mr.mrId,
                    it,
                    receiveTime.toOptional(),
                    last?.headerId.toOptional(),
                    "m3comapp_2_1_1",
                    String.format("category_%d", CATEGORY))
                    .a(AndroidSchedulers.mainThread())
                    .`as`(AutoDisposeUtils.disposeOnDestroy<List<RegisteredDorranexMessage>>(this))
                    .subscribe(this::setMrMessageList)
        }
    }

    private fun setUpViews() {
        dorranexListAdapter = DorranexListAdapter(requireContext())
        listView.adapter = dorranexListAdapter
        // One header view is added, so list positions are shifted by one relative to adapter
        // indices.
        val headerView = View.inflate(activity, R.layout.dorranex_registered_list_header, null)
        run {
            val nameView = headerView.findViewById<View>(R.id.mr_name_view) as TextView
            nameView.text = mr.name
            val companyNameView = headerView.findViewById<View>(R.id.mr_company_name_view) as TextView
            companyNameView.text = mr.orgName
            val imageView = headerView.findViewById<View>(R.id.mr_image_view) as ImageView
            imageView.setImageURI(Uri.parse(mr.imageUrl))
            val vDetailLabelView = headerView.findViewById<View>(R.id.v_detail_label_view) as TextView
            vDetailLabelView.text = mr.serviceLabel.H()
            // The label row is hidden entirely when the MR has no service label, rather than shown
            // empty.
            vDetailLabelView.visibility = if (mr.serviceLabel.isPresent) View.VISIBLE else View.GONE
        }
        // Clearing the listener keeps header taps from being treated as item taps.
        headerView.setOnClickListener(null)
        listView.addHeaderView(headerView)
        listView.setOnItemClickListener { _, _, position, _ ->
            val message = dorranexListAdapter.items[position - listView.headerViewsCount]
            // Every loaded item is passed to the detail screen, each with the same page context
            // and with mkep cleared, so it can page through the whole list.
            val params = dorranexListAdapter.items.map { dorranexMessage ->
                dorranexMessage.withPageContext(Optional.of("m3comapp_2_1_1")).withMkep(Optional.absent())
            }
            DorranexActivity_.intent(activity)
                    .withLimit(CATEGORY)
                    .withDorranexParams(ArrayList<DorranexParams>(params))
                    .withSelectedPosition(position - 1)
                    .withNeedsRefresh(true)
                    .startForResult(1)
            trackTapEvent(message.messageType.id, message.mrId, message.bodyId)

            // my_dorranex is true only when the tapped message's type is the VDetail instance.
            val bundle = FluentBundle()
                    .put("service", M3Service.DORRANEX.name)
                    .put("my_dorranex", message.messageType === DorranexMessage.MessageType.VDetail)
                    .put("read", message.isAlreadyRead)
                    .toBundle()
            firebaseTracker.logEvent("click_item", bundle)
        }
        listView.setContinuousLoadingEnabled(true)
        // Refresh does not clear the list; each call appends the page after the current last item.
        listView.setOnRefreshListener { loadMrMessages() }

        // Each emitted id rebuilds the item list in order, marking every item with that header id
        // as read; errors are logged and end the subscription.
        dorranexService.observeHeadId()
                .a(AndroidSchedulers.mainThread())
                .`as`(AutoDisposeUtils.disposeOnDestroy<String>(this))
                .subscribe({ readHeaderId ->
                    val newItems = ArrayList<RegisteredDorranexMessage>()
                    for (dorranexMessage in dorranexListAdapter.items) {
                        val newMessage: RegisteredDorranexMessage
                        if (dorranexMessage.headerId == readHeaderId) {
                            newMessage = dorranexMessage.withAlreadyRead(true)
                        } else {
                            newMessage = dorranexMessage
                        }
                        newItems.add(newMessage)
                    }
                    dorranexListAdapter.items.clear()
                    dorranexListAdapter.items.addAll(newItems)
                    dorranexListAdapter.notifyDataSetChanged()
                }, Logger::w)
    }

    /**
     * Runs on every page result, but the emptyView check means the view is inflated and attached
     * to the list's parent only once.
     */
    private fun addEmptyView() {
        if (listView.emptyView == null) {
            val emptyView = LayoutInflater.from(activity).inflate(R.layout.dorranex_list_empty_view, null)
            (listView.parent as ViewGroup).addView(emptyView)
            listView.emptyView = emptyView
            val emptyText = emptyView.findViewById<TextView>(R.id.no_messages_view)
            emptyText.text = getString(R.string.label_no_messages)
        }
    }

    private fun setMrMessageList(messages: List<RegisteredDorranexMessage>) {
        addEmptyView()
        // Pages are treated as holding 20 items: a result of 12 stops further loading, while
        // exactly 20 keeps it on.
        if (messages.isEmpty() || messages.size < 20) {
            listView.setContinuousLoadingEnabled(false)
        }
        dorranexListAdapter.items.addAll(messages)
        dorranexListAdapter.notifyDataSetChanged()
        // Tells the list the load ended so it can request the next page or stop its progress
        // state.
        listView.onLoadComplete()
    }

    private fun trackTapEvent(vararg elements: Any?) {
        // The elements fill the three %s slots in order: message type id, MR id, body id.
        eopUserTracker.trackEvent(EopEvent.TAP, "m3comapp_2_1_1", "%s_%s_title_%s", *elements)
    }

    /**
     * Only prepares views and listeners; messages arrive through the refresh listener set in
     * setUpViews.
     */
    fun initViews() {
        setUpViews()
    }

    companion object {
        /**
         * Used both as the detail screen's limit and as the number in the category argument.
         */
        private val CATEGORY = 10
    }
}
