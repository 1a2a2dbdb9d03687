/*
 * Declares persisted user-profile fields, each exposed as a typed preference object or a
 * MutableValue, plus clear(). Callers read and write each field through that field's own accessor.
 */
package app.domain

import com.m3.app.android.infra.repository.BooleanSharedPreference
import com.m3.app.android.infra.repository.IntListPreference
import com.m3.app.android.infra.repository.IntPreference
import com.m3.app.android.infra.repository.LongPreference
import com.m3.app.android.infra.repository.StringPreference

/**
 * ユーザープロフィール情報の永続化ストア
 */
interface UserProfileStore {
  fun clear()

  val communityEopAgreeTimestamp: LongPreference
  val cityField: LongPreference
  /**
   * Email, nickname and age use plain MutableValue holders rather than preference types.
   */
  val emailField: MutableValue<String>
  val phoneField: LongPreference
  val receiverId: LongPreference
  val sexField: IntListPreference
  val certificationField: BooleanSharedPreference
  val doctorField: StringPreference
  val displayFlagField: IntPreference
  val nicknameField: MutableValue<String>
  val ageField: MutableValue<Int>
}
