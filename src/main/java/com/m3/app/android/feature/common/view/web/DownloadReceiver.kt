package com.m3.app.android.feature.common.view.web

import android.content.BroadcastReceiver

/** The receiver the web screen registers for its downloads and unregisters when destroyed. */
abstract class DownloadReceiver : BroadcastReceiver()
