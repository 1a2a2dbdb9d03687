package dailymission

/**
 * The daily mission panel's data: the missions and calendars when the service is available, or
 * the unavailable marker.
 */
sealed interface DailyMissionData
