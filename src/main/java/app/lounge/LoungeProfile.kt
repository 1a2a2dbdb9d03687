/*
 * Carries one flag telling whether the terms of service were agreed.
 */
package app.lounge

data class LoungeProfile(val isTermsOfServiceAgreed: Boolean)
