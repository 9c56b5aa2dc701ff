/*
 * Tests two knowledge jobs: synchronizing configurations, which sends each one's schema to
 * aiknowledge_schema in batch order and saves the configurations to recru_knowledgeconfig, and
 * deleting knowledge data, which removes records from aiknowledge_record under their own schema
 * and deletes the data rows.
 */
package kd.tsc.recru.opplugin.op.config;

import static kd.tsc.recru.opplugin.OperationTestSupport.row;
import static kd.tsc.recru.opplugin.OperationTestSupport.run;
import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.List;

import org.junit.jupiter.api.Test;

import kd.bos.dataentity.entity.DynamicObject;
import runner.MemoryStore;

class KnowledgeJobsTest {

    @Test
    void synchronizeSendsEachSchemaThenSavesTheConfigurations() {
        // Config 1 gives the number 1024 and a field whose '0' reads as false and true as true;
        // config 2 gives dimension as the string '768' and no entryentity, so its schema gets an
        // empty field list.
        run(new KnowledgeConfigSynchronizeOp(), "", "[{'id':1,'name':'Resumes','schemanumber':'R','repotype':'vector',"
            + "'vectormodel':'m','dimension':1024,'description':'d','entryentity':[{'fieldname':'title','datatype':'text',"
            + "'embedindex':true,'fullindex':'0'}]},{'id':2,'name':'Jobs','schemanumber':'J','dimension':'768'}]");
        List<DynamicObject> schemas = MemoryStore.rows("aiknowledge_schema");
        assertEquals(List.of("R", "J"), schemas.stream().map(schema -> schema.getString("schemanumber")).toList());
        assertEquals(1024, schemas.get(0).getInt("dimension"));
        DynamicObject field = schemas.get(0).getDynamicObjectCollection("fields").get(0);
        assertEquals("title", field.getString("fieldname"));
        assertEquals(Boolean.TRUE, field.get("embedindex"));
        assertEquals(Boolean.FALSE, field.get("fullindex"));
        assertEquals(0, schemas.get(1).getDynamicObjectCollection("fields").size());
        assertEquals("Resumes", row("recru_knowledgeconfig", 1).getString("name"));
        assertEquals(1, row("recru_knowledgeconfig", 1).getDynamicObjectCollection("entryentity").size());
        assertEquals("Jobs", row("recru_knowledgeconfig", 2).getString("name"));
    }

    @Test
    void deleteRemovesEachRecordFromItsOwnSchemaOnlyAndKeepsTheRest() {
        // R holds record 11 and J record 21; rows 1 (R, 11) and 3 (J, 21) go, row 4 stays since 11
        // is deleted only under R, and 12, never sent, survives in both entities.
        run(new KnowledgeDataDeleteOp(), "{'recru_ai_stdrsm':[{'id':11},{'id':12},{'id':21}],'aiknowledge_record':["
            + "{'id':1,'schemanumber':'R','recordid':11},{'id':2,'schemanumber':'R','recordid':12},"
            + "{'id':3,'schemanumber':'J','recordid':21},{'id':4,'schemanumber':'J','recordid':11}]}",
            "[{'id':11,'knowledgeconfig':{'id':1,'schemanumber':'R'}},{'id':21,'knowledgeconfig':{'id':2,'schemanumber':'J'}}]");
        assertEquals(List.of(2L, 4L), MemoryStore.rows("aiknowledge_record").stream().map(r -> r.getLong("id")).toList());
        assertEquals(List.of(12L), MemoryStore.rows("recru_ai_stdrsm").stream().map(r -> r.getLong("id")).toList());
    }
}
