/*
 * The project's client of the AI knowledge base: it sends the schema of each knowledge
 * configuration, and removes records from a schema.
 */
package kd.tsc.recru.business.infra.aiplatform;

import java.util.Collection;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import aiknowledge.KnowledgeBase;
import kd.bos.dataentity.entity.DynamicObject;

/**
 * @desc: AI知识库服务
 */
public class AIKnowledgeService {

    private static final AIKnowledgeService INSTANCE = new AIKnowledgeService();

    public static AIKnowledgeService getInstance() {
        return INSTANCE;
    }

    /**
     * Sends one schema a configuration, under its schemanumber, with one field for each of its
     * entryentity rows.
     */
    public void addSchema(DynamicObject[] knowledgeConfigs) {
        for (DynamicObject knowledgeConfig : knowledgeConfigs) {
            if (knowledgeConfig == null) {
                continue;
            }
            JSONObject schema = new JSONObject(true);
            schema.put("schemanumber", knowledgeConfig.getString("schemanumber"));
            schema.put("name", knowledgeConfig.getString("name"));
            schema.put("repotype", knowledgeConfig.getString("repotype"));
            schema.put("vectormodel", knowledgeConfig.getString("vectormodel"));
            schema.put("dimension", knowledgeConfig.getInt("dimension"));
            schema.put("description", knowledgeConfig.getString("description"));
            JSONArray fields = new JSONArray();
            for (DynamicObject entry : knowledgeConfig.getDynamicObjectCollection("entryentity")) {
                JSONObject field = new JSONObject(true);
                field.put("fieldname", entry.getString("fieldname"));
                field.put("datatype", entry.getString("datatype"));
                field.put("embedindex", entry.getBoolean("embedindex"));
                field.put("fullindex", entry.getBoolean("fullindex"));
                fields.add(field);
            }
            schema.put("fields", fields);
            KnowledgeBase.saveSchema(schema);
        }
    }

    public void deleteRecords(String schemaNumber, Collection<Long> recordIds) {
        KnowledgeBase.deleteRecords(schemaNumber, recordIds);
    }
}
