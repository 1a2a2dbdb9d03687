package com.m3.app.android.feature.topcommon.component.common
