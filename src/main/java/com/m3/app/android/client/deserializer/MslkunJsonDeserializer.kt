/*
 * Turns JSON response strings from the Mslkun message endpoints into MslkunMessage and Category
 * models. Each public entry point parses the top-level object and passes each object in its
 * "messages" or "categories" array to toMslkunMessage or toCategory. Categories map their own
 * nested "messages" through toMslkunMessage, so list, single and category responses share one
 * message shape. Required keys use org.json getters, which throw JSONException when a key is
 * missing or cannot be converted, so one malformed element fails the whole call.
 */
package com.m3.app.android.client.deserializer

import com.m3.app.android.model.Category
import com.m3.app.android.model.Point
import com.m3.app.android.model.mslkun.MslkunMessage
import com.m3.app.android.util.DateTimeUtils
import org.json.JSONObject

class MslkunJsonDeserializer : JsonArrayMapper {

    fun fromMessagesResponse(jsonObjectString: String): List<MslkunMessage> {
        return JSONObject(jsonObjectString)
            .getJSONArray("messages")
            .map(::toMslkunMessage)
    }

    /**
     * The single-message response carries the message object itself at top level, not wrapped in a
     * "messages" array.
     */
    fun fromMessageResponse(jsonObjectString: String): MslkunMessage {
        return toMslkunMessage(JSONObject(jsonObjectString))
    }

    fun fromCategoriesResponse(jsonObjectString: String): List<Category<MslkunMessage>> {
        return JSONObject(jsonObjectString)
            .getJSONArray("categories")
            .map(::toCategory)
    }

    private fun toMslkunMessage(json: JSONObject): MslkunMessage {
        val totalActivityPoints =
            Point.ActivityPoint(json.getInt("totalActivityPoints")) //総アクティビティ量
        val readActivityPoints =
            Point.ActivityPoint(json.getInt("readActivityPoints")) //読図アクティビティ量
        val contentsActivityPoints =
            Point.ActivityPoint(json.getInt("contentsActivityPoints")) //コンテンツアクティビティ量
        val messageBodyId = json.getString("messageBodyId") //メッセージボディID
        val messageHeaderId = json.getString("messageHeaderId") //メッセージヘッダーID
        val title = json.getString("title") //タイトル
        val serviceLabel = json.getString("serviceLabel") //サービス名
        val messageUrl = json.getString("messageUrl") //メッセージURL
        val sendTime = DateTimeUtils.parse(json.getString("sendTime")) //配信日時
        val mslName = json.getString("mslName") //MSL名
        val mslPictureUrl = json.getString("mslPictureUrl") //MSL画像URL
        val clientId = json.getInt("clientId") //特M別システムクライアントID
        val companyName = json.getString("companyName") //会社法人名
        // The value of readTime is never read. isNull is true both when the key is absent and when
        // it holds JSON null, so either case means unread, and any other value means read.
        val isRead = !json.isNull("readTime") //既読／未読(既読: true 未読: false)
        return MslkunMessage(
            messageBodyId = messageBodyId,
            messageHeaderId = messageHeaderId,
            title = title,
            serviceLabel = serviceLabel,
            messageUrl = messageUrl,
            sendTime = sendTime,
            totalActivityPoints = totalActivityPoints,
            readActivityPoints = readActivityPoints,
            contentsActivityPoints = contentsActivityPoints,
            mslName = mslName,
            mslPictureUrl = mslPictureUrl,
            clientId = clientId,
            companyName = companyName,
            isAlreadyRead = isRead,
        )

    }

    /**
     * A category's items come from its own "messages" array and are parsed exactly like top-level
     * messages, so a bad message inside any category fails the whole categories response.
     */
    private fun toCategory(json: JSONObject): Category<MslkunMessage> {
        val name = json.getString("name")
        val builder = Category.builder<MslkunMessage>()
            .setId(json.getInt("id"))
            .setItems(
                json.getJSONArray("messages")
                    .map(::toMslkunMessage)
            )
            .setName(name)
            .setShortName(json.getString("shortName"))
            .setReadableMore(json.getBoolean("readableMore"))
        return builder.build()
    }
}
