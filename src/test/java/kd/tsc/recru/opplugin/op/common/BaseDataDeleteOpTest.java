/*
 * Checks that BaseDataDeleteOp refuses system-preset entities alone, on an empty store.
 */
package kd.tsc.recru.opplugin.op.common;

import static kd.tsc.recru.opplugin.OperationTestSupport.run;
import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.List;

import org.junit.jupiter.api.Test;

class BaseDataDeleteOpTest {

    @Test
    void refusesOnlySystemPresetData() {
        // Only the second of three is preset, so one message, naming it by batch position.
        List<String> errors = run(new BaseDataDeleteOp(), "",
            "[{'id':1,'issyspreset':false},{'id':2,'issyspreset':true},{'id':3,'issyspreset':false}]");
        assertEquals(List.of("entity 2: 不可删除系统预置数据。"), errors);
    }
}
