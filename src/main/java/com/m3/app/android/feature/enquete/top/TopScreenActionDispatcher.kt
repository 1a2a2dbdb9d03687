/*
 * Routes one-argument callbacks from many screens through one function type: each instance holds a
 * fixed action index and target, and invoke uses the index to pick a branch. Each branch casts the
 * target, and usually the argument, to the types it expects. It then selects a category, opens a
 * URI or customize area, handles a deep link, finishes an activity with a result, looks up an
 * element by position, builds a view model, or shows an error dialog. Nothing is kept beyond the
 * two constructor values. An index paired with a target of another type, or an argument of the
 * wrong type, makes a cast throw when invoked.
 */
package com.m3.app.android.feature.enquete.top

import android.app.Activity
import android.content.Intent
import android.net.Uri

import com.m3.app.android.R
import com.m3.app.android.domain.common.AppException
import com.m3.app.android.domain.customizearea.HasDetailUrl
import com.m3.app.android.domain.deeplink.DeepLinkDestination
import com.m3.app.android.domain.enquete.model.EnqueteCategoryId
import com.m3.app.android.domain.lifestyle.model.LifestyleCategoryId
import com.m3.app.android.domain.valrevex.model.ValreVexCategoryId
import com.m3.app.android.domain.lounge.model.LoungeCategoryId
import com.m3.app.android.domain.m2plus.model.M2PlusBookId
import com.m3.app.android.domain.m3tv.model.M3TvCategoryId
import com.m3.app.android.domain.news.model.NewsDetailParameter
import com.m3.app.android.domain.melrelix.model.MelreLixCategoryId
import com.m3.app.android.domain.mitaro.model.MitaRoCategoryId
import com.m3.app.android.feature.common.ext.showAlertDialog
import com.m3.app.android.feature.common.ext.showErrorDialog
import com.m3.app.android.feature.common.view.web.WebActivity
import com.m3.app.android.feature.lifestyle.detail.LifestyleDetailContract
import com.m3.app.android.feature.lifestyle.top.LifestyleTopFragment
import com.m3.app.android.feature.lifestyle.top.LifestyleTopViewModelImpl
import com.m3.app.android.feature.valrevex.top.ValreVexTopFragment
import com.m3.app.android.feature.valrevex.top.ValreVexTopViewModel
import com.m3.app.android.feature.login.LoginFragment
import com.m3.app.android.feature.lounge.nicknameregistration.LoungeNicknameRegistrationActivity
import com.m3.app.android.feature.lounge.top.LoungeTopViewModel
import com.m3.app.android.feature.lounge.topic.LoungeTopicActivity
import com.m3.app.android.feature.lounge.topic.LoungeTopicViewModel
import com.m3.app.android.feature.m2plus.search.SearchActivity
import com.m3.app.android.feature.m2plus.top.M2PlusTopFragment
import com.m3.app.android.feature.m2plus.top.M2PlusTopUiState
import com.m3.app.android.feature.m3tv.top.M3TvTopViewModel
import com.m3.app.android.feature.m3tv.top.TopFragment
import com.m3.app.android.feature.obrivio.messagedetail.ObrivioMessageDetailActivity
import com.m3.app.android.feature.elravel.top.ElraVelTopFragment
import com.m3.app.android.feature.elvarex.writer.ElvaRexWriterDetailActivity
import com.m3.app.android.feature.news.detail.NewsArticleViewModelImpl
import com.m3.app.android.feature.news.detail.NewsDetailViewModel
import com.m3.app.android.feature.onepointdetail.detail.OnePointDetailDetailViewModel
import com.m3.app.android.feature.valvaro.premiumlp.PremiumLpActivity
import com.m3.app.android.feature.valvaro.searchcondition.SearchConditionActivity
import com.m3.app.android.feature.valvaro.searchresult.SearchResultActivity
import com.m3.app.android.feature.valvaro.testpremiumlp.TestPremiumLpActivity
import com.m3.app.android.feature.valvaro.top.ValvaRoTopFragment
import com.m3.app.android.feature.melrelix.top.MelreLixTopFragment
import com.m3.app.android.feature.melrelix.top.MelreLixTopViewModelImpl
import com.m3.app.android.feature.mitaro.top.MitaRoTopFragment
import com.m3.app.android.feature.mitaro.top.MitaRoTopViewModelImpl

