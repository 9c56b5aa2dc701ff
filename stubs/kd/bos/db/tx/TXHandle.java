/*
 * Stand-in of the host platform's transaction handle, which cannot be had here. It keeps a copy of
 * the in-memory store from when the block opened; close() after markRollback() puts that copy back.
 */
package kd.bos.db.tx;

import java.util.List;
import java.util.Map;

import kd.bos.dataentity.entity.DynamicObject;
import runner.MemoryStore;

public class TXHandle implements AutoCloseable {

    private final Map<String, List<DynamicObject>> snapshot = MemoryStore.snapshot();

    private boolean rollback;

    public void markRollback() {
        rollback = true;
    }

    @Override
    public void close() {
        if (rollback) {
            MemoryStore.restore(snapshot);
        }
    }
}
