/*
 * Stand-in of the host platform's log, which cannot be had here.
 */
package kd.bos.logging;

public interface Log {

    void error(String message, Throwable error);
}
