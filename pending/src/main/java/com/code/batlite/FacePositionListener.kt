package com.code.batlite

import io.agora.rtc.IRtcEngineEventHandler

/**
 * Face tracking callback. haveFace may receive null face position info.
 */
interface FacePositionListener {
    
    fun haveFace(info: IRtcEngineEventHandler.AgoraFacePositionInfo?)
    
    fun noFace()
}
