/*
 * Serializable pair of a source id and its name.
 */
package com.m3.app.android.model.pcareer_first

import java.io.Serializable

class PcareerFirstContentSource(
    val id: Int,
    val name: String
) : Serializable
