/*
 * Backs a landing-page inquiry form. onInjectedViews fetches page contents and the
 * employment-type, prefecture and wishful-time option lists in one zipped request, selects each
 * list's default entry (or its first entry), and publishes the results through LiveData. Choosing
 * a prefecture clears its city list and reloads it, and the city picker and next button stay
 * disabled until that reload answers. submitInquiry validates phone and email, needs all four
 * selections, posts the inquiry and reports the outcome through PublishSubjects. Every
 * subscription goes into one CompositeDisposable that onCleared clears, and the tap handlers send
 * tracking events under a single eop id.
 */
package com.m3.app.android.model.pcareer

import android.graphics.Bitmap
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.m3.app.android.client.BitmapClient
import com.m3.app.android.client.PcareerClient
import com.m3.app.android.model.ValidationResult
import com.m3.app.android.model.eop.EopEvent
import com.m3.app.android.service.EmailValidator
import com.m3.app.android.service.EopUserTracker
import com.m3.app.android.service.PhoneValidator
import com.m3.app.android.util.Logger
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.Singles
import io.reactivex.rxkotlin.addTo
import io.reactivex.subjects.PublishSubject

/**
 * Selections stay null until onInjectedViews has applied its responses, so the view must call it
 * before submitInquiry can post anything.
 */
