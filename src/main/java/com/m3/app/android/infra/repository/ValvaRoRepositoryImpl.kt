package com.m3.app.android.infra.repository

import api.PharmacistCareerService
import app.core.createCache
import app.core.toAppException
import json.AppJson
import model.ValvaRoArea
import app.pharmacist.search.ValvaRoPremiumLpCities
import app.pharmacist.search.ValvaRoPremiumLpContents
import app.pharmacist.search.ValvaRoSearchConditionArea
import app.pharmacist.search.ValvaRoSearchConditionAreaItem
import app.pharmacist.search.ValvaRoSearchConditionCity
import app.pharmacist.search.ValvaRoSearchConditionCityItem
import app.pharmacist.search.ValvaRoSearchConditionItem
import app.pharmacist.search.SearchResultAdditionalItems
import app.pharmacist.search.SearchResultItem
import com.m3.app.android.domain.common.Result
import com.m3.app.android.domain.valvaro.ValvaRoRepository
import com.m3.app.android.domain.valvaro.model.ValvaRoCategory
import com.m3.app.android.domain.valvaro.model.ValvaRoCategoryId
import com.m3.app.android.domain.valvaro.model.ValvaRoCity
import com.m3.app.android.domain.valvaro.model.ValvaRoEaseOfWorkType
import com.m3.app.android.domain.valvaro.model.ValvaRoEmploymentType
import com.m3.app.android.domain.valvaro.model.ValvaRoIncomeRange
import com.m3.app.android.domain.valvaro.model.ValvaRoIndustryType
import com.m3.app.android.domain.valvaro.model.ValvaRoInexperienceType
import com.m3.app.android.domain.valvaro.model.ValvaRoJobPosition
import com.m3.app.android.domain.valvaro.model.ValvaRoJobPositionTag
import com.m3.app.android.domain.valvaro.model.ValvaRoJobType
import com.m3.app.android.domain.valvaro.model.ValvaRoPrefecture
import com.m3.app.android.domain.valvaro.model.ValvaRoPrefectureId
import com.m3.app.android.domain.valvaro.model.ValvaRoPremiumLpFormInputParameter
import com.m3.app.android.domain.valvaro.model.ValvaRoPscId
import com.m3.app.android.domain.valvaro.model.ValvaRoSearchCondition
import com.m3.app.android.domain.valvaro.model.ValvaRoSearchResultOrder
import com.m3.app.android.domain.valvaro.model.ValvaRoSkill
import com.m3.app.android.domain.valvaro.model.ValvaRoWorkAndCommuteTime
import com.m3.app.android.domain.valvaro.model.ValvaRoWorkLifeBalanceType
import com.m3.app.android.infra.local.CacheStorage
import kotlin.math.trunc
import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope
import org.mobilenativefoundation.store.store5.impl.extensions.get
import valvaro.ValvaRoCategorySerializer
import java.util.concurrent.CancellationException

