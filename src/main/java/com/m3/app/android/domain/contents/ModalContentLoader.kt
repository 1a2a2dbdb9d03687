package com.m3.app.android.domain.contents

import com.m3.app.android.domain.customizearea.ModalContentDisplaySite

/**
 * 通常のモーダル表示箇所のコンテンツを取得するタスク。
 */
internal class ModalContentLoader(
    private val creator: ContentsActionCreator,
) {
    /**
     * Fetches the regular modal display site; the repository result is returned as is, without
     * dispatching any action.
     */
    suspend operator fun invoke() = creator.modalContentRepository.fetchModalContent(
        ModalContentDisplaySite.Modal,
    )
}
