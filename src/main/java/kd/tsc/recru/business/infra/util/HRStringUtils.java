/*
 * String checks shared by the recruitment plug-ins.
 */
package kd.tsc.recru.business.infra.util;

public final class HRStringUtils {

    private HRStringUtils() {
    }

    /** True for null, the empty string and a string of white space only. */
    public static boolean isBlank(String value) {
        return value == null || value.isBlank();
    }
}
