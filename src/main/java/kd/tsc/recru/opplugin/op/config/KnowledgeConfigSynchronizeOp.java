/*
 * Sends knowledge configuration records to the AI knowledge service and then saves them through
 * KnowledgeSchemaService, during the operation's pre-transaction step. The field keys prepared
 * first make sure both services receive entities that carry the listed header fields and entry
 * rows.
 */
package kd.tsc.recru.opplugin.op.config;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.entity.plugin.AbstractOperationServicePlugIn;
import kd.bos.entity.plugin.PreparePropertysEventArgs;
import kd.bos.entity.plugin.args.BeforeOperationArgs;
import kd.tsc.recru.business.domain.pjmatch.Knowledge.KnowledgeSchemaService;
import kd.tsc.recru.business.infra.aiplatform.AIKnowledgeService;

/**
 * @desc: 同步ai
 */
public class KnowledgeConfigSynchronizeOp extends AbstractOperationServicePlugIn {
    @Override
    public void onPreparePropertys(PreparePropertysEventArgs evt) {
        evt.getFieldKeys().add("number");
        evt.getFieldKeys().add("name");
        evt.getFieldKeys().add("repotype");
        evt.getFieldKeys().add("vectormodel");
        evt.getFieldKeys().add("description");
        evt.getFieldKeys().add("schemanumber");
        evt.getFieldKeys().add("dimension");
        evt.getFieldKeys().add("type");
        evt.getFieldKeys().add("status");
        evt.getFieldKeys().add("creator");
        evt.getFieldKeys().add("modifier");
        evt.getFieldKeys().add("enable");
        evt.getFieldKeys().add("createtime");
        evt.getFieldKeys().add("modifytime");
        // Entry fields use the entryentity prefix, so each row's field name, data type and index
        // flags are loaded with its parent record.
        evt.getFieldKeys().add("entryentity.fieldname");
        evt.getFieldKeys().add("entryentity.datatype");
        evt.getFieldKeys().add("entryentity.embedindex");
        evt.getFieldKeys().add("entryentity.fullindex");
    }

    @Override
    public void beforeExecuteOperationTransaction(BeforeOperationArgs e) {
        super.beforeExecuteOperationTransaction(e);
        DynamicObject[] dataEntities = e.getDataEntities();

        // Called before the local save, so if this call throws, the local save is never reached.
        AIKnowledgeService.getInstance().addSchema(dataEntities);
        KnowledgeSchemaService.getInstance().save(dataEntities);
    }
}
