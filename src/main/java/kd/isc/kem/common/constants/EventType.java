/*
 * Lists the ways an event can enter the system, each with an int code and an English title.
 * getEventType turns a stored code back into its constant.
 */
package kd.isc.kem.common.constants;

import java.util.Arrays;

import kd.isc.kem.common.exception.KemCommonError;
import kd.isc.kem.common.exception.KemException;

/**
 * 事件类型枚举
 */
public enum EventType {

    /**
     * 系统内部生成
     */
    Internal(0, "Internal"),

    /**
     * SDK自定义推送
     */
    SDK(1, "Custom"),

    /**
     * API接口回调
     */
    WebHook(2, "Webhook"),

    /**
     * 第三方系统拉取
     */
    Pool(3, "Pooling"),

    /**
     * 消息队列
     */
    MQ(4, "MQ"),

    /**
     * 真实实体事件回调方式
     */
    ENTITY(5, "Entity");

    private final int code;

    /**
     * Differs from the constant name for SDK ("Custom") and Pool ("Pooling").
     */
    private final String title;

    EventType(int value, String title) {
        this.code = value;
        this.title = title;
    }

    public int getCode() {
        return code;
    }

    public String getTitle() {
        return title;
    }

    /**
     * Scans the constants in order; the codes are unique, so at most one matches. getEventType(2)
     * returns WebHook, while 6 or -1 throws KemException with CommonError.
     */
    public static EventType getEventType(int code) {
        return Arrays.stream(EventType.values())
                .filter(it -> it.getCode() == code)
                .findFirst()
                .orElseThrow(() -> new KemException(KemCommonError.CommonError, "EventType code “" + code + "” is not supported"));
    }
}