import kotlin.NoWhenBranchMatchedException

/**
 * Callback shared by several screens; [actionIndex] selects the action applied to [target].
 */
class TopScreenActionDispatcher(
    @JvmField val actionIndex: Int,
    @JvmField val target: Any
) : (Any?) -> Any? {

    /**
     * The when is the return value. Branches that call a method return that method's result, while
     * branches ending in an assignment add an explicit Unit because an assignment is not an
     * expression in Kotlin.
     */
    override fun invoke(p1: Any?): Any? = when (actionIndex) {
        0 -> {
            val target1 = target as EnqueteTopViewModel
            // The Int argument is converted to a category id by the companion and wrapped in a
            // Category page before being written to currentPage.
            target1.currentPage.value = EnqueteTopPage.Category(EnqueteCategoryId.Companion.fromValue(p1 as Int))
            Unit
        }
        1 -> {
            val params1 = p1 as Int
            val target1 = target as LifestyleDetailContract.LifestyleDetailState
            // Position lookup: the argument is used as a position in the state's article id list,
            // and the element found there is the callback's result rather than Unit.
            target1.articleIdList.get(params1)
        }
        2 -> {
            val params1 = p1 as HasDetailUrl
            val target1 = target as LifestyleTopFragment
            // requireActivity throws IllegalStateException when the fragment is not attached to an
            // activity. The same call shape repeats for indices 11, 13, 16, 25 and 28 with other
            // fragment types.
            target1.commonNavigator.openCustomizeArea(target1.requireActivity(), params1)
        }
        // The Int argument is converted through the companion and handed to selectCategory, whose
        // result is returned.
        3 -> (target as LifestyleTopViewModelImpl).selectCategory(LifestyleCategoryId.Companion.fromValue(p1 as Int))
        4 -> {
            val params1 = p1 as Uri
            val target1 = target as ValreVexTopFragment
            // Reading the injected navigator fails fast when injection has not happened yet.
            target1.valreVexNavigator
            val target2 = target1.requireContext()
            // The URI is opened in the in-app web screen through the intent factory, not through
            // the navigator that was just read.
            target2.startActivity(WebActivity.IntentFactory.createIntent(target2, params1))
        }
        5 -> (target as ValreVexTopViewModel).selectCategory(ValreVexCategoryId.Companion.forValue(p1 as Int))
        6 -> {
            val params1 = p1 as Uri
            val target1 = target as LoginFragment
            // The URI is opened through the common navigator with the fragment's context;
            // requireContext throws if the fragment is not attached.
            target1.commonNavigator.openUri(target1.requireContext(), params1)
        }
        7 -> {
            val params1 = p1 as Boolean
            val target1 = target as LoungeNicknameRegistrationActivity
            val target2 = Intent()
            // The Boolean argument goes back to the launching screen under the extra key
            // result_is_registered, true or false exactly as passed in.
            target2.putExtra("result_is_registered", params1)
            target1.setResult(
                Activity.RESULT_OK,
                target2
            )
            // setResult runs before finish so the result and its extra are in place when the
            // activity closes.
            target1.finish()
        }
        8 -> {
            val target1 = target as LoungeTopViewModel
            // The converted category id is written directly into the selected-category holder
            // instead of going through a method.
            target1.selectedCategoryId.value = LoungeCategoryId.Companion.fromValue(p1 as Int)
            Unit
        }
        9 -> {
            val params1 = p1 as LoungeTopicViewModel.Factory
            val target1 = target as LoungeTopicActivity
            // Here the argument is the factory and the target only supplies the parameter. Reading
            // parameterLazy.value initializes the lazy on first use, and the created view model is
            // returned.
            params1.create(target1.parameterLazy.value)
        }
        10 -> {
            val params1 = p1 as Uri
            val target1 = target as SearchActivity
            // canOpen guards open, so a URI that canOpen rejects is dropped without any message;
            // both outcomes return Unit.
            if (target1.externalAppLauncher.canOpen(params1)) target1.externalAppLauncher.open(params1)
            Unit
        }
        11 -> {
            val params1 = p1 as HasDetailUrl
            val target1 = target as M2PlusTopFragment
            target1.commonNavigator.openCustomizeArea(target1.requireActivity(), params1)
        }
        12 -> {
            val params1 = p1 as Int
            val target1 = target as M2PlusTopUiState
            // The item at the given position has its bookId wrapped in a new M2PlusBookId, so the
            // caller receives a typed id, not the item itself.
            M2PlusBookId(target1.listItems.get(params1).bookId)
        }
        13 -> {
            val params1 = p1 as HasDetailUrl
            val target1 = target as TopFragment
            target1.commonNavigator.openCustomizeArea(target1.requireActivity(), params1)
        }
        14 -> {
            val target1 = target as M3TvTopViewModel
            // Same write-then-return-Unit shape as index 8, using the M3 TV category id type.
            target1.selectedItem.value = M3TvCategoryId.Companion.fromValue(p1 as Int)
            Unit
        }
        15 -> {
            val params1 = p1 as DeepLinkDestination
            val target1 = target as ObrivioMessageDetailActivity
            // The activity itself is passed to the deep link handler along with the destination;
            // index 17 does the same for another activity.
            target1.appDeepLinkHandler.handle(target1, params1)
        }
        16 -> {
            val params1 = p1 as HasDetailUrl
            val target1 = target as ElraVelTopFragment
            target1.commonNavigator.openCustomizeArea(target1.requireActivity(), params1)
        }
        17 -> {
            val params1 = p1 as DeepLinkDestination
            val target1 = target as ElvaRexWriterDetailActivity
            target1.appDeepLinkHandler.handle(target1, params1)
        }
        // The roles are reversed compared with most branches: the argument is the factory, and the
        // target is the news detail parameter used to create the view model.
        18 -> (p1 as NewsArticleViewModelImpl.ViewModelFactory).create(target as NewsDetailParameter)
        19 -> {
            val params1 = p1 as Int
            val target1 = target as NewsDetailViewModel.State
            // Returns the parameter stored at the given position in the state's detail parameter
            // list.
            target1.detailParameterList.get(params1)
        }
        20 -> {
            val params1 = p1 as Int
            val target1 = target as OnePointDetailDetailViewModel.OnePointDetailItems
            // Like index 19, this returns the element at the given position, here taken from the
            // items list.
            target1.items.get(params1)
        }
        21 -> {
            val params1 = p1 as AppException
            val target1 = target as PremiumLpActivity
            // The exception is mapped to a string resource id, resolved to text with getString,
            // and shown as an alert dialog. Nested whens pick the id by exception family.
            val target2 = target1.getString(
                when (params1) {
                    is AppException.ValvaRo.Validation -> when {
                        // Validation errors are matched by equality against five specific values.
                        // Any other Validation instance reaches the else and throws
                        // NoWhenBranchMatchedException, so no dialog appears.
                        params1 == AppException.ValvaRo.Validation.EmailAddress.InvalidFormat -> R.string.error_mailaddress_invalid_format
                        params1 == AppException.ValvaRo.Validation.EmailAddress.InvalidLength -> R.string.error_mailaddress_invalid_length
                        params1 == AppException.ValvaRo.Validation.PhoneNumber.Empty -> R.string.error_phone_number_empty
                        params1 == AppException.ValvaRo.Validation.PhoneNumber.InvalidFormat -> R.string.error_phone_number_invalid_format
                        params1 == AppException.ValvaRo.Validation.PhoneNumber.InvalidLength -> R.string.error_phone_number_invalid_length
                        else -> throw NoWhenBranchMatchedException()
                    }
                    is AppException.Api -> when (params1) {
                        // SessionExpired is matched by equality before the type checks, and any
                        // other Api subtype gets the unknown-error text. For example, a Network
                        // exception skips this block entirely and gets error_network.
                        AppException.Api.Auth.SessionExpired -> R.string.error_api_auth_session_expired
                        is AppException.Api.Forbidden -> R.string.error_api_forbidden
                        is AppException.Api.NotFound -> R.string.error_api_not_found
                        is AppException.Api.Server -> R.string.error_api_server
                        else -> R.string.error_unknown
                    }
                    is AppException.Network -> R.string.error_network
                    is AppException.NicknameDuplication -> R.string.error_nickname_duplication
                    else -> R.string.error_unknown
                }
            )
            // Only the message text is supplied; both remaining arguments are passed as null.
            target1.showAlertDialog(
                target2,
                null,
                null
            )
        }
        // These two activities rely on the shared showErrorDialog extension instead of a local
        // mapping, and its result becomes the callback's result.
        22 -> (((target as SearchConditionActivity).showErrorDialog(
            p1 as AppException
        )))
        23 -> (((target as SearchResultActivity).showErrorDialog(
            p1 as AppException
        )))
        24 -> {
            val params1 = p1 as AppException
            val target1 = target as TestPremiumLpActivity
            // This is the same exception-to-message mapping as index 21, kept as a separate copy,
            // so editing one leaves the other unchanged.
            val target2 = target1.getString(
                when (params1) {
                    is AppException.ValvaRo.Validation -> when {
                        params1 == AppException.ValvaRo.Validation.EmailAddress.InvalidFormat -> R.string.error_mailaddress_invalid_format
                        params1 == AppException.ValvaRo.Validation.EmailAddress.InvalidLength -> R.string.error_mailaddress_invalid_length
                        params1 == AppException.ValvaRo.Validation.PhoneNumber.Empty -> R.string.error_phone_number_empty
                        params1 == AppException.ValvaRo.Validation.PhoneNumber.InvalidFormat -> R.string.error_phone_number_invalid_format
                        params1 == AppException.ValvaRo.Validation.PhoneNumber.InvalidLength -> R.string.error_phone_number_invalid_length
                        else -> throw NoWhenBranchMatchedException()
                    }
                    is AppException.Api -> when (params1) {
                        AppException.Api.Auth.SessionExpired -> R.string.error_api_auth_session_expired
                        is AppException.Api.Forbidden -> R.string.error_api_forbidden
                        is AppException.Api.NotFound -> R.string.error_api_not_found
                        is AppException.Api.Server -> R.string.error_api_server
                        else -> R.string.error_unknown
                    }
                    is AppException.Network -> R.string.error_network
                    is AppException.NicknameDuplication -> R.string.error_nickname_duplication
                    else -> R.string.error_unknown
                }
            )
            target1.showAlertDialog(
                target2,
                null,
                null
            )
        }
        25 -> {
            val params1 = p1 as HasDetailUrl
            val target1 = target as ValvaRoTopFragment
            target1.commonNavigator.openCustomizeArea(target1.requireActivity(), params1)
        }
        26 -> {
            val params1 = p1 as Uri
            val target1 = target as MelreLixTopFragment
            // Reading the injected navigator fails fast when injection has not happened yet.
            target1.melreLixNavigator
            val target2 = target1.requireContext()
            // As in index 4, the URI is opened in the web screen through the intent factory.
            target2.startActivity(WebActivity.IntentFactory.createIntent(target2, params1))
        }
        27 -> {
            val params1 = p1 as Int
            val target1 = target as MelreLixTopViewModelImpl
            target1.selectCategory(
                when (params1) {
                    // Worked example: 0 selects Top, a value equal to Recommend.VALUE selects
                    // Recommend, and any other number n becomes Other(n). Because 0 is tested
                    // first, it would still map to Top even if Recommend.VALUE were 0.
                    0 -> MelreLixCategoryId.Top
                    MelreLixCategoryId.Recommend.VALUE -> MelreLixCategoryId.Recommend
                    else -> MelreLixCategoryId.Other(params1)
                }
            )
        }
        28 -> {
            val params1 = p1 as HasDetailUrl
            val target1 = target as MitaRoTopFragment
            target1.commonNavigator.openCustomizeArea(target1.requireActivity(), params1)
        }
        else -> {
            // This branch also runs for every index without its own branch, so p1 must be an Int
            // and target a MitaRoTopViewModelImpl.
            val params1 = p1 as Int
            // The Int goes through the companion's fromValue, and the resulting id is passed to
            // selectCategory, whose result is returned.
            val target1 = target as MitaRoTopViewModelImpl
            target1.selectCategory(
                MitaRoCategoryId.Companion.fromValue(params1)
            )
        }
    }
}
