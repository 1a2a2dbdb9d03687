/*
 * Shows a fixed set of footer buttons and keeps them in step with the set of footer button models
 * that ActionsViewModel exposes. On each emission, every service in a fixed service-to-button
 * pairing is looked up in the set. A matched button gets its label, badge visibility and click
 * listener from the model. A button with no match is left as it was.
 */
package com.m3.app.android.feature.common.view.actions

import android.os.Bundle
import android.view.View
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import base.BaseFragment
import com.m3.app.android.R
import com.m3.app.android.common.databinding.FragmentActionsBinding
import com.m3.app.android.domain.footer_button.FooterButtonModel
import dagger.hilt.android.AndroidEntryPoint
import delegate.viewBinding
import listener.FooterButtonClickListener

@AndroidEntryPoint
class ActionsFragment : BaseFragment(R.layout.fragment_actions) {
    private val binding: FragmentActionsBinding by viewBinding(FragmentActionsBinding::bind)
    private val viewModel: ActionsViewModel by viewModels()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Collection pauses below STARTED and ends with the view lifecycle, so binding is touched
        // only while the view exists.
        viewLifecycleOwner.lifecycleScope.launchWhenStarted {
            viewModel.footerButtons
                .collect { footerButtonModels ->
                    FOOTER_BUTTON_MODELS_WITH_FOOTER_BUTTON_VIEW_TUPLES
                        .forEach { (footerButtonModel, footerButton) ->
                            footerButtonModels.find { it.service == footerButtonModel }
                                ?.let { model ->
                                    footerButton.setLabelText(model.label)
                                    // The badge shows only for a badge that is neither null nor
                                    // empty.
                                    footerButton.setBadgeVisible(!model.badge.isNullOrEmpty())
                                    // Each emission installs a new listener, which replaces the
                                    // one from the previous emission.
                                    footerButton.setOnClickListener(
                                        FooterButtonClickListener(
                                            fragment = this@ActionsFragment,
                                            footerButtonModel = model
                                        )
                                    )
                                }
                        }
                }
        }
    }

    /**
     * This getter builds a new list and reads binding on every access, so it may only be used
     * while the view exists.
     */
    private val FOOTER_BUTTON_MODELS_WITH_FOOTER_BUTTON_VIEW_TUPLES
        get() = listOf(
            FooterButtonModel.Service.DORRANEX to binding.dorranexFooterButton,
            FooterButtonModel.Service.TELVANOR to binding.webConferenceFooterButton,
            FooterButtonModel.Service.ENQUETE to binding.enqueteFooterButton,
            FooterButtonModel.Service.CAMPAIGN to binding.campaignFooterButton,
            FooterButtonModel.Service.TODO_AND_LOGIN_BONUS to binding.todoFooterButton
        )
}
