/*
 * Checks, before addresses are disabled, that each submitted address still exists in recru_address
 * and is not already disabled. validate collects the ids of all non-null submitted entities,
 * fetches id, enable and detailaddress for them in one query, and maps the rows by id. A second
 * pass looks up each entity's id in that map and adds at most one error per entity, so every check
 * uses stored state rather than the submitted copy.
 */
package kd.tsc.recru.opplugin.validator.config;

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

public class DisableAddressValidator extends AbstractValidator {

    /**
     * Only the initial map size; the map grows for larger batches.
     */
    public static final int INIT_CAPACITY = 16;

    @Override
    public void validate() {
        ExtendedDataEntity[] dataEntities = this.getDataEntities();
        List<Long> addressIdList = new ArrayList<>();
        if (dataEntities != null) {
            for (ExtendedDataEntity extendedDataEntity : dataEntities) {
                if (extendedDataEntity != null) {
                    DynamicObject dataEntity = extendedDataEntity.getDataEntity();
                    if (dataEntity != null) {
                        addressIdList.add(dataEntity.getLong("id"));
                    }
                }
            }
        }
        Map<Long, DynamicObject> addressMap = new HashMap<>(INIT_CAPACITY);
        QFilter filter = new QFilter("id", "in", addressIdList);
        HRBaseServiceHelper addressHelper = new HRBaseServiceHelper("recru_address");
        // detailaddress is fetched only to label each found entity further down, not for any
        // check.
        DynamicObject[] addressDys =
            addressHelper.query("id,enable,detailaddress", new QFilter[] {filter});
        if (addressDys != null) {
            for (DynamicObject address : addressDys) {
                if (address != null) {
                    addressMap.put(address.getLong("id"), address);
                }
            }
        }
        if (dataEntities != null) {
            for (ExtendedDataEntity extendedDataEntity : dataEntities) {
                if (extendedDataEntity != null) {
                    DynamicObject dataEntity = extendedDataEntity.getDataEntity();
                    if (dataEntity != null) {
                        long addressId = dataEntity.getLong("id");
                        // The lookup key is the submitted entity's id; an id absent from the query
                        // result is reported as deleted.
                        DynamicObject addressDy = addressMap.get(addressId);
                        if (addressDy == null) {
                            this.addErrorMessage(extendedDataEntity,
                                    ResManager.loadKDString("数据可能已被删除。", "DisableAddressValidator_0",
                                            "tsc-recru-opplugin"));
                        } else {
                            // Set only when the stored row exists, so entities reported as missing
                            // keep whatever bill number they already had.
                            extendedDataEntity.setBillNo(addressDy.getString("detailaddress"));
                            String enable = addressDy.getString("enable");
                            // Only the exact string "0" fails; null or any other value lets the
                            // disable go ahead, for example enable "1" adds no error.
                            if ("0".equals(enable)) {
                                this.addErrorMessage(extendedDataEntity, ResManager.loadKDString("数据已为禁用状态。",
                                    "DisableAddressValidator_1", "tsc-recru-opplugin"));
                            }
                        }
                    }
                }
            }
        }
    }
}
