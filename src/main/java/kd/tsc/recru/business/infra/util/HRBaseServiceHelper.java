/*
 * Data access bound to one entity: new empty records, queries, saves and deletes over the platform's
 * data services.
 */
package kd.tsc.recru.business.infra.util;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.dataentity.entity.DynamicObjectCollection;
import kd.bos.orm.query.QFilter;
import kd.bos.servicehelper.BusinessDataServiceHelper;
import kd.bos.servicehelper.operation.DeleteServiceHelper;
import kd.bos.servicehelper.operation.SaveServiceHelper;

/**
 * Every method passes the entity name given at construction, so one helper reads and writes one
 * entity only.
 */
public class HRBaseServiceHelper {

    private final String entityName;

    public HRBaseServiceHelper(String entityName) {
        this.entityName = entityName;
    }

    public DynamicObject generateEmptyDynamicObject() {
        return BusinessDataServiceHelper.newDynamicObject(entityName);
    }

    /**
     * selectFields is a comma-separated field list, as in "id,paramkey,paramvalue".
     */
    public DynamicObject[] query(String selectFields, QFilter[] filters) {
        return BusinessDataServiceHelper.load(entityName, selectFields, filters);
    }

    public void save(DynamicObject[] dataEntities) {
        SaveServiceHelper.save(entityName, dataEntities);
    }

    /**
     * Converts the collection to an array and takes the array save, so both overloads write the
     * same way.
     */
    public void save(DynamicObjectCollection dataEntities) {
        save(dataEntities.toArray(new DynamicObject[0]));
    }

    /**
     * Removes all rows the filters match, for example an id in a list, with no load first.
     */
    public void deleteByFilter(QFilter[] filters) {
        DeleteServiceHelper.delete(entityName, filters);
    }
}
