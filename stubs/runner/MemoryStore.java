/*
 * Part of the stand-in of the host platform, whose database cannot be had here: an in-memory store
 * of entity name to rows, read from and written to JSON. A row is a DynamicObject; in JSON a
 * reference is an object with its id ({"address": {"id": 5}}) and entry rows are an array of
 * objects. Queries hand out copies; save writes into the stored row with the same id; delete removes
 * the rows that match every filter.
 */
package runner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.parser.Feature;
import com.alibaba.fastjson.serializer.SerializerFeature;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.dataentity.entity.DynamicObjectCollection;
import kd.bos.id.ID;
import kd.bos.orm.query.QFilter;

public final class MemoryStore {

    private static Map<String, List<DynamicObject>> tables = new LinkedHashMap<>();

    private MemoryStore() {
    }

    /** Replaces the store with a JSON object of entity name to an array of rows; blank means empty. */
    @SuppressWarnings("unchecked")
    public static void load(String json) {
        tables = new LinkedHashMap<>();
        if (json != null && !json.isBlank()) {
            Map<String, Object> parsed = JSON.parseObject(json, Feature.OrderedField);
            parsed.forEach((entityName, rows) -> tables.put(entityName, new ArrayList<>((List<DynamicObject>) fromJson(rows))));
        }
    }

    public static String toJson() {
        return JSON.toJSONString(toJson(tables), SerializerFeature.PrettyFormat, SerializerFeature.WriteDateUseDateFormat);
    }

    /** The stored rows of an entity themselves, not copies. */
    public static List<DynamicObject> rows(String entityName) {
        return tables.computeIfAbsent(entityName, key -> new ArrayList<>());
    }

    /** Copies holding the id and the selected fields of the rows that match every filter. */
    public static DynamicObject[] query(String entityName, String selectFields, QFilter[] filters) {
        List<DynamicObject> found = new ArrayList<>();
        for (DynamicObject row : rows(entityName)) {
            if (filters == null || matches(row, filters)) {
                found.add(select(row, selectFields));
            }
        }
        return found.toArray(new DynamicObject[0]);
    }

    /** Writes each object's fields into the stored row with its id, or adds a row under a new id. */
    public static void save(String entityName, DynamicObject[] dataEntities) {
        for (DynamicObject dataEntity : dataEntities) {
            if (dataEntity == null) {
                continue;
            }
            if (dataEntity.getLong("id") == 0) {
                dataEntity.set("id", ID.genLongId());
            }
            QFilter sameId = new QFilter("id", "=", dataEntity.get("id"));
            DynamicObject row = rows(entityName).stream().filter(sameId::test).findFirst().orElse(null);
            if (row == null) {
                row = new DynamicObject();
                row.set("id", dataEntity.get("id"));
                rows(entityName).add(row);
            }
            for (Map.Entry<String, Object> field : dataEntity.getValues().entrySet()) {
                row.set(field.getKey(), copy(field.getValue()));
            }
        }
    }

    public static void delete(String entityName, QFilter[] filters) {
        rows(entityName).removeIf(row -> matches(row, filters));
    }

    public static Map<String, List<DynamicObject>> snapshot() {
        Map<String, List<DynamicObject>> snapshot = new LinkedHashMap<>();
        tables.forEach((entityName, rows) -> {
            List<DynamicObject> copies = new ArrayList<>();
            rows.forEach(row -> copies.add((DynamicObject) copy(row)));
            snapshot.put(entityName, copies);
        });
        return snapshot;
    }

    public static void restore(Map<String, List<DynamicObject>> snapshot) {
        tables = snapshot;
    }

    /** JSON objects become DynamicObjects and arrays of objects DynamicObjectCollections. */
    @SuppressWarnings("unchecked")
    public static Object fromJson(Object value) {
        if (value instanceof Map) {
            DynamicObject object = new DynamicObject();
            ((Map<String, Object>) value).forEach((name, fieldValue) -> object.set(name, fromJson(fieldValue)));
            return object;
        }
        if (value instanceof Collection && ((Collection<?>) value).stream().allMatch(item -> item instanceof Map)) {
            DynamicObjectCollection collection = new DynamicObjectCollection();
            ((Collection<?>) value).forEach(item -> collection.add((DynamicObject) fromJson(item)));
            return collection;
        }
        return value;
    }

    private static Object toJson(Object value) {
        if (value instanceof DynamicObject) {
            return toJson(((DynamicObject) value).getValues());
        }
        if (value instanceof Map) {
            Map<String, Object> json = new LinkedHashMap<>();
            ((Map<?, ?>) value).forEach((name, fieldValue) -> json.put(name.toString(), toJson(fieldValue)));
            return json;
        }
        if (value instanceof Collection) {
            List<Object> json = new ArrayList<>();
            ((Collection<?>) value).forEach(item -> json.add(toJson(item)));
            return json;
        }
        return value;
    }

    private static Object copy(Object value) {
        return fromJson(toJson(value));
    }

    private static boolean matches(DynamicObject row, QFilter[] filters) {
        return Arrays.stream(filters).allMatch(filter -> filter == null || filter.test(row));
    }

    private static DynamicObject select(DynamicObject row, String selectFields) {
        DynamicObject selected = new DynamicObject();
        selected.set("id", row.get("id"));
        for (String field : selectFields.split(",")) {
            String name = field.trim();
            int dot = name.indexOf('.');
            if (dot > 0 && row.get(name.substring(0, dot)) instanceof DynamicObject) {
                String referenceName = name.substring(0, dot);
                if (selected.get(referenceName) == null) {
                    selected.set(referenceName, new DynamicObject());
                }
                selected.getDynamicObject(referenceName).set(name.substring(dot + 1), copy(row.get(name)));
            } else if (row.getValues().containsKey(name)) {
                selected.set(name, copy(row.get(name)));
            }
        }
        return selected;
    }
}
