/*
 * Serves a pharmacist job-search and landing-page feature by calling PCareerService and turning
 * its JSON models into domain and search models. Each read is built as a createCache store keyed
 * by Unit or by one of the parameter data classes at the bottom, and each public method wraps the
 * store lookup in resultOf to return a Result. A search condition is flattened into the same set
 * of id lists for position search, position count and city counts. Premium landing-page contents
 * come from several requests run concurrently. A list of categories is also kept in CacheStorage
 * under one key, which three methods save, read and delete apart from the stores.
 */
package com.m3.app.android.infra.repository

import app.api.PCareerService
import app.core.createCache
import app.pharmacist.search.ValvaRoArea
import app.pharmacist.search.ValvaRoPreferredTime
import app.pharmacist.search.ValvaRoPremiumLpCities
import app.pharmacist.search.ValvaRoPremiumLpContents
import app.pharmacist.search.ValvaRoSearchConditionArea
import app.pharmacist.search.ValvaRoSearchConditionAreaItem
import app.pharmacist.search.ValvaRoSearchConditionCity
import app.pharmacist.search.ValvaRoSearchConditionCityItem
import app.pharmacist.search.ValvaRoSearchConditionItem
import app.pharmacist.search.ValvaRoSearchConditionPrefecture
import app.pharmacist.search.ValvaRoSearchConditionSection
import app.pharmacist.search.ValvaRoSearchConditionSubSection
import app.pharmacist.search.ValvaRoSearchResultAdditionalListItems
import app.pharmacist.search.ValvaRoSearchResultItem
import com.m3.app.android.domain.common.Result
import com.m3.app.android.domain.valvaro.ValvaRoRepository
import com.m3.app.android.domain.valvaro.model.ValvaRoAreaId
import com.m3.app.android.domain.valvaro.model.ValvaRoCity
import com.m3.app.android.domain.valvaro.model.ValvaRoCityId
import com.m3.app.android.domain.valvaro.model.ValvaRoEmploymentType
import com.m3.app.android.domain.valvaro.model.ValvaRoEmploymentTypeId
import com.m3.app.android.domain.valvaro.model.ValvaRoPrefecture
import com.m3.app.android.domain.valvaro.model.ValvaRoPrefectureId
import com.m3.app.android.domain.valvaro.model.ValvaRoPreferredTimeId
import com.m3.app.android.domain.valvaro.model.ValvaRoPremiumLpFormInputParameter
import com.m3.app.android.domain.valvaro.model.ValvaRoPscId
import com.m3.app.android.domain.valvaro.model.ValvaRoSearchCondition
import com.m3.app.android.domain.valvaro.model.ValvaRoSearchResultOrder
import com.m3.app.android.infra.api.ConvertException
import com.m3.app.android.infra.api.json
import com.m3.app.android.infra.local.CacheStorage
import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope
import kotlinx.serialization.json.JsonArray
import org.mobilenativefoundation.store.store5.impl.extensions.get
import valvaro.ValvaRoCategory
import valvaro.ValvaRoCategorySerializer
import valvaro.ValvaRoPrefecturesJson

/**
 * Every store calls valvaRoService. cacheStorage is used only by updateCategoriesCache,
 * getCategoriesCache and clearCareerList, so the stores and the persisted category list are
 * separate caches.
 */
