/*
 * Re-enables the selected recru_address records after EnableAddressValidator has run. The ids from
 * the incoming entities are queried again by id, the enable flag of each record is set, and all
 * records are saved in one batch.
 */
package kd.tsc.recru.opplugin.op.config;

import java.util.ArrayList;
import java.util.List;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.entity.plugin.AbstractOperationServicePlugIn;
import kd.bos.entity.plugin.AddValidatorsEventArgs;
import kd.bos.entity.plugin.args.BeforeOperationArgs;
import kd.bos.orm.query.QFilter;
import kd.tsc.recru.business.infra.util.HRBaseServiceHelper;
import kd.tsc.recru.opplugin.validator.config.EnableAddressValidator;

/**
 * 保存地址库启用
 */
public class EnableAddressOp extends AbstractOperationServicePlugIn {
    public static final int INITIAL_CAPACITY = 16;

    @Override
    public void onAddValidators(AddValidatorsEventArgs e) {
        super.onAddValidators(e);
        e.getValidators().add(new EnableAddressValidator());
    }

    @Override
    public void beforeExecuteOperationTransaction(BeforeOperationArgs e) {
        super.beforeExecuteOperationTransaction(e);
        DynamicObject[] entities = e.getDataEntities();
        // Null entities are skipped, so a null or empty batch gives an empty id list.
        List<Long> idList = new ArrayList<>(INITIAL_CAPACITY);
        if (entities != null) {
            for (DynamicObject entity : entities) {
                if (entity != null) {
                    long id = entity.getLong("id");
                    idList.add(id);
                }
            }
        }
        QFilter filter = new QFilter("id", "in", idList);
        HRBaseServiceHelper addressHelper = new HRBaseServiceHelper("recru_address");
        DynamicObject[] addressDys = addressHelper.query("id,enable", new QFilter[]{filter});
        if (addressDys != null) {
            for (DynamicObject address : addressDys) {
                if (address != null) {
                    // The default flag is left unchanged. Because disabling clears it, a
                    // re-enabled address is not a default until it is set again through the
                    // set-default operation.
                    address.set("enable", "1");
                }
            }
            addressHelper.save(addressDys);
        }

    }

}
