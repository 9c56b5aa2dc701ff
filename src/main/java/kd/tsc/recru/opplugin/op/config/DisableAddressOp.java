/*
 * Disables the selected recru_address records after DisableAddressValidator has run. The ids from
 * the incoming entities are queried again, each record is switched off and loses its default flag,
 * and all records are saved in one batch.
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
import kd.tsc.recru.opplugin.validator.config.DisableAddressValidator;

/**
 * 保存地址库禁用
 */
public class DisableAddressOp extends AbstractOperationServicePlugIn {

    public static final int INITIAL_CAPACITY = 16;

    @Override
    public void onAddValidators(AddValidatorsEventArgs e) {
        super.onAddValidators(e);
        e.getValidators().add(new DisableAddressValidator());
    }

    @Override
    public void beforeExecuteOperationTransaction(BeforeOperationArgs e) {
        super.beforeExecuteOperationTransaction(e);
        DynamicObject[] entities = e.getDataEntities();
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
        DynamicObject[] addressDys = addressHelper.query("id,enable,isdefault", new QFilter[]{filter});
        if (addressDys != null) {
            for (DynamicObject address : addressDys) {
                if (address != null) {
                    // Stored as the string 1 or 0, which matches the enable filters used by the
                    // other address operations.
                    address.set("enable", "0");
                    // A disabled address is never left as the default, so its type has no enabled
                    // default until another address is set as default or added.
                    if (address.getBoolean("isdefault")) {
                        address.set("isdefault", false);
                    }
                }
            }
            addressHelper.save(addressDys);
        }

    }
}
