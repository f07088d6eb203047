/*
 * Wraps the legacy android.hardware.Camera API. It opens a back-facing camera, runs a preview into
 * a SurfaceTexture with a frame callback and correct display rotation, and then releases the
 * device. Start and stop outcomes are reported through two callback interfaces as integer result
 * codes. initCamera and stopCamera are synchronized on the instance and share mCamera and
 * previewing. startCameraPreView opens a camera lazily if none is held, and stopCamera must run to
 * free the device.
 */
package com.code.batlite.camera;

import android.app.Activity;
import android.graphics.SurfaceTexture;
import android.hardware.Camera;
import android.util.Log;

import com.code.library.utils.LogUtil;

public  class CameraUtils {
   /**
    * Stop result codes are passed to StopCameraCallBack. initCamera passes 101 as a literal when
    * it closes an existing camera.
    */
   public static final int STOP_CAMERRA_RESULTE_OPEN = 100;
   public static final int STOP_CAMERRA_RESULTE_KEEP_CLOSE=101;
    public static final int STOP_CAMERRA_RESULTE_ERROE=102;
    private Camera mCamera;
    /**
     * Starts at CAMERA_FACING_BACK (0), used here as a camera index until initCamera opens a back
     * camera.
     */
    int mCurrentCamIndex = Camera.CameraInfo.CAMERA_FACING_BACK;
    public static final  int START_CAMERRA_RESULTE_SUCCESS = 200;
    public static final  int START_CAMERRA_RESULTE_FAIL = 201;
    public StartCameraCallBack mOnStartCameraCallBack;
    public StopCameraCallBack mOnStopCameraCallBack;
    /**
     * Set true by initCamera before any camera is known to open, and set false only by stopCamera.
     */
    boolean previewing;
    private static final String TAG = "CameraUtils";
    public int getCurrentCamIndex() {
        return mCurrentCamIndex;
    }

    public boolean getPreviewing() {
        return previewing;
    }

    public CameraUtils(StartCameraCallBack onStartCameraCallBack) {
        mOnStartCameraCallBack=onStartCameraCallBack;
    }

    public synchronized void initCamera(){
        try{
            if (mCamera != null){
                // An already open camera is fully released first, and the stop callback receives
                // 101.
                stopCamera(101);
            }
            Camera.CameraInfo camInfo =new Camera.CameraInfo();
            int numCams = Camera.getNumberOfCameras();
            previewing=true;
            // Every back-facing camera is opened in turn, and each new one replaces and releases
            // the previous one. The last camera that opens wins, and the start callback fires once
            // per attempt. With back cameras at ids 0 and 1, the loop reports success twice and
            // keeps id 1.
            for (int i=0; i<numCams; i++) {
                Camera.getCameraInfo(i, camInfo);
                if (camInfo.facing == Camera.CameraInfo.CAMERA_FACING_BACK) {
                    try {
                        // Camera.open throws RuntimeException when the device is busy or
                        // unavailable. That case is reported as a failure and the loop goes on.
                        Camera camera = Camera.open(i);
                        if (mCamera != null) {
                            mCamera.release();
                        }
                        mCurrentCamIndex = i;
                        mCamera = camera;
                        if (mOnStartCameraCallBack!=null){
                            mOnStartCameraCallBack.startCallBack(START_CAMERRA_RESULTE_SUCCESS);
                        }
                    } catch (RuntimeException e) {
                        Log.e(TAG, "Camera failed to open: " + e.getLocalizedMessage());
                        if (mOnStartCameraCallBack!=null){
                            mOnStartCameraCallBack.startCallBack(START_CAMERRA_RESULTE_FAIL);
                        }
                    }
                }
            }
            
        }catch (Exception e){
            if (mOnStartCameraCallBack!=null){
                mOnStartCameraCallBack.startCallBack(START_CAMERRA_RESULTE_FAIL);
            }
            e.printStackTrace();
        }

    }

