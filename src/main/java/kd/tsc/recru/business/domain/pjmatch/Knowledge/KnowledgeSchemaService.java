/*
 * Saves knowledge configurations, header and entry rows, to recru_knowledgeconfig.
 */
package kd.tsc.recru.business.domain.pjmatch.Knowledge;

import kd.bos.dataentity.entity.DynamicObject;
import kd.tsc.recru.business.infra.util.HRBaseServiceHelper;

/**
 * @desc: 知识库配置服务
 */
public class KnowledgeSchemaService {

    /**
     * One shared instance, reached through getInstance; the class keeps no other state.
     */
    private static final KnowledgeSchemaService INSTANCE = new KnowledgeSchemaService();

    public static KnowledgeSchemaService getInstance() {
        return INSTANCE;
    }

    /**
     * Only stores the rows; sending their schemas to the knowledge base is a separate call to
     * AIKnowledgeService.addSchema.
     */
    public void save(DynamicObject[] knowledgeConfigs) {
        new HRBaseServiceHelper("recru_knowledgeconfig").save(knowledgeConfigs);
    }
}
