/*
 * Holds one call participant with name, avatar, a status code from the companion constants and a
 * dedicated TextureView for video. Equality and hash use only id, so a member still matches in
 * collections after its status or name changes.
 */
package com.alneno.call.entity

import android.view.TextureView

import apkmanager.stringen.v1.StringDecoder

import com.blankj.utilcode.util.Utils

class CallMemberExEntity (
    var id: String,
    var name: String?,
    var avatar: String?,
    var status: Int = 1,
    val videoTextureRenderer: TextureView = TextureView(Utils.getApp())
) {
    companion object {
        const val STATUS_WAITING = 1
        const val STATUS_NORMAL = 2
        const val STATUS_MUTE = 3
        const val STATUS_TIMEOUT = 4
        const val STATUS_LEAVE = 5
    }

    override fun hashCode(): Int {
        return id.hashCode()
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // Comparing exact classes means an instance of a subclass never equals this class.
        if (other?.javaClass != CallMemberExEntity::class.java) return false

        other as CallMemberExEntity

        if (id != other.id) return false

        return true
    }

    override fun toString(): String {
        return StringDecoder._se_v1("").intern() + id + StringDecoder._se_v1("").intern() +
            name + StringDecoder._se_v1("").intern() +
            avatar + StringDecoder._se_v1("").intern() +
            status + StringDecoder._se_v1("").intern() +
            videoTextureRenderer + ""
    }


}
