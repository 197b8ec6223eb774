/*
 * Runs a foreground service with an ongoing call notification. The companion start and stop check
 * whether the service is already running, so repeated calls do nothing. onCreate posts the first
 * notification through startForeground. A bound client gets the instance from CallKeepLiveBinder
 * and calls updateNotificationContent to append a time string to the title. Removing the app's
 * task stops the service.
 */
package com.alneno.call.service

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.Service
import android.content.Context
import android.content.Intent
import android.os.Binder
import android.os.Build
import android.os.IBinder

import androidx.annotation.DrawableRes
import androidx.core.app.NotificationCompat

import apkmanager.stringen.v1.StringDecoder

import com.blankj.utilcode.util.ServiceUtils
import com.blankj.utilcode.util.StringUtils
import com.alneno.base.ability.CallAbilityManager
import com.alneno.call.R

class CallKeepLiveService : Service() {
	
	/**
	 * Replaced on every onBind; holds the service so bound clients can reach it.
	 */
	private var binder: CallKeepLiveBinder? = null
	
	/**
	 * 进行保活的前台服务
	 */
	private val CHANNEL_ID: String = StringDecoder._se_v1("").intern() + CallKeepLiveService::class.java.name
	private val CHANNEL_NAME = StringDecoder._se_v1("").intern()
	private val CHANNEL_DESCRIPTION = StringDecoder._se_v1("").intern()
	
	/**
	 * Resolved on first use; stays null if the system service cannot be cast to
	 * NotificationManager, and then channel creation and notification updates are skipped.
	 */
	private val notificationManager: NotificationManager? by lazy {
		this.getSystemService(StringDecoder._se_v1("").intern()) as? NotificationManager
	}
	
	private fun createForegroundNotification(@DrawableRes icon: Int): Notification {
		
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
			// From Android O a notification needs a channel; creating one again with an existing
			// ID leaves its importance and vibration settings unchanged.
			val notificationChannel = NotificationChannel(CHANNEL_ID, CHANNEL_NAME, NotificationManager.IMPORTANCE_LOW)
			notificationChannel.description = CHANNEL_DESCRIPTION
			// 静默通知
			notificationChannel.vibrationPattern = longArrayOf()
			notificationChannel.enableVibration(true)
			notificationManager?.createNotificationChannel(notificationChannel)
		}
		
		val builder = NotificationCompat.Builder(this, CHANNEL_ID)
		builder.setSmallIcon(icon)
		builder.setContentTitle(StringUtils.getString(R.string.call_tips_on_calling))
		
		return builder.build()
	}
	
	private fun createForegroundNotificationWithDuration(@DrawableRes icon: Int, time: String): Notification {
		
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
			val notificationChannel = NotificationChannel(CHANNEL_ID, CHANNEL_NAME, NotificationManager.IMPORTANCE_LOW)
			notificationChannel.description = CHANNEL_DESCRIPTION
			// Uses the same channel ID as createForegroundNotification, which onCreate has already
			// run, so that channel's settings stay in effect.
			notificationManager?.createNotificationChannel(notificationChannel)
		}
		
		val builder = NotificationCompat.Builder(this, CHANNEL_ID)
		builder.setSmallIcon(icon)
		builder.setContentTitle(StringUtils.getString(R.string.call_tips_on_calling) + " " + time)
		
		return builder.build()
	}
	
	
	override fun onBind(intent: Intent): IBinder? {
		binder = CallKeepLiveBinder(this)
		return binder
	}
	
	class CallKeepLiveBinder(private val service: CallKeepLiveService) : Binder() {
		fun getService(): CallKeepLiveService {
			return service
		}
	}
	
	override fun onCreate() {
		super.onCreate()
		val foregroundNotification = createForegroundNotification(CallAbilityManager.getInstance().getSmallIcon())
		// On Android O and later, a service started with startForegroundService must call this
		// soon after starting, or the system stops the app.
		startForeground(NOTIFICATION_ID, foregroundNotification)
	}
	
	override fun onStartCommand(intent: Intent, flags: Int, startId: Int): Int {
		return START_NOT_STICKY
	}
	
	override fun onTaskRemoved(rootIntent: Intent) {
		super.onTaskRemoved(rootIntent)
		stopSelf()
	}
	
	fun updateNotificationContent(time: String) {
		// Reuses the ID given to startForeground, so the shown notification is replaced. For
		// example, time "01:05" gives the calling title followed by " 01:05".
		notificationManager?.notify(NOTIFICATION_ID, createForegroundNotificationWithDuration(CallAbilityManager.getInstance().getSmallIcon(), time))
	}
	
	companion object {
		
		private const val NOTIFICATION_ID = 6001
		
		fun start(context: Context) {
			
			// Returns early if the service is already running, so a second start sends no intent.
			if (ServiceUtils.isServiceRunning(CallKeepLiveService::class.java.name)) {
				return
			}
			
			val intent = Intent(context, CallKeepLiveService::class.java)
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
				context.startForegroundService(intent)
			} else {
				context.startService(intent)
			}
		}
		
		fun stop(context: Context) {
			
			if (!ServiceUtils.isServiceRunning(CallKeepLiveService::class.java.name)) {
				return
			}
			
			val intent = Intent(context, CallKeepLiveService::class.java)
			context.stopService(intent)
		}
		
	}
	
}
