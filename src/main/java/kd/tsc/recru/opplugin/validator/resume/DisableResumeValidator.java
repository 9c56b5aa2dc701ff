/*
 * Checks, before resumes are disabled, that each submitted resume still exists in recru_resume and
 * is not already disabled. validate collects the ids of all non-null submitted entities, fetches
 * id, enable and name for them in one query, and maps the rows by id. A second pass labels each
 * entity, looks its id up in the map, and adds at most one error per entity.
 */
package kd.tsc.recru.opplugin.validator.resume;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.dataentity.resource.ResManager;
import kd.bos.entity.ExtendedDataEntity;
import kd.bos.entity.validate.AbstractValidator;
import kd.bos.orm.query.QFilter;
import kd.tsc.recru.business.infra.util.HRBaseServiceHelper;

public class DisableResumeValidator extends AbstractValidator {

    /**
     * Only the initial map size; the map grows for larger batches.
     */
    public static final int INIT_CAPACITY = 16;

    @Override
    public void validate() {
        ExtendedDataEntity[] dataEntities = this.getDataEntities();
        List<Long> resumeIdList = new ArrayList<>();
        if (dataEntities != null) {
            for (ExtendedDataEntity extendedDataEntity : dataEntities) {
                if (extendedDataEntity != null) {
                    DynamicObject dataEntity = extendedDataEntity.getDataEntity();
                    if (dataEntity != null) {
                        resumeIdList.add(dataEntity.getLong("id"));
                    }
                }
            }
        }
        Map<Long, DynamicObject> resumeMap = new HashMap<>(INIT_CAPACITY);
        QFilter filter = new QFilter("id", "in", resumeIdList);
        HRBaseServiceHelper recruResumeHelper = new HRBaseServiceHelper("recru_resume");
        DynamicObject[] resumeDys =
            recruResumeHelper.query("id,enable,name", new QFilter[] {filter});
        if (resumeDys != null) {
            for (DynamicObject resumeDy : resumeDys) {
                if (resumeDy != null) {
                    resumeMap.put(resumeDy.getLong("id"), resumeDy);
                }
            }
        }
        if (dataEntities != null) {
            for (ExtendedDataEntity extendedDataEntity : dataEntities) {
                if (extendedDataEntity != null) {
                    DynamicObject dataEntity = extendedDataEntity.getDataEntity();
                    if (dataEntity != null) {
                        // Set before the lookup, from the submitted entity, so even entities whose
                        // stored record is missing get labelled.
                        extendedDataEntity.setBillNo(dataEntity.getString("name"));
                        long resumeId = dataEntity.getLong("id");
                        DynamicObject resumeDy = resumeMap.get(resumeId);
                        // Example: for submitted ids 5 and 6, if only 5 comes back, 6 gets the
                        // missing-record error and no enable check.
                        if (resumeDy == null) {
                            this.addErrorMessage(extendedDataEntity,
                                    ResManager.loadKDString("数据可能已被删除。", "DisableResumeValidator_0",
                                            "tsc-recru-opplugin"));
                        } else {
                            String enable = resumeDy.getString("enable");
                            // Only the exact string "0" fails; null or any other stored value lets
                            // the disable go ahead.
                            if ("0".equals(enable)) {
                                this.addErrorMessage(extendedDataEntity, ResManager.loadKDString("数据已为禁用状态。",
                                    "DisableResumeValidator_1", "tsc-recru-opplugin"));
                            }
                        }
                    }
                }
            }
        }
    }
}
