/*
 * The data of one resume to be saved by ResumeService.
 */
package kd.tsc.recru.common.dto;

/**
 * @Description 简历保存dto
 */
public class ResumeSaveDto {

    /**
     * Written as the record's id by ResumeService.saveResumeData, so it decides which recru_resume
     * row the save targets.
     */
    private long resumeId;

    private String name;

    /**
     * The contact fields land in cellphone and contactemail, and resumeText in resumetxt.
     */
    private String cellPhone;

    private String email;

    private String resumeText;

    /**
     * Zero means no channel: saveResumeData then sets reschannel to null instead of a reference
     * holding this id.
     */
    private long resumeChannelId;

    /**
     * Same rule as resumeChannelId, written to districhannel.
     */
    private long distributeChannelId;

    /**
     * A code such as GenerationTypeEnum.TEXT_UPLOAD's "textupload", stored as given in
     * generationtype.
     */
    private String generationType;

    public long getResumeId() {
        return resumeId;
    }

    public void setResumeId(long resumeId) {
        this.resumeId = resumeId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getCellPhone() {
        return cellPhone;
    }

    public void setCellPhone(String cellPhone) {
        this.cellPhone = cellPhone;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getResumeText() {
        return resumeText;
    }

    public void setResumeText(String resumeText) {
        this.resumeText = resumeText;
    }

    public long getResumeChannelId() {
        return resumeChannelId;
    }

    public void setResumeChannelId(long resumeChannelId) {
        this.resumeChannelId = resumeChannelId;
    }

    public long getDistributeChannelId() {
        return distributeChannelId;
    }

    public void setDistributeChannelId(long distributeChannelId) {
        this.distributeChannelId = distributeChannelId;
    }

    public String getGenerationType() {
        return generationType;
    }

    public void setGenerationType(String generationType) {
        this.generationType = generationType;
    }
}
