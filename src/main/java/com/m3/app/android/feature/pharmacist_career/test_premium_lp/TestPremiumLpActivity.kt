/*
 * Hosts a Compose screen for a pharmacist career premium form. It builds the screen's view model
 * from the intent extras and shows errors as localized dialogs. The path runs from the intent
 * extras to a lazy view model factory, then to PremiumLpViewModel, then to TestPremiumLpScreen.
 * The screen gets three callbacks: one closes the activity, one opens a URI through
 * CommonNavigator, and one maps an AppException to a message resource. The injected fields are
 * read only inside setContent, after super.onCreate has run.
 */
package com.m3.app.android.feature.pharmacist_career.test_premium_lp

import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.lifecycle.viewmodel.compose.viewModel
import com.m3.app.android.domain.common.AppException
import com.m3.app.android.domain.common.M3Service
import com.m3.app.android.domain.pharmacist_career.model.ValvaRoPremiumLpFormInputParameter
import com.m3.app.android.feature.common.compose.CommonCompositionLocalProvider
import com.m3.app.android.feature.common.compose.theme.M3ComAppTheme
import com.m3.app.android.feature.common.ext.showErrorDialog
import com.m3.app.android.feature.common.navigation.CommonNavigator
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject

/**
 * Hilt injects the lateinit fields during super.onCreate, so code must not read them before that
 * call.
 */
@AndroidEntryPoint
class TestPremiumLpActivity : BaseComposeActivity() {

    @Inject
    lateinit var viewModelFactory: PremiumLpViewModel.ViewModelFactory

    /**
     * Being lazy, this waits to read the intent and the injected factory until the first
     * composition, after injection. requireNotNull throws if ARG_PARAMETER is missing or is not a
     * ValvaRoPremiumLpFormInputParameter, while a missing campaign extra just becomes null.
     */
    private val factory by lazy {
        PremiumLpViewModel.provideFactory(
            assistedFactory = viewModelFactory,
            inputParameter = requireNotNull(
                intent.getSerializableExtra(
                    ARG_PARAMETER
                ) as? ValvaRoPremiumLpFormInputParameter
            ),
            intent.getSerializableExtra(ARG_CAMPAIGN_PARAMETER) as? String
        )
    }

    @Inject
    lateinit var commonNavigator: CommonNavigator

    /**
     * Every way of closing, including the screen's close callback, comes through here, so the
     * slide-out animation is always applied.
     */
    @Suppress("DEPRECATION")
    override fun finish() {
        super.finish()
        // This must run after super.finish() to replace the default exit transition, and
        // DEFAULT_VALUE gives no enter animation.
        overridePendingTransition(
            DEFAULT_VALUE, R.anim.anim_m3_app_android_feature_common_slide_out_beam
        )
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContent {
            // viewModel returns the same instance across recompositions and configuration changes,
            // so the factory builds it only once per ViewModelStore.
            val viewModel: PremiumLpViewModel = viewModel(factory = factory)
            CommonCompositionLocalProvider {
                M3ComAppTheme(M3Service.PHARMACIST_CAREER) {
                    TestPremiumLpScreen(
                        viewModel,
                        ::finish,
                        { commonNavigator.openUri(this, it, 2131951628) },
                        {
                            // Validation errors map to a message for each field. Every other error
                            // maps to a generic category, for example AppException.Network gives
                            // the network message. Any unlisted type, including unlisted Api
                            // subtypes, falls back to the unknown-error message.
                            showErrorDialog(
                                this, getString(
                                    if (it is AppException.ValvaRo.Validation) {
                                        // This when expression has no else, so these five cases
                                        // must cover every Validation subtype; adding a subtype
                                        // stops compilation until it is mapped here.
                                        when (it) {
                                            AppException.ValvaRo.Validation.EmailAddress.InvalidFormat -> R.string.error_message_app_exception_pharmacist_careers_validation_email_address_invalid_format
                                            AppException.ValvaRo.Validation.EmailAddress.InvalidLength -> R.string.error_message_app_exception_pharmacist_careers_validation_email_address_invalid_length
                                            AppException.ValvaRo.Validation.PhoneNumber.Empty -> R.string.error_message_app_exception_pharmacist_careers_validation_phone_number_empty
                                            AppException.ValvaRo.Validation.PhoneNumber.InvalidFormat -> R.string.error_message_app_exception_pharmacist_careers_validation_phone_number_invalid_format
                                            AppException.ValvaRo.Validation.PhoneNumber.InvalidLength -> R.string.error_message_app_exception_pharmacist_careers_validation_phone_number_invalid_length
                                        }
                                    } else {
                                        when (it) {
                                            is AppException.Api -> when (it) {
                                                // This matches the single SessionExpired object by
                                                // equality, while the other Api branches match by
                                                // type.
                                                AppException.Api.Auth.SessionExpired -> R.string.error_message_app_exception_auth_session_expired
                                                is AppException.Api.Forbidden -> R.string.error_message_app_exception_api_forbidden
                                                is AppException.Api.NotFound -> R.string.error_message_app_exception_api_not_found
                                                is AppException.Api.Server -> R.string.error_message_app_exception_api_server
                                                else -> R.string.error_message_app_exception_unknown
                                            }
                                            is AppException.Network -> R.string.error_message_app_exception_network
                                            is AppException.NicknameDuplication -> R.string.error_message_app_exception_duplicate_nickname
                                            else -> R.string.error_message_app_exception_unknown
                                        }
                                    }
                                ),
                            )
                        }
                    )
                }
            }
        }
    }

    companion object {
        internal const val ARG_PARAMETER = "arg_parameter"
        internal const val ARG_CAMPAIGN_PARAMETER = "arg_campaign_parameter"
        /**
         * Zero as an animation resource means no animation.
         */
        private const val DEFAULT_VALUE = 0
    }
}
