/*
 * Builds the login screen. It pre-fills a remembered login id and hands this fragment to the field
 * and button listeners. It then reacts to the view model through one LiveData observer and three
 * coroutine collectors tied to the view lifecycle. Navigation events open web pages, the loading
 * flag shows or hides a progress dialog, and errors become an alert, a dialog destination or
 * generic error handling. The progress dialog is created for each view and dismissed when that
 * view is destroyed.
 */
package com.m3.app.feature.login

import aj.BaseFragment
import aj.LoginClickListener
import aj.LoginEnabledObserver
import aj.LoginEvent
import aj.LoginIdTextWatcher
import aj.LoginPasswordTextWatcher
import android.app.AlertDialog
import android.app.ProgressDialog
import android.content.DialogInterface
import android.net.Uri
import android.os.Bundle
import android.view.View
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import com.m3.app.android.R
import com.m3.app.android.domain.common.AppException
import com.m3.app.android.domain.eop.EopEvent
import com.m3.app.feature.login.databinding.FragmentLoginBinding
import fg.CommonNavigator
import javax.inject.Inject
import lj.viewBinding
import qc.CommonHelper
import rc.ErrorHandler

class LoginFragment : BaseFragment(R.layout.fragment_login) {

    private val viewModel: LoginViewModel by viewModels()
    internal val binding: FragmentLoginBinding by viewBinding(FragmentLoginBinding::bind)
    private var progressDialog: ProgressDialog? = null

    @Inject
    lateinit var commonHelper: CommonHelper

    @Inject
    lateinit var commonNavigator: CommonNavigator

    /**
     * Dismissing here keeps a showing progress dialog from outliving the view it belongs to; the
     * reference is replaced on the next onViewCreated.
     */
    override fun onDestroyView() {
        progressDialog?.dismiss()
        super.onDestroyView()
    }

    override fun onResume() {
        super.onResume()
        viewModel.analytics.trackPageView(EopEvent.PAGE_VIEW, "m3comapp_0_1", emptyMap(), "default")
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val loginId = viewModel.loginId.value
        // A null or empty id leaves the field blank with default focus; a stored id is filled in
        // and focus moves to the password, so only the password is left to type.
        if (loginId.isNullOrEmpty().not()) {
            binding.loginIdEditText.setText(loginId)
            binding.passwordEditText.requestFocus()
        }
        binding.loginIdEditText.addTextChangedListener(LoginIdTextWatcher(this))
        binding.passwordEditText.addTextChangedListener(LoginPasswordTextWatcher(this))
        // The three buttons share one listener type and are told apart only by the integer passed
        // in.
        binding.loginButton.setOnClickListener(LoginClickListener(this, 0))
        binding.forgotPasswordButton.setOnClickListener(LoginClickListener(this, 2))
        binding.signUpButton.setOnClickListener(LoginClickListener(this, 1))

        viewModel.isLoginEnabled.observe(viewLifecycleOwner, LoginEnabledObserver(this))

        // Each collector runs only while the view is at least started, and is cancelled with the
        // view lifecycle.
        viewLifecycleOwner.lifecycleScope.launchWhenStarted {
            viewModel.navigationEvents.collect { event ->
                // Each navigation event is acted on only once
                if (!event.hasBeenHandled) {
                    when (event.content) {
                        is LoginEvent.SignUp -> commonNavigator.navigateToWeb(
                            requireActivity(), Uri.parse("https://sp.app.example/registration/?promotionCode=sp_exampleapp"))
                        is LoginEvent.ForgotPassword -> commonNavigator.navigateToWeb(
                            requireActivity(), Uri.parse("https://support.app.example/PublicRouterServlet?pageFrom=mxLogin&operation=forgetPassword&mediaFrom=exampleapp"))
                    }
                    // Marking the event after acting on it means a redelivered copy of the same
                    // event object is skipped rather than opening the page twice.
                    event.hasBeenHandled = true
                }
            }
        }

        // Created before the loading collector is launched so that show and hide have a dialog to
        // act on; hide keeps it for reuse instead of discarding it.
        progressDialog = commonHelper.createProgressDialog(R.string.msg_login_process)

        viewLifecycleOwner.lifecycleScope.launchWhenStarted {
            viewModel.isLoading.collect { isLoading ->
                if (isLoading) {
                    progressDialog?.show()
                } else {
                    progressDialog?.hide()
                }
            }
        }

        viewLifecycleOwner.lifecycleScope.launchWhenStarted {
            viewModel.errorChannel.collect { e ->
                when (e) {
                    is AppException.Api.Auth.WrongIdPassword -> {
                        // Wrong credentials get a fixed message, ProfileCheckNg passes its
                        // redirectUrl as a navigation argument, and every other error goes to
                        // ErrorHandler.
                        AlertDialog.Builder(requireActivity())
                            .setTitle(R.string.label_error)
                            .setMessage(R.string.msg_error_login)
                            .setPositiveButton(R.string.label_ok, ErrorDialogClickListener)
                            .show()
                    }
                    is AppException.Api.Auth.ProfileCheckNg -> findNavController()
                        .navigate(R.id.show_profile_check_ng_dialog, Bundle().apply { putString("redirectUrl", e.redirectUrl) })
                    else -> {
                        ErrorHandler.showError(this@LoginFragment, binding.root, e, null)
                    }
                }
            }
        }
    }

    /**
     * Does nothing itself; the positive button still closes the dialog, as AlertDialog does by
     * default.
     */
    private object ErrorDialogClickListener : DialogInterface.OnClickListener {
        override fun onClick(dialog: DialogInterface?, which: Int) {}
    }

}
