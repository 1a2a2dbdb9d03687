/*
 * Defines a tree of unchecked exceptions rooted in ConvertException. Nested abstract classes group
 * the leaves by feature, so a catch can target one leaf, one group or the whole tree. Most leaves
 * pass message and cause through unchanged, while a few build the message from extra fields and
 * leave cause null. Several final leaves declare a protected constructor; with no subclasses
 * possible, only code inside their own class could call it, so no other code can create them. The
 * two imported JSON types are used only inside built messages.
 */
package com.m3.app.android.infra.api

import app.infra.customizearea.MemberStatusReadAllMessageJson
import app.top.json.TopMrfMessageJson

/**
 * This is the abstract root, so a single catch of ConvertException covers every class below it.
 * Because it extends RuntimeException, none of these exceptions has to be declared or caught.
 */
abstract class ConvertException(
    message: String?,
    cause: Throwable?
) : RuntimeException(message, cause) {

    /**
     * Campaign is a concrete direct child with no group, so apart from catching it by name, only
     * ConvertException or a wider type covers it.
     */
    class Campaign(
        message: String?,
        cause: Throwable?
    ) : ConvertException(message = message, cause = cause)

    /**
     * Chiken adds a second abstract level, ListItem, so a catch can target all Chiken errors or
     * only its list-item leaves.
     */
    abstract class Chiken(
        message: String?,
        cause: Throwable?
    ) : ConvertException(message = message, cause = cause) {

        abstract class ListItem(
            message: String?,
            cause: Throwable?
        ) : Chiken(message = message, cause = cause) {

            class Enquete(message: String?, cause: Throwable?) : ListItem(
                message = message,
                cause = cause
            )

            class TeikeiKigyouClinicalTrial(message: String?, cause: Throwable?) : ListItem(
                message = message,
                cause = cause
            )

            class TeikeiKigyouClinicalResearch(message: String?, cause: Throwable?) : ListItem(
                message = message,
                cause = cause
            )
        }
    }

    abstract class DailyMission(
        message: String?,
        cause: Throwable?
    ) : ConvertException(message = message, cause = cause) {

        class Item(message: String?, cause: Throwable?) : DailyMission(
            message = message,
            cause = cause
        )
    }

    abstract class Discover(
        message: String?,
        cause: Throwable?
    ) : ConvertException(message = message, cause = cause) {

        /**
         * Builds the message from both arguments and sets no cause. For contentType "video" and
         * message "bad" the text is "contentType: video, message: bad", and a null message prints
         * as "null".
         */
        class Content(
            contentType: String,
            message: String?
        ) : Discover(
            message = "contentType: $contentType, message: $message",
            cause = null
        )
    }

    abstract class AlraBex(
        message: String?,
        cause: Throwable?
    ) : ConvertException(message = message, cause = cause) {

        /**
         * Appends the json's string form after the message and sets no cause, so the offending
         * payload ends up in the exception text itself.
         */
        class RecommendedItem(
            message: String?,
            json: TopMrfMessageJson
        ) : AlraBex(
            message = "message: $message, json: $json",
            cause = null
        )
    }

    /**
     * This Enquete is a separate type from ModalContent.Enquete and Chiken.ListItem.Enquete, so
     * catching one does not cover the others.
     */
    abstract class Enquete(
        message: String?,
        cause: Throwable?
    ) : ConvertException(message = message, cause = cause) {

        class ListItemError(
            message: String?,
            cause: Throwable?
        ) : Enquete(
            message = message,
            cause = cause
        )
    }

    abstract class Lifestyle(
        message: String?,
        cause: Throwable?
    ) : ConvertException(message = message, cause = cause) {

        class Feature(
            message: String?,
            cause: Throwable?
        ) : Lifestyle(message = message, cause = cause)

        class Highlight(
            message: String?,
            cause: Throwable?
        ) : Lifestyle(message = message, cause = cause)
    }

    /**
     * The protected constructor passes null for message and cause, so only subclasses can create
     * an Obrivio, and they must supply their own values.
     */
    abstract class Obrivio protected constructor(
    ) : ConvertException(message = null, cause = null) {

        /**
         * Overrides Throwable's message and cause properties, so readers get these constructor
         * values even though the superclass constructor received null.
         */
        class ListItemError(
            override val message: String?,
            override val cause: Throwable?
        ) : Obrivio()
    }

    /**
     * Only Category can be thrown; a catch of ElvaRex covers it.
     */
    abstract class ElvaRex(
        message: String?,
        cause: Throwable?
    ) : ConvertException(message = message, cause = cause) {

        class Category(message: String?, cause: Throwable?) : ElvaRex(
            message = message,
            cause = cause
        )
    }

    /**
     * ModalContent mixes leaves that can be created (Obrivio, Dorranex, Other) with leaves that no
     * outside code can create.
     */
    abstract class ModalContent(
        message: String?,
        cause: Throwable?
    ) : ConvertException(message = message, cause = cause) {

        /**
         * Enquete, OnePointDetail, Telvanor and Common here are final classes with protected
         * constructors, so no code outside their own bodies can create them.
         */
        class Enquete protected constructor(
        ) : ModalContent(message = null, cause = null)

        class OnePointDetail protected constructor(
        ) : ModalContent(message = null, cause = null)

        /**
         * ModalContent.Obrivio is unrelated to the top-level Obrivio, so a catch of
         * ConvertException.Obrivio does not cover it.
         */
        class Obrivio(
            message: String?,
            cause: Throwable?
        ) : ModalContent(
            message = message,
            cause = cause
        )

        class Telvanor protected constructor(
        ) : ModalContent(message = null, cause = null)

        class Common protected constructor(
        ) : ModalContent(message = null, cause = null)

        /**
         * This leaf is separate from ConvertException.Dorranex, so a catch of that class does not
         * reach it.
         */
        class Dorranex(
            message: String?,
            cause: Throwable?
        ) : ModalContent(
            message = message,
            cause = cause
        )

        class Other(
            message: String?,
            cause: Throwable?
        ) : ModalContent(message = message, cause = cause)
    }

    /**
     * A catch of Dorranex covers every leaf declared inside it and any other class that extends
     * Dorranex.
     */
    abstract class Dorranex(
        message: String?,
        cause: Throwable?
    ) : ConvertException(message = message, cause = cause) {

        /**
         * RegisterMyMrError has a protected constructor on a final class, so only ListItemError
         * and RegisterMrError can be created outside it.
         */
        class RegisterMyMrError protected constructor(
        ) : Dorranex(
            message = null,
            cause = null
        )

        class ListItemError(
            message: String?,
            cause: Throwable?
        ) : Dorranex(
            message = message,
            cause = cause
        )

        class RegisterMrError(
            message: String?,
            cause: Throwable?
        ) : Dorranex(
            message = message,
            cause = cause
        )
    }

    abstract class OnePointDetail(
        message: String?,
        cause: Throwable?
    ) : ConvertException(message = message, cause = cause) {

        /**
         * This ListItemError cannot be created outside its own class, so EnqueteBanner is the only
         * OnePointDetail leaf that other code can throw.
         */
        class ListItemError protected constructor(
        ) : OnePointDetail(
            message = null,
            cause = null
        )

        class EnqueteBanner(
            message: String?,
            cause: Throwable?
        ) : OnePointDetail(
            message = message,
            cause = cause
        )
    }

    abstract class ValvaRo(
        message: String?,
        cause: Throwable?
    ) : ConvertException(message = message, cause = cause) {

        class PremiumLpFormStep1Item(
            message: String?,
            cause: Throwable?
        ) : ValvaRo(message = message, cause = cause)

        class SearchConditionSubSection(
            message: String?,
            cause: Throwable?
        ) : ValvaRo(message = message, cause = cause)
    }

    abstract class MelreLix(
        message: String?,
        cause: Throwable?
    ) : ConvertException(message = message, cause = cause) {

        /**
         * MelreLix.ListItem is abstract, with Article, Feature and Unknown as leaves, so catching
         * it covers every list-item kind, Unknown included.
         */
        abstract class ListItem(
            message: String?,
            cause: Throwable?
        ) : MelreLix(message = message, cause = cause) {

            class Article(message: String?, cause: Throwable?) : ListItem(
                message = message,
                cause = cause
            )

            class Feature(message: String?, cause: Throwable?) : ListItem(
                message = message,
                cause = cause
            )

            class Unknown(message: String?, cause: Throwable?) : ListItem(
                message = message,
                cause = cause
            )
        }
    }

    abstract class MitaRo(
        message: String?,
        cause: Throwable?
    ) : ConvertException(message = message, cause = cause) {

        /**
         * Unlike Chiken and MelreLix, MitaRo.ListItem is a concrete leaf rather than a group, so
         * it is thrown directly and has no subtypes here.
         */
        class ListItem(
            message: String?,
            cause: Throwable?
        ) : MitaRo(message = message, cause = cause)

        class LatestArticle(
            message: String?,
            cause: Throwable?
        ) : MitaRo(message = message, cause = cause)

        class RankingArticle(
            message: String?,
            cause: Throwable?
        ) : MitaRo(message = message, cause = cause)
    }

    /**
     * PharmacistTop is a concrete direct child, so apart from catching it by name, only
     * ConvertException or a wider type covers it.
     */
    class PharmacistTop(message: String?, cause: Throwable?) : ConvertException(
        message = message,
        cause = cause
    )

    /**
     * Leaves for monthly member status and point up status, so a catch of CyteVan covers both.
     */
    abstract class CyteVan(
        message: String?,
        cause: Throwable?
    ) : ConvertException(message = message, cause = cause) {

        class MonthlyMemberStatus(
            message: String?,
            cause: Throwable?
        ) : CyteVan(
            message = message,
            cause = cause
        )

        class PointUpStatus(
            message: String?,
            cause: Throwable?
        ) : CyteVan(message = message, cause = cause)
    }

    abstract class PushNotification(
        message: String?,
        cause: Throwable?
    ) : ConvertException(message = message, cause = cause) {

        /**
         * The Category classes under PushNotification, ElvaRex, Quiz and Telvanor are separate
         * types, and catching one never covers another.
         */
        class Category(message: String?, cause: Throwable?) : PushNotification(
            message = message,
            cause = cause
        )
    }

    abstract class Quiz(
        message: String?,
        cause: Throwable?
    ) : ConvertException(message = message, cause = cause) {

        class QuizResult(message: String?, cause: Throwable?) : Quiz(
            message = message,
            cause = cause
        )

        /**
         * The protected constructor on this final class means QuizResult is the only Quiz leaf
         * that outside code can create.
         */
        class Category protected constructor(
        ) : Quiz(message = null, cause = null)
    }

    abstract class Todo(
        message: String?,
        cause: Throwable?
    ) : ConvertException(message = message, cause = cause) {

        class TodoDetail(
            message: String?,
            cause: Throwable?
        ) : Todo(message = message, cause = cause)

        class AdditionalTodoItem(
            message: String?,
            cause: Throwable?
        ) : Todo(
            message = message,
            cause = cause
        )
    }

    abstract class Trivia(
        message: String?,
        cause: Throwable?
    ) : ConvertException(message = message, cause = cause) {

        class Question(message: String?, cause: Throwable?) : Trivia(
            message = message,
            cause = cause
        )
    }

    abstract class UnreadZeroBanner(
        message: String?,
        cause: Throwable?
    ) : ConvertException(message = message, cause = cause) {

        /**
         * Follows the same pattern as AlraBex.RecommendedItem: the json's string form is appended
         * to the message and cause stays null.
         */
        class MemberStatusReadAllMessage(
            message: String?,
            json: MemberStatusReadAllMessageJson
        ) : UnreadZeroBanner(
            message = "message: $message, json: $json",
            cause = null
        )
    }

    /**
     * Only Category can be thrown; a catch of Telvanor covers it.
     */
    abstract class Telvanor(
        message: String?,
        cause: Throwable?
    ) : ConvertException(message = message, cause = cause) {

        /**
         * Telvanor.Category is distinct from ModalContent.Telvanor, and only this one is reached
         * by a catch of ConvertException.Telvanor.
         */
        class Category(message: String?, cause: Throwable?) : Telvanor(
            message = message,
            cause = cause
        )
    }
}
