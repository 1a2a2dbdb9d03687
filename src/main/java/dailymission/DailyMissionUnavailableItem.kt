/*
 * Field-less singleton implementing DailyMissionData, alongside DailyMissionAvailableItem.
 */
package dailymission

data object DailyMissionUnavailableItem: DailyMissionData
