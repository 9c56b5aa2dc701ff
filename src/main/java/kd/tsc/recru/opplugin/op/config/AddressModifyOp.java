/*
 * Before the modify transaction, applies the detail address and administrative division from each
 * incoming entity to the recru_address record that its address field points to. It also stamps the
 * current user and time as modifier. The records are fetched in one query by id, matched back to
 * their entity through a map, and saved in one batch.
 */
package kd.tsc.recru.opplugin.op.config;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.entity.plugin.AbstractOperationServicePlugIn;
import kd.bos.entity.plugin.args.BeforeOperationArgs;
import kd.bos.orm.query.QFilter;
import kd.bos.servicehelper.user.UserServiceHelper;
import kd.tsc.recru.business.infra.util.HRBaseServiceHelper;

/**
 * 地址库修改操作
 *
 */
public class AddressModifyOp extends AbstractOperationServicePlugIn {
    public static final int INIT_CAPACITY = 16;

    @Override
    public void beforeExecuteOperationTransaction(BeforeOperationArgs e) {
        super.beforeExecuteOperationTransaction(e);
        // 构造表单参数
        List<Long> addressIdList = new ArrayList<>(INIT_CAPACITY);
        DynamicObject[] entities = e.getDataEntities();
        Map<Long, DynamicObject> toUpdateAddressMap = new HashMap<>(INIT_CAPACITY);
        for (DynamicObject entity : entities) {
            DynamicObject address = entity.getDynamicObject("address");
            if (address != null) {
                long addressId = address.getLong("id");
                addressIdList.add(addressId);
                // Keyed by the referenced address id, so if two entities point to the same
                // address, the values of the later one are applied.
                toUpdateAddressMap.put(addressId, entity);
            }
        }

        QFilter filter = new QFilter("id", "in", addressIdList);
        HRBaseServiceHelper addressHelper = new HRBaseServiceHelper("recru_address");
        // 1.获取待修改的地址
        DynamicObject[] addressDys = addressHelper.query("id,detailaddress,admindivision,modifier,modifytime"
                , new QFilter[]{filter});
        // 2.对地址列表进行遍历处理
        long userId = UserServiceHelper.getCurrentUserId();
        for (DynamicObject addressDy : addressDys) {
            if (addressDy != null) {
                long id = addressDy.getLong("id");
                DynamicObject paramEntry = toUpdateAddressMap.get(id);
                // Records without a matching entity are left unchanged but are still part of the
                // batch save.
                if (paramEntry != null) {
                    addressDy.set("detailaddress", paramEntry.getString("detailaddress"));
                    addressDy.set("admindivision", paramEntry.get("admindivision"));
                    addressDy.set("modifier", userId);
                    addressDy.set("modifytime", new Date());
                }
            }
        }

        // 3.批量保存
        if (addressDys.length > 0) {
            addressHelper.save(addressDys);
        }
    }

}
