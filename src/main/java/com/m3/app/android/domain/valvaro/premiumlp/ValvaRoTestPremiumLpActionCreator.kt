package com.m3.app.android.domain.valvaro.premiumlp

import app.result.DispatchingUseCase
import com.m3.app.android.domain.common.AppException
import com.m3.app.android.domain.common.Result
import com.m3.app.android.domain.valvaro.ValvaRoRepository
import com.m3.app.android.domain.valvaro.model.ValvaRoCity
import com.m3.app.android.domain.valvaro.model.ValvaRoEmploymentTypeId
import com.m3.app.android.domain.valvaro.model.ValvaRoPrefectureId
import com.m3.app.android.domain.valvaro.model.ValvaRoCityId
import com.m3.app.android.domain.valvaro.model.ValvaRoPreferredTimeId
import com.m3.app.android.domain.valvaro.model.ValvaRoPremiumLpFormInputParameter
import com.m3.app.android.domain.util.Dispatcher
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch

/**
 * 薬剤師就職カウンター プレミアムLP
 * アクションクリエイター
 */
class ValvaRoTestPremiumLpActionCreator(
    dispatcher: Dispatcher,
    private val repository: ValvaRoRepository,
    private val coroutineDispatcher: CoroutineDispatcher
) : DispatchingUseCase<ValvaRoTestPremiumLpAction>(dispatcher), CoroutineScope {

    /**
     * SupervisorJob keeps one failed launch from cancelling the scope, so later calls on this
     * creator can still start coroutines.
     */
    val job = SupervisorJob()

    /**
     * Every launch runs on the injected dispatcher under the same job.
     */
    override val coroutineContext: CoroutineContext
        get() = coroutineDispatcher + job

    /**
     * プレミアムLPの各項目必須入力カラムの情報を取得する。
     *
     * @param campaignParameter ユーザーの対応に応じて、表示する必須入力カラムを切り替える
     */
    fun loadLpContents(campaignParameter: String?) {
        launch {
            // The true argument is passed on every load; only campaignParameter varies between
            // calls, and it may be null.
            when (val result = repository.getPremiumLpContents(campaignParameter, true)) {
                is Result.Success -> execute(ValvaRoTestPremiumLpAction.UpdatePremiumLpContents(contents = result.value))
                is Result.Failure -> execute(ValvaRoTestPremiumLpAction.Error(error = result.cause))
            }
        }
    }

    /**
     * 都道府県の選択と、その都道府県の地域エリア一覧のロード
     *
     * @param id 選択された都道府県のID
     */
    fun selectPrefecture(id: Int) {
        // SelectPrefecture is dispatched before the cities load, so the selection shows at once
        // and stays even when getPremiumLpCities fails and Error is dispatched.
        launch {
            execute(ValvaRoTestPremiumLpAction.SelectPrefecture(ValvaRoPrefectureId(id)))
            when (val result = repository.getPremiumLpCities(id)) {
                is Result.Success -> execute(ValvaRoTestPremiumLpAction.UpdatePremiumLpCities(cities = result.value))
                is Result.Failure -> execute(ValvaRoTestPremiumLpAction.Error(error = result.cause))
            }
        }
    }

    /**
     * 雇用形態の選択
     *
     * @param id 選択された雇用形態のID
     */
    fun selectEmploymentType(id: Int) {
        // Each selection runs in its own coroutine, so two quick calls are not guaranteed to
        // dispatch in call order.
        launch {
            execute(ValvaRoTestPremiumLpAction.SelectEmploymentType(ValvaRoEmploymentTypeId(id)))
        }
    }

    /**
     * 地域エリアの選択
     *
     * @param id 選択された地域エリアのID
     */
    fun selectCity(id: Int) {
        launch {
            execute(ValvaRoTestPremiumLpAction.SelectCity(ValvaRoCityId(id)))
        }
    }

    /**
     * 連絡希望時間の選択
     *
     * @param id 選択された連絡希望時間のID
     */
    fun selectPreferredTime(id: Int) {
        launch {
            execute(ValvaRoTestPremiumLpAction.SelectPreferredTime(ValvaRoPreferredTimeId(id)))
        }
    }

    /**
     * 電話番号の入力
     *
     * @param phoneNumber 電話番号
     */
    fun changePhoneNumber(phoneNumber: String) {
        // Input is passed through as typed; the phone number and email are checked only when the
        // form is sent.
        launch {
            execute(ValvaRoTestPremiumLpAction.UpdatePhoneNumber(phoneNumber = phoneNumber))
        }
    }

    /**
     * メールアドレスの入力
     *
     * @param emailAddress メールアドレス
     */
    fun changeEmailAddress(emailAddress: String) {
        launch {
            execute(ValvaRoTestPremiumLpAction.UpdateEmailAddress(emailAddress = emailAddress))
        }
    }

    /**
     * プレミアムフォームの送信
     *
     * @param employmentTypeId 選択された雇用形態のID
     * @param prefectureId 選択された都道府県のID
     * @param city 選択された候補地住所
     * @param preferredTimeId 選択された連絡希望時間帯のID
     * @param phoneNumber 電話番号
     * @param emailAddress メールアドレス
     * @param yearOfBirth 生年
     * @param inputParameter ユーザーの対応に応じて、表示する必須入力カラムを切り替えるのに使用しているmid
     */
    fun sendPremiumForm(
        employmentTypeId: Int,
        prefectureId: Int,
        city: ValvaRoCity,
        preferredTimeId: Int,
        phoneNumber: String,
        emailAddress: String?,
        yearOfBirth: Int,
        inputParameter: ValvaRoPremiumLpFormInputParameter
    ) {
        // Validation runs before the request, so an AppException from either validator skips the
        // send and the proceed and is dispatched as Error instead. Only AppException is caught; any
        // other exception escapes this coroutine.
        launch {
            try {
                ValvaRoPhoneNumberValidator.validate(phoneNumber)
                EmailValidator.validate(emailAddress)

                // getOrThrow turns a failed Result into a thrown exception, so send failures reach
                // the same catch as validation failures. Proceed is dispatched only after the send
                // succeeds.
                repository.postTestPremiumLpInquiry(
                    employmentTypeId = employmentTypeId,
                    prefectureId = prefectureId,
                    cityId = city.id.value,
                    cityName = city.name,
                    preferredTimeId = preferredTimeId,
                    phoneNumber = phoneNumber,
                    emailAddress = emailAddress,
                    yearOfBirth = yearOfBirth,
                    inputParameter = inputParameter
                ).getOrThrow()
                execute(ValvaRoTestPremiumLpAction.Proceed)
            } catch (e: AppException) {
                execute(ValvaRoTestPremiumLpAction.Error(e))
            }
        }
    }
}
