/*
 * Stand-in of the host platform's save service, which cannot be had here: saves into the in-memory
 * store.
 */
package kd.bos.servicehelper.operation;

import kd.bos.dataentity.entity.DynamicObject;
import runner.MemoryStore;

public final class SaveServiceHelper {

    private SaveServiceHelper() {
    }

    public static void save(String entityName, DynamicObject[] dataEntities) {
        MemoryStore.save(entityName, dataEntities);
    }
}
