package com.alneno.base.utils;

/**
 * @brief 常量类
 * <p>
 */

public interface Constant {
}
