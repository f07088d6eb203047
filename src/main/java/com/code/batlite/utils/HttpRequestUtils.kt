/*
 * Uploads image files over Retrofit and RxJava and reports the outcome through
 * RequestResultListener. Both upload methods read the token and uid from SPUserUtils, wrap the
 * file as a multipart part named "avatar", and build the file API from RetrofitHelper. Each then
 * subscribes with an RxObserver that forwards the success text or the error message. The two
 * methods differ only in the endpoint called.
 */
package com.code.batlite.utils

import android.content.Context
import com.code.data.api.HttpApiService
import com.code.data.retrofit.RetrofitHelper
import com.code.data.retrofit.RxObserver
import com.code.library.utils.LogUtil
import com.code.library.utils.SPUserUtils
import java.io.File
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.asRequestBody

class HttpRequestUtils {
    companion object {
        const val TAG = "HttpRequestUtils"
        /**
         * Sent as the media type whatever the file really contains.
         */
        const val TYPE_PNG = "image/png" //文件类型；根据文件类型填写
        fun uploadFile(context: Context?, file: File,
                       requestResultListener: RequestResultListener) {
            val token = SPUserUtils.getInstance().token
            val clientUId = SPUserUtils.getInstance().uid.toString() + ""

            /* 设置file类型*/
            val requestFile: RequestBody = file.asRequestBody(TYPE_PNG.toMediaTypeOrNull())
            val body: MultipartBody.Part = MultipartBody.Part.createFormData("avatar", file.name, requestFile)

            // A new service is created on every call with RetrofitHelper.FILE_API.
            val fileApi =
                RetrofitHelper().createApi(HttpApiService::class.java, context, RetrofitHelper.FILE_API)
            fileApi
                .requestuploadUserAvatar(body, token, clientUId)
                .compose(RetrofitHelper.schedulersTransformer<Any>())
                .subscribe(object : RxObserver<String>() {
                    override fun Success(result: String?, msg: String?) {
                        // The result is assumed non-null; a null result throws through the !!
                        // instead of reaching the listener.
                        requestResultListener.onSuccessResult(result!!)
                    }

                    // Unused by this upload; nothing is forwarded from it.
                    override fun FeedSuccess(result: Any?) {}
                    override fun error(code: Int, error: String?) {
                        LogUtil.e(TAG, "uploadFile error code:$code error:$error")
                        // Only the message reaches the listener; the code is logged and dropped.
                        requestResultListener.onErrorResult(error)
                    }
                })
        }


        fun reportUploadFile(context: Context?, file: File,
                             requestResultListener: RequestResultListener) {
            val token = SPUserUtils.getInstance().token
            val clientUId = SPUserUtils.getInstance().uid.toString() + ""

            /* 设置file类型*/
            val requestFile: RequestBody = file.asRequestBody(TYPE_PNG.toMediaTypeOrNull())
            // Uses the same part name "avatar" and the same "uploadFile" log text as uploadFile;
            // only the service method differs.
            val body: MultipartBody.Part = MultipartBody.Part.createFormData("avatar", file.name, requestFile)

            val fileApi =
                RetrofitHelper().createApi(HttpApiService::class.java, context, RetrofitHelper.FILE_API)
            fileApi
                .requestuploadGroupImage(body, token, clientUId)
                .compose(RetrofitHelper.schedulersTransformer<Any>())
                .subscribe(object : RxObserver<String>() {
                    override fun Success(result: String?, msg: String?) {
                        requestResultListener.onSuccessResult(result!!)
                    }

                    override fun FeedSuccess(result: Any?) {}
                    override fun error(code: Int, error: String?) {
                        LogUtil.e(TAG, "uploadFile error code:$code error:$error")
                        requestResultListener.onErrorResult(error)
                    }
                })
        }
    }


    /**
     * onSuccessResult receives the server's result string; onErrorResult receives the error text,
     * which may be null.
     */
    interface RequestResultListener {
        fun onSuccessResult(requst: Any?)
        fun onErrorResult(error: String?)
    }
}
