/*
 * Hosts a live video room on the Agora RtcEngine through LiveRtcEngineManager. onCreate reads the
 * role, remote uid, token and room id from the intent, creates the room for that role and
 * registers itself for engine callbacks. Role 1 sets up its renderer at once, while other roles
 * wait for onFirstRemoteVideoDecoded. showView attaches a renderer and joins the channel 500 ms
 * later, and onDestroy leaves the channel.
 */
package com.code.batlite.activity

import android.os.Bundle
import android.os.Handler
import android.view.SurfaceView
import android.widget.FrameLayout

import androidx.appcompat.app.AppCompatActivity

import com.code.agora.IRtcEngineEventCallBackHandler
import com.code.batlite.R
import com.code.batlite.service.LiveRtcEngineManager
import com.code.library.utils.LogUtil
import com.code.library.utils.SPUserUtils

import io.agora.rtc.RtcEngine

class LiveRoomActivity : AppCompatActivity(), IRtcEngineEventCallBackHandler {

    private var token = ""

    private var mainView: FrameLayout? = null

    /**
     * The role from the intent. In showView, 1 previews the local camera and 2 shows the remote
     * broadcaster; other values attach a renderer with no video bound.
     */
    private var roleStatus = 0

    private var showView: SurfaceView? = null
    private var remoteUid = 0

    private var roomId: String? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_live_room)

        mainView = findViewById(R.id.mv_show_content_view)

        roleStatus = intent.getIntExtra("role", 0)

        remoteUid = intent.getIntExtra("remoteUid", 0)

        token = intent.getStringExtra("token").toString()

        roomId = intent.getStringExtra("room_id")

        // The room is created for the role before the callback handler is set, so this room's
        // events reach this activity.
        LiveRtcEngineManager.getInstance().createLiveRoom(roleStatus)
        LiveRtcEngineManager.getInstance().setIRtcEngineEventCallBackHandler(this)
        if (roleStatus == 1) {
            showView(roleStatus)
        }
    }

    private fun showView(role: Int) {
        showView = RtcEngine.CreateRendererView(this)
        when (role) {
            1 -> {
                LiveRtcEngineManager.getInstance().previewLocal(showView, SPUserUtils.getInstance().uid)
            }
            2 -> {
                LiveRtcEngineManager.getInstance().previewBroadcaster(showView, remoteUid)
            }
        }
        // -1 is MATCH_PARENT for both width and height. Index 0 puts the renderer beneath the
        // other children of mainView.
        mainView!!.addView(showView, 0, FrameLayout.LayoutParams(-1, -1))
        val handler = Handler()
        // Joining the channel is deferred 500 ms after the renderer view is attached, unless the
        // screen has closed by then.
        handler.postDelayed({
            if (!isDestroyed) LiveRtcEngineManager.getInstance().userJoinChannel(
                token,
                roomId,
                SPUserUtils.getInstance().uid
            )
        }, 500)
    }

    override fun onDestroy() {
        super.onDestroy()
        LiveRtcEngineManager.getInstance().leaveChannel(this)
    }

    override fun onJoinChannelSuccess(channel: String, uid: Int, elapsed: Int) {

    }

    override fun onUserOffline(uid: Int, reason: Int) {}

    /**
     * The engine calls this off the UI thread, hence runOnUiThread. Each call builds and attaches
     * a new renderer and schedules another join.
     */
    override fun onFirstRemoteVideoDecoded(uid: Int, width: Int, height: Int, elapsed: Int) {
        LogUtil.e("======remote_join", uid.toString())
        runOnUiThread { showView(roleStatus) }
    }
}
