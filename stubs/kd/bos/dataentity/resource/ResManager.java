/*
 * Stand-in of the host platform's resource manager, which cannot be had here. No translated
 * resources ship with this project, so a string is loaded as its default text, the first argument.
 */
package kd.bos.dataentity.resource;

public final class ResManager {

    private ResManager() {
    }

    public static String loadKDString(String defaultText, String resourceKey, String project, Object... args) {
        return defaultText;
    }
}