class ValvaRoRepositoryImpl(
    private val valvaRoService: PCareerService,
    private val cacheStorage: CacheStorage,
) : ValvaRoRepository {

  /*
   * Stores
   */
  private val getAllCategoriesStore by
      createCache { _: Unit ->
        // The service returns raw JSON elements; they are decoded into category DTOs, and an
        // element that fails to decode is dropped by the serializer instead of failing the list.
        json.decodeFromJsonElement(
            ValvaRoCategorySerializer, JsonArray(valvaRoService.getPcareerTop()))
      }

  /**
   * Loads the first page of results, so it sends no page number, and nextPageNum is fixed at 2
   * whatever readableMore says. The key holds pscId, order, condition and pageSize, so changing
   * any one of them, even pageSize alone, gives a new request and a new entry.
   */
  private val getSearchPositionsStore by
      createCache { params: GetSearchPositionsParams ->
        val positions =
            fetchSearchPositions(
                pscId = params.pscId,
                order = params.order,
                page = null,
                pageSize = params.pageSize,
                actionType = "search",
                searchCondition = params.searchCondition)
        // pscId is taken from the response, not from the request, which may have been null. A
        // caller that pages further must pass this returned id on, because
        // getAdditionalSearchPositions needs a non-null one.
        ValvaRoSearchResultItem(
            pscId = ValvaRoPscId(positions.pscId),
            jobPositionCount = positions.positionCount,
            jobPositions = positions.positions.map { pos -> pos.toDomainModel() },
            readableMore = positions.readableMore,
            nextPageNum = 2,
        )
      }

  /**
   * Uses action type "list" with an explicit page, where the initial search uses "search" with no
   * page; the two stores never share entries.
   */
  private val getAdditionalSearchPositionsStore by
      createCache { params: GetAdditionalSearchPositionsParams ->
        val positions =
            fetchSearchPositions(
                pscId = params.pscId,
                order = params.order,
                page = params.page,
                pageSize = params.pageSize,
                actionType = "list",
                searchCondition = params.searchCondition)
        // Unlike the first page, this result has no total count and no next page number. The
        // caller works out the page after this one from the page it passed in.
        ValvaRoSearchResultAdditionalListItems(
            pscId = ValvaRoPscId(positions.pscId),
            jobPositions = positions.positions.map { pos -> pos.toDomainModel() },
            readableMore = positions.readableMore,
        )
      }

  /**
   * Only the raw section JSON is cached here. getSearchConditionItem converts the sections again
   * on every call, so conversion rules take effect without a new network request.
   */
  private val getSearchItemSectionsStore by
      createCache { _: Unit -> valvaRoService.getSearchItemSections() }

  /**
   * Cities are left empty for every prefecture. City lists with counts are fetched one prefecture
   * at a time through getSearchConditionCityItemStore.
   */
  private val getSearchConditionAreaItemStore by
      createCache { _: Unit ->
        ValvaRoSearchConditionAreaItem(
            areas =
                valvaRoService.getAreasWithPrefectures().map {
                  ValvaRoSearchConditionArea(
                      area = ValvaRoArea(id = ValvaRoAreaId(it.id), name = it.name),
                      prefectures =
                          it.prefectures.map { prefecture ->
                            ValvaRoSearchConditionPrefecture(
                                id = ValvaRoPrefectureId(prefecture.id),
                                name = prefecture.name,
                                cities = emptyList(),
                            )
                          },
                  )
                },
        )
      }

  /**
   * The key is the whole search condition, including the cities already chosen. A change to any
   * filter therefore makes a new request for city counts.
   */
  private val getSearchConditionCityItemStore by
      createCache { params: GetSearchConditionCityItemParams ->
        with(params.searchCondition) {
          // City counts are only defined per prefecture. A condition without one throws
          // IllegalArgumentException, which resultOf in the caller turns into a Failure.
          val prefectureId =
              requireNotNull(prefecture) { "prefecture id is required." }.id.value

          // Domain filters go to differently named service parameters: industryTypes to
          // positionTypeIds, jobTypes to specialtyTypeIds, easeOfWorks to workEnvironmentTypeIds
          // and inexperienceTypes to experienceTypeIds. Filters with nothing selected are sent as
          // empty lists. getPositionCount and fetchSearchPositions use the same mapping, so keep
          // all three in step.
          val result =
              valvaRoService.getCitiesWithPositionCount(
                  prefectureId = prefectureId,
                  cityIds = cities.map { it.id.value },
                  positionTypeIds = industryTypes.map { it.id.value },
                  employmentTypeIds = employmentTypes.map { it.id.value },
                  specialtyTypeIds = jobTypes.map { it.id.value },
                  incomeRangeIds = incomeRanges.map { it.id.value },
                  workingCommuteTimeIds = workAndCommuteTimes.map { it.id.value },
                  workEnvironmentTypeIds = easeOfWorks.map { it.id.value },
                  skillIds = skills.map { it.id.value },
                  workLifeBalanceTypeIds = workLifeBalanceTypes.map { it.id.value },
                  experienceTypeIds = inexperienceTypes.map { it.id.value },
              )

          // Returns the total for the whole prefecture next to the count for each city, so the
          // screen can show both.
          ValvaRoSearchConditionCityItem(
              prefectureJobPositionCount = result.prefecturePositionCount,
              cities =
                  result.cities.map { city ->
                    ValvaRoSearchConditionCity(
                        id = ValvaRoCityId(city.id),
                        name = city.name,
                        jobPositionCount = city.positionCount,
                        isSelected = false,
                    )
                  },
          )
        }
      }

  /**
   * Unlike the city-count store, the prefecture is optional here and is sent as null when none is
   * chosen. Only positionCount is kept from the response.
   */
  private val getJobPositionCountStore by
      createCache { params: GetJobPositionCountParams ->
        with(params.searchCondition) {
          valvaRoService.getPositionCount(
                  prefectureId = prefecture?.id?.value,
                  cityIds = cities.map { it.id.value },
                  positionTypeIds = industryTypes.map { it.id.value },
                  employmentTypeIds = employmentTypes.map { it.id.value },
                  specialtyTypeIds = jobTypes.map { it.id.value },
                  incomeRangeIds = incomeRanges.map { it.id.value },
                  workingCommuteTimeIds = workAndCommuteTimes.map { it.id.value },
                  workEnvironmentTypeIds = easeOfWorks.map { it.id.value },
                  skillIds = skills.map { it.id.value },
                  workLifeBalanceTypeIds = workLifeBalanceTypes.map { it.id.value },
                  experienceTypeIds = inexperienceTypes.map { it.id.value })
              .positionCount
        }
      }

  /**
   * Runs the independent loads in parallel; only the cities load waits, because it needs the
   * loaded prefectures.
   */
  private val getPremiumLpContentsStore by
      createCache { params: GetPremiumLpContentsParams ->
        coroutineScope {
          // These four loads start at once inside coroutineScope. If any one of them throws, the
          // scope cancels the others and the exception leaves the store, which resultOf then
          // wraps.
          val premiumLpContentsJsonDeferred = async { loadPremiumLpContentsJson(params) }
          val employmentTypesJsonDeferred = async { loadEmploymentTypesJson(params) }
          val prefecturesJsonDeferred = async { loadPrefecturesJson() }
          val wishfulTimesJsonDeferred = async { loadWishfulTimesJson(params) }
          // The cities request needs the loaded prefectures, so they are awaited first.
          val prefecturesJson = prefecturesJsonDeferred.await()
          // Starts only after the prefectures arrive, because it needs defaultPrefectureId. The
          // three other loads keep running while it waits.
          val citiesJsonDeferred = async { loadCitiesJson(prefecturesJson) }

          // The awaits below follow the order in which the values are needed. They do not slow the
          // loads, which were all started above.
          val premiumLpContentsJson = premiumLpContentsJsonDeferred.await()
          val employmentTypesJson = employmentTypesJsonDeferred.await()
          val employmentTypes =
              employmentTypesJson.employmentTypes.map { employmentType ->
                ValvaRoEmploymentType(
                    id = ValvaRoEmploymentTypeId(employmentType.id),
                    name = employmentType.name,
                )
              }
          // Prefers the employment type whose id equals defaultEmploymentTypeId and otherwise
          // takes the first one. For ids [1, 2, 3], a default of 2 picks 2 and a default of 5
          // picks 1. An empty list throws, which also cancels the wishful-times and cities loads
          // that are still running.
          val defaultEmploymentType =
              employmentTypes.run {
                find { it.id.value == employmentTypesJson.defaultEmploymentTypeId }
                    ?: firstOrNull()
              }
                  ?: throw ConvertException.ValvaRo.PremiumLpFormStep1Item(
                      """
                        Failed to convert to ValvaRoPremiumLpContents.
                        Default employment type is not found.\n$employmentTypesJson
                        """
                          .trimIndent(),
                      null,
                  )

          // Awaited only after the employment types are converted, so a failed default above
          // throws before this value is used.
          val wishfulTimesJson = wishfulTimesJsonDeferred.await()

          val citiesJson = citiesJsonDeferred.await()

          // Only the employment-type default is looked up in its own list. The prefecture, city
          // and preferred-time defaults are wrapped as the service returns them.
          ValvaRoPremiumLpContents(
              promotionImageUrl = premiumLpContentsJson.imageUrl,
              promotionText = premiumLpContentsJson.text,
              employmentTypes = employmentTypes,
              defaultEmploymentTypeId = defaultEmploymentType.id,
              defaultPhoneNumber = premiumLpContentsJson.preparedPhone,
              defaultEmailAddress = premiumLpContentsJson.preparedEmail,
              prefectures =
                  prefecturesJson.prefectures.map { prefecture ->
                    ValvaRoPrefecture(
                        id = ValvaRoPrefectureId(prefecture.id),
                        name = prefecture.name,
                    )
                  },
              defaultPrefectureId = ValvaRoPrefectureId(prefecturesJson.defaultPrefectureId),
              cities =
                  citiesJson.cities.map { city ->
                    ValvaRoCity(
                        id = ValvaRoCityId(city.id),
                        name = city.name,
                    )
                  },
              defaultCityId = ValvaRoCityId(citiesJson.defaultCityId),
              preferredTimes =
                  wishfulTimesJson.wishfulTimes.map { wishfulTime ->
                    ValvaRoPreferredTime(
                        id = ValvaRoPreferredTimeId(wishfulTime.id),
                        name = wishfulTime.name,
                    )
                  },
              defaultPreferredTimeId = ValvaRoPreferredTimeId(wishfulTimesJson.defaultWishfulTimeId),
          )
        }
      }

  /**
   * Loads the cities of the prefecture the user picks in the form. It calls the same service
   * method as loadCitiesJson but keeps its own entries, one per prefecture id.
   */
  private val getPremiumLpCitiesStore by
      createCache { params: GetPremiumLpFormStepSecondCitiesParams ->
        with(valvaRoService.getCities(prefectureId = params.prefectureId.value)) {
          ValvaRoPremiumLpCities(
              defaultCityId = ValvaRoCityId(defaultCityId),
              cities =
                  cities.map { city ->
                    ValvaRoCity(
                        id = ValvaRoCityId(city.id),
                        name = city.name,
                    )
                  },
          )
        }
      }

  /*
   * Internal
   */
  private suspend fun loadPremiumLpContentsJson(params: GetPremiumLpContentsParams) =
      valvaRoService.getPremiumLpContents(campaign = params.campaign)

  /** The test landing page reads the v2 employment types. */
  private suspend fun loadEmploymentTypesJson(params: GetPremiumLpContentsParams) =
      if (params.isTestTarget) valvaRoService.getEmploymentTypesV2()
      else valvaRoService.getEmploymentTypes()

  private suspend fun loadPrefecturesJson() = valvaRoService.getPrefectures()

  /** The test landing page reads the v2 wishful times. */
  private suspend fun loadWishfulTimesJson(params: GetPremiumLpContentsParams) =
      if (params.isTestTarget) valvaRoService.getWishfulTimesV2()
      else valvaRoService.getWishfulTimes()

  /** Cities of the default prefecture, the one the form starts with. */
  private suspend fun loadCitiesJson(prefecturesJson: ValvaRoPrefecturesJson) =
      valvaRoService.getCities(prefectureId = prefecturesJson.defaultPrefectureId)

  /**
   * Goes through the store rather than the service, so repeated condition screens reuse the cached
   * section list.
   */
  private suspend fun loadSectionJsonList() = getSearchItemSectionsStore.get(Unit)

  /**
   * Used by both the first-page store and the additional-page store. Only actionType and page
   * differ between them, and the condition is flattened the same way as in the count stores.
   */
  private suspend fun fetchSearchPositions(
      pscId: ValvaRoPscId?,
      order: ValvaRoSearchResultOrder,
      page: Int?,
      pageSize: Int,
      actionType: String,
      searchCondition: ValvaRoSearchCondition,
  ) =
      valvaRoService.searchPositions(
          sortBy =
              when (order) {
                // The when is an argument expression, so it must cover every order. Adding a new
                // order value will not compile until it has a sort string here.
                ValvaRoSearchResultOrder.Latest -> "order_by_new"
                ValvaRoSearchResultOrder.Recommend -> "order_by_recommend"
              },
          page = page,
          perPage = pageSize,
          pscId = pscId?.value,
          actionType = actionType,
          prefectureId = searchCondition.prefecture?.id?.value,
          cityIds = searchCondition.cities.map { it.id.value },
          positionTypeIds = searchCondition.industryTypes.map { it.id.value },
          employmentTypeIds = searchCondition.employmentTypes.map { it.id.value },
          specialtyTypeIds = searchCondition.jobTypes.map { it.id.value },
          incomeRangeIds = searchCondition.incomeRanges.map { it.id.value },
          workingCommuteTimeIds = searchCondition.workAndCommuteTimes.map { it.id.value },
          workEnvironmentTypeIds = searchCondition.easeOfWorks.map { it.id.value },
          skillIds = searchCondition.skills.map { it.id.value },
          workLifeBalanceTypeIds = searchCondition.workLifeBalanceTypes.map { it.id.value },
          experienceTypeIds = searchCondition.inexperienceTypes.map { it.id.value },
      )

  /**
   * Reads categories from the network store. This never touches the CacheStorage copy kept by
   * updateCategoriesCache.
   */
  override suspend fun getAllCategories(): Result<List<ValvaRoCategory>> = resultOf {
    getAllCategoriesStore.get(Unit)
  }

  override suspend fun getSearchConditionAreaItem(): Result<ValvaRoSearchConditionAreaItem> =
      resultOf {
        getSearchConditionAreaItemStore.get(Unit)
      }

  override suspend fun getJobPositionCount(
      searchCondition: ValvaRoSearchCondition
  ): Result<Int> = resultOf {
    getJobPositionCountStore.get(
        GetJobPositionCountParams(searchCondition = searchCondition))
  }

  /**
   * 検索条件セクション作成
   *
   * Uses the general job-position count, so search condition items count jobs the same way as a
   * normal search.
   */
  override suspend fun getSearchConditionItem(
      searchCondition: ValvaRoSearchCondition
  ): Result<ValvaRoSearchConditionItem> = resultOf {
    // Loads the sections and the total count in parallel. The count comes from
    // getJobPositionCount, which already returns a Result, so it is unwrapped further down.
    coroutineScope {
      val sectionJsonListDeferred = async { loadSectionJsonList() }
      val jobPositionCountDeferred = async { getJobPositionCount(searchCondition) }
      val sections =
          sectionJsonListDeferred.await().map { section ->
            val mainSubSection =
                try {
                  // mainItem may be absent. Absence and a failed conversion both leave the section
                  // with only its titled subsections, which may be none at all.
                  section.mainItem?.toSearchConditionSection(showTitle = false)
                } catch (e: ConvertException.ValvaRo.SearchConditionSubSection) {
                  null
                }
            val subSectionList =
                section.subItems.mapNotNull { subItemJson ->
                  try {
                    // Entries that fail conversion are skipped, so this list may be shorter than
                    // subItems or empty.
                    subItemJson.toSearchConditionSection(showTitle = true)
                  } catch (e: ConvertException.ValvaRo.SearchConditionSubSection) {
                    null
                  }
                }
            val list = mutableListOf<ValvaRoSearchConditionSubSection>()
            // The untitled main subsection, when present, always comes first, ahead of the
            // titled ones.
            mainSubSection?.also(list::add)
            list += subSectionList
            // The section keeps its name even when its subsection list ends up empty. The copy
            // into a read-only list keeps the mutable builder from leaking out.
            ValvaRoSearchConditionSection(title = section.name, subSections = list.toList())
          }
      // getOrThrow turns a failed count into an exception inside this resultOf. A count failure
      // therefore fails the whole item even when every section converted.
      val count = jobPositionCountDeferred.await().getOrThrow()
      ValvaRoSearchConditionItem(sections = sections, jobPositionCount = count)
    }
  }

  override suspend fun getSearchConditionCityItem(
      searchCondition: ValvaRoSearchCondition
  ): Result<ValvaRoSearchConditionCityItem> = resultOf {
    getSearchConditionCityItemStore.get(
        GetSearchConditionCityItemParams(searchCondition = searchCondition))
  }

  /**
   * pscId may be null on the first search. The result carries the id the service assigned.
   */
  override suspend fun getSearchPositions(
      pscId: ValvaRoPscId?,
      order: ValvaRoSearchResultOrder,
      searchCondition: ValvaRoSearchCondition,
      pageSize: Int,
  ): Result<ValvaRoSearchResultItem> = resultOf {
    getSearchPositionsStore.get(
        GetSearchPositionsParams(
            pscId = pscId,
            order = order,
            searchCondition = searchCondition,
            pageSize = pageSize,
        ))
  }

  /**
   * page is passed through unchanged. The first page comes from getSearchPositions, so callers
   * start here at the nextPageNum it returned.
   */
  override suspend fun getAdditionalSearchPositions(
      pscId: ValvaRoPscId,
      order: ValvaRoSearchResultOrder,
      page: Int,
      searchCondition: ValvaRoSearchCondition,
      pageSize: Int,
  ): Result<ValvaRoSearchResultAdditionalListItems> = resultOf {
    getAdditionalSearchPositionsStore.get(
        GetAdditionalSearchPositionsParams(
            pscId = pscId,
            order = order,
            page = page,
            pageSize = pageSize,
            searchCondition = searchCondition))
  }

  override suspend fun getPremiumLpContents(
      campaign: String?,
      isTestTarget: Boolean,
  ): Result<ValvaRoPremiumLpContents> = resultOf {
    // isTestTarget is part of the cache key: the test landing page reads the v2 employment types
    // and wishful times.
    getPremiumLpContentsStore.get(
        GetPremiumLpContentsParams(
            campaign = campaign,
            isTestTarget = isTestTarget,
        ))
  }

  /**
   * Sends the landing-page form as is, without caching. The service's return value is dropped and
   * the method yields Unit on success.
   */
  override suspend fun postPremiumLpInquiry(
      employmentTypeId: Int,
      prefectureId: Int,
      cityId: Int,
      cityName: String,
      preferredTimeId: Int,
      phoneNumber: String,
      emailAddress: String?,
      inputParameter: ValvaRoPremiumLpFormInputParameter,
  ): Result<Unit> {
    return resultOf {
      // Arguments are positional and follow the service's inputParameter order, not this method's, so
      // reordering either signature silently mixes up ids and names of the same type.
      valvaRoService.postPremiumLpInquiry(
          phoneNumber,
          employmentTypeId,
          preferredTimeId,
          emailAddress,
          prefectureId,
          cityId,
          cityName,
          inputParameter.utmSource,
          inputParameter.utmMedium,
          inputParameter.utmTerm,
          inputParameter.utmContent,
          inputParameter.utmCampaign,
          inputParameter.pcrSource,
          inputParameter.pcrMedium,
          inputParameter.pcrTerm,
          inputParameter.pcrContent,
          inputParameter.pcrCampaign,
      )
      Unit
    }
  }

  /**
   * The same inquiry sent to the V2 endpoint with one extra field, yearOfBirth. The rest of the
   * form and the tracking parameters are passed in the same order as postPremiumLpInquiry.
   */
  override suspend fun postTestPremiumLpInquiry(
      employmentTypeId: Int,
      prefectureId: Int,
      cityId: Int,
      cityName: String,
      preferredTimeId: Int,
      phoneNumber: String,
      emailAddress: String?,
      yearOfBirth: Int,
      inputParameter: ValvaRoPremiumLpFormInputParameter,
  ): Result<Unit> {
    return resultOf {
      // Same positional ordering as the non-test inquiry, with yearOfBirth inserted after cityName;
      // keep both in step with their service signatures.
      valvaRoService.postPremiumLpInquiryV2(
          phoneNumber,
          employmentTypeId,
          preferredTimeId,
          emailAddress,
          prefectureId,
          cityId,
          cityName,
          yearOfBirth,
          inputParameter.utmSource,
          inputParameter.utmMedium,
          inputParameter.utmTerm,
          inputParameter.utmContent,
          inputParameter.utmCampaign,
          inputParameter.pcrSource,
          inputParameter.pcrMedium,
          inputParameter.pcrTerm,
          inputParameter.pcrContent,
          inputParameter.pcrCampaign,
      )
      Unit
    }
  }

  /**
   * Wraps the raw Int in ValvaRoPrefectureId to build the key, so two calls with the same id share
   * one entry.
   */
  override suspend fun getPremiumLpCities(
      prefectureId: Int,
  ): Result<ValvaRoPremiumLpCities> = resultOf {
    getPremiumLpCitiesStore.get(
        GetPremiumLpFormStepSecondCitiesParams(
            prefectureId = ValvaRoPrefectureId(prefectureId)))
  }

  /**
   * Persists the list under the fixed ValvaRoCategories key. Each save overwrites what
   * getCategoriesCache reads back.
   */
  override suspend fun updateCategoriesCache(data: List<ValvaRoCategory>) {
    cacheStorage.save(CacheStorage.Key.ValvaRoCategories, data)
  }

  /**
   * Reads the list stored by updateCategoriesCache under the same key. The return type is
   * nullable, so callers have to handle having nothing stored.
   */
  override suspend fun getCategoriesCache(): List<ValvaRoCategory>? {
    return cacheStorage.get<List<ValvaRoCategory>>(
        CacheStorage.Key.ValvaRoCategories)
  }

  /**
   * Deletes only the persisted categories key, the one CacheStorage key this class uses. Entries
   * held by the createCache stores are not cleared.
   */
  override suspend fun clearCareerList() {
    cacheStorage.delete(key = CacheStorage.Key.ValvaRoCategories)
  }

  /**
   * Parameter classes for the stores. As data classes they compare by their fields, so two
   * requests with equal values count as the same key.
   */
  data class GetJobPositionCountParams(
      val searchCondition: ValvaRoSearchCondition,
  )

  data class GetSearchConditionCityItemParams(
      val searchCondition: ValvaRoSearchCondition,
  )

  /**
   * Has no page field, because this key always stands for the first page of a search.
   */
  data class GetSearchPositionsParams(
      val pscId: ValvaRoPscId?,
      val order: ValvaRoSearchResultOrder,
      val searchCondition: ValvaRoSearchCondition,
      val pageSize: Int,
  )

  /**
   * Adds page to the first-page fields, and pscId is non-null here, so each page of a search is
   * cached on its own.
   */
  data class GetAdditionalSearchPositionsParams(
      val pscId: ValvaRoPscId,
      val order: ValvaRoSearchResultOrder,
      val page: Int,
      val searchCondition: ValvaRoSearchCondition,
      val pageSize: Int,
  )

  /**
   * campaign may be null, and null counts as its own key. isTestTarget keeps the v2 and v1
   * contents apart.
   */
  data class GetPremiumLpContentsParams(
      val campaign: String?,
      val isTestTarget: Boolean,
  )

  /**
   * Holds the wrapped id so the city store's key matches on the prefecture value alone.
   */
  data class GetPremiumLpFormStepSecondCitiesParams(
      val prefectureId: ValvaRoPrefectureId,
  )
}
