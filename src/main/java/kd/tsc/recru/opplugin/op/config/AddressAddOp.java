/*
 * Before the add transaction, copies each incoming entity that has a non-blank address type into a
 * new recru_address record and saves all of them in one batch. getHasDefaultAddress gathers the
 * distinct address types of the batch. getHasDefaultAddSet then finds which of those types already
 * have an enabled default address. The main method uses that set to choose each record's default
 * flag and adds to it while looping, so each type gets at most one new default from this batch.
 */
package kd.tsc.recru.opplugin.op.config;

import java.util.HashSet;
import java.util.Set;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.dataentity.entity.DynamicObjectCollection;
import kd.bos.entity.plugin.AbstractOperationServicePlugIn;
import kd.bos.entity.plugin.args.BeforeOperationArgs;
import kd.bos.id.ID;
import kd.bos.orm.query.QFilter;
import kd.bos.servicehelper.user.UserServiceHelper;
import kd.tsc.recru.business.infra.util.HRBaseServiceHelper;
import kd.tsc.recru.business.infra.util.HRStringUtils;

/**
 * 地址库新增操作
 */
public class AddressAddOp extends AbstractOperationServicePlugIn {
    /**
     * Initial size for the hash sets; it is only a sizing hint.
     */
    public static final int INIT_CAPACITY = 16;

    @Override
    public void beforeExecuteOperationTransaction(BeforeOperationArgs e) {
        super.beforeExecuteOperationTransaction(e);
        // Computed before any record is built, so the default decision reflects stored data and
        // not the records about to be saved.
        Set<String> hasDefaultAddressTypeSet = getHasDefaultAddress(e);

        DynamicObject[] entities = e.getDataEntities();
        HRBaseServiceHelper recruAddressHelper = new HRBaseServiceHelper("recru_address");
        DynamicObjectCollection addressColl = new DynamicObjectCollection();

        long userId = UserServiceHelper.getCurrentUserId();
        if (entities != null) {
            for (DynamicObject entity : entities) {
                if (entity != null) {
                    String addressType = entity.getString("addresstype");
                    if (!HRStringUtils.isBlank(addressType)) {
                        //构造需要保存的对象
                        DynamicObject emptyAddressDy = recruAddressHelper.generateEmptyDynamicObject();
                        emptyAddressDy.set("admindivision", entity.get("admindivision"));
                        emptyAddressDy.set("detailaddress", entity.getString("detailaddress"));
                        // The first new address of a type with no enabled default becomes the
                        // default, and later ones of the same type do not. Example: with no stored
                        // default for type A and two incoming A entities, the first gets isdefault
                        // 1 and the second gets 0. If A already had an enabled default, both get
                        // 0.
                        if (hasDefaultAddressTypeSet.contains(addressType)) {
                            emptyAddressDy.set("isdefault", "0");
                        } else {
                            emptyAddressDy.set("isdefault", "1");
                            hasDefaultAddressTypeSet.add(addressType);
                        }
                        emptyAddressDy.set("addresstype", addressType);
                        emptyAddressDy.set("enable", "1");
                        emptyAddressDy.set("status", "C");
                        // One generated id fills both number and name, so each new record gets a
                        // unique code without user input.
                        long numName = ID.genLongId();
                        emptyAddressDy.set("number", "" + numName);
                        emptyAddressDy.set("name", "" + numName);
                        emptyAddressDy.set("creator", userId);
                        emptyAddressDy.set("modifier", userId);
                        addressColl.add(emptyAddressDy);
                    }
                }
            }
        }
        // Skips the save when nothing qualified, for example when entities are null or every
        // address type is blank.
        if (addressColl.size() > 0) {
            recruAddressHelper.save(addressColl);
        }
    }

    /**
     * 获取当前状态为启用且设置为默认地址的选项
     */
    private Set<String> getHasDefaultAddress(BeforeOperationArgs e) {
        Set<String> hasDefaultAddTypeSet = new HashSet<>(INIT_CAPACITY);
        DynamicObject[] entities = e.getDataEntities();
        // 入参地址类型，便于构造条件
        if (entities != null) {
            Set<String> addressTypeSet = new HashSet<>(INIT_CAPACITY);
            for (DynamicObject entity : entities) {
                if (entity != null) {
                    String addressType = entity.getString("addresstype");
                    if (!HRStringUtils.isBlank(addressType)) {
                        addressTypeSet.add(addressType);
                    }
                }
            }
            hasDefaultAddTypeSet = getHasDefaultAddSet(addressTypeSet);
        }
        return hasDefaultAddTypeSet;
    }

    /**
     * 获取传入地址类型设置了默认值的集合
     */
    public Set<String> getHasDefaultAddSet(Set<String> addressTypeSet) {
        Set<String> hasDefaultAddSet = new HashSet<>(INIT_CAPACITY);
        // Only enabled defaults count, so a disabled address still flagged as default does not
        // stop a new one from becoming the default.
        QFilter filter = new QFilter("addresstype", "in", addressTypeSet);
        filter.and(new QFilter("enable", "=", "1"));
        filter.and(new QFilter("isdefault", "=", "1"));

        HRBaseServiceHelper recruAddressHelper = new HRBaseServiceHelper("recru_address");
        DynamicObject[] addressDys = recruAddressHelper.query("id,addresstype", new QFilter[]{filter});
        for (DynamicObject addressDy : addressDys) {
            if (addressDy != null) {
                String addressType = addressDy.getString("addresstype");
                hasDefaultAddSet.add(addressType);
            }
        }
        return hasDefaultAddSet;
    }
}
