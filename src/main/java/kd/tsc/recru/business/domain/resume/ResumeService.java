/*
 * Saves recruitment resumes (recru_resume): batches of records, and one record built from a
 * ResumeSaveDto.
 */
package kd.tsc.recru.business.domain.resume;

import kd.bos.dataentity.entity.DynamicObject;
import kd.tsc.recru.business.infra.util.HRBaseServiceHelper;
import kd.tsc.recru.common.dto.ResumeSaveDto;

/**
 * @Description 简历业务类
 */
public class ResumeService {

    private final HRBaseServiceHelper resumeHelper = new HRBaseServiceHelper("recru_resume");

    public void save(DynamicObject[] resumeDys) {
        resumeHelper.save(resumeDys);
    }

    /**
     * Writes the DTO as an enabled recru_resume record under the DTO's resume id.
     *
     * @param dto the resume's data
     * @param isNewResume true when the DTO is a resume just brought in, as on import from text: the
     *        record is then built anew from the DTO alone
     */
    public void saveResumeData(ResumeSaveDto dto, boolean isNewResume) {
        DynamicObject resumeDy = resumeHelper.generateEmptyDynamicObject();
        resumeDy.set("id", dto.getResumeId());
        resumeDy.set("name", dto.getName());
        resumeDy.set("cellphone", dto.getCellPhone());
        resumeDy.set("contactemail", dto.getEmail());
        resumeDy.set("resumetxt", dto.getResumeText());
        resumeDy.set("reschannel", reference(dto.getResumeChannelId()));
        resumeDy.set("districhannel", reference(dto.getDistributeChannelId()));
        resumeDy.set("generationtype", dto.getGenerationType());
        resumeDy.set("enable", "1");
        resumeHelper.save(new DynamicObject[] {resumeDy});
    }

    private static DynamicObject reference(long id) {
        if (id == 0) {
            return null;
        }
        DynamicObject reference = new DynamicObject();
        reference.set("id", id);
        return reference;
    }
}
