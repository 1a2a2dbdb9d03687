/*
 * Turns JSON responses into Covid19 categories and flat article-header lists.
 * fromCategoriesResponse hands each category object to buildCategory. buildCategory reads the
 * required header fields, stores four optional keys as extras, and builds its sections with
 * groupIntoSections. groupIntoSections calls items to choose either one web-view item or an
 * infections summary followed by article headers, then groups the result by section title. At each
 * step, nested objects are turned back into strings and parsed again.
 */
package com.m3.app.android.client.deserializer

import com.google.common.base.Optional
import com.m3.app.android.model.Category
import com.m3.app.android.model.Section
import com.m3.app.android.model.covid19.Covid19ArticleHeader
import com.m3.app.android.model.covid19.Covid19Infection
import com.m3.app.android.model.covid19.Covid19Infections
import com.m3.app.android.model.covid19.Covid19Item
import com.m3.app.android.model.covid19.Covid19WebViewItem
import com.m3.app.android.model.covid19.LinkTypeHint
import com.m3.app.android.util.json.getBooleanOrNull
import com.m3.app.android.util.json.getDoubleOrNull
import com.m3.app.android.util.json.getStringOrNull
import com.m3.app.android.util.json.getValueOrNull
import org.json.JSONObject
import org.threeten.bp.ZonedDateTime

class Covid19JsonDeserializer : JsonArrayMapper {
    fun fromCategoriesResponse(jsonObjectString: String): List<Category<Covid19Item>> =
            JSONObject(jsonObjectString).getJSONArray("categories").map {
                this.buildCategory(it.toString())
            }

    /**
     * Follows the same re-serialize-and-parse path as fromCategoriesResponse, but for the
     * top-level "articleHeaders" array, and does no sectioning.
     */
    fun fromArticleHeadersResponse(jsonObjectString: String): List<Covid19ArticleHeader> =
            JSONObject(jsonObjectString).getJSONArray("articleHeaders").map {
                this.buildArticleHeader(it.toString())
            }

    /**
     * id, name, shortName and readableMore are required and throw JSONException when absent, while
     * the four extras may be stored as null.
     */
    private fun buildCategory(jsonObjectString: String): Category<Covid19Item> {
        val v = JSONObject(jsonObjectString)
        return Category.builder<Covid19Item>().apply {
            addId(v.getInt("id"))
            addName(v.getString("name"))
            addShortName(v.getString("shortName"))
            setReadableMore(v.getBoolean("readableMore"))
            putExtra("default", v.getValueOrNull("default"))
            putExtra("viewType", v.getValueOrNull("viewType"))
            putExtra("showsNonprofitCpps", v.getValueOrNull("showsNonprofitCpps"))
            putExtra("filterPlaceholder", v.getValueOrNull("filterPlaceholder"))
            setSections(groupIntoSections(v))
        }.build()
    }

    /**
     * Reads an infections summary. "date" must be a string ZonedDateTime.parse accepts,
     * "descriptions" must be an array of strings kept in array order, and each "infections" entry
     * goes through buildInfection.
     */
    private fun fromInfectionsResponse(jsonObjectString: String): Covid19Infections {
        val json = JSONObject(jsonObjectString)
        return json.run {
            val descriptions = getJSONArray("descriptions").let {
                val list = mutableListOf<String>()
                for (i in 0 until it.length()) {
                    list.add(it.getString(i))
                }
                list
            }
            Covid19Infections(
                    validDate = ZonedDateTime.parse(getString("date")),
                    infections = getJSONArray("infections").map {
                        buildInfection(it.toString())
                    },
                    descriptions = descriptions
            )
        }
    }

