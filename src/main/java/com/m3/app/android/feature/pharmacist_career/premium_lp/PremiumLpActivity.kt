/*
 * Hosts a Compose screen for a premium landing-page form, building its view model from intent
 * extras and wiring navigation, error display and a custom exit animation. The lazy factory reads
 * a required form parameter and an optional campaign id from the launching intent. onCreate
 * obtains the view model through that factory inside setContent, so the extras are first read
 * during composition. The screen's callbacks finish the activity, open URIs through the injected
 * navigator, or map an AppException to a string resource and show it.
 */
package com.m3.app.android.feature.pharmacist_career.premium_lp

import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.lifecycle.viewmodel.compose.viewModel
import com.m3.app.android.R
import com.m3.app.android.domain.common.AppException
import com.m3.app.android.domain.common.M3Service
import com.m3.app.android.domain.pharmacist_career.model.ValvaRoPremiumLpFormInputParameter
import com.m3.app.android.feature.common.compose.CommonCompositionLocalProvider
import com.m3.app.android.feature.common.compose.theme.M3ComAppTheme
import com.m3.app.android.feature.common.ext.showErrorMessage
import javax.inject.Inject
import navigation.CommonNavigator

class PremiumLpActivity : BaseActivity() {
    @Inject
    lateinit var viewModelFactory: PremiumLpViewModel.ViewModelFactory

    @Inject
    lateinit var commonNavigator: CommonNavigator

    /**
     * Being lazy, the intent is read only on first access; a missing or wrongly typed form
     * parameter throws IllegalArgumentException then, while a missing campaign id simply becomes
     * null.
     */
    private val factory by lazy {
        PremiumLpViewModelFactory(
            delegate = viewModelFactory,
            parameter = intent.getSerializableExtra(ARG_PARAMETER) as? ValvaRoPremiumLpFormInputParameter
                ?: throw IllegalArgumentException("Required value was null."),
            campaignId = intent.getSerializableExtra(ARG_CAMPAIGN_PARAMETER) as? String
        )
    }

    /**
     * Calling overridePendingTransition right after super.finish replaces the close animation with
     * slide_down and no enter animation (0), for every finish path including the screen's finish
     * callback.
     */
    override fun finish() {
        super.finish()
        overridePendingTransition(0, R.anim.slide_down)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContent {
            // viewModel returns the instance already held by this activity's ViewModelStore across
            // recompositions and configuration changes, so the factory is consulted only when none
            // exists yet.
            val viewModel: PremiumLpViewModel = viewModel(factory = factory)
            CommonCompositionLocalProvider {
                M3ComAppTheme(m3Service = M3Service.PHARMACIST_CAREER) {
                    PremiumLpScreen(
                        viewModel = viewModel,
                        finish = this@PremiumLpActivity::finish,
                        navigate = { uri ->
                            commonNavigator.openUri(
                                context = this@PremiumLpActivity,
                                uri = uri,
                                // style resource id
                                2131951628
                            )
                        },
                        onError = { exception ->
                            showErrorMessage(message = getString(exception.getMessageId()))
                        }
                    )
                }
            }
        }
    }

    /**
     * Branch order matters: a Server error matches before the general Api branch and always gets
     * the unknown-error text. Api and other subtypes not listed fall back to exceptionMessageId.
     * The Validation branch has no else, so it must cover every case.
     */
    private fun AppException.getMessageId(): Int {
        return when (this) {
            is AppException.Api.Server -> R.string.unknown_error_has_occurred
            is AppException.Api -> when (this) {
                // SessionExpired is matched by equality as a single object, while the neighbouring
                // cases match by type.
                AppException.Api.Auth.SessionExpired -> R.string.jwt_token_invalid
                is AppException.Api.Forbidden -> R.string.forbidden_error
                is AppException.Api.NotFound -> R.string.url_not_found_error
                else -> exceptionMessageId
            }

            is AppException.ValvaRo.Validation -> when (this) {
                AppException.ValvaRo.Validation.EmailAddress.InvalidFormat -> R.string.top_error_email_format
                AppException.ValvaRo.Validation.EmailAddress.InvalidLength -> R.string.top_error_email_max_length
                AppException.ValvaRo.Validation.PhoneNumber.Empty -> R.string.premium_lp_phone_empty_error_message
                AppException.ValvaRo.Validation.PhoneNumber.InvalidFormat -> R.string.premium_lp_phone_format_error_message
                AppException.ValvaRo.Validation.PhoneNumber.InvalidLength -> R.string.premium_lp_phone_min_max_digits_error_message
            }

            is AppException.NicknameDuplication -> R.string.nickname_duplication_error
            is AppException.Network -> R.string.network_error
            else -> exceptionMessageId
        }
    }

    companion object {
        const val DEFAULT_INDEX = 0

        /**
         * These keys must match the ones used when the launching intent was built, or the factory
         * will not find the extras.
         */
        private const val ARG_PARAMETER = "arg_parameter"
        private const val ARG_CAMPAIGN_PARAMETER = "arg_campaign_parameter"
    }
}
