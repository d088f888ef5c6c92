/*
 * Holds shared setting keys and built-in values for event processing: queue backlog and wait
 * times, worker and thread limits, cleanup ages, webhook, log and event-body settings. The
 * CONFIG_KEY_ and KEY_ strings name settings that are looked up elsewhere. Several of them sit
 * next to a plain constant with a matching name, such as MAX_WORK_THREAD beside
 * CONFIG_KEY_MAX_WORK_THREAD. Time values are in seconds where their comments say so.
 */
package kd.isc.kem.common.constants;

import kd.bos.db.DBRoute;

public interface ConfigConstant {

    /**
     * 默认KEM命名空间APPID==>kem
     */
    String APPID_KEM = "kem";

    /**
     * 事件处理数据库路由
     */
    DBRoute DB_ROUTE = DBRoute.of("ISCB");

    /**
     * Setting key string; its value is defined elsewhere.
     */
    String QueueHostTagKey = "kem.mq.host.tag";
    /**
     * 队列内最多允许积压的事件数量
     */
    int MAX_EVENT_IN_QUEUE = 15;

    /**
     * 当前队列中转移事件至db时的等待时间(秒)
     */
    int QUEUE_EMPTY_LOADDB_TIMEOUT = 300;
    /**
     * 当前队列中无可用事件时的后续查询等待时间(秒)
     */
    int QUEUE_EMPTY_QUERY_TIMEOUT = 60;

    /**
     * 最大查询队列数量
     */
    int QUERY_QUEUE_COUNT = 50;

    /**
     * 未激活队列超时时间(秒)
     */
    int UNACT_QUEUE_TIMEOUT = 30 * 60;

    /**
     * 队列状态更新间隔(秒)
     */
    int QUEUE_STATUS_UPDATE_INTVAL = 5 * 60;

    /**
     * 执行器状态更新间隔(秒)
     */
    int WORKER_STATUS_UPDATE_INTVAL = 5 * 60;
    /**
     * 执行器离线超时时间(秒)
     */
    int WORKER_OFFLINE_TIMEOUT = 30 * 60;
    /**
     * 定时任务最小周期(秒)
     */
    int CRON_MIN_INTERVAL = 30;

    /**
     * 已完成事件清理超时时间(秒)
     */
    long CLEAR_FINISH_ITEM_TIMEOUT = 3 * 24 * 60 * 60L;

    /**
     * 全部（任务）事件清理超时时间(秒)
     */
    long CLEAR_ALL_ITEM_TIMEOUT = 7 * 24 * 60 * 60L;

    int MAX_WORK_THREAD = 8;

    String CONFIG_KEY_MAX_WORK_THREAD = "kem.Thread.MaxWorkThread";

    int MAX_MAIN_THREAD = 2;

    String CONFIG_KEY_MAX_MAIN_THREAD = "kem.Thread.MaxMainThread";

    String KEY_KEM_TARGET_WEBAPI_TIMEOUT = "kem_target_webapi_timeout";

    String KEY_TL_TARGET_CORE_THREAD = "kem.Target.TimeLimiter.CoreThread";

    int TL_TARGET_CORE_THREAD = 2;

    String KEY_TL_TARGET_MAX_THREAD = "kem.Target.TimeLimiter.MaxThread";

    int TL_TARGET_MAX_THREAD = 16;

    /**
     * 事件推送WebHook执行授权用户ID
     */
    String KEY_KEM_WEBHOOK_USERID = "kem_webhook_userid";

    Long KEM_EVENT_THIRD_ID = 1822347529631574016L;

    /**
     * Positional format with three arguments: a base prefix, a path segment and a signature. The
     * prefix is joined directly to "kapi", so it must end with a slash. For example,
     * format(BASIC_URL_FORMAT, "x/", "e1", "s") gives "x/kapi/v2/kem/event/push/e1?openapisign=s".
     */
    String BASIC_URL_FORMAT = "%1$skapi/v2/kem/event/push/%2$s?openapisign=%3$s";

    String KEY_KEM_WEBHOOK_HTTP_CONNTIMEOUT = "kem.httpclient.connectionTimeout";

    int KEM_WEBHOOK_HTTP_CONNTIMEOUT = 3000;

    String KEY_KEM_LOG_MAXLENGTH = "kem_log_maxlength";

    /**
     * Despite its name this is a setting key, not a day count; the numeric default is
     * KEM_MAX_LOG_DAYS_DEFAULT.
     */
    String KEM_MAX_LOG_DAYS = "kem_log_maxdays";

    /**
     * 日志保存天数-默认
     */
    int KEM_MAX_LOG_DAYS_DEFAULT = 30;

    String KEM_LOG_INFO_KEY = "kem_loginfo";

    String KEY_KEM_EVENT_MAXBODYSIZE = "kem_event_maxbodysize";

    /**
     * 10 * 1024 = 10240.
     */
    int KEM_MAX_EVENT_BODY_SIZE = 10 * 1024;
}
