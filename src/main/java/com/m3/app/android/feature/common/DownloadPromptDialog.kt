/*
 * Shows one of two AlertDialogs for an AppLaunchParameter, depending on whether its launch intent
 * resolves to an installed activity. If it resolves, a launch dialog shows the app's launchMessage
 * and hands the parameter to OpenIntentClickListener. If not, a download dialog shows the app's
 * title and downloadMessage and hands onClickDownLoadOK to PlayStoreClickListener.
 * onClickDownloadCancel is wired only to the download dialog's cancel button.
 */
package com.m3.app.android.feature.common

import android.app.AlertDialog
import android.content.Context
import android.content.pm.PackageManager
import com.m3.app.android.R

/**
 * アプリのダウンロード可否を委譲するDialog
 * @param context Context情報
 */
class DownloadPromptDialog(val context: Context) {

    /**
     * 指定したアプリがインストールされているか否かを判定するDialog Builderのラッパーメソッド
     *
     * @param parameter 実行対象となるアプリのパラメータ
     * @param onClickDownLoadOK ダウンロードボタン押下時のコールバック
     * @param onClickDownloadCancel キャンセルボタン押下時のコールバック
     */
    fun showDownloadPrompt(
        parameter: AppLaunchParameter,
        onClickDownLoadOK: () -> Unit,
        onClickDownloadCancel: () -> Unit,
    ) {
        // resolveActivity with MATCH_DEFAULT_ONLY returns null when no activity handles the
        // intent, and a thrown NameNotFoundException is turned into that same null.
        val resolve = try {
            val intent = parameter.createLaunchIntent()
            context.packageManager
                .resolveActivity(
                    intent,
                    PackageManager.MATCH_DEFAULT_ONLY
                )
        } catch (e: PackageManager.NameNotFoundException) {
            null
        }

        // Neither callback is used on this branch, and its cancel button has no listener.
        if (resolve != null) {
            AlertDialog.Builder(context)
                .setTitle(R.string.feature_common_top_dialog_launch_title)
                .setMessage(parameter.app.launchMessage)
                .setNegativeButton(R.string.feature_common_top_dialog_cancel, null)
                .setPositiveButton(
                    R.string.feature_common_top_dialog_launch,
                    OpenIntentClickListener(this, parameter)
                )
                .show()
        } else {
            val app = parameter.app
            AlertDialog.Builder(context)
                .setTitle(app.title)
                .setMessage(app.downloadMessage)
                .setNegativeButton(R.string.download_prompt_cancel) { _, _ -> onClickDownloadCancel.invoke() }
                .setPositiveButton(
                    R.string.feature_common_top_dialog_download,
                    PlayStoreClickListener(this, app, onClickDownLoadOK)
                )
                .show()
        }
    }
}
