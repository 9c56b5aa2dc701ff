/*
 * Imports a resume from pasted text. After the operation transaction, the first entity's id, name,
 * cellphone, contact email and resume text tag are copied into a ResumeSaveDto, together with the
 * ids of the resume-source channel and the delivery channel. The DTO is marked with the
 * TEXT_UPLOAD generation type code and handed to ResumeService.saveResumeData with the flag true.
 */
package kd.tsc.recru.opplugin.op.resume;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.entity.plugin.AbstractOperationServicePlugIn;
import kd.bos.entity.plugin.AddValidatorsEventArgs;
import kd.bos.entity.plugin.args.AfterOperationArgs;
import kd.bos.logging.Log;
import kd.bos.logging.LogFactory;
import kd.tsc.recru.business.domain.resume.ResumeService;
import kd.tsc.recru.common.dto.ResumeSaveDto;
import kd.tsc.recru.common.enums.airecruit.agent.GenerationTypeEnum;

/**
 * @Description 简历内容导入操作类
 */
public class ResumeImportOp extends AbstractOperationServicePlugIn {

	/**  定义 私有 LOG 常量 */
	private static final Log LOG = LogFactory.getLog(ResumeImportOp.class);

	/**
	 * 加载校验器
	 * @param e 事件参数
	 */
	@Override
	public void onAddValidators(final AddValidatorsEventArgs e) {
		// No validator is added here, so only those supplied by the base class apply.
		super.onAddValidators(e);
	}
	
	/**
	 * 事务执行后操作
	 * @param e 事件参数
	 */
	@Override
	public void afterExecuteOperationTransaction(AfterOperationArgs e) {
		super.afterExecuteOperationTransaction(e);
		DynamicObject[] entities = e.getDataEntities();
		// Only entities[0] is turned into a resume; a null or empty batch does nothing, and any
		// further entities are ignored.
		if (entities != null && entities.length > 0) {
			// 请求参数
			DynamicObject entity = entities[0];
			// 简历dto
			ResumeSaveDto dto = new ResumeSaveDto();
			// id
			dto.setResumeId(entity.getLong("id"));
			// 姓名
			dto.setName(entity.getString("namestr"));
			// 手机号码
			dto.setCellPhone(entity.getString("cellphone"));
			// 邮箱
			dto.setEmail(entity.getString("contactemail"));
			// 简历内容
			dto.setResumeText(entity.getString("resumetxt_tag"));
			// 简历来源渠道
			dto.setResumeChannelId(entity.getLong("reschannel.id"));
			// 投递渠道
			dto.setDistributeChannelId(entity.getLong("districhannel.id"));
			// 创建方式
			dto.setGenerationType(GenerationTypeEnum.TEXT_UPLOAD.getCode());
			// 简历业务类
			ResumeService resumeService = new ResumeService();
			// 保存简历
			resumeService.saveResumeData(dto, true);
		}
	}
}
