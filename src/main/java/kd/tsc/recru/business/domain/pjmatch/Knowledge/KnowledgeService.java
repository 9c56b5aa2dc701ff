/*
 * Knowledge data: removes records from the AI knowledge base, each from the schema of its
 * knowledge configuration, and deletes their rows.
 */
package kd.tsc.recru.business.domain.pjmatch.Knowledge;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.orm.query.QFilter;
import kd.tsc.recru.business.infra.aiplatform.AIKnowledgeService;
import kd.tsc.recru.business.infra.util.HRBaseServiceHelper;

/**
 * @desc: 知识库数据服务
 */
public class KnowledgeService {

    private static final KnowledgeService INSTANCE = new KnowledgeService();

    public static KnowledgeService getInstance() {
        return INSTANCE;
    }

    /**
     * @param records records that carry knowledgeconfig with its schemanumber
     * @param helper the helper bound to the records' entity
     */
    public void deleteAiLabel(DynamicObject[] records, HRBaseServiceHelper helper) {
        Map<String, List<Long>> recordIdsBySchema = new LinkedHashMap<>();
        for (DynamicObject record : records) {
            if (record != null) {
                String schemaNumber = record.getString("knowledgeconfig.schemanumber");
                recordIdsBySchema.computeIfAbsent(schemaNumber, key -> new ArrayList<>()).add(record.getLong("id"));
            }
        }
        recordIdsBySchema.forEach(AIKnowledgeService.getInstance()::deleteRecords);
        List<Long> recordIds = recordIdsBySchema.values().stream().flatMap(List::stream).toList();
        helper.deleteByFilter(new QFilter[] {new QFilter("id", "in", recordIds)});
    }
}