class PcareerPremiumLpViewModel(private val inflowSource: InflowSource,
                                private val pcareerClient: PcareerClient,
                                private val bitmapClient: BitmapClient,
                                private val eopUserTracker: EopUserTracker) : ViewModel() {

    /**
     * Holds the option, bitmap, city and inquiry subscriptions so onCleared can cancel any request
     * still running.
     */
    private val disposables = CompositeDisposable()

    //region variable

    var phone: String = ""
    /**
     * The view writes phone and email directly. onInjectedViews prefills both, and they are only
     * checked on submit or when a toggle is switched off.
     */
    var email: String = ""

    /**
     * All four must be non-null for submitInquiry to post. selectedCity is also reset to null
     * whenever a city reload starts.
     */
    private var selectedEmploymentType: EmploymentType? = null
    private var selectedPrefecture: Prefecture? = null
    private var selectedWishfulTime: WishfulTime? = null
    private var selectedCity: City? = null

    /**
     * prefectures is a plain list, not LiveData. onInjectedViews assigns it once, so the view
     * should read it after the zipped load has been applied.
     */
    var prefectures: List<Prefecture> = emptyList()
        private set

    var wishfulTimes: List<WishfulTime> = emptyList()
        private set

    //endregion

    //region PublishSubject

    private val _inquiryComplete = PublishSubject.create<Unit>()
    /**
     * hide() exposes the subjects as read-only streams, so only this class can emit on them.
     */
    val inquiryComplete: Observable<Unit> = _inquiryComplete.hide()

    private val _onFailedGettingOption = PublishSubject.create<Unit>()
    /**
     * Emits once if any of the four zipped option requests fails. In that case none of the option
     * state is assigned.
     */
    val failedGettingOption: Observable<Unit> = _onFailedGettingOption.hide()

    private val _inquiryError = PublishSubject.create<Throwable>()
    val inquiryError: Observable<Throwable> = _inquiryError.hide()

    //endregion

    //region LiveData

    private val isPhoneInputEnabled = MutableLiveData(true)
    /**
     * Starts true. submitInquiry clears it while posting, and both toggles set it to the inverse
     * of their switch.
     */
    val phoneInputEnabled: LiveData<Boolean> = isPhoneInputEnabled

    private val isEopVisible = MutableLiveData(false)
    /**
     * Set true only when the contents response carries non-empty text.
     */
    val eopVisible: LiveData<Boolean> = isEopVisible

    private val isPhoneVisible = MutableLiveData(false)
    /**
     * Set true only when the contents response lists at least one job position.
     */
    val phoneVisible: LiveData<Boolean> = isPhoneVisible

    private val isCityEnabled = MutableLiveData(false)
    /**
     * False while a city list is loading. It becomes true when the load finishes, whether it
     * succeeded or failed.
     */
    val cityEnabledFlag: LiveData<Boolean> = isCityEnabled

    private val isNextEnabled = MutableLiveData(false)
    /**
     * Becomes true only after a successful city load. A failed load leaves it false, which blocks
     * the next step.
     */
    val nextEnabled: LiveData<Boolean> = isNextEnabled

    private val isSubmitting = MutableLiveData(false)
    val submitting: LiveData<Boolean> = isSubmitting


    private val isLoading = MutableLiveData(false)
    /**
     * Set to true when the zipped responses have been applied, so it marks that loading has
     * finished.
     */
    val loading: LiveData<Boolean> = isLoading


    private val bitmap = MutableLiveData<Bitmap?>()
    fun getBitmapData(): LiveData<Bitmap?> = bitmap

    private var description = MutableLiveData("")
    fun getDescriptionData(): LiveData<String> = description

    private var jobPositions = MutableLiveData<List<JobPosition>>(emptyList())

    private val jobPositionsData: LiveData<List<JobPosition>> = jobPositions

    fun getJobPositions(): LiveData<List<JobPosition>> = jobPositionsData

    private var employmentTypes = MutableLiveData<List<EmploymentType>>(emptyList())

    private val employmentTypesData: LiveData<List<EmploymentType>> = employmentTypes

    fun getEmploymentTypes(): LiveData<List<EmploymentType>> = employmentTypesData

    private val cities = MutableLiveData<List<City>>(emptyList())

    private val citiesData: LiveData<List<City>> = cities

    fun getCities(): LiveData<List<City>> = citiesData

    /**
     * Both results start at OK, so no error shows before the first validation runs.
     */
    private val emailValidation = MutableLiveData(ValidationResult.OK)

    fun getEmailValidation(): LiveData<ValidationResult> = emailValidationData

    private val emailValidationData: LiveData<ValidationResult> = emailValidation

    private val phoneValidation = MutableLiveData(ValidationResult.OK)

    private val phoneValidationData: LiveData<ValidationResult> = phoneValidation

    fun getPhoneValidation(): LiveData<ValidationResult> = phoneValidationData

    //endregion

    fun getCityIndex(): Int? = cities.value?.indexOfFirst { it.id == selectedCity?.id }?.takeIf { it != -1 }

    /**
     * Each index lookup returns the selection's position or null. For example, with list ids [2,
     * 5, 9] and selected id 5 it returns 1. A missing list, a null selection or an unmatched id
     * gives -1, which becomes null.
     */
    fun getEmploymentTypeIndex(): Int? = employmentTypes.value?.indexOfFirst { it.id == selectedEmploymentType?.id }?.takeIf { it != -1 }

    fun getPrefectureIndex(): Int? = prefectures.indexOfFirst { it.id == selectedPrefecture?.id }.takeIf { it != -1 }

    fun getWishfulTimeIndex(): Int? = wishfulTimes.indexOfFirst { it.id == selectedWishfulTime?.id }.takeIf { it != -1 }


    /**
     * Employment type, city and wishful time are only stored. Of the four selections, only the
     * prefecture triggers further loading.
     */
    fun selectEmploymentType(employmentType: EmploymentType) {
        selectedEmploymentType = employmentType
    }

    fun selectPrefecture(prefecture: Prefecture) {
        // Reselecting the same prefecture returns early, so the current city choice is not cleared
        // by a pointless reload.
        if (selectedPrefecture?.id == prefecture.id) return

        selectedPrefecture = prefecture
        loadCities(prefecture.id)
    }

    fun selectCity(city: City) {
        selectedCity = city
    }

    fun selectWishfulTime(wishfulTime: WishfulTime) {
        selectedWishfulTime = wishfulTime
    }

    /**
     * Zip means all four requests must succeed before anything is applied. A single failure only
     * fires failedGettingOption.
     */
    fun onInjectedViews() {
        data class Responses(
                val contentsResponse: PremiumLpContentsResponse,
                val employmentTypesResponse: EmploymentTypesResponse,
                val prefecturesResponse: PrefecturesResponse,
                val wishfulTimesResponse: WishfulTimesResponse
        )

        val disposable = Singles.zip(
                pcareerClient.getPremiumLpContents(inflowSource.getCode()),
                pcareerClient.employmentTypes,
                pcareerClient.getPrefectures(),
                pcareerClient.wishfulTimes
        ) { contentsResponse, employmentTypesResponse, prefecturesResponse, wishfulTimesResponse ->
            Responses(contentsResponse, employmentTypesResponse, prefecturesResponse, wishfulTimesResponse)
        }.subscribe({ responses ->
            responses.run {
                // The image loads in a separate subscription, so a failed image does not block the
                // rest of the page.
                bitmapClient.getBitmap(contentsResponse.imageUrl)
                        .map { it.e() }
                        .subscribe(bitmap::setValue, Logger::e)
                        .addTo(disposables)

                description.value = contentsResponse.text ?: ""
                isEopVisible.value = description.value?.isNotEmpty() ?: false

                jobPositions.value = contentsResponse.jobPositions
                isPhoneVisible.value = jobPositions.value?.isNotEmpty() ?: false

                employmentTypesResponse.run {
                    // The default id is looked up in the list, falling back to the first entry. If
                    // defaultEmploymentTypeId is 4 and no entry has id 4, the first entry is
                    // chosen. An empty list leaves the selection null.
                    emptyList.find { defaultEmploymentTypeId == it.id }.let {
                        selectedEmploymentType = it ?: emptyList.firstOrNull()
                        employmentTypes.value = emptyList
                    }
                }
                prefecturesResponse.run {
                    emptyList.find { defaultPrefectureId == it.id }.let {
                        // prefectures is assigned before the default is picked, so
                        // getPrefectureIndex can already find it.
                        prefectures = emptyList
                        (it ?: emptyList.firstOrNull())?.let { prefecture ->
                            selectedPrefecture = prefecture
                            // Loads cities for the default prefecture, which in turn selects the
                            // default city when the response arrives.
                            loadCities(prefecture.id)
                        }
                    }
                }
                wishfulTimesResponse.run {
                    emptyList.find { defaultWishfulTimeId == it.id }.let {
                        wishfulTimes = emptyList
                        (it ?: emptyList.firstOrNull())?.let { wishfulTime ->
                            selectedWishfulTime = wishfulTime
                        }
                    }
                }

                // Missing prefilled values become empty strings, so the validators never receive
                // null.
                phone = contentsResponse.preparedPhone ?: ""
                email = contentsResponse.preparedEmail ?: ""

                isLoading.value = true
            }
        }) {
            _onFailedGettingOption.onNext(Unit)
        }

        disposable.addTo(disposables)
    }

    /**
     * Clears the old list, the selected city and both flags first. Without this, a city from the
     * previous prefecture could be submitted while the new list is loading.
     */
    private fun loadCities(prefectureId: Int) {
        cities.value = emptyList()
        selectedCity = null

        isCityEnabled.value = false
        isNextEnabled.value = false

        // Results are observed on the main thread because LiveData.setValue must run there.
        pcareerClient.getCities(prefectureId)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ entity ->
                    entity.run {
                        cities.value = emptyList
                        // Uses the same fallback as the other option lists: the default city id if
                        // present, otherwise the first city, otherwise null.
                        selectedCity = emptyList.find { defaultCityId == it.id } ?: emptyList.firstOrNull()
                        isCityEnabled.value = true
                        isNextEnabled.value = true
                    }
                }) {
                    // On failure the picker is re-enabled, but the city list stays empty and next
                    // stays disabled.
                    isCityEnabled.value = true
                }.addTo(disposables)
    }

    fun submitInquiry() {
        eopUserTracker.track(EopEvent.TAP, eopId = "m3comapp_14_1", useCase = "inquiry")

        // Both validators run before the check, so phone and email errors show up together.
        validatePhone()
        validateEmail()

        if (phoneValidation.value != ValidationResult.OK || emailValidation.value != ValidationResult.OK) return

        // Returns without feedback if any selection is missing. This happens, for example, while
        // cities are still loading and selectedCity is null.
        selectedEmploymentType ?: return
        selectedPrefecture ?: return
        selectedCity ?: return
        selectedWishfulTime ?: return

        // Marks the form as submitting and locks phone input until the post answers.
        isSubmitting.value = true
        isPhoneInputEnabled.value = false

        pcareerClient.postInquiry(
                phone = phone,
                email = email,
                wishfulTime = selectedWishfulTime!!.id,
                employmentType = selectedEmploymentType!!.id,
                prefecture = selectedPrefecture!!.id,
                city = selectedCity!!,
                inflowSource = inflowSource
        ).subscribe({
            _inquiryComplete.onNext(Unit)
            // On success phone input stays disabled. Only the error path below re-enables it.
            isSubmitting.value = false
        }, { error ->
            Logger.e(error)
            _inquiryError.onNext(error)
            isSubmitting.value = false
            isPhoneInputEnabled.value = true
        }).addTo(disposables)
    }

    /**
     * A non-empty email is checked by EmailValidator. A tracking event is sent only when the
     * result is not OK.
     */
    private fun validateEmail() {
        // An empty email is accepted
        if (email.isEmpty()) {
            emailValidation.value = ValidationResult.OK
            return
        }
        val result = EmailValidator.validate(email)
        emailValidation.value = result

        if (result != ValidationResult.OK) {
            eopUserTracker.track(EopEvent.CALLBACK, eopId = "m3comapp_14_1", useCase = "email_incorrect")
        }
    }

    /**
     * Unlike email, an empty phone gets no exemption, so whether it passes is up to
     * PhoneValidator.
     */
    private fun validatePhone() {
        val result = PhoneValidator.validate(phone)
        phoneValidation.value = result

        if (result != ValidationResult.OK) {
            eopUserTracker.track(EopEvent.CALLBACK, eopId = "m3comapp_14_1", useCase = "phone_incorrect")
        }
    }

    fun onCityTapped() {
        eopUserTracker.track(EopEvent.TAP, eopId = "m3comapp_14_1", useCase = "city")
    }

    fun onPrefectureTapped() {
        eopUserTracker.track(EopEvent.TAP, eopId = "m3comapp_14_1", useCase = "prefecture")
    }

    /**
     * Switching on records a tap, and switching off revalidates the email. Either way, phone input
     * is enabled exactly when the toggle is off.
     */
    fun onEopToggled(isEnabled: Boolean) {
        if (isEnabled) {
            eopUserTracker.track(EopEvent.TAP, eopId = "m3comapp_14_1", useCase = "eop")
        } else {
            validateEmail()
        }
        isPhoneInputEnabled.value = !isEnabled
    }

    /**
     * Works like onEopToggled, but switching off revalidates the phone number.
     */
    fun onPhoneToggled(isEnabled: Boolean) {
        if (isEnabled) {
            eopUserTracker.track(EopEvent.TAP, eopId = "m3comapp_14_1", useCase = "phone")
        } else {
            validatePhone()
        }
        isPhoneInputEnabled.value = !isEnabled
    }

    fun onJobTypeTapped() {
        eopUserTracker.track(EopEvent.TAP, eopId = "m3comapp_14_1", useCase = "job_type")
    }

    fun onWishfulTimeTapped() {
        eopUserTracker.track(EopEvent.TAP, eopId = "m3comapp_14_1", useCase = "wishful_time")
    }

    fun onTermsLinkTapped(url: String) {
        // The first match wins. A url containing both "terms.html" and "privacy" is recorded as
        // agreement.
        val useCase = when {
            url.contains("terms.html") -> "agreement"
            url.contains("privacy") -> "privacy_policy"
            url.contains("settings") -> "settings"
            else -> "unknown"
        }
        eopUserTracker.track(EopEvent.TAP, eopId = "m3comapp_14_1", useCase = useCase)
    }

    fun onNext1Tapped() {
        eopUserTracker.track(EopEvent.TAP, eopId = "m3comapp_14_1", useCase = "next_1")
    }

    fun onNext2Tapped() {
        eopUserTracker.track(EopEvent.TAP, eopId = "m3comapp_14_1", useCase = "next_2")
    }

    override fun onCleared() {
        // Clearing disposes everything still pending, including an inquiry in flight, so its
        // result subjects will not fire afterwards.
        disposables.clear()
        super.onCleared()
    }

    /**
     * Needed because the ViewModel takes constructor arguments, which the default factory cannot
     * supply.
     */
    class Factory(private val inflowSource: InflowSource,
                  private val pcareerClient: PcareerClient,
                  private val bitmapClient: BitmapClient,
                  private val eopUserTracker: EopUserTracker) : ViewModelProvider.Factory {

        /**
         * modelClass is not consulted. Every call builds a new PcareerPremiumLpViewModel and
         * returns it as T.
         */
        @Suppress("UNCHECKED_CAST")
        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            return PcareerPremiumLpViewModel(inflowSource, pcareerClient, bitmapClient, eopUserTracker) as T
        }
    }
}
