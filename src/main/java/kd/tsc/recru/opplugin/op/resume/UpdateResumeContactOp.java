/*
 * Propagates one contact email to every record linked to a set of resumes, all before the
 * operation transaction. The email comes from the operation's first data entity, and the resume
 * ids come from the option variable "resumeIdList". The email is first written to the recru_resume
 * rows, then to their linked recru_structresume rows. It then goes to the recru_ai_mapcandidate
 * rows tied to the recru_standardresume records of those resumes, and, when the entity's
 * synccandidate flag is set, to the recru_candidate rows tied to them too.
 */
package kd.tsc.recru.opplugin.op.resume;

import com.alibaba.fastjson.JSON;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.entity.plugin.AbstractOperationServicePlugIn;
import kd.bos.entity.plugin.args.BeforeOperationArgs;
import kd.bos.logging.Log;
import kd.bos.logging.LogFactory;
import kd.bos.orm.query.QFilter;
import kd.tsc.recru.business.infra.util.HRBaseServiceHelper;
import kd.tsc.recru.business.infra.util.HRStringUtils;

/**
 * @Description 更新简历联系邮箱
 */
public class UpdateResumeContactOp extends AbstractOperationServicePlugIn {

	/**定义 私有 LOGGER 常量 */
	private static final Log LOGGER = LogFactory.getLog(UpdateResumeContactOp.class);

	/** 定义 int 常量 INITIAL_CAPACITY */
	public static final int INITIAL_CAPACITY = 16;

	/**
	 * 保存前的操作
	 * @param e 事件参数
	 */
	@Override
	public void beforeExecuteOperationTransaction(BeforeOperationArgs e) {
		super.beforeExecuteOperationTransaction(e);
		// 操作传入的数据
		DynamicObject dataEntity = e.getDataEntities()[0];
		// The target resumes are not the operation's entities; the caller must pass them as a JSON
		// array string, so "[101,102]" parses to the ids 101 and 102.
		Map<String, String> variablesMap = this.getOption().getVariables();
		String resumeIdListStr  = variablesMap.get("resumeIdList");
		// A blank variable, an empty parsed list or a blank email each return early, and no table
		// is changed.
		if(HRStringUtils.isBlank(resumeIdListStr)){
			return;
		}
		List<Long> resumeIdList = JSON.parseArray(resumeIdListStr,Long.class);
		if(resumeIdList == null || resumeIdList.isEmpty()){
			return;
		}

		String email = dataEntity.getString("email");
		if(HRStringUtils.isBlank(email)){
			return;
		}
		// 查询对应简历信息
		QFilter resumeIdFilter = new QFilter("id","in",resumeIdList);
		// 获取简历对象
		HRBaseServiceHelper resumeHelper = new HRBaseServiceHelper("recru_resume");
		// 获取简历集合
		DynamicObject[] resumeDys = resumeHelper.query("id,structresume.id,contactemail",new QFilter[]{resumeIdFilter});

		List<Long> structResumeIdList = new ArrayList<>(INITIAL_CAPACITY);
		// 更新简历数据，同时获取人才简历id
		if(resumeDys != null && resumeDys.length > 0) {
			for (DynamicObject resumeDy : resumeDys) {
				if (resumeDy != null) {
					resumeDy.set("contactemail", email);
					// 人才简历
					long structResumeId = resumeDy.getLong("structresume.id");
					// A structured resume id of 0 means no linked structured resume, so that
					// resume adds nothing to the second update.
					if(structResumeId != 0) {
						structResumeIdList.add(structResumeId);
					}
				}
			}
			// 保存简历
			resumeHelper.save(resumeDys);
		}

		// 更新人才简历邮箱
		if(!structResumeIdList.isEmpty()) {
			// 查询人才简历
			QFilter structQFilter = new QFilter("id", "in", structResumeIdList);
			// 获取人才简历对象
			HRBaseServiceHelper structResumeHelper = new HRBaseServiceHelper("recru_structresume");
			// 获取人才简历集合
			DynamicObject[] structResumeDys = structResumeHelper.query("id,contactemail", new QFilter[]{structQFilter});
			for (DynamicObject structResumeDy : structResumeDys) {
				// 设置邮箱
				if (structResumeDy != null) {
					structResumeDy.set("contactemail", email);
				}
			}
			// 保存
			structResumeHelper.save(structResumeDys);
		}
		// 查询标准简历id
		HRBaseServiceHelper standardResumeHelper = new HRBaseServiceHelper("recru_standardresume");
		// Standard resumes are matched by their resume reference, not by their own id, and their
		// own ids are what the later tables point to.
		QFilter sResumeFilter = new QFilter("resume.id", "in", resumeIdList);
		// 获取标准简历集合
		DynamicObject[] standardDys = standardResumeHelper.query("id", new QFilter[] {sResumeFilter});
		List<Long> standardIdList = new ArrayList<>(INITIAL_CAPACITY);
		for (DynamicObject standardDy : standardDys) {
			if(standardDy != null) {
				// 标准简历id
				long id = standardDy.getLong("id");
				standardIdList.add(id);
			}
		}

		// 更新人才寻访表email
		HRBaseServiceHelper mapCandidateHelper = new HRBaseServiceHelper("recru_ai_mapcandidate");
		// Map-candidate rows are linked through externalresumeid holding a standard resume id, so
		// only resumes that have a standard resume reach this table.
		QFilter standardIdFilter = new QFilter("externalresumeid", "in", standardIdList);
		DynamicObject[] mapCandidateDys = mapCandidateHelper.query("id,email", new QFilter[]{standardIdFilter});
		if(mapCandidateDys!=null && mapCandidateDys.length > 0) {
			for (DynamicObject mapCandidateDy : mapCandidateDys) {
				if (mapCandidateDy != null) {
					mapCandidateDy.set("email", email);
				}
			}
			mapCandidateHelper.save(mapCandidateDys);
		}

		// Map-candidate rows are always updated, but candidate rows only when synccandidate is
		// checked on the operation's entity.
		boolean syncCandidate = dataEntity.getBoolean("synccandidate");
		// 更新候选人email
		if(syncCandidate) {
			QFilter candidateFilter = new QFilter("externalresumeid", "in", standardIdList);
			HRBaseServiceHelper candidateHelper = new HRBaseServiceHelper("recru_candidate");
			DynamicObject[] candidateDys = candidateHelper.query("id,email", new QFilter[]{candidateFilter});
			if(candidateDys!=null && candidateDys.length > 0) {
				for (DynamicObject candidateDy : candidateDys) {
					if (candidateDy != null) {
						candidateDy.set("email", email);
					}
				}
				candidateHelper.save(candidateDys);
			}
		}
	}
}
