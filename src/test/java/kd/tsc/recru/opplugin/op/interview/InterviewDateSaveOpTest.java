/*
 * Tests that InterviewDateSaveOp keeps the page's interviewdate in recru_paramconfig under the key
 * interviewdate, as a string.
 */
package kd.tsc.recru.opplugin.op.interview;

import static kd.tsc.recru.opplugin.OperationTestSupport.run;
import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.List;
import java.util.Map;

import org.junit.jupiter.api.Test;

import kd.bos.dataentity.entity.DynamicObject;
import runner.MemoryStore;
import runner.OperationRunner;

class InterviewDateSaveOpTest {

    @Test
    void writesThePageValue() {
        run(new InterviewDateSaveOp(), "", "[{'interviewdate':5}]");
        List<DynamicObject> params = MemoryStore.rows("recru_paramconfig");
        assertEquals(1, params.size());
        assertEquals("interviewdate", params.get(0).getString("paramkey"));
        assertEquals("5", params.get(0).getString("paramvalue"));
    }

    @Test
    void zeroMeans72AndASecondSaveUpdatesTheSameRow() {
        // The second run calls OperationRunner directly, skipping the store reload, so it sees the
        // row the first run wrote.
        run(new InterviewDateSaveOp(), "{'recru_paramconfig':[{'id':1,'paramkey':'other','paramvalue':'x'}]}", "[{'interviewdate':5}]");
        OperationRunner.run(new InterviewDateSaveOp(), "[{'interviewdate':0}]", Map.of());
        List<DynamicObject> params = MemoryStore.rows("recru_paramconfig");
        // Two rows: the unrelated 'other' row and one interviewdate row, now "72" after the 0, so
        // the second save updated instead of adding.
        assertEquals(2, params.size());
        assertEquals("x", params.get(0).getString("paramvalue"));
        assertEquals("72", params.get(1).getString("paramvalue"));
    }
}
