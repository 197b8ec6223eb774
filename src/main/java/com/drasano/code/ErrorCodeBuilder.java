/*
 * Assembles an error code by joining four string parts held in mutable fields: module, sub-module,
 * error type and a one-character extension. A caller gets an instance from create(), chains
 * setters, then calls build() for the joined string or buildInfo() for an immutable ErrorCodeInfo
 * snapshot. Each setter checks its argument with ErrorModules, InitializationSubModules,
 * InitializationErrorTypes, MediaSubModules or MediaErrorTypes. If the check fails, the setter
 * leaves the state unchanged and still returns the builder. Setters are synchronized on the
 * builder, and an initialization error type is replaced only by a numerically greater one.
 */
package com.drasano.code;

import android.text.TextUtils;

import apkmanager.stringen.v1.StringDecoder;

/**
 * 错误码构建器
 * 支持链式调用构建错误码
 */
public class ErrorCodeBuilder {
    /**
     * Starting extension for every builder; withExtension replaces it only with a string of
     * exactly one character.
     */
    private static final String DEFAULT_EXTENSION = "";//扩写位,预留位
    
    private String moduleCode;       // 模块分区码
    private String subModuleCode;    // 子模块分区码
    private String errorTypeCode;    // 错误类型码
    private String extension;        // 扩写位
    
    /**
     * Private, so create() is the only way to get a builder; the module starts from a decoded,
     * interned string, while sub-module and error type start at ErrorModules.UNKNOWN.
     */
    private ErrorCodeBuilder() {
        this.moduleCode = StringDecoder._se_v1("").intern();
        this.subModuleCode = ErrorModules.UNKNOWN;
        this.errorTypeCode = ErrorModules.UNKNOWN;
        this.extension = DEFAULT_EXTENSION;
    }
    
    /**
     * 创建错误码构建器
     */
    public static ErrorCodeBuilder create() {
        return new ErrorCodeBuilder();
    }
    
    /**
     * 设置模块
     */
    public synchronized ErrorCodeBuilder withModule(String module) {
        // isValidModule rejects null and unknown codes; the chain still continues because this is
        // returned either way.
        if (!ErrorModules.isValidModule(module)) {
            return this;
        }
        this.moduleCode = module;

        return this;
    }
    
    /**
     * 设置子模块
     */
    public synchronized ErrorCodeBuilder withInitializationSubModule(String subModule) {
        // InitializationSubModules accepts any non-null string, so only null is filtered out here.
        if (!InitializationSubModules.isValidSubModule(subModule)) {
            return this;
        }
        this.subModuleCode = subModule;

        return this;
    }
    
    /**
     * 设置子模块
     */
    public synchronized ErrorCodeBuilder withMediaSubModule(String subModule) {
        // Writes the same field as withInitializationSubModule, so whichever of the two runs last
        // decides the sub-module.
        if (!MediaSubModules.isValidSubModule(subModule)) {
            return this;
        }
        this.subModuleCode = subModule;

        return this;
    }
    
    /**
     * 设置错误类型
     */
    public synchronized ErrorCodeBuilder withInitializationErrorType(String errorType) {
        if (!InitializationErrorTypes.isValidErrorType(errorType)) {
            return this;
        }
        // 仅当新的错误类型大于已有的错误码时才覆盖
        if (!InitializationErrorTypes.isErrorCodeGreater(errorType, errorTypeCode)) {
            return this;
        }
        this.errorTypeCode = errorType;

        return this;
    }
    
    /**
     * 设置错误类型
     */
    public synchronized ErrorCodeBuilder withMediaErrorType(String errorType) {
        // No ordering check here, so any valid media type replaces the stored error type,
        // including one set earlier through withInitializationErrorType.
        if (!MediaErrorTypes.isValidErrorType(errorType)) {
            return this;
        }
        this.errorTypeCode = errorType;

        return this;
    }

