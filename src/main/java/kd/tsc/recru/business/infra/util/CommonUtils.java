/*
 * Shared helpers of the recruitment plug-ins: the recruitment parameter configuration
 * (recru_paramconfig), one row a key, the key in paramkey and its value in paramvalue.
 */
package kd.tsc.recru.business.infra.util;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.orm.query.QFilter;

public final class CommonUtils {

    private CommonUtils() {
    }

    /** Writes the value under the key: updates the key's row, or adds one when there is none. */
    public static void updateParamConfig(String key, String value) {
        HRBaseServiceHelper paramConfigHelper = new HRBaseServiceHelper("recru_paramconfig");
        DynamicObject[] paramConfigDys =
            paramConfigHelper.query("id,paramkey,paramvalue", new QFilter[] {new QFilter("paramkey", "=", key)});
        DynamicObject paramConfigDy =
            paramConfigDys.length > 0 ? paramConfigDys[0] : paramConfigHelper.generateEmptyDynamicObject();
        paramConfigDy.set("paramkey", key);
        paramConfigDy.set("paramvalue", value);
        paramConfigHelper.save(new DynamicObject[] {paramConfigDy});
    }
}
