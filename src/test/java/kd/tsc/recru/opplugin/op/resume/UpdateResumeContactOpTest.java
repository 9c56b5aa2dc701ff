/*
 * Tests that UpdateResumeContactOp puts the entity's email on each resume listed in the
 * resumeIdList variable and on rows linked to it: the structured resume, and the map candidates
 * reached through the standard resume's id, plus the candidates when synccandidate is on.
 */
package kd.tsc.recru.opplugin.op.resume;

import static kd.tsc.recru.opplugin.OperationTestSupport.row;
import static kd.tsc.recru.opplugin.OperationTestSupport.run;
import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.Map;

import org.junit.jupiter.api.Test;

import runner.MemoryStore;

class UpdateResumeContactOpTest {

    /**
     * Resume 101 links to structured 201, standard 301, map candidate 401 and candidate 501; 102
     * has no links; 103's chain is not listed and must stay old. externalresumeid appears both as
     * a string and as a number.
     */
    private static final String STORE = "{'recru_resume':[{'id':101,'contactemail':'old','structresume':{'id':201}},"
        + "{'id':102,'contactemail':'old'},{'id':103,'contactemail':'old','structresume':{'id':203}}],"
        + "'recru_structresume':[{'id':201,'contactemail':'old'},{'id':203,'contactemail':'old'}],"
        + "'recru_standardresume':[{'id':301,'resume':{'id':101}},{'id':303,'resume':{'id':103}}],"
        + "'recru_ai_mapcandidate':[{'id':401,'externalresumeid':'301','email':'old'},{'id':403,'externalresumeid':303,'email':'old'}],"
        + "'recru_candidate':[{'id':501,'externalresumeid':301,'email':'old'}]}";

    @Test
    void emailReachesTheResumesTheirStructuredResumesAndMapCandidates() {
        // 102 changes though it has no structured resume; with synccandidate false, candidate 501
        // keeps its email.
        run(new UpdateResumeContactOp(), STORE, "[{'email':'new@x','synccandidate':false}]", Map.of("resumeIdList", "[101,102]"));
        assertEquals("new@x", row("recru_resume", 101).getString("contactemail"));
        assertEquals("new@x", row("recru_resume", 102).getString("contactemail"));
        assertEquals("new@x", row("recru_structresume", 201).getString("contactemail"));
        assertEquals("new@x", row("recru_ai_mapcandidate", 401).getString("email"));
        assertEquals("old", row("recru_candidate", 501).getString("email"));
        assertEquals("old", row("recru_resume", 103).getString("contactemail"));
        assertEquals("old", row("recru_structresume", 203).getString("contactemail"));
        assertEquals("old", row("recru_ai_mapcandidate", 403).getString("email"));
    }

    @Test
    void synccandidateAlsoUpdatesTheCandidates() {
        // The string '1' counts as on for synccandidate.
        run(new UpdateResumeContactOp(), STORE, "[{'email':'new@x','synccandidate':'1'}]", Map.of("resumeIdList", "[101]"));
        assertEquals("new@x", row("recru_candidate", 501).getString("email"));
    }

    @Test
    void blankEmailEmptyOrMissingListChangeNothing() {
        // Each run reloads STORE, so each check starts from the same data and compares it with the
        // store's JSON form.
        String unchanged = normalized(STORE);
        run(new UpdateResumeContactOp(), STORE, "[{'email':' ','synccandidate':true}]", Map.of("resumeIdList", "[101]"));
        assertEquals(unchanged, MemoryStore.toJson());
        run(new UpdateResumeContactOp(), STORE, "[{'email':'new@x','synccandidate':true}]", Map.of("resumeIdList", "[]"));
        assertEquals(unchanged, MemoryStore.toJson());
        run(new UpdateResumeContactOp(), STORE, "[{'email':'new@x','synccandidate':true}]", Map.of());
        assertEquals(unchanged, MemoryStore.toJson());
    }

    /**
     * Loads then exports, so the expected text has the form MemoryStore.toJson produces rather
     * than the literal's quoting.
     */
    private static String normalized(String store) {
        MemoryStore.load(store);
        return MemoryStore.toJson();
    }
}
