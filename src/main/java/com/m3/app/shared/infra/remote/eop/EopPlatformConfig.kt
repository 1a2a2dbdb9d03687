/*
 * Holds device details; source defaults to android when not given.
 */
package com.m3.app.shared.infra.remote.eop

data class EopPlatformConfig(
    val source: String = "android",
    val model: String,
    val systemVersion: String,
)
