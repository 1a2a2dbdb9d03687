package com.m3.app.android.feature.community.commentlist

import android.text.Html
import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import com.m3.app.android.util.collectEvent
import kotlinx.coroutines.launch

/**
 * Routes each one-shot event from the view model to navigation, dialogs, scrolling or finishing;
 * every Event subtype has a branch.
 */
private fun CommentListActivity.setupNavigation() {
    lifecycleScope.launch {
        // Collection runs only while the activity is at least STARTED, so dialogs and navigation
        // are never triggered while stopped; collection restarts on each return to STARTED.
        repeatOnLifecycle(Lifecycle.State.STARTED) {
            viewModel.events
                .collectEvent { event ->
                    when (event) {
                        is CommentListViewModel.Event.CommentListTopic -> {
                            communityNavigator.openCommentList(this@setupNavigation, event.number)
                        }

                        is CommentListViewModel.Event.ImageDetail -> {
                            communityNavigator.openImageViewer(this@setupNavigation, event.imageUrls, event.position)
                        }

                        is CommentListViewModel.Event.ReplyToComment -> {
                            communityNavigator.openReplyActivity(this@setupNavigation, event.topic, event.comment)
                        }

                        is CommentListViewModel.Event.ReplyToArticle -> {
                            communityNavigator.openReplyActivity(this@setupNavigation, event.topic, event.article)
                        }

                        is CommentListViewModel.Event.BlockConfirm -> {
                            // Blocking needs explicit confirmation: only the positive button calls
                            // onBlockConfirmed with the same event, and the negative button just
                            // dismisses.
                            AlertDialog.Builder(this@setupNavigation)
                                .setTitle(getString(2131886204, event.comment.nickname))
                                .setIcon(2131165366)
                                .setMessage(Html.fromHtml(getString(2131886272), Html.FROM_HTML_MODE_COMPACT))
                                .setPositiveButton(2131886236) { _, _ -> viewModel.onBlockConfirmed(event) }
                                .setNegativeButton(2131886520, null)
                                .show()
                        }

                        is CommentListViewModel.Event.DeleteConfirm -> {
                            // Deletion is confirmed the same way; cancelling sends nothing back to
                            // the view model.
                            AlertDialog.Builder(this@setupNavigation)
                                .setTitle(2131886234)
                                .setMessage(2131886273)
                                .setPositiveButton(2131886645) { _, _ -> viewModel.onDeleteConfirmed(event) }
                                .setNegativeButton(2131886603, null)
                                .show()
                        }

                        is CommentListViewModel.Event.ReportInappropriateConfirm -> {
                            // Reporting opens a separate screen keyed by the comment id instead of
                            // confirming here.
                            communityNavigator.openReportInappropriatePost(this@setupNavigation, event.comment.id)
                        }

                        is CommentListViewModel.Event.Link -> {
                            communityNavigator.openWebPage(this@setupNavigation, event.uri)
                        }

                        is CommentListViewModel.Event.DeepLink -> {
                            // Deep links go to the app handler instead of the web page opener used
                            // for Link.
                            appDeepLinkHandler.handle(this@setupNavigation, event.uri)
                        }

                        is CommentListViewModel.Event.CustomizeAreaClick -> {
                            commonNavigator.openCustomizeArea(this@setupNavigation, event.customizeArea)
                        }

                        is CommentListViewModel.Event.Scroll -> {
                            // Scroll position comes from the view model, so the list is moved only
                            // in response to an event.
                            binding.listView.k0(event.position)
                        }

                        is CommentListViewModel.Event.Finish -> {
                            // Finish closes this activity.
                            finish()
                        }
                    }
                }
        }
    }
}
