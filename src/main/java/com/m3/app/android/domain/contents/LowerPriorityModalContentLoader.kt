package com.m3.app.android.domain.contents

import com.m3.app.android.domain.customizearea.ModalContentDisplaySite

/**
 * 低い優先度のモーダルコンテンツを取得するタスク。
 */
internal class LowerPriorityModalContentLoader(
    private val creator: ContentsActionCreator,
) {
    /**
     * Fetches only the lower-priority modal site and returns the repository's result to the caller
     * unchanged.
     */
    suspend operator fun invoke() = creator.modalContentRepository.fetchModalContent(
        ModalContentDisplaySite.ModalLowerPriority,
    )
}
