/*
 * How a resume came to be made.
 */
package kd.tsc.recru.common.enums.airecruit.agent;

/**
 * @Description 简历创建方式
 */
public enum GenerationTypeEnum {

    /** 文本上传 */
    TEXT_UPLOAD("textupload");

    private final String code;

    GenerationTypeEnum(String code) {
        this.code = code;
    }

    public String getCode() {
        return code;
    }
}
