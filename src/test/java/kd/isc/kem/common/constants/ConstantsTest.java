/*
 * Loads the constants classes and checks the database route names, the producer key and the shared
 * app id.
 */
package kd.isc.kem.common.constants;

import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.Test;

class ConstantsTest {

    @Test
    void constantsLoadWithRoutesAndBuildPushUrl() {
        assertEquals("ISCB", ConfigConstant.DB_ROUTE.toString());
        assertEquals("log", Constants.KemDBRoute.DB_LOG_ROUTE.toString());
        assertEquals("KEM:kem_subscribe", Constants.MQ.MSG_PRODUCER);
        assertEquals(ConfigConstant.APPID_KEM, KemConstant.KEM_APPID);
        // The base URL ends with a slash. The two values fill the segment after push/ and the
        // openapisign query parameter.
        assertEquals("http://h/kapi/v2/kem/event/push/e1?openapisign=s1",
                String.format(ConfigConstant.BASIC_URL_FORMAT, "http://h/", "e1", "s1"));
    }
}
