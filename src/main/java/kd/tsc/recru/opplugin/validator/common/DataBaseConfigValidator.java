/*
 * Blocks the operation for system-preset records. Each entity whose issyspreset value is true
 * receives a localized error message loaded through ResManager under the key
 * DataBaseConfigValidator_0 in the tsc-recru-opplugin resource group.
 */
package kd.tsc.recru.opplugin.validator.common;

import kd.bos.dataentity.resource.ResManager;
import kd.bos.entity.ExtendedDataEntity;
import kd.bos.entity.validate.AbstractValidator;

/**
 * 预置参数校验器，系统预置数据不可删除
 */
public class DataBaseConfigValidator extends AbstractValidator {
	
	@Override
    public void validate() {
        ExtendedDataEntity[] extendedDataEntities=getDataEntities();
        for(ExtendedDataEntity extendedDataEntity :extendedDataEntities){
            if((Boolean)extendedDataEntity.getValue("issyspreset")){
                // The error is attached to the individual entity, so every preset record in the
                // batch is reported separately.
                addErrorMessage(extendedDataEntity,ResManager.loadKDString("\u4e0d\u53ef\u5220\u9664\u7cfb\u7edf\u9884\u7f6e\u6570\u636e\u3002", "DataBaseConfigValidator_0", "tsc-recru-opplugin", new Object[0]));
            }
        }
    }
}
