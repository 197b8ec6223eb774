/*
 * Process-wide singleton that converts between three code parts and a six-character error code.
 * generateErrorCode validates each part, concatenates them and appends a decoded suffix.
 * parseErrorCode splits a six-character string at fixed offsets into an
 * ErrorCodeBuilder.ErrorCodeInfo and blanks any part that fails validation. getErrorDescription
 * and isValidErrorCode reuse that split. The instance holds no state, so every method depends only
 * on the static lookup classes.
 */
package com.drasano.code;

import apkmanager.stringen.v1.StringDecoder;

/**
 * 错误码管理器
 * 负责错误码的生成、解析和验证
 */
public class ErrorCodeManager {
    private static volatile ErrorCodeManager instance;
    
    // 无效错误码常量
    private static final String INVALID_ERROR_CODE = "000000";
    
    // 扩写位
    private static final String EXTENSION_DIGIT = "";
    
    private ErrorCodeManager() {
        // 私有构造函数，防止外部实例化
    }
    
    /**
     * Double-checked locking: the volatile field plus the second null check inside the lock let
     * racing first calls still end up sharing one instance.
     */
    public static ErrorCodeManager getInstance() {
        if (instance == null) {
            synchronized (ErrorCodeManager.class) {
                if (instance == null) {
                    instance = new ErrorCodeManager();
                }
            }
        }
        return instance;
    }
    
    /**
     * 生成标准错误码
     * @param module 模块分区码
     * @param subModule 子模块分区码
     * @param errorType 错误类型码
     * @return 错误码，如果参数无效则返回无效错误码
     */
    public String generateErrorCode(String module, String subModule, String errorType) {
        // 验证所有参数的有效性
        if (!ErrorModules.isValidModule(module) ||
            !InitializationSubModules.isValidSubModule(subModule) ||
            !InitializationErrorTypes.isValidErrorType(errorType)) {
            // Any failed check yields a decoded fallback string rather than null, so callers
            // always receive a String.
            return StringDecoder._se_v1("").intern();
        }
        
        return module + subModule + errorType + StringDecoder._se_v1("").intern();
    }
    
    /**
     * 从错误码解析出详细信息
     * @param errorCode 六位数错误码
     * @return 错误码详细信息
     */
    public ErrorCodeBuilder.ErrorCodeInfo parseErrorCode(String errorCode) {
        // Serves both as the module for malformed input and as the replacement for an unrecognized
        // module part below.
        String unknownModule = StringDecoder._se_v1("").intern();
        // 验证错误码格式
        if (errorCode == null || errorCode.length() != 6) {
            // Wrong length or null gives blank sub-module and error type and a decoded full code,
            // so callers never get null back.
            return new ErrorCodeBuilder.ErrorCodeInfo(
                unknownModule,
                "",
                "",
                StringDecoder._se_v1("").intern()
            );
        }
        
        // Fixed two-character slices, e.g. "123456" gives "12", "34" and "56"; the length check
        // above keeps these indices in range.
        String module = errorCode.substring(0, 2);
        String subModule = errorCode.substring(2, 4);
        String errorType = errorCode.substring(4, 6);

        if (!ErrorModules.isValidModule(module)) {
            module = unknownModule;
        }

        if (!InitializationSubModules.isValidSubModule(subModule)) {
            subModule = "";
        }

        if (!InitializationErrorTypes.isValidErrorType(errorType)) {
            errorType = "";
        }
        
        // The input string is kept as the full code even when some of its parts were blanked.
        return new ErrorCodeBuilder.ErrorCodeInfo(module, subModule, errorType, errorCode);
    }
    
    /**
     * 获取错误码的完整描述
     * @param errorCode 六位数错误码
     * @return 错误码描述
     */
    public String getErrorDescription(String errorCode) {
        // Goes through parseErrorCode, so parts replaced by blanks or the fallback module reach
        // the lookups below and are described by whatever those lookups return for them.
        ErrorCodeBuilder.ErrorCodeInfo info = parseErrorCode(errorCode);
        return String.format(StringDecoder._se_v1("")
                        .intern(), 
            ErrorModules.getModuleDescription(info.getModuleCode()),
            InitializationSubModules.getSubModuleDescription(info.getSubModuleCode()),
            InitializationErrorTypes.getErrorTypeDescription(info.getErrorTypeCode()));
    }
    
    /**
     * 验证错误码格式是否正确
     * 
     * @param errorCode 待验证的错误码
     * @return 如果错误码格式正确且完整有效，返回true
     */
    public boolean isValidErrorCode(String errorCode) {
        // 检查错误码长度和格式
        if (errorCode == null || errorCode.length() != 6) {
            return false;
        }
        
        // 解析各部分
        String module = errorCode.substring(0, 2);
        String subModule = errorCode.substring(2, 4);
        String errorType = errorCode.substring(4, 6);

        // Uses the same three validators as parseErrorCode, but one invalid part makes the whole
        // code invalid instead of being blanked.
        boolean bSimpleErrorCodeValid = ErrorModules.isValidModule(module) &&
        InitializationSubModules.isValidSubModule(subModule) &&
        InitializationErrorTypes.isValidErrorType(errorType);

        return bSimpleErrorCodeValid;
    }
}
