/*
 * Holds a user's account details and point balances as an immutable serializable value.
 */
package com.m3.app.android.model

import java.io.Serializable

data class User(
        val systemCode: Int,
        val name: String,
        val honorific: String,
        val m3Point: Point.M3Point,
        val medCertificationCode: String,
        val activityPoint: Point.ActivityPoint,
        val email: String)
    : Serializable {
    companion object {
        /**
         * Changing this makes earlier serialized copies fail to deserialize.
         */
        private const val serialVersionUID = -90000089L
    }
}
