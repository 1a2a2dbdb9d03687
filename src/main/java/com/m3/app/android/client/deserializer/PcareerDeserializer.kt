/*
 * Parses JSON response strings into the pcareer model objects. The four lookup parsers share one
 * shape: a default id plus an array of objects, each read into an id and name. Category parsing
 * and premium landing-page parsing both build job positions through toJobPosition, and toCategory
 * applies it to each entry of a category's jobPositions array. No exceptions are caught, so a
 * missing required key or a wrongly typed value stops the whole parse with org.json's
 * JSONException.
 */
package com.m3.app.android.client.deserializer

import com.google.common.base.Optional
import com.m3.app.android.model.Category
import com.m3.app.android.model.pcareer.City
import com.m3.app.android.model.pcareer.CitiesResponse
import com.m3.app.android.model.pcareer.EmploymentType
import com.m3.app.android.model.pcareer.EmploymentTypesResponse
import com.m3.app.android.model.pcareer.JobPosition
import com.m3.app.android.model.pcareer.Prefecture
import com.m3.app.android.model.pcareer.PrefecturesResponse
import com.m3.app.android.model.pcareer.PremiumLpContentsResponse
import com.m3.app.android.model.pcareer.WishfulTime
import com.m3.app.android.model.pcareer.WishfulTimesResponse
import com.m3.app.android.util.json.getStringOrNull
import org.json.JSONArray
import org.json.JSONObject

class PcareerDeserializer : JsonArrayMapper {
    /**
     * For example, {"defaultCityId":13,"cities":[{"id":13,"name":"A"}]} gives CitiesResponse(13,
     * [City(13, "A")]). The default id is not checked against the ids in the list.
     */
    fun fromCities(json: String): CitiesResponse {
        val jsonObject = JSONObject(json)
        return CitiesResponse(
                jsonObject.getInt("defaultCityId"),
                jsonObject.getJSONArray("cities").map { City(it.getInt("id"), it.getString("name")) }
        )
    }

    /**
     * Same shape as fromCities. Both defaultPrefectureId and every entry's id and name are
     * required.
     */
    fun fromPrefectures(json: String): PrefecturesResponse {
        val jsonObject = JSONObject(json)
        return PrefecturesResponse(
                jsonObject.getInt("defaultPrefectureId"),
                jsonObject.getJSONArray("prefectures").map { Prefecture(it.getInt("id"), it.getString("name")) }
        )
    }

    /**
     * Same shape as fromCities, using the employmentTypes array and the defaultEmploymentTypeId
     * key.
     */
    fun fromEmploymentTypes(json: String): EmploymentTypesResponse {
        val jsonObject = JSONObject(json)
        return EmploymentTypesResponse(
                jsonObject.getInt("defaultEmploymentTypeId"),
                jsonObject.getJSONArray("employmentTypes").map { EmploymentType(it.getInt("id"), it.getString("name")) }
        )
    }

    /**
     * Same shape as fromCities, using the wishfulTimes array and the defaultWishfulTimeId key.
     */
    fun fromWishfulTimes(json: String): WishfulTimesResponse {
        val jsonObject = JSONObject(json)
        return WishfulTimesResponse(
                jsonObject.getInt("defaultWishfulTimeId"),
                jsonObject.getJSONArray("wishfulTimes").map { WishfulTime(it.getInt("id"), it.getString("name")) }
        )
    }

    /**
     * The top-level JSON is an array, not an object. Each element goes through toCategory, so the
     * result keeps the input order.
     */
    fun fromAllCategories(json: String): List<Category<JobPosition>> =
            JSONArray(json).map(this::toCategory)

    /**
     * The four string fields are read through getStringOrNull, while jobPositions is read with
     * getJSONArray, so a response without that array throws.
     */
    fun fromPremiumLpContents(json: String): PremiumLpContentsResponse {
        val jsonObject = JSONObject(json)
        return PremiumLpContentsResponse(
                jsonObject.getStringOrNull("text"),
                jsonObject.getStringOrNull("imageUrl"),
                jsonObject.getJSONArray("jobPositions").map(this::toJobPosition),
                jsonObject.getStringOrNull("preparedEmail"),
                jsonObject.getStringOrNull("preparedPhone")
        )
    }


    /**
     * The cpp category id is always absent for these categories. Every other field, including
     * readableMore, is required in the JSON.
     */
    fun toCategory(jsonObject: JSONObject): Category<JobPosition> =
            Category.builder<JobPosition>()
                    .setId(jsonObject.getInt("id"))
                    .setName(jsonObject.getString("name"))
                    .setShortName(jsonObject.getString("shortName"))
                    .setCppCategoryId(Optional.absent<Int>())
                    .setReadableMore(jsonObject.getBoolean("readableMore"))
                    .setItems(jsonObject.getJSONArray("jobPositions").map(this::toJobPosition))
                    .build()

    /**
     * title, extra and url are required. thumbnailUrl is the only field read through
     * getStringOrNull.
     */
    fun toJobPosition(jsonObject: JSONObject) =
            JobPosition(
                    jsonObject.getString("title"),
                    jsonObject.getString("extra"),
                    jsonObject.getString("url"),
                    jsonObject.getStringOrNull("thumbnailUrl")
            )
}
