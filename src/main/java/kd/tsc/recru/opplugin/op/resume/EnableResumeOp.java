/*
 * Enables resumes. onAddValidators registers EnableResumeValidator, which checks the selection
 * before any change is made. Before the operation transaction, the ids of every non-null selected
 * entity are collected, and recru_resume is queried for those ids with just id and enable. Each
 * returned row gets enable "1", and the batch is saved with ResumeService.
 */
package kd.tsc.recru.opplugin.op.resume;

import java.util.ArrayList;
import java.util.List;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.entity.plugin.AbstractOperationServicePlugIn;
import kd.bos.entity.plugin.AddValidatorsEventArgs;
import kd.bos.entity.plugin.args.BeforeOperationArgs;
import kd.bos.orm.query.QFilter;
import kd.tsc.recru.business.domain.resume.ResumeService;
import kd.tsc.recru.business.infra.util.HRBaseServiceHelper;
import kd.tsc.recru.opplugin.validator.resume.EnableResumeValidator;

/**
 * @Description 简历启用
 */
public class EnableResumeOp extends AbstractOperationServicePlugIn {

    /** 定义 int 常量 INITIAL_CAPACITY */
    public static final int INITIAL_CAPACITY = 16;

    @Override
    public void onAddValidators(final AddValidatorsEventArgs e) {
        super.onAddValidators(e);
        e.getValidators().add(new EnableResumeValidator());
    }

    /**
     * 简历启用操作，启用简历
     * @param e 事件参数
     */
    @Override
    public void beforeExecuteOperationTransaction(BeforeOperationArgs e) {
        super.beforeExecuteOperationTransaction(e);
        DynamicObject[] entities = e.getDataEntities();
        // The initial capacity of 16 is a sizing hint only, and duplicate selected ids are kept
        // and sent twice in the IN condition.
        List<Long> idList = new ArrayList<>(INITIAL_CAPACITY);
        if (entities != null) {
            for (DynamicObject entity : entities) {
                if (entity != null) {
                    // id
                    long id = entity.getLong("id");
                    idList.add(id);
                }
            }
        }

        // 查询条件
        QFilter filter = new QFilter("id", "in", idList);
        // 服务引用
        HRBaseServiceHelper resumeHelper = new HRBaseServiceHelper("recru_resume");
        // 查询简历
        DynamicObject[] resumeDys = resumeHelper.query("id,enable", new QFilter[] {filter});
        // A null query result skips the save entirely, while an empty array still reaches
        // ResumeService.save; null elements are passed through unchanged.
        if (resumeDys != null) {
            for (DynamicObject resumeDy : resumeDys) {
                if (resumeDy != null) {
                    // 设置为启用
                    resumeDy.set("enable", "1");
                }
            }
            // 保存数据
            ResumeService resumeService = new ResumeService();
            // The rows saved are the ones reloaded by the query, not the operation's own entities,
            // so the update is limited to the two queried fields.
            resumeService.save(resumeDys);
        }
    }

}
