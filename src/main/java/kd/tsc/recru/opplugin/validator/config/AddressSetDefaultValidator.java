/*
 * Checks, before an address is made the default, that each submitted address still exists, is not
 * disabled and is not already the default, adding at most one error per failing entity. validate
 * first gathers the ids of all non-null submitted entities. It then loads their stored id, enable
 * and isdefault values from recru_address in a single query and indexes the rows by id. A second
 * pass over the same entities looks each id up in that index, so every check runs against stored
 * state rather than the submitted copy.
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

public class AddressSetDefaultValidator extends AbstractValidator {

    /**
     * Only the starting size of the id-to-row map; HashMap grows past it, so batches larger than
     * 16 rows still work.
     */
    public static final int INIT_CAPACITY = 16;

    @Override
    public void validate() {
        ExtendedDataEntity[] dataEntities = this.getDataEntities();
        List<Long> idList = new ArrayList<>();
        if (dataEntities != null) {
            for (ExtendedDataEntity extendedDataEntity : dataEntities) {
                if (extendedDataEntity != null) {
                    DynamicObject dataEntity = extendedDataEntity.getDataEntity();
                    if (dataEntity != null) {
                        idList.add(dataEntity.getLong("id"));
                    }
                }
            }
        }
        Map<Long, DynamicObject> addressMap = new HashMap<>(INIT_CAPACITY);
        QFilter filter = new QFilter("id", "in", idList);
        HRBaseServiceHelper addressHelper = new HRBaseServiceHelper("recru_address");
        // One query covers the whole batch instead of a round trip per entity; any id absent from
        // the result has no stored record.
        DynamicObject[] addressDys = addressHelper.query("id,enable,isdefault", new QFilter[] {filter});
        if (addressDys != null) {
            for (DynamicObject addressDy : addressDys) {
                if (addressDy != null) {
                    // If two result rows share an id the later one replaces the earlier, and
                    // duplicate submitted ids all resolve to the same row.
                    addressMap.put(addressDy.getLong("id"), addressDy);
                }
            }
        }
        if (dataEntities != null) {
            for (ExtendedDataEntity extendedDataEntity : dataEntities) {
                if (extendedDataEntity != null) {
                    DynamicObject dataEntity = extendedDataEntity.getDataEntity();
                    if (dataEntity != null) {
                        long addressId = dataEntity.getLong("id");
                        DynamicObject address = addressMap.get(addressId);
                        // Example: for submitted ids 101 and 102, if only 101 comes back, 102 gets
                        // the missing-record error and its other checks are skipped.
                        if (address == null) {
                            this.addErrorMessage(extendedDataEntity,
                                    ResManager.loadKDString("数据可能已被删除。", "AddressSetDefaultValidator_0",
                                            "tsc-recru-opplugin"));
                        } else {
                            String enable = address.getString("enable");
                            // Only the exact string "0" counts as disabled; a null or any other
                            // enable value falls through to the default check.
                            if ("0".equals(enable)) {
                                this.addErrorMessage(extendedDataEntity, ResManager.loadKDString(
                                    "当前数据已为禁用状态，仅支持设置已启用的地址为默认地址，请重新选择。",
                                    "AddressSetDefaultValidator_1", "tsc-recru-opplugin"));
                            } else {
                                // Reached only for stored records that are not disabled, so a
                                // disabled address that is also the default reports only the
                                // disabled error.
                                boolean isDefault = address.getBoolean("isdefault");
                                if (isDefault) {
                                    this.addErrorMessage(extendedDataEntity,
                                            ResManager.loadKDString("当前数据已为默认地址，请重新选择。",
                                                    "AddressSetDefaultValidator_2", "tsc-recru-opplugin"));
                                }
                            }
                        }
                    }
                }
            }
        }
    }
}
