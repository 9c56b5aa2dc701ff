/*
 * Stand-in of the host platform's transactions, which cannot be had here: required() opens a block
 * over the in-memory store.
 */
package kd.bos.db.tx;

public final class TX {

    private TX() {
    }

    public static TXHandle required() {
        return new TXHandle();
    }
}
