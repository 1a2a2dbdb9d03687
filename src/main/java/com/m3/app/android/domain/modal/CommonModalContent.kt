/*
 * Content of one modal: the four ModalContent properties, plus the url to open and optional
 * display details such as a thumbnail and button styling.
 */
package com.m3.app.android.domain.modal

import android.net.Uri
import com.m3.app.android.domain.common.M3Service

data class CommonModalContent(
  override val heading: String,
  override val eopContents: String,
  override val clickLogUrl: Uri,
  override val viewLogUrl: Uri,
  val m3Service: M3Service?,
  val title: String,
  val url: Uri,
  val extraInfo: String?,
  val thumbnailUrl: Uri?,
  val buttonTitle: String?,
  val buttonColor: String?,
) : ModalContent
