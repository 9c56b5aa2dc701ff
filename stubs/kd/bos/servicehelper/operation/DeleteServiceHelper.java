/*
 * Stand-in of the host platform's delete service, which cannot be had here: deletes from the
 * in-memory store.
 */
package kd.bos.servicehelper.operation;

import kd.bos.orm.query.QFilter;
import runner.MemoryStore;

public final class DeleteServiceHelper {

    private DeleteServiceHelper() {
    }

    public static void delete(String entityName, QFilter[] filters) {
        MemoryStore.delete(entityName, filters);
    }
}
