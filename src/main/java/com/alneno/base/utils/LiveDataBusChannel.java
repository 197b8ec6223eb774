package com.alneno.base.utils;

/**
 * 事件通道
 */
public class LiveDataBusChannel {

}
