package searchcondition

import com.m3.app.android.domain.valvaro.model.ValvaRoSearchCondition
import com.m3.app.android.domain.valvaro.model.ValvaRoSearchConditionHistory

/**
 * One line naming a search condition: the prefecture with its cities, then the chosen options of
 * every section in the order the condition holds them, e.g. "東京都(新宿区、渋谷区) / 調剤薬局 / 正社員".
 */
fun searchConditionLabel(condition: ValvaRoSearchCondition): String {
    val place = condition.prefecture?.let { prefecture ->
        if (condition.cities.isEmpty()) {
            prefecture.name
        } else {
            prefecture.name + condition.cities.joinToString(separator = "、", prefix = "(", postfix = ")") { it.name }
        }
    }
    val options = listOf(
        condition.industryTypes.map { it.name },
        condition.employmentTypes.map { it.name },
        condition.jobTypes.map { it.name },
        condition.incomeRanges.map { it.name },
        condition.workAndCommuteTimes.map { it.name },
        condition.easeOfWorks.map { it.name },
        condition.skills.map { it.name },
        condition.workLifeBalanceTypes.map { it.name },
        condition.inexperienceTypes.map { it.name },
    ).filter { it.isNotEmpty() }.map { it.joinToString(separator = "、") }
    return (listOfNotNull(place) + options).joinToString(separator = " / ")
}

/** The condition of a search history as the refine line shows it. */
fun ValvaRoSearchConditionHistory.toSearchParams(): String = searchConditionLabel(searchCondition)
