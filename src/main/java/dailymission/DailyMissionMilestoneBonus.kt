/*
 * Milestone bonus progress. currentStep returns the first unachieved step. If steps are achieved,
 * pending, pending, it returns the second. If every step is achieved, it returns the last one, and
 * it returns null when steps is empty.
 */
package dailymission

import android.net.Uri

data class DailyMissionMilestoneBonus(
    /** 達成日数 */
    val achievedCount: Int,
    /** 説明画像 */
    val descriptionImageUrl: Uri,
    val steps: ArrayList<DailyMissionMilestoneStep>
) {
    /** 最初の未達成ステップ。なければ最後のステップ */
    fun currentStep() =
        steps.firstOrNull { !it.isAchieved }
            ?: steps.lastOrNull()
}
