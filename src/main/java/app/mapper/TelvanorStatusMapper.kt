/*
 * Maps a status label to a conference status; labels that match no case are kept inside Unknown
 * rather than rejected.
 */
package app.mapper

import com.m3.app.android.domain.telvanor.model.TelvanorConferenceStatus

/**
 * Matching is exact, so a label with extra whitespace also lands in Unknown.
 */
fun TelvanorConferenceStatus.Companion.TelvanorConferenceStatus(label: String): TelvanorConferenceStatus = when (label) {
    "まもなく開始" -> TelvanorConferenceStatus.StartingSoon
    "予約受付中" -> TelvanorConferenceStatus.AcceptingReservation
    "視聴予約済" -> TelvanorConferenceStatus.Entered
    "講演中" -> TelvanorConferenceStatus.Broadcasting
    "本日まで" -> TelvanorConferenceStatus.UntilToday
    "本日開催" -> TelvanorConferenceStatus.HeldToday
    "講演終了" -> TelvanorConferenceStatus.Finished
    "延長放送中" -> TelvanorConferenceStatus.ExtendedBroadcasting
    else -> TelvanorConferenceStatus.Unknown(label)
}
