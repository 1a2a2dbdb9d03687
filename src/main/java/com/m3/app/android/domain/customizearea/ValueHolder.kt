/*
 * Declares a single read-only string value for implementers to expose.
 */
package com.m3.app.android.domain.customizearea

interface ValueHolder {
  val value: String
}
