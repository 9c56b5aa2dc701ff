/*
 * Makes each selected address the default for its address type. AddressSetDefaultValidator is
 * registered first. Before the transaction, the selected ids are read again from recru_address,
 * keeping only enabled rows, and the results are grouped by address type. For each type, every
 * current default is cleared before the chosen address is flagged. Each type is handled in its own
 * transaction block; a failure on one type is logged, rolled back and thrown on, so the operation
 * fails and the types after it are not handled.
 */
package kd.tsc.recru.opplugin.op.config;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.dataentity.entity.DynamicObjectCollection;
import kd.bos.db.tx.TX;
import kd.bos.db.tx.TXHandle;
import kd.bos.entity.plugin.AbstractOperationServicePlugIn;
import kd.bos.entity.plugin.AddValidatorsEventArgs;
import kd.bos.entity.plugin.args.BeforeOperationArgs;
import kd.bos.logging.Log;
import kd.bos.logging.LogFactory;
import kd.bos.orm.query.QFilter;
import kd.bos.servicehelper.user.UserServiceHelper;
import kd.tsc.recru.business.infra.util.HRBaseServiceHelper;
import kd.tsc.recru.opplugin.validator.config.AddressSetDefaultValidator;

/**
 * 地址库设置默认地址操作
 *
 */
public class AddressSetDefaultOp extends AbstractOperationServicePlugIn {
    public static final int INIT_CAPACITY = 16;

    private static final Log LOG = LogFactory.getLog(AddressSetDefaultOp.class);


    @Override
    public void onAddValidators(AddValidatorsEventArgs e) {
        super.onAddValidators(e);
        e.getValidators().add(new AddressSetDefaultValidator());
    }

    @Override
    public void beforeExecuteOperationTransaction(BeforeOperationArgs e) {
        super.beforeExecuteOperationTransaction(e);
        // 1.判断如果在地址库则用需要将之前设置了默认值的地址改为非默认
        DynamicObject[] entities = e.getDataEntities();
        // An empty or null selection means no query and no changes.
        if (entities == null || entities.length == 0) {
            return;
        }

        List<Long> addressIdList = new ArrayList<>(INIT_CAPACITY);

        for (DynamicObject entity : entities) {
            if (entity != null) {
                long id = entity.getLong("id");
                addressIdList.add(id);
            }
        }
        QFilter filter = new QFilter("id", "in", addressIdList);
        // Disabled addresses are dropped here, so they never become the default even when
        // selected.
        filter.and(new QFilter("enable", "=", "1"));
        HRBaseServiceHelper recruAddressHelper = new HRBaseServiceHelper("recru_address");
        DynamicObject[] addressDys = recruAddressHelper.query("id,isdefault,addresstype,enable,modifier,modifytime",
                new QFilter[]{filter});
        Map<Long, DynamicObject> addressMap = new HashMap<>(INIT_CAPACITY);
        // 2.Map化
        for (DynamicObject addressDy : addressDys) {
            if (addressDy != null) {
                addressMap.put(addressDy.getLong("id"), addressDy);
            }
        }
        // 3.构造地址类型地址对象映射Map
        Map<String, DynamicObject> addressTypeMap = new HashMap<>(INIT_CAPACITY);
        for (DynamicObject entity : entities) {
            if (entity != null) {
                DynamicObject addressDy = addressMap.get(entity.getLong("id"));
                if (addressDy != null) {
                    // 此处一定是启用状态
                    addressTypeMap.put(addressDy.getString("addresstype"), addressDy);
                }
            }
        }
        // 4.遍历更新对应地址信息的默认值
        long currentUserId = UserServiceHelper.getCurrentUserId();
        for (Map.Entry<String, DynamicObject> addressTypeAddressEntry : addressTypeMap.entrySet()) {
            String key = addressTypeAddressEntry.getKey();
            DynamicObject dynamicObject = addressTypeAddressEntry.getValue();
            if (dynamicObject == null) {
                continue;
            }
            // Wraps the clear-then-set pair for this type, so both saves roll back together on
            // failure.
            TXHandle tx = TX.required();
            try {
                QFilter qFilter = new QFilter("addresstype", "=", key);
                // This lookup is not limited to enabled rows, so disabled addresses still flagged
                // as default are cleared too, and the chosen address may itself be in the result.
                qFilter.and(new QFilter("isdefault", "=", "1"));
                HRBaseServiceHelper addressHelper = new HRBaseServiceHelper("recru_address");
                // 4.1.获取之前默认值的地址
                DynamicObject[] tobeNoneDefaultAddressDys = addressHelper.query("id,isdefault,modifier,modifytime",
                        new QFilter[]{qFilter});
                // 4.2.改之前的为非默认
                for (DynamicObject tobeNoneDefaultAddressDy : tobeNoneDefaultAddressDys) {
                    if (tobeNoneDefaultAddressDy != null) {
                        tobeNoneDefaultAddressDy.set("isdefault", "0");
                        tobeNoneDefaultAddressDy.set("modifier", currentUserId);
                        tobeNoneDefaultAddressDy.set("modifytime", new Date());
                    }
                }
                addressHelper.save(tobeNoneDefaultAddressDys);
                // 4.3.设置当前地址为默认
                DynamicObjectCollection collection = new DynamicObjectCollection();
                // Set after the clearing save, so the chosen address ends up flagged 1 even if it
                // was one of the previous defaults.
                dynamicObject.set("isdefault", "1");
                collection.add(dynamicObject);
                addressHelper.save(collection);
            } catch (Exception ex) {
                LOG.error("kd.tsc.recru.opplugin.web.op.airecruit.AddressSetDefaultOp.beforeExecuteOperationTransaction has error:", ex);
                tx.markRollback();
                throw ex;
            } finally {
                tx.close();
            }
        }
    }


}
