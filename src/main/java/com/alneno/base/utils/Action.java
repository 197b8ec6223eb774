package com.alneno.base.utils;

/**
 * @brief 事件
 *
 */
public interface Action {
}
