/*
 * Stand-in of the host platform's log factory, which cannot be had here: its logs write to standard
 * error.
 */
package kd.bos.logging;

public final class LogFactory {

    private LogFactory() {
    }

    public static Log getLog(Class<?> owner) {
        return (message, error) -> System.err.println("ERROR " + owner.getName() + " " + message + " " + error);
    }
}
