/*
 * Runs an operation plug-in for tests: the store JSON is loaded into MemoryStore first, then
 * OperationRunner applies the plug-in to the entities and returns its error lines; row reads a
 * stored record back by id.
 */
package kd.tsc.recru.opplugin;

import java.util.List;
import java.util.Map;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.entity.plugin.AbstractOperationServicePlugIn;
import runner.MemoryStore;
import runner.OperationRunner;

/** Runs a plug-in as the runner joins it, on a store and entities given as (single-quoted) JSON. */
public final class OperationTestSupport {

    private OperationTestSupport() {
    }

    public static List<String> run(AbstractOperationServicePlugIn plugIn, String store, String entities) {
        return run(plugIn, store, entities, Map.of());
    }

    public static List<String> run(AbstractOperationServicePlugIn plugIn, String store, String entities,
            Map<String, String> variables) {
        MemoryStore.load(store);
        return OperationRunner.run(plugIn, entities, variables);
    }

    /**
     * Null when no row has the id; getLong matches a digit-string id too.
     */
    public static DynamicObject row(String entityName, long id) {
        return MemoryStore.rows(entityName).stream().filter(row -> row.getLong("id") == id).findFirst().orElse(null);
    }
}
