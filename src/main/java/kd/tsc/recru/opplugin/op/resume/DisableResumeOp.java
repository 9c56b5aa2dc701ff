/*
 * Disables resumes. onAddValidators registers DisableResumeValidator, which checks the selection
 * before any change is made. Before the operation transaction, the ids of the non-null selected
 * entities are gathered, and the matching recru_resume rows are reloaded with only id and enable.
 * Each row's enable is set to "0", and the rows are saved through ResumeService.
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
import kd.tsc.recru.opplugin.validator.resume.DisableResumeValidator;

/**
 * @Description 简历停用
 */
public class DisableResumeOp extends AbstractOperationServicePlugIn {

    /** 定义 int 常量 INITIAL_CAPACITY */
    public static final int INITIAL_CAPACITY = 16;

    @Override
    public void onAddValidators(final AddValidatorsEventArgs e) {
        super.onAddValidators(e);
        e.getValidators().add(new DisableResumeValidator());
    }

    /**
     * 简历停用操作 ，停用简历
     * @param e 事件参数
     */
    @Override
    public void beforeExecuteOperationTransaction(BeforeOperationArgs e) {
        super.beforeExecuteOperationTransaction(e);
        DynamicObject[] entities = e.getDataEntities();
        // Sixteen is only the starting capacity, so a larger selection just grows the list, and a
        // repeated id simply repeats in the IN filter.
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
        // The save is reached whenever the query returns an array, even an empty one; null rows
        // inside it are skipped when setting enable but are still passed to save.
        if (resumeDys != null) {
            for (DynamicObject resumeDy : resumeDys) {
                if (resumeDy != null) {
                    // 设置为禁用
                    resumeDy.set("enable", "0");
                }
            }
            // 保存数据
            ResumeService resumeService = new ResumeService();
            // Saves the freshly queried copies rather than e.getDataEntities(), so only the id and
            // enable fields loaded in the query are involved in the write.
            resumeService.save(resumeDys);
        }
    }

}
