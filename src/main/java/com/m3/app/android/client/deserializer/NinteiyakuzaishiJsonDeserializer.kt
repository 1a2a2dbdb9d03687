/*
 * Turns JSON response strings from the Ninteiyakuzaishi workshop endpoints into workshop lists and
 * categories of workshops. Each private converter takes a String and builds its own JSONObject, so
 * nested values are written back to text with toString and parsed again at each level: category to
 * workshop to provider. The public entry points parse the top-level object, pick the "workshops"
 * or "categories" array and convert each element the same way.
 */
package com.m3.app.android.client.deserializer

import com.m3.app.android.model.Category
import com.m3.app.android.model.ninteiyakuzaishi.NinteiyakuzaishiProvider
import com.m3.app.android.model.ninteiyakuzaishi.NinteiyakuzaishiWorkshop
import com.m3.app.android.util.DateTimeUtils
import org.json.JSONObject
import org.threeten.bp.LocalDate

class NinteiyakuzaishiJsonDeserializer : JsonArrayMapper {

    /**
     * startDate holds only a date. LocalDate.parse expects the ISO year-month-day form, so a value
     * with a time part throws. DateTimeUtils then widens the date to a ZonedDateTime.
     */
    private fun toWorkshop(json: String): NinteiyakuzaishiWorkshop {
        val obj = JSONObject(json)
        return NinteiyakuzaishiWorkshop(
            id = obj.getInt("id"),
            name = obj.getString("name"),
            startDate = DateTimeUtils.convertToZonedDateTime(
                LocalDate.parse(obj.getString("startDate"))
            ),
            area = obj.getString("area"),
            url = obj.getString("url"),
            provider = toProvider(obj.getString("provider"))
        )
    }

    /**
     * The provider value is read with getString and parsed again, so it must be a JSON object or a
     * string that contains one.
     */
    private fun toProvider(json: String): NinteiyakuzaishiProvider {
        val obj = JSONObject(json)
        return NinteiyakuzaishiProvider(
            code = obj.getString("code"),
            name = obj.getString("name")
        )
    }

    private fun toCategory(json: String): Category<NinteiyakuzaishiWorkshop> {
        val obj = JSONObject(json)
        val builder = Category.builder<NinteiyakuzaishiWorkshop>()
            .setId(obj.getInt("id"))
            .setName(obj.getString("name"))
            .setShortName(obj.getString("shortName"))
            .setReadableMore(obj.getBoolean("readableMore"))
            .setItems(
                obj.getJSONArray("workshops")
                    .map { json -> toWorkshop(json.toString()) }
            )

        return builder.build()
    }

    fun fromWorkshopsResponse(jsonObjectString: String): List<NinteiyakuzaishiWorkshop> {
        return JSONObject(jsonObjectString)
            .getJSONArray("workshops")
            .map { json -> toWorkshop(json.toString()) }
    }

    fun fromCategoriesResponse(jsonObjectString: String): List<Category<NinteiyakuzaishiWorkshop>> {
        return JSONObject(jsonObjectString)
            .getJSONArray("categories")
            .map { json -> toCategory(json.toString()) }
    }
}