class ValvaRoRepositoryImpl(
    private val valvaRoService: PharmacistCareerService,
    private val cacheStorage: CacheStorage,
) : ValvaRoRepository {

  /*
   * Stores
   */
  private val getAllCategoriesStore by
      createCache { _: Unit ->
        // The service returns raw JSON elements; their text is decoded into category DTOs.
        AppJson.instance
            .decodeFromString(
                ValvaRoCategorySerializer.listSerializer,
                valvaRoService.getPcareerTop().toString())
            .map { category ->
              ValvaRoCategory(
                  id =
                      when (category.id) {
                        // Only the one id equal to Latest.VALUE maps to the Latest category; every
                        // other id is kept as Other with its raw value.
                        ValvaRoCategoryId.Latest.VALUE ->
                            ValvaRoCategoryId.Latest

                        else -> ValvaRoCategoryId.Other(id = category.id)
                      },
                  name = category.name,
                  shortName = category.shortName,
                  jobPositionCount = category.content.hitCount,
                  recommendedJobPositions =
                      category.content.recommendedPositions.data.map { recommendedPosition ->
                        ValvaRoJobPosition(
                            id = recommendedPosition.id,
                            tags =
                                buildList {
                                  // The unspecified tag, when present, is always first, followed
                                  // by occupation tags and then position tags, in that order.
                                  if (recommendedPosition.isUnspecifiedJobPositionTag) {
                                    add(ValvaRoJobPositionTag.UnspecifiedJobPositionTag)
                                  }
                                  addAll(
                                      recommendedPosition.occupation.map {
                                        ValvaRoJobPositionTag.OtherJobPositionTag(it.name)
                                      })
                                  addAll(
                                      recommendedPosition.position.map {
                                        ValvaRoJobPositionTag.OtherJobPositionTag(it.name)
                                      })
                                },
                            catchCopy = recommendedPosition.catchcopy,
                            salary = recommendedPosition.salary,
                            workingTime = recommendedPosition.workingTime,
                            holiday = recommendedPosition.holiday,
                            prefectureName = recommendedPosition.prefecture.name,
                            cityName = recommendedPosition.city,
                            detailUrl = recommendedPosition.url,
                        )
                      },
                  searchConditionHistories =
                      category.content.searchConditionHistory.map { history -> history.toDomainModel() },
                  latestSearchCondition =
                      category.content.recommendedPositions.condition?.toDomainModel(),
                  recommendedJobPositionReadableMore =
                      category.content.recommendedPositions.readableMore)
            }
      }

  /**
   * Keyed by the full params data class, so any difference in order, page size, pscId or condition
   * is a separate cache entry.
   */
  private val getSearchPositionsStore by
      createCache { params: GetSearchPositionsParams ->
        val positions =
            fetchSearchPositions(
                pageId = params.pscId,
                order = params.order,
                page = null,
                pageSize = params.pageSize,
                kind = "search",
                searchCondition = params.searchCondition)
        SearchResultItem(
            pscId = positions.pscId,
            jobPositionCount = positions.positionCount,
            jobPositions = positions.positions.map { pos -> pos.toDomainModel()
        },
            readableMore = positions.readableMore,
            nextPageNum = 2,
        )
      }

  /**
   * Uses kind "list" with an explicit page, where the initial search uses kind "search" with no
   * page; the two stores never share entries.
   */
  private val getAdditionalSearchPositionsStore by
      createCache { params: GetAdditionalSearchPositionsParams ->
        val positions =
            fetchSearchPositions(
                pageId = params.pscId,
                order = params.order,
                page = params.page,
                pageSize = params.pageSize,
                kind = "list",
                searchCondition = params.searchCondition
                )
        SearchResultAdditionalItems(
            pscId = positions.pscId,
            jobPositions = positions.positions.map { pos -> pos.toDomainModel()
        },
            readableMore = positions.readableMore,
        )
      }

  private val getSearchItemSectionsStore by
      createCache { _: Unit -> valvaRoService.getSearchItemSections() }

  private val getSearchConditionAreaItemStore by
      createCache { _: Unit ->
        ValvaRoSearchConditionAreaItem(
            areas =
                valvaRoService.getAreasWithPrefectures().map {
                  ValvaRoSearchConditionArea(
                      area = ValvaRoArea(id = it.id, name = it.name),
                      prefectures =
                          it.prefectures.map { prefecture ->
                            ValvaRoPrefecture(
                                id = prefecture.id,
                                name = prefecture.name,
                            )
                          },
                  )
                },
        )
      }

  private val getSearchConditionCityItemStore by
      createCache { params: GetSearchConditionCityItemParams ->
        with(params.searchCondition) {
          // City counts are only defined per prefecture. A condition without one throws
          // IllegalArgumentException, which Result.of in the caller turns into a Failure.
          val idPrefecture =
              requireNotNull(prefecture) { "prefecture id is required." }.id

          val result =
              valvaRoService.getCitiesWithPositionCount(
                  idPrefecture = idPrefecture,
                  idCities = cities.map { it.id },
                  idIndustryTypes = industryTypes.map { it.id },
                  idEmploymentTypes = employmentTypes.map { it.id },
                  idJobTypes = jobTypes.map { it.id },
                  idIncomeRanges = incomeRanges.map { it.id },
                  idWorkAndCommuteTimes = workAndCommuteTimes.map { it.id },
                  idEaseOfWorkTypes = easeOfWorks.map { it.id },
                  idSkills = skills.map { it.id },
                  idWorkLifeBalanceTypes = workLifeBalanceTypes.map { it.id },
                  idInexperienceTypes = inexperienceTypes.map { it.id },
              )

          // Cities start unselected regardless of which cities are already in the condition;
          // selection state is left to the caller.
          ValvaRoSearchConditionCityItem(
              prefectureJobPositionCount = result.hitCount,
              cities =
                  result.cities.map { city ->
                    ValvaRoSearchConditionCity(
                        id = city.id,
                        name = city.name,
                        jobPositionCount = city.hitCount,
                        isSelected = false,
                    )
                  },
          )
        }
      }

  private val getJobPositionCountStore by
      createCache { params: GetJobPositionCountParams ->
        with(params.searchCondition) {
          valvaRoService.getPositionCount(
                  idPrefecture = prefecture?.id,
                  idCities = cities.map { it.id },
                  idIndustryTypes = industryTypes.map { it.id },
                  idEmploymentTypes = employmentTypes.map { it.id },
                  idJobTypes = jobTypes.map { it.id },
                  idIncomeRanges = incomeRanges.map { it.id },
                  idWorkAndCommuteTimes = workAndCommuteTimes.map { it.id },
                  idEaseOfWorkTypes = easeOfWorks.map { it.id },
                  idSkills = skills.map { it.id },
                  idWorkLifeBalanceTypes = workLifeBalanceTypes.map { it.id },
                  idInexperienceTypes = inexperienceTypes.map { it.id })
              .positionCount
        }
      }

  private val getPremiumLpContentsStore by
      createCache { params: GetPremiumLpContentsParams ->
        coroutineScope {
          // Without a campaign the condition is empty apart from an explicit null prefecture. With
          // a campaign, only prefecture, income ranges, employment types and job types are filled
          // from the campaign options, with names and conditions looked up from the ids.
          val searchCondition =
              if (params.campaign != null) {
                with(valvaRoService.getWwwUnitOptions(params.campaign)) {
                  ValvaRoSearchCondition(
                      prefecture =
                          prefecture?.let { prefecture ->
                            ValvaRoPrefecture(
                                id = prefecture.id,
                                name = prefecture.name,
                            )
                          },
                      incomeRanges =
                          incomeRanges.map { incomeRange ->
                            ValvaRoIncomeRange(
                                id = incomeRange,
                                name = PharmacistCareerService.getIncomeRangeName(incomeRange),
                                condition =
                                    PharmacistCareerService.getIncomeRangeCondition(incomeRange),
                            )
                          },
                      employmentTypes =
                          employmentTypes.map { employmentType ->
                            ValvaRoEmploymentType(
                                id = employmentType,
                                name =
                                    PharmacistCareerService.getEmploymentTypeName(
                                        type = employmentType),
                                condition =
                                    PharmacistCareerService.getEmploymentTypeCondition(
                                        type = employmentType),
                            )
                          },
                      jobTypes =
                          jobTypes.map { jobType ->
                            ValvaRoJobType(
                                id = jobType,
                                name =
                                    PharmacistCareerService.getJobTypeName(type = jobType),
                                condition =
                                    PharmacistCareerService.getJobTypeCondition(type = jobType),
                            )
                          })
                }
              } else {
                ValvaRoSearchCondition(prefecture = null)
              }
          val prefecture = searchCondition.prefecture
          // Rounds the total job count down to a multiple of 2000, e.g. 5,321 becomes trunc(2.66)
          // * 2000 = 4,000, and 1,999 becomes 0. If the count lookup fails, getOrThrow makes the
          // whole premium landing page request fail.
          val defaultSearchPositionCount =
              trunc(
                      x = getJobPositionCount(searchCondition).getOrThrow().toDouble() / 2000.0
                  )
                  .toInt() * 2000
          // Runs in parallel with the prefecture-cities lookup. Any failure, whether a Failure
          // result or a thrown exception, falls back to 500 with the default city, so this branch
          // never fails the landing page.
          val cityJobCountsDeferred = async {
            // Without a prefecture there is nothing to count per city, so the default fallback is
            // used directly.
            if (prefecture != null) {
              try {
                getSearchConditionCityItem(searchCondition).fold(
                    onSuccess = { areaItem ->
                      ValvaRoCityJobCounts(data = areaItem.cities)
                    },
                    onFailure = {
                      ValvaRoCityJobCounts(
                          500, listOfNotNull(searchCondition.defaultCity))
                    })
              } catch (e: Exception) {
                ValvaRoCityJobCounts(
                    500, listOfNotNull(searchCondition.defaultCity))
              }
            } else {
              ValvaRoCityJobCounts(
                  500, listOfNotNull(searchCondition.defaultCity))
            }
          }
          // Finding no matching prefecture or getting an error leaves the list empty rather than
          // failing the request. The empty catch means a failed area-cities lookup is
          // indistinguishable from an unknown prefecture.
          val prefectureCitiesDeferred = async {
            buildList {
              if (prefecture != null) {
                try {
                  valvaRoService
                      .getAreasWithPrefectures()
                      .flatMap { it.prefectures }
                      .find { it.id == prefecture.id }
                      ?.run { valvaRoService.getAreaCities(code) }
                      ?.let { areaCities ->
                        add(
                            element =
                                ValvaRoSearchConditionAreaItem(
                                    areas =
                                        areaCities.areas.map { area ->
                                          ValvaRoSearchConditionArea(
                                              area =
                                                  ValvaRoArea(
                                                      id = area.id,
                                                      name = area.name,
                                                  ),
                                              prefectures =
                                                  area.prefectures.map { prefecture ->
                                                    ValvaRoPrefecture(
                                                        id = prefecture.id,
                                                        name = prefecture.name,
                                                    )
                                                  },
                                          )
                                        },
                                ),
                        )
                      }
                } catch (e: Exception) {}
              }
            }
          }
          // Both deferreds were started before either is awaited, so the two network lookups
          // overlap. Awaiting inside coroutineScope also means neither outlives this block.
          val cityJobCounts = cityJobCountsDeferred.await()
          ValvaRoPremiumLpContents(
              searchCondition = searchCondition,
              defaultSearchPositionCount = defaultSearchPositionCount,
              cityJobCounts = cityJobCounts,
              cities = prefectureCitiesDeferred.await(),
          )
        }
      }

  private val getPremiumLpCitiesStore by
      createCache { params: GetPremiumLpFormStepSecondCitiesParams ->
        with(valvaRoService.getCities(prefectureId = params.prefectureId)) {
          ValvaRoPremiumLpCities(
              defaultCityId = defaultCityId,
              cities =
                  cities.map { city ->
                    ValvaRoCity(
                        id = city.id,
                        name = city.name,
                    )
                  },
          )
        }
      }

  /*
   * Internal
   */
  private suspend fun fetchSearchPositions(
      pageId: ValvaRoPscId?,
      order: ValvaRoSearchResultOrder,
      page: Int?,
      pageSize: Int,
      kind: String,
      searchCondition: ValvaRoSearchCondition,
  ) =
      valvaRoService.searchPositions(
          order =
              when (order) {
                // The service expects these exact order strings; a new order value must add a
                // matching branch here, or the when stops compiling.
                ValvaRoSearchResultOrder.Latest -> "order_by_new"
                ValvaRoSearchResultOrder.Recommended -> "order_by_recommend"
              },
          page = page,
          pageSize = pageSize,
          pageId = pageId?.value,
          kind = kind,
          idPrefecture = searchCondition.prefecture?.id,
          idCities = searchCondition.cities.map { it.id },
          idIndustryTypes = searchCondition.industryTypes.map { it.id },
          idEmploymentTypes = searchCondition.employmentTypes.map { it.id },
          idJobTypes = searchCondition.jobTypes.map { it.id },
          idIncomeRanges = searchCondition.incomeRanges.map { it.id },
          idWorkAndCommuteTimes = searchCondition.workAndCommuteTimes.map { it.id },
          idEaseOfWorkTypes = searchCondition.easeOfWorks.map { it.id },
          idSkills = searchCondition.skills.map { it.id },
          idWorkLifeBalanceTypes = searchCondition.workLifeBalanceTypes.map { it.id },
          idInexperienceTypes = searchCondition.inexperienceTypes.map { it.id },
      )

  /**
   * Wraps a block in Result, turning any thrown error into a Failure with an app exception.
   * CancellationException is rethrown first so coroutine cancellation still propagates instead of
   * becoming a Failure; the catch order matters because Throwable would also match it.
   */
  private inline fun <T : Any> Result.Companion.of(block: () -> T): Result<T> {
    return try {
      Result.Success(block())
    } catch (e: CancellationException) {
      throw e
    } catch (e: Throwable) {
      Result.Failure(e.toAppException())
    }
  }

  override suspend fun getAllCategories(): Result<List<ValvaRoCategory>> = Result.of {
    getAllCategoriesStore.get(Unit)
  }

  override suspend fun getSearchConditionAreaItem(): Result<ValvaRoSearchConditionAreaItem> =
      Result.of {
        getSearchConditionAreaItemStore.get(Unit)
      }

  override suspend fun getJobPositionCount(
      searchCondition: ValvaRoSearchCondition
  ): Result<Int> = Result.of {
    getJobPositionCountStore.get(
        GetJobPositionCountParams(searchCondition = searchCondition))
  }

  override suspend fun getSearchConditionItem(
      searchCondition: ValvaRoSearchCondition
  ): Result<ValvaRoSearchConditionItem> = Result.of {
    coroutineScope {
      ValvaRoSearchConditionItem(
          areaItem = async { getSearchConditionCityItem(searchCondition) }.await().getOrNull(),
          defaultSearchPositionCount = getJobPositionCount(searchCondition).getOrThrow(),
          industryTypes =
              when (!getSearchItemSectionsStore.isExpired) {
                true ->
                    async { getSearchItemSectionsStore.get(Unit) }
                        .await()
                        .industryTypes
                        .map { industryType ->
                          ValvaRoIndustryType(
                              index = industryType.order,
                              id = industryType.id,
                              name = industryType.name,
                              condition = industryType.conditionName,
                              searchPositionCount =
                                  getJobPositionCount(
                                          searchCondition.copy(
                                              industryTypes =
                                                  searchCondition.industryTypes +
                                                      ValvaRoIndustryType(
                                                          index = industryType.order,
                                                          id = industryType.id,
                                                          name = industryType.name,
                                                          condition = industryType.conditionName,
                                                          searchPositionCount = 0,
                                                      )))
                                      .getOrThrow())
                        }
                false -> listOf()
              },
          inexperienceTypes =
              when (!getSearchItemSectionsStore.isExpired) {
                true ->
                    async { getSearchItemSectionsStore.get(Unit) }
                        .await()
                        .inexperiencedTypes
                        .map { inexperienceType ->
                          ValvaRoInexperienceType(
                              id = inexperienceType.id,
                              name = inexperienceType.name,
                              condition = inexperienceType.name,
                              searchPositionCount =
                                  getJobPositionCount(
                                          searchCondition.copy(
                                              inexperienceTypes =
                                                  searchCondition.inexperienceTypes +
                                                      ValvaRoInexperienceType(
                                                          id = inexperienceType.id,
                                                          name = inexperienceType.name,
                                                          condition = inexperienceType.name,
                                                          searchPositionCount = 0,
                                                      )))
                                      .getOrThrow())
                        }
                false -> listOf()
              },
          easeOfWorkTypes =
              when (!getSearchItemSectionsStore.isExpired) {
                true ->
                    async { getSearchItemSectionsStore.get(Unit) }
                        .await()
                        .easeOfWorkTypes
                        .map { easeOfWorkType ->
                          ValvaRoEaseOfWorkType(
                              id = easeOfWorkType.id,
                              name = easeOfWorkType.name,
                              condition = easeOfWorkType.conditionName,
                              searchPositionCount =
                                  getJobPositionCount(
                                          searchCondition.copy(
                                              easeOfWorks =
                                                  searchCondition.easeOfWorks +
                                                      ValvaRoEaseOfWorkType(
                                                          id = easeOfWorkType.id,
                                                          name = easeOfWorkType.name,
                                                          condition = easeOfWorkType.conditionName,
                                                          searchPositionCount = 0,
                                                      )),
                                      )
                                      .getOrThrow())
                        }
                false -> listOf()
              },
          skills =
              when (!getSearchItemSectionsStore.isExpired) {
                true ->
                    async { getSearchItemSectionsStore.get(Unit) }
                        .await()
                        .skills
                        .map { skill ->
                          ValvaRoSkill(
                              id = skill.id,
                              name = skill.name,
                              condition = skill.conditionName,
                              searchPositionCount =
                                  getJobPositionCount(
                                          searchCondition.copy(
                                              skills =
                                                  searchCondition.skills +
                                                      ValvaRoSkill(
                                                          id = skill.id,
                                                          name = skill.name,
                                                          condition = skill.conditionName,
                                                          searchPositionCount = 0,
                                                      )))
                                      .getOrThrow())
                        }
                false -> listOf()
              },
          workLifeBalanceTypes =
              when (!getSearchItemSectionsStore.isExpired) {
                true ->
                    async { getSearchItemSectionsStore.get(Unit) }
                        .await()
                        .workLifeBalanceTypes
                        .map { workLifeBalanceType ->
                          ValvaRoWorkLifeBalanceType(
                              id = workLifeBalanceType.id,
                              name = workLifeBalanceType.name,
                              condition = workLifeBalanceType.conditionName,
                              searchPositionCount =
                                  getJobPositionCount(
                                          searchCondition.copy(
                                              workLifeBalanceTypes =
                                                  searchCondition.workLifeBalanceTypes +
                                                      ValvaRoWorkLifeBalanceType(
                                                          id = workLifeBalanceType.id,
                                                          name = workLifeBalanceType.name,
                                                          condition =
                                                              workLifeBalanceType.conditionName,
                                                          searchPositionCount = 0,
                                                      )),
                                      )
                                      .getOrThrow())
                        }
                false -> listOf()
              },
          jobTypes =
              when (!getSearchItemSectionsStore.isExpired) {
                true ->
                    async { getSearchItemSectionsStore.get(Unit) }
                        .await()
                        .jobTypes
                        .map { jobType ->
                          ValvaRoJobType(
                              id = jobType.id,
                              name = getJobTypeName(type = jobType.id),
                              condition = getJobTypeCondition(type = jobType.id),
                              searchPositionCount =
                                  getJobPositionCount(
                                          searchCondition.copy(
                                              jobTypes =
                                                  searchCondition.jobTypes +
                                                      ValvaRoJobType(
                                                          id = jobType.id,
                                                          name = getJobTypeName(type = jobType.id),
                                                          condition =
                                                              getJobTypeCondition(
                                                                  type = jobType.id),
                                                          searchPositionCount = 0,
                                                      )))
                                      .getOrThrow())
                        }
                false -> listOf()
              },
          employmentTypes =
              when (!getSearchItemSectionsStore.isExpired) {
                true ->
                    async { getSearchItemSectionsStore.get(Unit) }
                        .await()
                        .employmentTypes
                        .map { employmentType ->
                          ValvaRoEmploymentType(
                              id = employmentType.id,
                              name = getEmploymentTypeName(type = employmentType.id),
                              condition = getEmploymentTypeCondition(type = employmentType.id),
                              searchPositionCount =
                                  getJobPositionCount(
                                          searchCondition.copy(
                                              employmentTypes =
                                                  searchCondition.employmentTypes +
                                                      ValvaRoEmploymentType(
                                                          id = employmentType.id,
                                                          name =
                                                              getEmploymentTypeName(
                                                                  type = employmentType.id),
                                                          condition =
                                                              getEmploymentTypeCondition(
                                                                  type = employmentType.id),
                                                          searchPositionCount = 0,
                                                      )),
                                      )
                                      .getOrThrow())
                        }
                false -> listOf()
              },
          incomeRanges =
              when (!getSearchItemSectionsStore.isExpired) {
                true ->
                    async { getSearchItemSectionsStore.get(Unit) }
                        .await()
                        .annualIncomeRanges
                        .map { incomeRange ->
                          ValvaRoIncomeRange(
                              id = incomeRange.id,
                              name = incomeRange.name,
                              condition = incomeRange.conditionName,
                              searchPositionCount =
                                  getJobPositionCount(
                                          searchCondition.copy(
                                              incomeRanges =
                                                  searchCondition.incomeRanges +
                                                      ValvaRoIncomeRange(
                                                          id = incomeRange.id,
                                                          name = incomeRange.name,
                                                          condition = incomeRange.conditionName,
                                                          searchPositionCount = 0,
                                                      )))
                                      .getOrThrow())
                        }
                false -> listOf()
              },
          workAndCommuteTimes =
              when (!getSearchItemSectionsStore.isExpired) {
                true ->
                    async { getSearchItemSectionsStore.get(Unit) }
                        .await()
                        .workAndCommuteTimes
                        .map { workAndCommuteTime ->
                          ValvaRoWorkAndCommuteTime(
                              id = workAndCommuteTime.id,
                              name = workAndCommuteTime.name,
                              condition = workAndCommuteTime.conditionName,
                              searchPositionCount =
                                  getJobPositionCount(
                                          searchCondition.copy(
                                              workAndCommuteTimes =
                                                  searchCondition.workAndCommuteTimes +
                                                      ValvaRoWorkAndCommuteTime(
                                                          id = workAndCommuteTime.id,
                                                          name = workAndCommuteTime.name,
                                                          condition = workAndCommuteTime.conditionName,
                                                          searchPositionCount = 0,
                                                      )))
                                      .getOrThrow())
                        }
                false -> listOf()
              },
      )
    }
  }

  override suspend fun getSearchConditionCityItem(
      searchCondition: ValvaRoSearchCondition
  ): Result<ValvaRoSearchConditionCityItem> = Result.of {
    getSearchConditionCityItemStore.get(
        GetSearchConditionCityItemParams(searchCondition = searchCondition))
  }

  override suspend fun getSearchPositions(
      pscId: ValvaRoPscId?,
      order: ValvaRoSearchResultOrder,
      searchCondition: ValvaRoSearchCondition,
      pageSize: Int,
  ): Result<SearchResultItem> = Result.of {
    getSearchPositionsStore.get(
        GetSearchPositionsParams(
            pscId = pscId,
            order = order,
            searchCondition = searchCondition,
            pageSize = pageSize,
        ))
  }

  override suspend fun getAdditionalSearchPositions(
      pscId: Int,
      order: ValvaRoSearchResultOrder,
      page: Int,
      searchCondition: ValvaRoSearchCondition,
      pageSize: Int,
  ): Result<SearchResultAdditionalItems> = Result.of {
    getAdditionalSearchPositionsStore.get(
        GetAdditionalSearchPositionsParams(
            pscId = ValvaRoPscId(value = pscId),
            order = order,
            page = page,
            pageSize = pageSize,
            searchCondition = searchCondition))
  }

  override suspend fun getPremiumLpContents(
      campaign: String?,
      isTestTarget: Boolean,
  ): Result<ValvaRoPremiumLpContents> = Result.of {
    // isTestTarget is part of the cache key but is not read when building the contents, so the
    // same campaign cached under both values issues two identical fetches.
    getPremiumLpContentsStore.get(
        GetPremiumLpContentsParams(
            campaign = campaign,
            isTestTarget = isTestTarget,
        ))
  }

  override suspend fun postPremiumLpInquiry(
      firstId: Int,
      secondId: Int,
      thirdId: Int,
      firstName: String,
      fourthId: Int,
      secondName: String,
      thirdName: String?,
      parameter: ValvaRoPremiumLpFormInputParameter,
  ): Result<Unit> {
    return Result.of {
      // Arguments are positional and follow the service's parameter order, not this method's, so
      // reordering either signature silently mixes up ids and names of the same type.
      valvaRoService.postPremiumLpInquiry(
          secondName,
          firstId,
          fourthId,
          thirdName,
          secondId,
          thirdId,
          firstName,
          parameter.utmSource,
          parameter.utmMedium,
          parameter.utmTerm,
          parameter.utmContent,
          parameter.utmCampaign,
          parameter.pcrSource,
          parameter.pcrMedium,
          parameter.pcrTerm,
          parameter.pcrContent,
          parameter.pcrCampaign,
      )
      // Any response body is discarded; success only means the call did not throw.
      Unit
    }
  }

  override suspend fun postTestPremiumLpInquiry(
      firstId: Int,
      secondId: Int,
      thirdId: Int,
      firstName: String,
      fourthId: Int,
      secondName: String,
      thirdName: String?,
      fifthId: Int,
      parameter: ValvaRoPremiumLpFormInputParameter,
  ): Result<Unit> {
    return Result.of {
      // Same positional ordering as the non-test inquiry, with fifthId inserted after firstName;
      // keep both in step with their service signatures.
      valvaRoService.postPremiumLpInquiryV2(
          secondName,
          firstId,
          fourthId,
          thirdName,
          secondId,
          thirdId,
          firstName,
          fifthId,
          parameter.utmSource,
          parameter.utmMedium,
          parameter.utmTerm,
          parameter.utmContent,
          parameter.utmCampaign,
          parameter.pcrSource,
          parameter.pcrMedium,
          parameter.pcrTerm,
          parameter.pcrContent,
          parameter.pcrCampaign,
      )
      Unit
    }
  }

  override suspend fun getPremiumLpCities(
      prefectureId: Int,
  ): Result<ValvaRoPremiumLpCities> = Result.of {
    getPremiumLpCitiesStore.get(
        GetPremiumLpFormStepSecondCitiesParams(
            prefectureId = ValvaRoPrefectureId(prefectureId)))
  }

  /**
   * These category cache methods use the persistent CacheStorage, separate from the in-memory
   * store behind getAllCategories; clearing one does not clear the other.
   */
  override suspend fun updateCategoriesCache(data: List<ValvaRoCategory>) {
    cacheStorage.save(CacheStorage.Key.ValvaRoCategories, data)
  }

  /**
   * Returns null when nothing has been saved under the categories key.
   */
  override suspend fun getCategoriesCache(): List<ValvaRoCategory>? {
    return cacheStorage.get<List<ValvaRoCategory>>(
        CacheStorage.Key.ValvaRoCategories)
  }

  override suspend fun clearCareerList() {
    cacheStorage.delete(key = CacheStorage.Key.ValvaRoCategories)
  }

  /**
   * Wrapping the condition gives the store a key whose equality is the condition's, so equal
   * conditions share one cached count.
   */
  data class GetJobPositionCountParams(
      val searchCondition: ValvaRoSearchCondition,
  )

  data class GetSearchConditionCityItemParams(
      val searchCondition: ValvaRoSearchCondition,
  )

  data class GetSearchPositionsParams(
      val pscId: ValvaRoPscId?,
      val order: ValvaRoSearchResultOrder,
      val searchCondition: ValvaRoSearchCondition,
      val pageSize: Int,
  )

  data class GetAdditionalSearchPositionsParams(
      val pscId: ValvaRoPscId,
      val order: ValvaRoSearchResultOrder,
      val page: Int,
      val searchCondition: ValvaRoSearchCondition,
      val pageSize: Int,
  )

  data class GetPremiumLpContentsParams(
      val campaign: String?,
      val isTestTarget: Boolean,
  )

  /**
   * Keyed by prefecture id only, so each prefecture's city list is fetched once per cache
   * lifetime.
   */
  data class GetPremiumLpFormStepSecondCitiesParams(
      val prefectureId: ValvaRoPrefectureId,
  )
}
