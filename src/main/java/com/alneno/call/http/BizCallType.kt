/*
 * Defines the string values sent for call media type and chat type, plus source-only annotations
 * that let lint check arguments against those values.
 */
package com.alneno.call.http

import androidx.annotation.StringDef

object BizCallType {
	/**
	 * 语音
	 */
	const val CALL_TYPE_VOICE = "Voice"
	
	/**
	 * 视频
	 */
	const val CALL_TYPE_VIDEO = "Video"
	
	/**
	 * 单聊
	 */
	const val CHAT_TYPE_SINGLE = "SINGLE_CHAT"
	
	/**
	 * 群聊
	 */
	const val CHAT_TYPE_GROUP = "GROUP_CHAT"
	
	@StringDef(CALL_TYPE_VOICE, CALL_TYPE_VIDEO)
	@Retention(AnnotationRetention.SOURCE)
	annotation class CallType
	
	@StringDef(CHAT_TYPE_SINGLE, CHAT_TYPE_GROUP)
	@Retention(AnnotationRetention.SOURCE)
	annotation class ChatType
	
}
