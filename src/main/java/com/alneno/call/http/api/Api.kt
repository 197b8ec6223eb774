/*
 * Holds the relative endpoint paths for each step of a call; each value is passed to the
 * BizSingleCallApi constructor, whose getApi returns it unchanged as the request path.
 */
package com.alneno.call.http.api

object Api {
	
	/**
	 * 呼叫
	 */
	const val BIZ_CALL_REQUEST = "/biz/call/create"
	
	/**
	 * 邀请
	 */
	const val BIZ_CALL_INVITE = "/biz/call/invite"
	
	/**
	 * 加入
	 */
	const val BIZ_CALL_JOIN = "/biz/call/join"
	
	/**
	 * 确认加入
	 */
	const val BIZ_CALL_LOGIN_CONFIRM = "/biz/call/confirmJoin"
	
	/**
	 * 响铃
	 */
	const val BIZ_CALL_RING = "/biz/call/ring"
	
	/**
	 * 取消
	 */
	const val BIZ_CALL_CANCEL = "/biz/call/cancel"
	
	/**
	 * 拒绝接听
	 */
	const val BIZ_CALL_REJECT = "/biz/call/reject"
	
	/**
	 * 挂断
	 */
	const val BIZ_CALL_HANGUP = "/biz/call/hangUp"
	
	/**
	 * 响铃超时
	 */
	const val BIZ_CALL_TIMEOUT = "/biz/call/ringTimeout"
	
	/**
	 * 接听
	 */
	const val BIZ_CALL_ACCEPT = "/biz/call/accept"
	
	/**
	 * 心跳
	 */
	const val BIZ_CALL_HEARTBEAT = "/biz/call/heartbeat"
	
	/**
	 * Used like the other paths here; this object does not tie any path to a particular set of
	 * request fields.
	 */
	const val BIZ_CALL_GET_INFO = "/biz/call/callInfo"
}
