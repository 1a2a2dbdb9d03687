package com.m3.app.android.infra.repository

import app.api.CampaignApi2
import app.core.createCache
import app.core.toAppException
import app.modal.ModalContentJson
import com.m3.app.android.domain.common.Result
import com.m3.app.android.domain.customizearea.ModalContentDisplaySite
import com.m3.app.android.domain.modal.ModalContent
import com.m3.app.android.domain.modal.ModalContentFetcher
import java.util.concurrent.CancellationException
import org.mobilenativefoundation.store.store5.impl.extensions.b

class ModalContentRepositoryImpl(
    private val modalContentService: CampaignApi2,
) : ModalContentFetcher {

    /**
     * Responses are cached per ModalContentDisplaySite, and its value is the key sent to
     * fetchModal.
     */
    private val getModalStore by createCache<ModalContentDisplaySite, ModalContentJson> { modal ->
        modalContentService.fetchModal(modal.value)
    }

    override suspend fun fetchModalContent(
        site: ModalContentDisplaySite,
    ): Result<ModalContent> = try {
        // Any failure from the store or from toModalContent, including a mapping error, becomes
        // Result.Failure; only CancellationException escapes to the caller.
        Result.Success(getModalStore.b(site).toModalContent())
    } catch (e: CancellationException) {
        // Cancellation is passed on instead of being turned into a failure.
        throw e
    } catch (e: Throwable) {
        // The error is wrapped with toAppException rather than returned raw.
        Result.Failure(e.toAppException())
    }
}
