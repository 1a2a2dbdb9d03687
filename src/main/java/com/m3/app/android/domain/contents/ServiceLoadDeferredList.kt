package com.m3.app.android.domain.contents

import com.m3.app.android.domain.common.M3Service
import com.m3.app.android.domain.user.User
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.take

/**
 * サービスの再読み込みを開始し、その完了を待つ。
 */
suspend fun ContentsActionCreator.serviceLoadDeferredList(service: M3Service, user: User) {
    val m3ServiceReloadingExecutor = m3ServiceReloadingExecutor
    val medCertificationType = user.medCertificationType

    // The reload is started before the completion flow is obtained; the wait then ends on the
    // first value the flow emits. If the flow never emits, this call never returns.
    val resultFlow = with(m3ServiceReloadingExecutor) {
        updateAllCategories(service, medCertificationType)
        getReloadingCompletedFlow(service, medCertificationType)
    }
    // 最初の完了通知を受け取るまで待つ
    resultFlow.take(1).collect()
}