    /**
     * index should be the id of the opened camera, such as getCurrentCamIndex(), because the
     * rotation is computed from that camera's info.
     */
    public void startCameraPreView(Activity activity, int index, SurfaceTexture st, Camera.PreviewCallback callback){
        LogUtil.d(TAG,"texture changed!!!");
        try {
            // The running preview is stopped before the texture is swapped.
            if (previewing && mCamera!=null){
                mCamera.stopPreview();
                LogUtil.i(TAG,"停止预览");
            }
            if (mCamera==null){
                // If no back camera opens, mCamera stays null. The calls that follow then throw,
                // and the catch below only prints the error.
                initCamera();
            }
            setCameraDisplayOrientation(activity,index);
            // The texture must be set before startPreview. The frame callback is attached once the
            // preview is running.
            mCamera.setPreviewTexture(st);
            mCamera.startPreview();
            mCamera.setPreviewCallback(callback);
            Log.i(TAG,"开始预览");
            } catch (StackOverflowError e) {
            e.printStackTrace();
                } catch (Exception e) {
            e.printStackTrace();
                }
    }

     public synchronized void stopCamera(int stop_type){
        if (mCamera!=null){
            try{
                // The frame callback is cleared before stopping, so no frame reaches it after
                // release. Nulling mCamera makes the next start reopen a camera.
                mCamera.setPreviewCallback((Camera.PreviewCallback)null);
                mCamera.stopPreview();
                mCamera.release();
                mCamera=null;
                previewing=false;
                if (mOnStopCameraCallBack!=null){
                    mOnStopCameraCallBack.stopCallBack(stop_type);
                }
            }catch (Exception e){
                if (mOnStopCameraCallBack!=null){
                    mOnStopCameraCallBack.stopCallBack(STOP_CAMERRA_RESULTE_ERROE);
                }
                e.printStackTrace();
            }
        }
     }

    /**
     * Combines the sensor mounting angle with screen rotation. For a back camera at 90° with
     * rotation 1: (90 - 90 + 360) % 360 = 0. For a front camera at 270° with rotation 0: 270, then
     * (360 - 270) % 360 = 90. Requires an open camera.
     */
    public void setCameraDisplayOrientation(Activity activity, int index) {
        Camera.CameraInfo info =new Camera.CameraInfo();
        Camera.getCameraInfo(index, info);
        int rotation = activity.getWindowManager().getDefaultDisplay().getRotation();
        int degrees = 0;
        // Rotation values 0 to 3 are the Surface.ROTATION_0 to ROTATION_270 constants.
        switch(rotation) {
            case 0:
                degrees = 0;
                break;
            case 1:
                degrees = 90;
                break;
            case 2:
                degrees = 180;
                break;
            case 3:
                degrees = 270;
        }

        int result;
        if (info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
            // front camera: compensate for the mirrored preview
            result = (info.orientation + degrees) % 360;
            result = (360 - result) % 360;
        } else {
            result = (info.orientation - degrees + 360) % 360;
        }

        mCamera.setDisplayOrientation(result);
    }
    private static Object lock=new Object();

    /**
     * Returns null before initCamera succeeds and after stopCamera.
     */
    public Camera getmCamera() {
        return mCamera;
    }


    /**
     * Receives START_CAMERRA_RESULTE_SUCCESS or START_CAMERRA_RESULTE_FAIL, possibly several times
     * during one initCamera.
     */
    public interface StartCameraCallBack{
        void startCallBack( int result);
    }

    public void setOnStartCameraCallBack(StartCameraCallBack onStartCameraCallBack) {
        mOnStartCameraCallBack = onStartCameraCallBack;
    }
    public void setOnStopCameraCallBack(StopCameraCallBack stopCameraCallBack) {
        mOnStopCameraCallBack = stopCameraCallBack;
    }
    public interface StopCameraCallBack{
        void stopCallBack( int result);
    }


}
