/*
 * Checks that the code-keyed enums map integer codes to their constants. An unknown code must
 * throw a KemException whose message gives the code inside curly quotes “ ”. assertNamesCode is
 * shared with TargetParamFormatTest.
 */
package kd.isc.kem.common.constants;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.function.Executable;

import kd.isc.kem.common.exception.KemException;

class CodeEnumTest {

    @Test
    void looksUpEnumsByCode() {
        assertEquals(EventType.Pool, EventType.getEventType(3));
        // Code 3 is NO_RETRY while code 2 is unknown, so the codes are not contiguous.
        assertEquals(Retry.NO_RETRY, Retry.getRetry(3));
        assertEquals(TriggerMode.CRON, TriggerMode.getTriggerMode(2));
        assertEquals(0, LogStatus.Fail.getCode());
        assertEquals(5, LogStatus.Running.getCode());
        assertEquals(2, NodeLogStatus.Retrying.getCode());
    }

    @Test
    void unknownCodesThrowNamingTheCode() {
        assertNamesCode(() -> EventType.getEventType(6), "6");
        assertNamesCode(() -> Retry.getRetry(2), "2");
        assertNamesCode(() -> TriggerMode.getTriggerMode(0), "0");
    }

    static void assertNamesCode(Executable call, String code) {
        KemException e = assertThrows(KemException.class, call);
        // The real message is passed as the assertion message, so a failure shows it.
        assertTrue(e.getMessage().contains("“" + code + "”"), e.getMessage());
    }
}
