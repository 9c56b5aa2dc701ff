/*
 * On delete, asks KnowledgeService to remove AI labels for the selected records, passing a helper
 * bound to recru_ai_stdrsm. The prepared keys load the linked knowledge configuration, with its
 * schema number, name and number, onto each entity.
 */
package kd.tsc.recru.opplugin.op.config;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.entity.plugin.AbstractOperationServicePlugIn;
import kd.bos.entity.plugin.PreparePropertysEventArgs;
import kd.bos.entity.plugin.args.BeforeOperationArgs;
import kd.tsc.recru.business.domain.pjmatch.Knowledge.KnowledgeService;
import kd.tsc.recru.business.infra.util.HRBaseServiceHelper;

/**
 * @desc: 知识库同步数据删除
 */
public class KnowledgeDataDeleteOp extends AbstractOperationServicePlugIn {
    @Override
    public void onPreparePropertys(PreparePropertysEventArgs evt) {
        // Referenced fields are loaded through the knowledgeconfig prefix so they can be read from
        // the entities passed to deleteAiLabel.
        evt.getFieldKeys().add("knowledgeconfig.schemanumber");
        evt.getFieldKeys().add("knowledgeconfig");
        evt.getFieldKeys().add("knowledgeconfig.name");
        evt.getFieldKeys().add("knowledgeconfig.number");
    }

    @Override
    public void beforeExecuteOperationTransaction(BeforeOperationArgs e) {
        DynamicObject[] dataEntities = e.getDataEntities();

        KnowledgeService knowledgeService = KnowledgeService.getInstance();
        knowledgeService.deleteAiLabel(dataEntities, new HRBaseServiceHelper("recru_ai_stdrsm"));
    }
}