    /**
     * 设置扩写位
     */
    public synchronized ErrorCodeBuilder withExtension(String extension) {
        // Null, the empty string and anything longer than one character all leave the extension as
        // it was.
        if (extension == null || extension.length() != 1) {
            return this; // 扩写位必须为一位
        }
        this.extension = extension;
        return this;
    }
    
    /**
     * 构建最终的错误码
     * @return 错误码
     */
    public String build() {
        // Parts are joined in a fixed order with no separator, e.g. "12" + "34" + "56" + "7" gives
        // "1234567".
        return moduleCode + subModuleCode + errorTypeCode + extension;
    }
    
    /**
     * 构建错误码详细信息
     */
    public ErrorCodeInfo buildInfo() {
        // The extension has no field of its own in the snapshot; it survives only as the tail of
        // the full code from build().
        return new ErrorCodeInfo(
            moduleCode,
            subModuleCode,
            errorTypeCode,
            build()
        );
    }
    
    /**
     * 错误码详细信息类
     */
    public static class ErrorCodeInfo {
        /**
         * All fields are final and set once, so a snapshot does not follow later changes to the
         * builder that made it.
         */
        private final String moduleCode;
        private final String subModuleCode;
        private final String errorTypeCode;
        private final String fullCode;
        
        public ErrorCodeInfo(String moduleCode, String subModuleCode, String errorTypeCode, String fullCode) {
            this.moduleCode = moduleCode;
            this.subModuleCode = subModuleCode;
            this.errorTypeCode = errorTypeCode;
            this.fullCode = fullCode;
        }
        
        public String getModuleCode() {
            return moduleCode;
        }
        
        public String getSubModuleCode() {
            return subModuleCode;
        }
        
        public String getErrorTypeCode() {
            return errorTypeCode;
        }
        
        public String getFullCode() {
            return fullCode;
        }
        
        /**
         * 获取错误码的完整描述
         */
        public String getDescription() {
            // Descriptions always come from the module, initialization sub-module and
            // initialization error-type tables; they fill a decoded format template in that order.
            return String.format(StringDecoder._se_v1("").intern(),
                ErrorModules.getModuleDescription(moduleCode),
                InitializationSubModules.getSubModuleDescription(subModuleCode),
                InitializationErrorTypes.getErrorTypeDescription(errorTypeCode));
        }
        
        /**
         * 获取简单的错误描述（用于用户提示）
         */
        public String getSimpleDescription(String sTemplate) {
            // TextUtils.isEmpty treats null and "" alike, so both fall back to the error type's
            // description; the chosen text and the full code then fill the decoded template.
            return String.format(StringDecoder._se_v1("").intern(),
                TextUtils.isEmpty(sTemplate) ? InitializationErrorTypes.getErrorTypeDescription(errorTypeCode) : sTemplate,
                getFullCode());
        }
        
        /**
         * 检查错误码是否有效
         */
        public boolean isValid() {
            // Evaluated left to right with short-circuiting; the sub-module part only fails when
            // it is null.
            return ErrorModules.isValidModule(moduleCode) &&
                   InitializationSubModules.isValidSubModule(subModuleCode) &&
                   InitializationErrorTypes.isValidErrorType(errorTypeCode);
        }
    }

    public String getModuleCode() {
        return moduleCode;
    }

    public String getSubModuleCode() {
        return subModuleCode;
    }

    public String getErrorTypeCode() {
        return errorTypeCode;
    }

    /**
     * 清除初始化错误类型
     */
    public synchronized ErrorCodeBuilder clearInitializationErrorType() {
        // Resets the stored type to ErrorModules.UNKNOWN, so the next withInitializationErrorType
        // call compares against that value rather than the previous type.
        this.errorTypeCode = ErrorModules.UNKNOWN;
        return this;
    }

    /**
     * 清除媒体错误类型
     */
    public synchronized ErrorCodeBuilder clearMediaErrorType() {
        // Performs the same reset as clearInitializationErrorType.
        this.errorTypeCode = ErrorModules.UNKNOWN;
        return this;
    }
}
