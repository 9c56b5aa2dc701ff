/*
 * Stand-in of the host platform's user service, which cannot be had here: the current user is the
 * system property currentUserId, 1 when it is not set.
 */
package kd.bos.servicehelper.user;

public final class UserServiceHelper {

    private UserServiceHelper() {
    }

    public static long getCurrentUserId() {
        return Long.getLong("currentUserId", 1L);
    }
}
