/*
 * An action object whose invoke does nothing when it is called.
 */
package com.m3.app.android.feature.lounge.group

/**
 * グループヘッダーアクション
 */
private data object GroupHeaderNoOp : () -> Unit {
    override fun invoke() {
        // 何もしない
    }
}
