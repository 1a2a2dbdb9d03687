/*
 * Wraps the push notification endpoints: reading and updating category preferences, registering,
 * retokening and deleting a receiver, and posting read, tap and conversion logs. Every call builds
 * its request on the injected ClientManager, and calls that need the reply turn the Response into
 * text with a companion mapper and pass it to the injected deserializer. Methods returning Single
 * or Completable leave subscribing to the caller. postConversion, postReadLogGcm and
 * postLocalNotificationTapLog subscribe themselves and return nothing. The Long that
 * registerReceiver emits is the receiverId that setReceiverToken, deleteReceiver and
 * postConversion send.
 */
package com.m3.app.android.client

import com.m3.app.android.client.deserializer.PushNotificationDeserializer
import com.m3.app.android.model.push.PushNotificationCategory
import com.m3.app.android.model.push.PushNotificationMessage
import com.m3.app.android.util.ResponseUtils
import com.google.common.base.Optional
import com.google.common.base.Preconditions
import io.reactivex.Completable
import io.reactivex.Single
import io.reactivex.functions.Consumer
import io.reactivex.functions.Function
import io.reactivex.functions.Predicate
import javax.inject.Inject
import okhttp3.Response

class PushNotificationClient {

    @Inject
    lateinit var clientManager: ClientManager

    @Inject
    lateinit var deserializer: PushNotificationDeserializer

    fun getCategories(hidden: Boolean): Single<List<PushNotificationCategory>> {
        return clientManager.request("/v1/push/categories.json")
                .withFlag(hidden)
                .get()
                .map(CategoriesBodyMapper)
                .map(ResponseUtils.wrap(deserializer::fromCategoriesResponse))
    }

    /**
     * The category's isEnabled flag is sent as the text enabled or disabled, and displayType is
     * always default. ignoreElement drops the reply, so the Completable reports only success or
     * error.
     */
    fun updateCategoryPreference(category: PushNotificationCategory): Completable {
        Preconditions.checkNotNull(category)
        val permissionState = if (category.isEnabled) "enabled" else "disabled"
        return clientManager.request("/v1/push/updateCategoryPreference.json")
                .param("categoryId", category.id)
                .param("permissionState", permissionState)
                .param("displayType", "default")
                .post()
                .ignoreElement()
    }

    /**
     * Sends the token together with a fixed applicationId and name. The reply body is parsed by
     * fromIdResponse into the receiver id, which later calls need as their id argument.
     */
    fun registerReceiver(token: String): Single<Long> {
        return clientManager.request("/pag/v1/receiver.json")
                .param("applicationId", 11)
                .param("name", "example-android")
                .param("token", token)
                .post()
                .map(IdBodyMapper)
                .map(ResponseUtils.wrap { deserializer.fromIdResponse(it) })
    }

    /**
     * Uses PUT on the same path as registration to replace the token of an existing receiver id.
     * The reply body is not read.
     */
    fun setReceiverToken(token: String, id: Long): Completable {
        return clientManager.request("/pag/v1/receiver.json")
                .param("receiverId", id)
                .param("token", token)
                .put()
                .ignoreElement()
    }

    fun deleteReceiver(id: Long): Completable {
        return clientManager.request("/pag/v1/receiver.json")
                .param("receiverId", id)
                .delete()
                .ignoreElement()
    }

    /**
     * Runs at once and returns nothing. An error completes quietly only when ResponseUtils.logW
     * returns true for it. Because subscribe() has no error callback, any other error goes to
     * RxJava's global error handler.
     */
    fun postConversion(message: PushNotificationMessage, id: Long) {
        clientManager.request("/pag/v1/conversion.json")
                .param("pushMessageId", message.id)
                .param("receiverId", id)
                .post()
                .ignoreElement()
                .onErrorComplete(IgnoreConversionErrorPredicate)
                .subscribe()
    }

    fun postReadLogGcm(message: PushNotificationMessage, registrationId: String) {
        val completable = clientManager.request("/v1/push/read.json")
                .param("messageId", message.id)
                .param("token", registrationId)
                .post()
                .ignoreElement()
        // Same fire-and-forget pattern as postConversion, with the logW check written inline as a
        // lambda.
        completable
        .onErrorComplete { ResponseUtils.logW(it) }
        .subscribe()
    }

    fun postLocalNotificationTapLog(){
        // popup is always sent as false, and errors are filtered by IgnoreErrorPredicate.
        clientManager.request("/v1/push/localNotificationTapLog.json")
                .param("popup", false)
                .post()
                .ignoreElement()
                .onErrorComplete(IgnoreErrorPredicate)
                .subscribe()
    }

    /**
     * fromOkOrNgResponse turns the body into a Boolean. FailIfFalseConsumer then turns false into
     * an error, so an NG reply fails the Completable instead of completing it.
     */
    fun unregisterGcm(registrationId: String): Completable {
        return clientManager.request("/v1/push/logoutDeviceToken.json")
                .param("deviceType", "Android")
                .param("token", registrationId)
                .post()
                .map(LogoutBodyMapper)
                .map(ResponseUtils.wrap(deserializer::fromOkOrNgResponse))
                .doOnSuccess(FailIfFalseConsumer)
                .ignoreElement()
    }

    /**
     * The mapper objects are identical, and each returns ResponseUtils.getContent of the Response.
     * The predicates treat an error as handled exactly when logW returns true.
     */
    companion object {

        private object IdBodyMapper : Function<Response, String> {
            override fun apply(t: Response) = ResponseUtils.getContent(t)
        }

        private object CategoriesBodyMapper : Function<Response, String> {
            override fun apply(t: Response) = ResponseUtils.getContent(t)
        }

        private object LogoutBodyMapper: Function<Response, String> {
            override fun apply(t: Response) = ResponseUtils.getContent(t)
        }

        private object IgnoreErrorPredicate : Predicate<Throwable> {
            override fun test(t: Throwable) = ResponseUtils.logW(t)
        }

        private object IgnoreConversionErrorPredicate : Predicate<Throwable> {
            override fun test(t: Throwable) = ResponseUtils.logW(t)
        }

        // Turns an NG response into an error
        private object FailIfFalseConsumer : Consumer<Boolean> {
            /**
             * Throwing inside doOnSuccess makes the Single emit this M3ApiException, which carries
             * an absent Optional, as its error instead of the value.
             */
            override fun accept(t: Boolean) {
                if (!t)
                    throw M3ApiException(Optional.absent())
            }
        }

    }

}
