/*
 * Stand-in of the AI knowledge base, an outside service that cannot be had here. It keeps the
 * schemas it is sent in the in-memory store's entity aiknowledge_schema, one row a schemanumber,
 * and the records of each schema in aiknowledge_record (schemanumber, recordid and the record's
 * content), so that a run can seed records and print what is left.
 */
package aiknowledge;

import java.util.Collection;
import java.util.Map;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.orm.query.QFilter;
import runner.MemoryStore;

public final class KnowledgeBase {

    private KnowledgeBase() {
    }

    /** Adds the schema, or replaces the one with the same schemanumber. */
    public static void saveSchema(Map<String, Object> schema) {
        DynamicObject sent = (DynamicObject) MemoryStore.fromJson(schema);
        QFilter sameNumber = new QFilter("schemanumber", "=", sent.get("schemanumber"));
        DynamicObject[] stored = MemoryStore.query("aiknowledge_schema", "id", new QFilter[] {sameNumber});
        if (stored.length > 0) {
            sent.set("id", stored[0].get("id"));
        }
        MemoryStore.save("aiknowledge_schema", new DynamicObject[] {sent});
    }

    public static void deleteRecords(String schemaNumber, Collection<Long> recordIds) {
        QFilter filter = new QFilter("schemanumber", "=", schemaNumber).and(new QFilter("recordid", "in", recordIds));
        MemoryStore.delete("aiknowledge_record", new QFilter[] {filter});
    }
}
