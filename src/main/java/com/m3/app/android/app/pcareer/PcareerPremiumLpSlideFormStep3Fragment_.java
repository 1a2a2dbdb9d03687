/*
 * Binds the third step of an inquiry form to its views and view model, and sends the inquiry when
 * the submit button is tapped. onCreate creates helper objects while this fragment's injector is
 * installed as the current one. onCreateView keeps the root view, and onViewCreated hands this
 * fragment to the injector. bindViews receives a view finder, looks up the views, and wires the
 * submit handler, the text links, and the phone and email fields with their validation observers.
 * It also subscribes to service, completion and failure streams that end with the view lifecycle,
 * and onDestroyView detaches focus listeners and drops every bound view.
 */
package com.m3.app.android.app.pcareer;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LiveData;

import ap.ViewBindingOwner;
import ap.ViewFinder;

import com.google.common.base.Optional;
import com.m3.app.android.R;
import com.m3.app.android.client.ClientManager;
import com.m3.app.android.domain.common.ValidationResult;
import com.m3.app.android.domain.eop.EopEvent;
import com.m3.app.android.domain.pcareer.InflowSource;

import gc.ViewInjector;

import hd.BackgroundTouchListener;
import hd.EmailErrorObserver;
import hd.EmailTextWatcher;
import hd.FocusChangeListener;
import hd.IndexedConsumer;
import hd.MessageObserver;
import hd.PhoneErrorObserver;
import hd.PhoneTextWatcher;
import hd.ProgressObserver;

import io.reactivex.internal.observers.CallbackCompletableObserver;

import kj.ScopedObservable;

import mf.City;
import mf.EmploymentType;
import mf.Prefecture;
import mf.WishfulTime;

import ni.InquiryErrorHandler;
import ni.InquiryViewModel;

import qc.CommonHelper;
import qc.ErrorLogger;
import qc.HelperCallback;
import qc.IdResolver;
import qc.InquiryCallback;
import qc.LinkMovementHelper;
import qc.ResultErrorLogger;
import qc.TextLinkMovementMethod;
import qc.UpdateErrorLogger;

import rd.ClientProvider;

import ti.ServiceFactory;

import ui.AutoDisposeUtils;

import wj.RxCompletable;
import wj.RxSingle;

import zj.AndroidSchedulers;

