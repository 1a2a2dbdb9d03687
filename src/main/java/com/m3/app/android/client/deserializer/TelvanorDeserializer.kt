/*
 * Turns web-conference JSON into Category<WebConference> models. fromCategoriesResponse sends each
 * element of "categories" through toAppropriateCategory, which picks by id between two builders.
 * One is a flat category whose items come from "webConferences"; the other is a sectioned category
 * built from "recommendedWebConferences". Both builders pass each conference object to
 * toWebConference, and parseWebConference uses that same conversion for a single conference
 * wrapped under "webConference". The class keeps no state, so its methods can be called in any
 * order.
 */
package com.m3.app.android.client.deserializer

import com.google.common.base.Optional
import com.m3.app.android.model.Category
import com.m3.app.android.model.Point
import com.m3.app.android.model.Section
import com.m3.app.android.model.telvanor.WebConference
import com.m3.app.android.util.DateTimeUtils
import com.m3.app.android.util.extension.map
import com.m3.app.android.util.extension.optJSONObject
import org.json.JSONArray
import org.json.JSONObject
import org.threeten.bp.ZonedDateTime
import org.threeten.bp.format.DateTimeParseException

open class TelvanorDeserializer {

    fun fromCategoriesResponse(jsonObjectString: String): List<Category<WebConference>> {
        val jsonObject = JSONObject(jsonObjectString)
        val jsonArray = jsonObject.getJSONArray("categories")
        return JsonUtils.map(jsonArray, this::toAppropriateCategory)
    }

    fun toCategory(jsonObject: JSONObject): Category<WebConference> {
        // A missing "webConferences" key yields null here and so an empty item list, but a present
        // value that is not a JSONArray fails the cast with ClassCastException.
        val jsonArray = JsonUtils.getOptional(jsonObject, "webConferences")
                .orNull() as JSONArray?

        val items = jsonArray?.let { webConferences ->
            map(webConferences) { json -> toWebConference(json) }
        } ?: emptyList()
        val telvanorUrl = JsonUtils.getOptionalString(jsonObject, "url")
        val builder = Category.builder<WebConference>()
                .setId(jsonObject.getInt("id"))
                .setName(jsonObject.getString("name"))
                .setShortName(jsonObject.getString("shortName"))
                .setReadableMore(jsonObject.getBoolean("readableMore"))
                .setItems(items)
        // The url is stored as the "telvanor_url" extra only when the key is present.
        builder.putExtraIfPresent("telvanor_url", telvanorUrl)
        return builder.build()
    }

    fun toSectionedCategory(jsonObject: JSONObject): Category<WebConference> {
        // Unlike the flat case, this array is required, and getJSONArray throws JSONException when
        // it is missing.
        val jsonArray = jsonObject.getJSONArray("recommendedWebConferences")
        val sections = map(jsonArray) { json -> toSection(json) }
        return Category.builder<WebConference>()
                .setId(jsonObject.getInt("id"))
                .setName(jsonObject.getString("name"))
                .setShortName(jsonObject.getString("shortName"))
                .setReadableMore(jsonObject.getBoolean("readableMore"))
                .setSections(sections)
                .build()
    }

    /**
     * Each section has exactly one title and at most one conference; when optJSONObject yields
     * null, the section is still kept with an empty list.
     */
    private fun toSection(recommendedWebConference: JSONObject): Section<WebConference> {
        val title = recommendedWebConference.getString("titleLabel")
        val webConferences = optJSONObject(recommendedWebConference, "webConference")
                ?.let { listOf(toWebConference(it)) }
                ?: emptyList()
        return Section(Optional.of(title), webConferences)
    }

    /**
     * Each time field is first tried with ZonedDateTime.parse. Only a DateTimeParseException falls
     * back to DateTimeUtils.parse, so a missing key still escapes as JSONException from getString
     * inside the try.
     */
    fun toWebConference(jsonObject: JSONObject): WebConference {
        val lectureStartTime = try {
            ZonedDateTime.parse(jsonObject.getString("lectureStartTime"))
        } catch (ignore: DateTimeParseException) {
            DateTimeUtils.parse(jsonObject.getString("lectureStartTime"))
        }

        val lectureEndTime = try {
            ZonedDateTime.parse(jsonObject.getString("lectureEndTime"))
        } catch (ignore: DateTimeParseException) {
            DateTimeUtils.parse(jsonObject.getString("lectureEndTime"))
        }

        val openStartTime = try {
            ZonedDateTime.parse(jsonObject.getString("openStartTime"))
        } catch (ignore: DateTimeParseException) {
            DateTimeUtils.parse(jsonObject.getString("openStartTime"))
        }

        val openEndTime = try {
            ZonedDateTime.parse(jsonObject.getString("openEndTime"))
        } catch (ignore: DateTimeParseException) {
            DateTimeUtils.parse(jsonObject.getString("openEndTime"))
        }

        // Arguments are positional and must follow the WebConference constructor's order. Of the
        // fields read here, only statusLabel is optional, and the five trailing Optional.absent()
        // values are always empty.
        return WebConference(
                jsonObject.getInt("id"),
                jsonObject.getInt("cppGroupId"),
                jsonObject.getString("longTitle"),
                jsonObject.getString("bannerTitle"),
                jsonObject.getString("contentsProviderNameText"),
                Point.ActivityPoint.of(jsonObject.getInt("acquirablePoints")),
                JsonUtils.getOptionalString(jsonObject, "statusLabel"),
                jsonObject.getString("detailUrl"),
                jsonObject.getString("headShotImageUrl"),
                jsonObject.getString("lectureDateTimeText"),
                lectureStartTime,
                lectureEndTime,
                openStartTime,
                openEndTime,
                jsonObject.getString("speakerName"),
                jsonObject.getString("seminarStatus"),
                jsonObject.getString("targetUserStatus"),
                Optional.absent(), Optional.absent(), Optional.absent(), Optional.absent(), Optional.absent()
        )
    }

    // Category 7 holds recommended conferences grouped into sections
    internal fun toAppropriateCategory(jsonObject: JSONObject): Category<WebConference> {
        // Any id other than 7 takes the flat path, so a category with id 7 must carry
        // "recommendedWebConferences" or parsing throws.
        return if (jsonObject.getInt("id") != 7) {
            toCategory(jsonObject)
        } else {
            toSectionedCategory(jsonObject)
        }
    }

    /**
     * The conference must be nested under a "webConference" key, and getJSONObject throws
     * JSONException otherwise.
     */
    fun parseWebConference(jsonObjectString: String): WebConference {
        val jsonObject = JSONObject(jsonObjectString).getJSONObject("webConference")
        return toWebConference(jsonObject)
    }
}