    /**
     * Every count and its Diff counterpart are required ints, so a missing key or a non-numeric
     * value throws JSONException.
     */
    private fun buildInfection(jsonObjectString: String): Covid19Infection {
        val json = JSONObject(jsonObjectString)
        return json.run {
            Covid19Infection(
                    regionId = getInt("regionId"),
                    regionName = getString("regionName"),
                    confirmed = getInt("confirmed"),
                    confirmedDiff = getInt("confirmedDiff"),
                    deaths = getInt("deaths"),
                    deathsDiff = getInt("deathsDiff"),
                    recovered = getInt("recovered"),
                    recoveredDiff = getInt("recoveredDiff"),
                    active = getInt("active"),
                    activeDiff = getInt("activeDiff")
            )
        }
    }

    /**
     * id, eopContents (stored as entryId), title and url are required, and the rest are optional.
     * Empty thumbnail and section strings become null. A linkTypeHint that is not a LinkTypeHint
     * constant name makes valueOf throw IllegalArgumentException. unread defaults to false.
     */
    private fun buildArticleHeader(jsonObjectString: String): Covid19ArticleHeader {
        val json = JSONObject(jsonObjectString)
        return json.run {
            Covid19ArticleHeader(
                    id = getString("id"),
                    entryId = getString("eopContents"),
                    title = getString("title"),
                    url = getString("url"),
                    date = getStringOrNull("date")?.let(ZonedDateTime::parse),
                    label = getStringOrNull("label"),
                    point = getDoubleOrNull("point"),
                    sourceName = getStringOrNull("source"),
                    sectionTitle = getStringOrNull("categoryLabel"),
                    faviconUrl = getStringOrNull("thumbnail")?.takeUnless(String?::isNullOrEmpty),
                    linkType = getStringOrNull("linkTypeHint")?.let(LinkTypeHint::valueOf),
                    linkText = getStringOrNull("actionText"),
                    sectionId = getStringOrNull("section")?.takeUnless(String?::isNullOrEmpty),
                    endDate = getStringOrNull("endDate")?.let(ZonedDateTime::parse),
                    unread = getBooleanOrNull("unread") ?: false

            )
        }
    }

    /**
     * For "Webview", the list holds one Covid19WebViewItem built from url, or is empty when url is
     * missing, and articleHeaders is not read. Otherwise the infections summary comes first when
     * covidInfections is present, followed by every header from the required articleHeaders array.
     */
    private fun items(json: JSONObject): List<Covid19Item> = when (json.getStringOrNull("viewType")) {
        "Webview" -> json.getStringOrNull("url")
                ?.let(::Covid19WebViewItem)
                ?.let(::listOf)
                .orEmpty()
        else -> listOf(
                // NOTE: 「日本の感染状況」をストリームの一番上に表示する
                json.getStringOrNull("covidInfections")?.let(::fromInfectionsResponse).run(::listOfNotNull),
                json.getJSONArray("articleHeaders").map {
                    this.buildArticleHeader(it.toString())
                }
        ).flatten()
    }

    /**
     * Folds items into consecutive runs keyed by sectionTitle. An item whose title is null or
     * equals the last run's title joins that run, and any other title opens a new run. Only the
     * first run can have a null title. Example: titles null, A, null, B, A give runs (null:1),
     * (A:2,3), (B:4), (A:5), and the later A is not merged with the earlier one.
     */
    fun groupIntoSections(json: JSONObject): List<Section<Covid19Item>> =
            items(json).fold(listOf(), { acc, item ->
                acc.takeUnless { acc.isEmpty() }
                        ?.let { sections ->
                            sections.last()
                                    .takeUnless { item.sectionTitle != null && item.sectionTitle != it.first }
                                    ?.let { sections.dropLast(1) + listOf(it.first to it.second + item) }
                                    ?: (sections + listOf(item.sectionTitle to listOf(item)))
                        }
                        ?: (listOf(item.sectionTitle to listOf(item))) })
                    .map { Section(Optional.fromNullable(it.first), it.second) }
                    .run {
                        // A sole section keeps an absent title. With several sections, the absent
                        // first title becomes "". Zero items give zero sections, which pass
                        // through the map unchanged.
                        if (this.size == 1) {
                            this
                        } else {
                            map { Section(it.title.or(Optional.of("")), it.items) }
                        }
                    }

}
