/*
 * Stand-in of the host platform's id generator, which cannot be had here: ids that rise from the
 * start time in microseconds, so that each run's new ids stay clear of the earlier runs'.
 */
package kd.bos.id;

import java.util.concurrent.atomic.AtomicLong;

public final class ID {

    private static final AtomicLong NEXT = new AtomicLong(System.currentTimeMillis() * 1000);

    private ID() {
    }

    public static long genLongId() {
        return NEXT.incrementAndGet();
    }
}
