/*
 * Declares an empty class with no members and no constructor parameters.
 */
package com.m3.app.android.navigator

class ReservedNavigatorThree(
) {
}
