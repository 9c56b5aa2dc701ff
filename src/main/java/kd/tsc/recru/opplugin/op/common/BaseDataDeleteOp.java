/*
 * Runs on delete operations: it asks the platform to load the issyspreset field onto each entity
 * and registers DataBaseConfigValidator, which can then read that field while validating.
 */
package kd.tsc.recru.opplugin.op.common;

import java.util.List;

import kd.bos.entity.plugin.AbstractOperationServicePlugIn;
import kd.bos.entity.plugin.AddValidatorsEventArgs;
import kd.bos.entity.plugin.PreparePropertysEventArgs;
import kd.tsc.recru.opplugin.validator.common.DataBaseConfigValidator;

//删除数据操作服务插件
public class BaseDataDeleteOp extends AbstractOperationServicePlugIn {

    @Override
    public void onPreparePropertys(PreparePropertysEventArgs args) {
        List<String> fieldKeys = args.getFieldKeys();
        // Listed here so the validator can read it, since fields not added in this step are not
        // guaranteed to be on the entities.
        fieldKeys.add("issyspreset");
    }

    @Override
    public void onAddValidators(AddValidatorsEventArgs args) {
        args.addValidator(new DataBaseConfigValidator());
    }
}
