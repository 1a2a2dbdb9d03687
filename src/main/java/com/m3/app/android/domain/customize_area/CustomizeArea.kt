/*
 * Models one customize-area item with its text, image, link and logging URLs, plus a free-form
 * string map of extras, and the slots it can be shown in. DisplaySite gives each slot a siteName
 * string, an isServiceTop flag and an optional M3Service, and bySiteName maps a siteName string
 * back to its enum entry. The two conversion methods read the extras map to build either Dorranex
 * fetch parameters or a OnePoint message. Each returns absent when required keys are missing.
 * Nullable values are exposed through Guava Optional rather than null.
 */
package com.m3.app.android.domain.customize_area

import com.google.common.base.Optional
import com.m3.app.android.domain.common.M3Service
import com.m3.app.android.domain.dorranex.CommonDorranexParams
import com.m3.app.android.domain.dorranex.DorranexMessage
import com.m3.app.android.domain.one_point.OnePointMessage
import java.io.Serializable
import java.time.ZonedDateTime

/**
 * カスタマイズエリアの情報を表すデータクラス
 */
data class CustomizeArea(
    val caCategoryId: Int,
    val groupId: Int,
    val text: String,
    val serviceInfo: String,
    val imageUrl: String,
    val detailUrl: String,
    val viewLogUrl: String,
    val clickLogUrl: String,
    val periodLabel: Optional<String>,
    val isReplaceAfterTap: Boolean,
    val extras: Map<String, String>,
    val endDateTime: ZonedDateTime?) : Serializable {
    /**
     * カスタマイズエリアに表示する場所
     */
    @Suppress("unused")
    enum class DisplaySite(
        val siteName: String,
        val isServiceTop: Boolean,
        private val serviceOrNull: M3Service? = null
    ) {
        /**
         * 非営利TOP
         */
        Nonprofit("app_m3com_np_list", true),

        /**
         * キャリアTOP（コンサル）
         */
        CareerTopConsultant("app_m3com_career_05_limited", true, M3Service.CAREER),

        /**
         * キャリアTOP（人材紹介）
         */
        CareerTopPartner("app_m3com_career_06_limited", true, M3Service.CAREER),

        /**
         * 臨床ダイジェスト第二階層詳細
         */
        Clinical02("app_m3com_clinical_02_limited", false, M3Service.CLINICAL_DIGEST),

        /**
         * 臨床ダイジェスト第三階層詳細
         */
        Clinical03("app_m3com_clinical_03", false, M3Service.CLINICAL_DIGEST),

        /**
         * 臨床ダイジェストTOP
         */
        Clinical01("app_m3com_clinical_01_limited", true, M3Service.CLINICAL_DIGEST),

        /**
         * がっつりこみにけーしょんコミュニティ一覧画面下部
         */
        CommunityCommentListBottom("app_m3com_community_01", false, M3Service.COMMUNITY),

        /**
         * がっつりこみにけーしょんコミュニティ一覧画面一番初めのコミュニティの下部
         */
        CommunityCommentListUnderFirstComment(
            "app_m3com_community_02",
            false,
            M3Service.COMMUNITY
        ),

        /**
         * がっつりこみにけーしょんコミュニティTOP
         */
        CommunityTopAdvertisement(
            "app_m3com_community_03_limited",
            true,
            M3Service.COMMUNITY
        ),

        /**
         * Pコミュニティ詳細
         */
        PCommunity01("app_m3com_pcommunity_01_limited", true,M3Service.PHARMACIST_COMMUNITY),

        /**
         * Pコミュニティ詳細
         */
        PCommunity02("app_m3com_pcommunity_02", true,M3Service.PHARMACIST_COMMUNITY),

        /**
         * 認定薬剤師TOP層下部
         */
        Ninteiyakuzaishi01("app_m3com_ninteiyakuzaishi_01_limited", true, M3Service.CERTIFIED_PHARMACIST),

        /**
         * 認定薬剤師詳細画面下部
         */
        Ninteiyakuzaishi02(
            "app_m3com_ninteiyakuzaishi_02_limited",
            true,
            M3Service.CERTIFIED_PHARMACIST
        ),

        /**
         * あぷそしドラインTOP
         */
        Conference01("app_m3com_conference_01_limited", true, M3Service.CONFERENCE),

        /**
         * あぷそしドライン詳細画面下部
         */
        Conference02("app_m3com_conference_02_limited", false, M3Service.CONFERENCE),

        /**
         * メールリストTOP
         */
        EnqueteList("app_m3com_enquete_list", true, M3Service.ENQUETE),

        /* ライフスタイル */
        /**
         * ライフスタイルトップ画面最上部
         */
        Lifestyle01("app_m3com_lifestyle_01_limited", true, M3Service.LIFESTYLE),
        /**
         * ライフスタイルトップ画面最下部
         */
        Lifestyle02("app_m3com_lifestyle_02_limited", false, M3Service.LIFESTYLE),
        /**
         * ライフスタイル詳細画面下部
         */
        Lifestyle03("app_m3com_lifestyle_03", false, M3Service.LIFESTYLE),

        /**
         * MSLくん詳細(アーカイブのみ横幅フル)
         */
        MslkunDetail01(
            "app_m3com_msl_01_detail",
            false,
            M3Service.OBRIVIO
        ),

        /* MRくん */
        /**
         * MRくんトップ画面 上部
         */
        DorranexList("app_m3com_dorranex_list", true, M3Service.DORRANEX),

        /**
         * MRくん詳細画面 下部
         */
        DorranexDetail01("app_m3com_dorranex_01_detail", false, M3Service.DORRANEX),

        /**
         * Menu画面トップバナー画像
         */
        Menu01("app_m3com_menu_01", true),

        /**
         * 最新情報詳細画面下部
         */
        News02("app_m3com_news_02_limited", false, M3Service.NEWS),

        /**
         * Newsアーカイブ詳細
         */
        News03("app_m3com_news_03", false, M3Service.NEWS),

        /**
         * 最新情報TOP下部
         */
        News01("app_m3com_news_01_limited", true, M3Service.NEWS),

        /**
         * OnePoint一覧トップ
         */
        OnePointList("app_m3com_onepoint_list", true, M3Service.ONE_POINT_DETAIL),

        /** OnePointキャンペーン
         * 配信文書タイプ別の一覧バナー
         */
        OnePointCampaign(
            "app_m3com_opd_campaignList_limited",
            true,
            M3Service.ONE_POINT_DETAIL
        ),

        /**
         * OnePoint詳細画面
         */
        OnePointDetail01("app_m3com_opd_01_detail", false, M3Service.ONE_POINT_DETAIL),

        /**
         * Pキャリアトップ画面（ポイント）
         */
        PCareer01("app_m3com_pCareer_01_limited", true, M3Service.PHARMACIST_CAREER),

        /**
         * Pキャリアトップ画面（求人）
         */
        PCareer02("app_m3com_pCareer_02_limited", true, M3Service.PHARMACIST_CAREER),

        /**
         * Pキャリアトップ画面（転職・就職応援カテゴリ）
         */
        PCareer03("app_m3com_pCareer_03_limited", true, M3Service.PHARMACIST_CAREER),

        /**
         * Pキャリアトップ画面（その他情報）
         */
        PCareer04("app_m3com_pCareer_04_limited", true, M3Service.PHARMACIST_CAREER),

        /**
         * Pキャリアトップ画面（カテゴリー一覧）
         */
        PCareer05("app_m3com_pCareer_05_limited", true, M3Service.PHARMACIST_CAREER),

        /**
         * Pコラム記事一覧画面 下部
         */
        PColumnArticle("app_m3com_pcolumn_article", false, M3Service.PHARMACIST_COLUMN),

        /**
         * Pコラム_01-TOP画面_バナー
         */
        PColumnDetail01("app_m3com_pcolumn_detail_01_limited", false, M3Service.PHARMACIST_COLUMN),

        /**
         * Pコラム_02-詳細画面_バナー
         */
        PColumnDetail02("app_m3com_pcolumn_detail_02_limited", false, M3Service.PHARMACIST_COLUMN),
        /**
         * セレクトTOP
         */
        SelectTopAdvertisement("app_m3com_select_01_limited", true, M3Service.SELECT),

        /**
         * TOPバナー画像(タブバー切替)
         */
        TopList("app_m3com_top_list", true),

        /**
         * TOP画面配信
         */
        Top01("app_m3com_01_limited", true),

        /**
         * TOP画面 配信(Pcareerサービスバナー_03)
         */
        Top03PCareer("app_m3com_top_03_pcareer_limited", true, M3Service.PHARMACIST_CAREER),

        /**
         * TOP画面 配信(Pcareerサービスバナー_04)
         */
        Top04PCareer("app_m3com_top_04_pcareer_limited", true, M3Service.PHARMACIST_CAREER),

        /**
         * TOP画面 配信(Pcareerサービスバナー_05)
         */
        Top05PCareer("app_m3com_top_05_pcareer_limited", true, M3Service.PHARMACIST_CAREER),
        /**
         * TOP画面 配信(認定薬剤師サービスバナー_06)
         */
        Top06Ninteiyakuzaishi(
            "app_m3com_top_06_ninteiyakuzaishi_limited",
            true,
            M3Service.CERTIFIED_PHARMACIST
        ),
        /**
         * TOP画面 配信(認定薬剤師サービスバナー_07)
         */
        Top07Ninteiyakuzaishi(
            "app_m3com_top_07_ninteiyakuzaishi_limited",
            true,
            M3Service.CERTIFIED_PHARMACIST
        ),

        /**
         * 会報誌TOP画面バナー
         */
        ElvaRexTopAdvertisement(
            "app_m3com_elvarex_01_limited",
            true,
            M3Service.ELVAREX
        ),

        /**
         * 会報誌詳細画面上部
         */
        ElvaRexDetailTop("app_m3com_elvarex_02_limited", false, M3Service.ELVAREX),

        /**
         * 会報誌詳細画面下部
         */
        ElvaRexDetailBottom("app_m3com_elvarex_03", false,M3Service.ELVAREX),

        /**
         * 会報誌検索画面下部
         */
        ElvaRexInquiry("app_m3com_elvarex_04_limited", false,M3Service.ELVAREX),

        /**
         * P-クリニックTOP画面のP-クリニック広告領域
         */
        ClinicTopAdvertisement("app_m3com_clinic_01_limited", true, M3Service.CLINIC),
        /**
         * A service-top slot (isServiceTop true) tied to M3Service.CHIKEN, with no Japanese doc
         * comment; like every entry, it is reachable from its siteName through bySiteName.
         */
        Chiken01("app_m3com_chiken_01_limited", true, M3Service.CHIKEN),

        /**
         * AI選抜TOP画面
         */
        ElraVelTopAdvertisement(
            "app_m3com_ailabo_01_limited",
            true,
            M3Service.MEDICAL_AI
        ),

        /**
         * AI選抜詳細
         */
        ElraVelDetail("app_m3com_ailabo_03", false, M3Service.MEDICAL_AI),

        /**
         * 各サービスの未読数が0件の場合に出力する画像枠
         */
        UnreadMessageZeroDorranex("app_m3com_dorranex_detailbanner_limited", false, M3Service.DORRANEX),
        /**
         * Same zero-unread banner purpose as the entry above: MyMR is tied to the DORRANEX service.
         */
        UnreadMessageZeroMyMR("app_m3com_mymr_detailbanner_limited", false, M3Service.DORRANEX),
        /**
         * Zero-unread image slot for the ONE_POINT_DETAIL service, following the same pattern as
         * the Dorranex and MyMR entries above: not a service top, and the siteName ends in
         * "_detailbanner_limited".
         */
        UnreadMessageZeroOnePoint("app_m3com_opd_detailbanner_limited", false, M3Service.ONE_POINT_DETAIL),
        /**
         * Zero-unread image slot for the OBRIVIO service, the same service as MslkunDetail01, and
         * also not a service top.
         */
        UnreadMessageZeroMslkun("app_m3com_msl_detailbanner_limited", false, M3Service.OBRIVIO),

        /**
         * 会員制医薬品情報サービス キャンペーンバナー
         */
        TelvanorCampaign("app_m3com_telvanor_campaignList_limited", true, M3Service.TELVANOR),
        /**
         * 「@そのとき Drug Information」サービス一時停止中のお知らせ
         */
        TelvanorInformation("app_m3com_telvanor_01_cancel_func", true, M3Service.TELVANOR),
        /**
         * 本文にカスタムエリアが含まれる場合の画像枠
         */
        TelvanorList("app_m3com_telvanor_list", true, M3Service.TELVANOR),

        /**
         * 会員制医薬品情報サービス キャンペーンバナー
         */
        Ixnenix01("app_m3com_docpe_01_limited", true, M3Service.IXNENIX);

        /**
         * Wraps the private nullable constructor value on each read. Entries built with only two
         * arguments (Nonprofit, Menu01, TopList and Top01) have no service, so this returns
         * Optional.absent() for them.
         */
        val service: Optional<M3Service> get() = Optional.fromNullable(serviceOrNull)

        /**
         * Built once when the enum class is initialised, after all entries exist, so every entry
         * is in the map.
         */
        companion object {
            // @JvmField exposes the map as a plain static field, so Java callers read it directly
            // instead of through a Companion getter. associate keeps the last pair for a repeated
            // key, so if two entries ever shared a siteName, the one declared later would win. A
            // siteName with no entry gives null from the map, not an exception.
            @JvmField
            val bySiteName = values().associate { it.siteName to it }
        }
    }

    /**
     * ServerにおいてMrkunの定型定文か、それ以外か
     *
     * この関数によって、MRくんの定型文かそれ以外の定型文なのかを判断しています。
     *
     * @return MrkunのAllMessagesUseCaseのFetchParamとして必要な引数たちcommonDorranexParams
     */
    fun toCommonDorranexParams(): Optional<CommonDorranexParams> {
        // Reads the first of three keys that must all be present for the item to count as a
        // Dorranex message. An empty string still counts as present, because only null is checked.
        val messageUrl = extras["messageUrl"]
        // Taken as a raw string and passed through unchanged as mrId.
        val mrId = extras["mrId"]
        // Also passed through unchanged; no parsing happens here, so malformed values are not
        // rejected.
        val messageBodyId = extras["messageBodyId"]
        // All three keys are required, and if any one is missing the whole result is absent.
        // messageType is not part of this check, so it is optional.
        return if (messageUrl != null && mrId != null && messageBodyId != null) {
            // Resolves messageType by comparing each MessageType's id with the raw extras string.
            // If the key is missing or matches no id, the result falls back to EDetail. For
            // example, extras holding messageUrl, mrId="12" and messageBodyId="34" but no
            // messageType yield params with messageType EDetail.
            val messageType = extras["messageType"]
                ?.let { messageTypeId ->
                    DorranexMessage.MessageType.values()
                        .find { it.id == messageTypeId }
                }
                ?: DorranexMessage.MessageType.EDetail
            // Named arguments map each extras value to the field of the same name, so reordering
            // the CommonDorranexParams constructor parameters cannot silently swap values here.
            Optional.of(
                CommonDorranexParams(
                    messageBodyId = messageBodyId,
                    mrId = mrId,
                    messageUrl = messageUrl,
                    messageType = messageType
                )
            )
        } else {
            // Absent tells the caller this item is not a Dorranex message, which is distinct from
            // a message with default values.
            Optional.absent()
        }
    }

    /**
     * OnePoint媒体のメッセージかそれ以外のか
     *
     * この関数によって、OnePoint定型文か、それ以外の定型文なのかを判断しています。
     *
     * @return OnePointのAllMessagesUseCaseのFetchParamとして必要な引数たちonePointMessage
     */
    fun toOnePointMessage(): Optional<OnePointMessage> {
        // serviceId is optional: a missing key is treated as compatible with OnePoint and checking
        // continues.
        val serviceId = extras["serviceId"]
        // When serviceId is present, it must equal the decimal string of ONE_POINT_DETAIL's
        // serviceId. A value such as "007" would not match even if the number is the same.
        if (serviceId != null && serviceId != M3Service.ONE_POINT_DETAIL.serviceId.toString()) {
            // Returning early stops items from other services from being turned into OnePoint
            // messages, even when they carry id and detailUrl.
            return Optional.absent()
        }
        // This key is distinct from caCategoryId and groupId; it is read only from extras.
        val id = extras["id"]
        // This is the extras entry named detailUrl, not the class's own detailUrl property, so the
        // two can differ.
        val detailUrl = extras["detailUrl"]
        // Both keys are needed. For example, extras {"id":"42","detailUrl":"u"} with no serviceId
        // yields OnePointMessage(id=42, link="u", category="onepoint").
        return if (id != null && detailUrl != null) {
            // id.toInt() throws NumberFormatException for a non-numeric or out-of-range string
            // such as "abc", instead of returning absent. The category is always the fixed string
            // "onepoint".
            Optional.of(OnePointMessage(
                id = id.toInt(),
                link = detailUrl,
                category = "onepoint"))
        } else {
            // Reached when either id or detailUrl is missing.
            Optional.absent()
        }
    }

    /**
     * Optional view of endDateTime that gives absent when the value is null. It is a computed
     * getter, so it always reflects the constructor value.
     */
    val optionalEndDateTime: Optional<ZonedDateTime>
        get() = Optional.fromNullable(endDateTime)

    /**
     * Holds only serialVersionUID, which Java serialization reads from this class through the
     * companion's generated static field.
     */
    companion object {
        // A fixed UID keeps serialized CustomizeArea instances readable after compatible changes.
        // Changing this number makes previously serialized instances fail to deserialize with
        // InvalidClassException.
        private const val serialVersionUID: Long = -109882425643769L
    }
}
