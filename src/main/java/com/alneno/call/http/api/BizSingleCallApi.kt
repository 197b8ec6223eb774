/*
 * Builds a JSON request body for any call endpoint. The constructor fixes the path, chained
 * setters fill optional fields, and fields no setter touched stay null. Response holds the
 * returned call data, including the profiles of the receiving users.
 */
package com.alneno.call.http.api

import com.hjq.http.config.IRequestApi
import com.hjq.http.config.IRequestType
import com.hjq.http.model.BodyType
import com.alneno.call.http.BizCallType.CallType
import com.alneno.call.http.BizCallType.ChatType

import java.io.Serializable

class BizSingleCallApi(private val apiPath: String) : IRequestApi, IRequestType {
	
	private var chatType: String? = null
	private var groupId: String? = null
	private var friendIds: List<String>? = null
	private var callType: String? = null
	private var callId: String? = null
	
	override fun getApi(): String {
		return apiPath
	}
	
	override fun getBodyType(): BodyType {
		return BodyType.JSON
	}
	
	fun setCallId(callId: String): BizSingleCallApi {
		this.callId = callId
		return this
	}
	
	fun setCallType(@CallType callType: String): BizSingleCallApi {
		this.callType = callType
		return this
	}
	
	fun setChatType(@ChatType chatType: String): BizSingleCallApi {
		this.chatType = chatType
		return this
	}
	
	fun setGroupId(groupId: String): BizSingleCallApi {
		this.groupId = groupId
		return this
	}
	
	/**
	 * Stores the given list reference as it is, so later changes to that list also show up in this
	 * request.
	 */
	fun setFriendIds(friendIds: List<String>): BizSingleCallApi {
		this.friendIds = friendIds
		return this
	}
	
	/**
	 * Replaces any list set earlier with a one-element list. For example,
	 * setFriendIds(listOf("a","b")) followed by setFriendId("c") leaves only ["c"].
	 */
	fun setFriendId(friendId: String): BizSingleCallApi {
		this.friendIds = arrayListOf(friendId)
		return this
	}
	
	class Response : Serializable {
		var callId: String? = null
		var timeOut: Int? = null
		var token: String? = null
		var roomId: String? = null
		var receiveUserInfo: List<UserInfoDTO>? = null
		
		class UserInfoDTO {
			var userUid: String? = null
			var nickname: String? = null
			var avatar: String? = null
		}
	}
	
}
