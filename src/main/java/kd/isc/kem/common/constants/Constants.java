/*
 * Collects string names used across the module: expression variable names, a log database route
 * alias, common record field keys, a log prefix, message-queue identifiers, module names, and
 * entity names with their field keys, nested under Meta. These are plain values with no behaviour.
 * Changing one changes every place that refers to it by name.
 */
package kd.isc.kem.common.constants;

import kd.bos.db.DBRoute;

public class Constants {

    public static final String $_DATA = "$data";
    public static final String __KEM_UUID__ = "__kem_uuid__";

    /**
     * $_DATA plus a dot, used as the prefix for paths under the data variable. It has the same
     * value as TargetParamFormat.VAR_$_DATA_POINT.
     */
    public static final String $_DATA_POINT = "$data.";

    public static final String $_EVENT = "$event";

    public static final String $_INDEX = "$index";


    public interface KemDBRoute {
        /**
         * Routes to the platform's log database, whereas ConfigConstant.DB_ROUTE targets the
         * event-processing database.
         */
        DBRoute DB_LOG_ROUTE = DBRoute.log;
    }

    public interface Common {
        String GROUP_ID = "group_id";
        String NUMBER = "number";
        String ID = "id";
        String PID = "pid";
        String ENABLE = "enable";
        String NAME = "name";

        String STATUS = "status";
    }

    /**
     * Log信息常量
     */
    public interface Log {
        String LOG_TAG = "KEM_LOG:";
    }

    public interface MQ {
        /**
         * Built by concatenation, so it evaluates to "KEM:kem_subscribe" and follows any change to
         * KemSubscribe.KEM_SUBSCRIBE.
         */
        String MSG_PRODUCER = "KEM:" + Meta.KemSubscribe.KEM_SUBSCRIBE;

        String ISC_MQ_PUBLISHER = "isc_mq_publisher";
    }

    public interface SystemType {
        String COMMON = "isc-kem-common";

        String CORE = "isc-kem-core";

        String FORM_PLUGIN = "isc-kem-formplugin";
    }

    /**
     * Holds the same three strings as SystemType, so the two must be changed together.
     */
    public interface KemSystemType {
        String ISC_KEM_COMMON = "isc-kem-common";

        String ISC_KEM_CORE = "isc-kem-core";

        String ISC_KEM_FORMPLUGIN = "isc-kem-formplugin";
    }

    public interface Meta {

        interface IscApicWebapi {
            String ISC_APIC_WEBAPI = "isc_apic_webapi";
        }

        interface KemEvent {
            /**
             * KEM事件接收表
             */
            String KEM_EVENT = "kem_event";

            String WEB_API_ID = "webapiid";
            /**
             * The spelling EVNT_TYPE is the constant's real name; its value is "eventtype".
             */
            String EVNT_TYPE = "eventtype";

            String EVENT_SOURCE = "eventsource";

            /**
             * These lower-case constants each equal their own name.
             */
            String data_entry = "data_entry";

            String paraname = "paraname";

            String ismultivalue = "ismultivalue";

            String data_example = "data_example";

            String paratype = "paratype";

            String bizobjectnumber = "bizobjectnumber";
        }

        interface KemSubscribe {
            /**
             * KEM事件订阅
             */
            String KEM_SUBSCRIBE = "kem_subscribe";

            String TARGET_ENTRY = "target_entry";

            String SRC_SUB_TYPE = "srcsubtype";

            String ACTION_CONFIG_TAG = "actionconfig_tag";
            String TRIGGER_TYPE = "triggertype";
            String EVENT_ID = "eventid";
            String EVENT_BUS = "event_bus";
            /**
             * 事件数据源ID
             */
            String EVENT_DATASOURCE_ID = "eventdatasourceid";
        }

        interface KemLog {
            /**
             * KEM事件投放日志
             */
            String KEM_LOG = "kem_log";
        }

        interface KemNodeLog {
            /**
             * KEM事件节点日志
             */
            String KEM_NODE_LOG = "kem_nodelog";
        }
    }
}
