/*
 * Enum of services, each with a numeric service id and two flags: whether it is always enabled and
 * whether its position is fixed. Only LIMITED_TIME and TOP are always enabled, and those two plus
 * DORRANEX and COVID19 have a fixed position. Every id in the list is distinct, and some are
 * negative.
 */
package com.m3.app.android.model;

import com.google.common.base.Optional;

import lombok.Getter;

/**
 * サービスの一覧とそのID
 */
public enum M3Service {
    LIMITED_TIME(-1, true, true),
    TOP(0, true, true),
    DORRANEX(1028, false, true),
    COVID19(-2019, false, true),
    PCAREER(1020, false, false),
    TELVANOR(1042, false, false),
    ONE_POINT(1045, false, false),
    CHIKEN(1030, false, false),
    MEDICAL_AI(1052, false, false),
    NEWS(1027, false, false),
    PCOLUMN(1049, false, false),
    CLINICAL_DIGEST(1036, false, false),
    IXNENIX(1058, false, false),
    PCOMMUNITY(1013, false, false),
    NINTEIYAKUZAISHI(1059, false, false),
    LIFESTYLE(1053, false, false),
    CONFERENCE(1012, false, false),
    CLINIC(1007, false, false),
    SELECT(1035, false, false),
    QUIZ(1017, false, false),
    MSLKUN(1040, false, false),
    COMMUNITY(1003, false, false),
    ELVAREX(1054, false, false),
    CAREER(1019, false, false),
    ENQUETE(-1000, false, false),
    PCAREER_FIRST(1057, false, false),
    ;

    @Getter
    private final int serviceId;

    /**
     * 常に有効なサービスかどうか.
     */
    @Getter
    private final boolean alwaysEnabled;

    /**
     * サービスの表示位置が固定かどうか.
     */
    @Getter
    private final boolean fixedPosition;

    M3Service(int id, boolean alwaysEnabled, boolean fixedPosition) {
        this.serviceId = id;
        this.alwaysEnabled = alwaysEnabled;
        this.fixedPosition = fixedPosition;
    }

    /**
     * Linear scan of values() in declaration order; an id with no constant, such as 5, gives
     * Optional.absent() rather than an exception.
     */
    public static Optional<M3Service> fromServiceId(int id) {
        for (M3Service s : values()) {
            if (s.getServiceId() == id) {
                return Optional.of(s);
            }
        }
        return Optional.absent();
    }
}
