/*
 * Tests disabling, enabling and importing recru_resume records. STORE holds enabled Ann and Bob
 * and disabled Cy; error lines give the entity's batch position and, in parentheses, the name that
 * entity sends.
 */
package kd.tsc.recru.opplugin.op.resume;

import static kd.tsc.recru.opplugin.OperationTestSupport.row;
import static kd.tsc.recru.opplugin.OperationTestSupport.run;
import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.List;

import org.junit.jupiter.api.Test;

import kd.bos.dataentity.entity.DynamicObject;
import runner.MemoryStore;

class ResumeJobsTest {

    private static final String STORE = "{'recru_resume':[{'id':1,'name':'Ann','enable':'1'},"
        + "{'id':2,'name':'Bob','enable':'1'},{'id':3,'name':'Cy','enable':'0'}]}";

    @Test
    void disableSwitchesResumesOff() {
        run(new DisableResumeOp(), STORE, "[{'id':1,'name':'Ann'},{'id':2,'name':'Bob'}]");
        assertEquals("0", row("recru_resume", 1).getString("enable"));
        assertEquals("0", row("recru_resume", 2).getString("enable"));
    }

    @Test
    void disableRefusesMissingAndDisabledResumes() {
        // Cy is already off and id 9 is missing, yet the nameless third entity, id 1, is still
        // switched off.
        List<String> errors = run(new DisableResumeOp(), STORE, "[{'id':3,'name':'Cy'},{'id':9,'name':'Nobody'},{'id':1}]");
        assertEquals(List.of("entity 1 (Cy): 数据已为禁用状态。", "entity 2 (Nobody): 数据可能已被删除。"), errors);
        assertEquals("0", row("recru_resume", 1).getString("enable"));
    }

    @Test
    void enableSwitchesResumesOn() {
        // The replace starts all three resumes disabled; only 1 and 3 are switched on.
        run(new EnableResumeOp(), STORE.replace("'enable':'1'", "'enable':'0'"), "[{'id':1},{'id':3}]");
        assertEquals("1", row("recru_resume", 1).getString("enable"));
        assertEquals("1", row("recru_resume", 3).getString("enable"));
        assertEquals("0", row("recru_resume", 2).getString("enable"));
    }

    @Test
    void enableRefusesMissingAndEnabledResumes() {
        // Ann is already on and 9 is missing; entity 3, id 3, is still enabled.
        List<String> errors = run(new EnableResumeOp(), STORE, "[{'id':1,'name':'Ann'},{'id':9,'name':'Nobody'},{'id':3}]");
        assertEquals(List.of("entity 1 (Ann): 数据已为启用状态。", "entity 2 (Nobody): 数据可能已被删除。"), errors);
        assertEquals("1", row("recru_resume", 3).getString("enable"));
    }

    @Test
    void importMakesTheFirstEntityAnEnabledTextUploadResume() {
        // Only the first entity is saved: namestr becomes name, resumetxt_tag becomes resumetxt,
        // the channels keep ids 11 and 21, generationtype is "textupload" and enable "1"; four
        // rows means id 8 was not added.
        run(new ResumeImportOp(), STORE, "[{'id':7,'namestr':'Dana','cellphone':'138','contactemail':'d@x',"
            + "'resumetxt_tag':'Java, 5 years','reschannel':{'id':11},'districhannel':{'id':21}},{'id':8,'namestr':'Eve'}]");
        DynamicObject resume = row("recru_resume", 7);
        assertEquals("Dana", resume.getString("name"));
        assertEquals("d@x", resume.getString("contactemail"));
        assertEquals("Java, 5 years", resume.getString("resumetxt"));
        assertEquals(11, resume.getLong("reschannel.id"));
        assertEquals(21, resume.getLong("districhannel.id"));
        assertEquals("textupload", resume.getString("generationtype"));
        assertEquals("1", resume.getString("enable"));
        assertEquals(4, MemoryStore.rows("recru_resume").size());
    }
}
