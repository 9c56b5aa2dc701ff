/*
 * Updates the interview date parameter after each save. After the operation transaction it reads
 * the integer "interviewdate" from the first saved entity and replaces 0 with 72. It then writes
 * the result as a string into the parameter configuration under the same key through
 * CommonUtils.updateParamConfig. A null or empty batch leaves the configuration untouched, and
 * entities after the first are never read.
 */
package kd.tsc.recru.opplugin.op.interview;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.entity.plugin.AbstractOperationServicePlugIn;
import kd.bos.entity.plugin.PreparePropertysEventArgs;
import kd.bos.entity.plugin.args.AfterOperationArgs;
import kd.tsc.recru.business.infra.util.CommonUtils;

/**
 * 面试日期配置参数OP
 */
public class InterviewDateSaveOp extends AbstractOperationServicePlugIn {

    /**
     * Adds the listed field key to the properties the platform loads for the entities before the
     * operation runs.
     */
    @Override
    public void onPreparePropertys(PreparePropertysEventArgs e) {
        super.onPreparePropertys(e);
        e.getFieldKeys().add("interviewdate");

    }

    @Override
    public void afterExecuteOperationTransaction(AfterOperationArgs e) {
        super.afterExecuteOperationTransaction(e);
        DynamicObject[] dataEntities = e.getDataEntities();

        if ((null != dataEntities) && 0 != dataEntities.length) {

            DynamicObject dynamicObject = dataEntities[0];

            int interviewDateFromPage = dynamicObject.getInt("interviewdate");

            if (interviewDateFromPage == 0) {
                // 页面值为0时，面试日期默认设置为72
                interviewDateFromPage = 72;
            }
            // Runs after the operation transaction, so the configuration is only written once the
            // save itself has executed; a page value of 5 is stored as "5", and 0 as "72".
            CommonUtils.updateParamConfig("interviewdate", String.valueOf(interviewDateFromPage));
        }
    }
}
