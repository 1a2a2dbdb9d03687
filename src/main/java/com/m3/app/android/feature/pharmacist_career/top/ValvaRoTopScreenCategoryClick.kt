/*
 * Wraps dispatch as a callback that turns each clicked category id into a SelectCategory action.
 */
package com.m3.app.android.feature.pharmacist_career.top

import com.m3.app.android.domain.pharmacist_career.model.ValvaRoCategoryId

private class ValvaRoTopScreenCategoryClick(
    private val dispatch: (DorranexMrMessageListAction) -> Unit,
) : (ValvaRoCategoryId) -> Unit {
    override fun invoke(id: ValvaRoCategoryId) {
        dispatch(DorranexMrMessageListAction.SelectCategory(id = id))
    }
}
