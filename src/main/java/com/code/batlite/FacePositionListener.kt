package com.code.batlite

import io.agora.rtc.IRtcEngineEventHandler

/**
 * Face tracking callback: haveFace gets the first face found, noFace tells that none was found.
 */
interface FacePositionListener {
    
    fun haveFace(info: IRtcEngineEventHandler.AgoraFacePositionInfo)
    
    fun noFace()
}