public final class PcareerPremiumLpSlideFormStep3Fragment_
        extends PcareerPremiumLpSlideFormStep3Fragment
        implements ViewFinder, ViewBindingOwner
{
    /**
     * Holds the layout returned by onCreateView, and findView reads views through it; it is null
     * before onCreateView and again after onDestroyView.
     */
    public View rootView;
    /**
     * Per-instance injector that onCreate installs as ViewInjector.current and onViewCreated runs
     * against this fragment.
     */
    public final ViewInjector injector = new ViewInjector(2);

    @Override
    public void onCreate(final Bundle state)
    {
        // route view notifications to this fragment while its beans are created
        final ViewInjector previousInjector = ViewInjector.current;
        ViewInjector.current = injector;
        ViewInjector.attach(this);
        // The helpers are assigned before super.onCreate, so they are already set when the base
        // class's onCreate runs.
        this.m3ServiceService = ServiceFactory.getInstance(getActivity());
        this.linkMovementMethod = new LinkMovementHelper(getActivity());
        this.commonHelper = new CommonHelper(getActivity());
        super.onCreate(state);
        // Puts back whichever injector was current on entry, so an enclosing fragment or activity
        // keeps its own.
        ViewInjector.current = previousInjector;
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle state)
    {
        // A view from the base class is preferred; only when it returns null is the step-3 layout
        // inflated, with attachToRoot false because the fragment manager adds the view to the
        // container itself.
        if ((rootView = super.onCreateView(inflater, container, state)) == null)
        {
            rootView = inflater.inflate(R.layout.fragment_pcareer_premium_lp_slide_form_step3, container, false);
        }
        return rootView;
    }

    @Override
    public void onDestroyView()
    {
        // The focus listeners set in bindViews are detached before the view fields are cleared
        // below.
        getPhoneEditText().setOnFocusChangeListener(null);
        getEmailEditText().setOnFocusChangeListener(null);
        super.onDestroyView();
        // Dropping these references lets the destroyed view hierarchy be collected; bindViews
        // assigns them again for the next view.
        rootView = null;
        backgroundLayout = null;
        phoneEditText = null;
        phoneErrorText = null;
        button = null;
        descriptionText = null;
        emailEditText = null;
        emailErrorText = null;
        introduceWithInputText = null;
        updateMemberInfoText = null;
    }

    @Override
    public void onViewCreated(final View view, final Bundle state)
    {
        injector.inject(this);
    }

    @Override
    public <T extends View> T findView(final int id)
    {
        // Returns null when no view exists, which is before onCreateView or after onDestroyView.
        return (rootView == null) ? null : rootView.findViewById(id);
    }

    @Override
    public void bindViews(final ViewFinder finder)
    {
        backgroundLayout = finder.findView(R.id.background_layout);
        phoneEditText = finder.findView(R.id.phone_edit_text);
        phoneErrorText = finder.findView(R.id.phone_error_text);
        button = finder.findView(R.id.submit_button);
        descriptionText = finder.findView(R.id.name_text);
        emailEditText = finder.findView(R.id.email_edit_text);
        emailErrorText = finder.findView(R.id.email_error_text);
        introduceWithInputText = finder.findView(R.id.introduce_with_input_text);
        updateMemberInfoText = finder.findView(R.id.update_member_info_text);

        // Only the click listener is guarded; the views used further down are dereferenced
        // unchecked, so the layout must contain them.
        if (button != null)
        {
            button.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    final InquiryViewModel viewModel = PcareerPremiumLpSlideFormStep3Fragment_.this.getViewModel();
                    viewModel.eopLogger.log(EopEvent.TAP, "m3comapp_14_1", "inquiry");
                    viewModel.validatePhone();
                    viewModel.validateEmail();
                    // Both results are read right after validation; anything other than OK,
                    // including null, ends the tap here without sending.
                    final ValidationResult phoneResult = viewModel.mutablePhoneValidation.getValue();
                    final ValidationResult emailResult = viewModel.mutableEmailValidation.getValue();

                    // submit only when both inputs are valid and every selection has been made
                    if (phoneResult != ValidationResult.OK || emailResult != ValidationResult.OK)
                    {
                        return;
                    }
                    // Each selection is checked in turn, and a null one also ends the tap
                    // silently, with nothing sent.
                    final EmploymentType employmentType = viewModel.employmentType;
                    if (employmentType == null)
                    {
                        return;
                    }
                    final Prefecture prefecture = viewModel.prefecture;
                    if (prefecture == null)
                    {
                        return;
                    }
                    final City city = viewModel.city;
                    if (city == null)
                    {
                        return;
                    }
                    final WishfulTime wishfulTime = viewModel.wishfulTime;
                    if (wishfulTime == null)
                    {
                        return;
                    }

                    // Loading is raised and submitting disabled before the request is built and
                    // sent.
                    viewModel.mutableLoading.k(Boolean.TRUE);
                    viewModel.mutableSubmitEnabled.k(Boolean.FALSE);

                    final ClientProvider client = viewModel.client;
                    final String phone = viewModel.phone;
                    final String email = viewModel.email;
                    final int wishfulTimeId = wishfulTime.id;
                    final int employmentTypeId = employmentType.id;
                    final int prefectureId = prefecture.id;
                    final InflowSource inflowSource = viewModel.inflowSource;

                    final ClientManager.RequestBuilder request = client.getClientManager()
                            .createRequest("/pcareer/v1/postPremiumLpInquiry.json");
                    request.params.put("phone", phone);
                    // The return value of IdResolver.putParam, not employmentTypeId itself, is
                    // what goes out under the employmentTypeId key.
                    final Integer employmentTypeValue = IdResolver.putParam(wishfulTimeId, request.params, "wishfulTimeId", employmentTypeId);
                    request.params.put("employmentTypeId", String.valueOf(employmentTypeValue));
                    request.params.put("email", email);
                    request.params.put("prefectureId", String.valueOf(prefectureId));
                    request.params.put("cityId", String.valueOf(city.id));
                    final String cityName = city.name;
                    // String.valueOf turns a null city name into the text "null", whereas the
                    // inflow fields below become empty strings.
                    request.params.put("cityName", String.valueOf(cityName));

                    // All ten tracking fields, five utm and five pcr, are always sent under
                    // bracketed inflowParams keys, with an absent value sent as "".
                    final String utmSource = inflowSource.getUtmSource();
                    request.params.put("inflowParams[utmSource]", utmSource == null ? "" : utmSource);
                    final String utmMedium = inflowSource.getUtmMedium();
                    request.params.put("inflowParams[utmMedium]", utmMedium == null ? "" : utmMedium);
                    final String utmTerm = inflowSource.getUtmTerm();
                    request.params.put("inflowParams[utmTerm]", utmTerm == null ? "" : utmTerm);
                    final String utmContent = inflowSource.getUtmContent();
                    request.params.put("inflowParams[utmContent]", utmContent == null ? "" : utmContent);
                    final String utmCampaign = inflowSource.getUtmCampaign();
                    request.params.put("inflowParams[utmCampaign]", utmCampaign == null ? "" : utmCampaign);
                    final String pcrSource = inflowSource.getPcrSource();
                    request.params.put("inflowParams[pcrSource]", pcrSource == null ? "" : pcrSource);
                    final String pcrMedium = inflowSource.getPcrMedium();
                    request.params.put("inflowParams[pcrMedium]", pcrMedium == null ? "" : pcrMedium);
                    final String pcrTerm = inflowSource.getPcrTerm();
                    request.params.put("inflowParams[pcrTerm]", pcrTerm == null ? "" : pcrTerm);
                    final String pcrContent = inflowSource.getPcrContent();
                    request.params.put("inflowParams[pcrContent]", pcrContent == null ? "" : pcrContent);
                    final String pcrCampaign = inflowSource.getPcrCampaign();
                    request.params.put("inflowParams[pcrCampaign]", pcrCampaign == null ? "" : pcrCampaign);

                    // The response body is ignored; only completion or error matters. The observer
                    // takes the error handler first and the completion callback second. It is
                    // added to the view model's composite disposable, so disposing that composite
                    // also disposes a request still in flight.
                    final RxCompletable completable = request.execute().ignoreElement();
                    final InquiryCallback onComplete = new InquiryCallback(viewModel);
                    final InquiryErrorHandler onError = new InquiryErrorHandler(viewModel, 0);
                    final CallbackCompletableObserver observer = new CallbackCompletableObserver(onError, onComplete);
                    completable.subscribe(observer);
                    viewModel.compositeDisposable.add(observer);
                }
            });
        }

        backgroundLayout.setOnTouchListener(new BackgroundTouchListener(this));

        // Service updates are delivered on the main thread, and the subscription is disposed when
        // the view lifecycle is destroyed, so a recreated view subscribes afresh.
        final RxSingle services = m3ServiceService.observe().observeOn(AndroidSchedulers.mainThread());
        final LifecycleOwner servicesOwner = getViewLifecycleOwner();
        final ScopedObservable scopedServices = (ScopedObservable) services.as(AutoDisposeUtils.disposeOnDestroy(servicesOwner));
        scopedServices.subscribe(new IndexedConsumer(this, 0), ErrorLogger.ON_ERROR);

        // One movement method is shared by both link texts below; its theme and click listener are
        // set before either text view uses it.
        getLinkMovementMethod().theme = R.style.AppTheme_Career;
        final TextLinkMovementMethod movementMethod = getLinkMovementMethod();
        movementMethod.linkClickListener = Optional.of(new HelperCallback(this));

        // Both strings are HTML resources: fromHtml turns their markup into spans, and the
        // movement method makes their links clickable.
        introduceWithInputText.setText(Html.fromHtml(getString(R.string.msg_pcareer_introduce_with_input_text)));
        introduceWithInputText.setMovementMethod(getLinkMovementMethod());
        updateMemberInfoText.setText(Html.fromHtml(getString(R.string.msg_pcareer_update_member_info_text)));
        updateMemberInfoText.setMovementMethod(getLinkMovementMethod());

        final LiveData phoneValidation = getViewModel().phoneValidation;
        phoneValidation.observe(getViewLifecycleOwner(), new PhoneErrorObserver<>(this));
        final EditText phoneText = getPhoneEditText();
        // The field is prefilled before the text watcher is added, so the prefill is not reported
        // back as user input; the view model's value thus survives view recreation.
        phoneText.setText(getViewModel().phone);
        phoneText.setOnFocusChangeListener(new FocusChangeListener(this, 0));
        phoneText.addTextChangedListener(new PhoneTextWatcher(this));

        final LiveData emailValidation = getViewModel().emailValidation;
        emailValidation.observe(getViewLifecycleOwner(), new EmailErrorObserver<>(this));
        final EditText emailText = getEmailEditText();
        // Same order as the phone field: prefill first, then the focus listener and text watcher.
        emailText.setText(getViewModel().email);
        emailText.setOnFocusChangeListener(new FocusChangeListener(this, 1));
        emailText.addTextChangedListener(new EmailTextWatcher(this));

        // The dialog is created once per view and is driven by the loading LiveData, which the
        // click handler raises.
        final ProgressDialog dialog = getCommonHelper().createProgressDialog(R.string.label_pcareer_lp_submit_process);
        final LiveData loading = getViewModel().loading;
        loading.observe(getViewLifecycleOwner(), new ProgressObserver<>(dialog));

        final LiveData submitEnabled = getViewModel().submitEnabled;
        submitEnabled.observe(getViewLifecycleOwner(), new MessageObserver<>(this));

        // The completion and failure streams follow the same main-thread, view-scoped pattern,
        // each with its own error logger.
        final RxSingle completed = getViewModel().submitCompleted.observeOn(AndroidSchedulers.mainThread());
        final LifecycleOwner completedOwner = getViewLifecycleOwner();
        final ScopedObservable scopedCompleted = (ScopedObservable) completed.as(AutoDisposeUtils.disposeOnDestroy(completedOwner));
        scopedCompleted.subscribe(new IndexedConsumer(this, 1), ResultErrorLogger.ON_ERROR);

        final RxSingle failed = getViewModel().submitFailed.observeOn(AndroidSchedulers.mainThread());
        final LifecycleOwner failedOwner = getViewLifecycleOwner();
        final ScopedObservable scopedFailed = (ScopedObservable) failed.as(AutoDisposeUtils.disposeOnDestroy(failedOwner));
        scopedFailed.subscribe(new IndexedConsumer(this, 2), UpdateErrorLogger.ON_ERROR);
    }
}
