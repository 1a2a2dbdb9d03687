package eopmodel

import com.m3.app.android.domain.ixnenix.model.IxnenixContentId

/**
 * A content's id as the shared EOP logs it: the content's number.
 */
class EopContentId(id: IxnenixContentId) {
    val value: Int = id.value
}
