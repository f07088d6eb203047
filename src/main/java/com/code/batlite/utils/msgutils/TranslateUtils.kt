/*
 * Wraps translation and several account requests behind static helpers that share cached state in
 * the companion object. translate builds AWS session credentials and an async Amazon Translate
 * client once, then sends each text with automatic source-language detection and reports the
 * result through TranslateResultListener. The other helpers read a file token and uid from
 * SPUserUtils and call HttpApiService through RetrofitHelper with RetrofitHelper.AWS_API. The
 * crystal and week-income requests each start a new MyTimeTask first, and stop it when a result or
 * error arrives, so the caller hears timeOut() if nothing comes back in time.
 */
package com.code.batlite.utils.msgutils

import android.content.Context
import com.amazonaws.auth.AWSSessionCredentials
import com.amazonaws.handlers.AsyncHandler
import com.amazonaws.services.translate.AmazonTranslateAsyncClient
import com.amazonaws.services.translate.model.TranslateTextRequest
import com.amazonaws.services.translate.model.TranslateTextResult
import com.code.batlite.TranslateHttpListener
import com.code.batlite.TranslateResultListener
import com.code.batlite.applicatioin.Iapplication
import com.code.data.api.HttpApiService
import com.code.data.retrofit.RetrofitHelper
import com.code.data.retrofit.RxObserver
import com.code.library.bean.CrystalRecordList
import com.code.library.bean.RequestCrystalBean
import com.code.library.bean.RequestLevelBean
import com.code.library.bean.WeekIncomeBean
import com.code.library.bean.WeekListResultBean
import com.code.library.bean.requestbean.AwsBean
import com.code.library.bean.requestbean.FaceTBean
import com.code.library.utils.LogUtil
import com.code.library.utils.SPUserUtils
import java.util.Timer
import java.util.TimerTask

/*
 *    desc   :翻译的工具
 */
class TranslateUtils private constructor(){
    /**
     * Fields here live for the whole process and are shared by every call. The credentials and
     * client are built on the first translate call and reused after that.
     */
    companion object{
        const val TAG = "TranslateUtils"
        private var awsCredentials: AWSSessionCredentials? = null
        private var translateClient: AmazonTranslateAsyncClient? = null
        private var requestResultListener:RequestResultListener? = null
        /**
         * Counted in MyTimeTask ticks, and each tick is one second.
         */
        private const val TIME_OUT = 10

        /**
         * slc is only logged, because the request asks the service to detect the source language.
         * fp is not sent; it is handed back unchanged with the translated text.
         */
        fun translate(text:String,slc:String,fp:String,tlc:String,translateResultListener: TranslateResultListener){
            val awsTranslateMap = Iapplication.getInstance().awsTranslateMap
            LogUtil.d(TAG,"translate is start text:$text slc:$slc tlc:$tlc")
            // The getters read awsTranslateMap only when the SDK asks for the keys, using the map
            // fetched on the first call. A missing key makes the !! throw a NullPointerException
            // at that moment.
            if(awsCredentials == null){
                awsCredentials = object : AWSSessionCredentials{
                    override fun getAWSAccessKeyId(): String {
                        return awsTranslateMap["AccessKeyId"]!!
                    }

                    override fun getAWSSecretKey(): String {
                        return awsTranslateMap["SecretAccessKey"]!!
                    }

                    override fun getSessionToken(): String {
                        return awsTranslateMap["SessionToken"]!!
                    }

                }
            }
//            获取到了自定义的awsCredentials对象，使用自己获取到的认证信息。
//            创建AmazonTranslateAsyncClient对象,并传入自定义的awsCredentials
            val client=
                    translateClient ?: AmazonTranslateAsyncClient(awsCredentials).also { translateClient = it }
            // If the JVM property is set, every call points the shared client at that endpoint
            // before sending.
            System.getProperty("batlite.translate.url")?.let { client.setEndpoint(it) }

            // 创建请求对象
//            源语言自动识别，目标语言为tlc
            val request =
                    TranslateTextRequest().withText(text).withSourceLanguageCode("auto").withTargetLanguageCode(tlc)
//            调用此方法，获取回调，翻译结果在结果的回调中
            client.translateTextAsync(request,object : AsyncHandler<TranslateTextRequest, TranslateTextResult> {
                // Errors are only logged. The listener gets no callback, so the caller hears
                // nothing on failure.
                override fun onError(exception: Exception?) {
                    LogUtil.e(TAG,"Error occurred in translating the text: ${exception!!.localizedMessage}")
                }

                // The translated text goes to the listener together with the caller's fp. A null
                // result makes the !! throw.
                override fun onSuccess(request: TranslateTextRequest?, result: TranslateTextResult?) {
                    LogUtil.d(TAG,"Original Text: ${request!!.text}")
                    LogUtil.d(TAG,"Translated Text: ${result!!.translatedText}")
                    translateResultListener.translateSuccess(result.translatedText,fp)
                }

            })
        }

        /**
         * Fetches data for the AWS credentials endpoint using the file token stored under the
         * server UUID and the user's uid.
         */
        fun getTranslate(mContext:Context?,translateHttpListener: TranslateHttpListener){
            val fileToken = SPUserUtils.getInstance().getFileToken(
                SPUserUtils.getInstance().getServerUUID()
            )
            LogUtil.d(TAG,"getTranslate is start")
            RetrofitHelper().createApi(
                HttpApiService::class.java,
                mContext,
                RetrofitHelper.AWS_API
            ).getTranslate(fileToken,SPUserUtils.getInstance().uid).compose(
                RetrofitHelper.schedulersTransformer()
            ).subscribe(object : RxObserver<AwsBean>() {
                // The listener gets the raw value passed to FeedSuccess, untyped. Nothing here
                // parses it.
                override fun FeedSuccess(t: Any?) {
                    translateHttpListener.success(t)
                }

                override fun error(code: Int, error: String?) {
                    LogUtil.d(TAG,"error code:$code error:$error")
                }

                // The typed AwsBean callback is left empty, so only the FeedSuccess path reaches
                // the listener.
                override fun Success(t: AwsBean?, msg: String?) {

                }

            })
        }

        /**
         * Fetches a threshold and stores it in SPUserUtils.faceT. Failures are ignored, so faceT
         * keeps its old value.
         */
        fun getFaceT(mContext: Context?){
            LogUtil.d(TAG,"getFaceT is start")
            val fileToken = SPUserUtils.getInstance().getFileToken(
                SPUserUtils.getInstance().serverUUID
            )
            RetrofitHelper().createApi(
                HttpApiService::class.java,
                mContext,
                RetrofitHelper.AWS_API
            ).getFaceT(fileToken).compose(RetrofitHelper.schedulersTransformer())
                    .subscribe(object : RxObserver<FaceTBean>(){
                        override fun Success(t: FaceTBean?, msg: String?) {
                            LogUtil.d(TAG,"face t:${t}")
                            SPUserUtils.getInstance().faceT = t!!.threshold
                        }

                        // The cast throws ClassCastException if the value is not a FaceTBean.
                        override fun FeedSuccess(t: Any) {
                            val faceTBean = t as FaceTBean
                            LogUtil.d(TAG,"data:$faceTBean")
                            SPUserUtils.getInstance().faceT = faceTBean.threshold
                        }

                        override fun error(code: Int, error: String?) {

                        }

                    })
        }

        /**
         * id and limit go in a RequestCrystalBean body. The listener gets exactly one of onResult
         * or onError, or timeOut from the timer.
         */
        fun getCrystalList(mContext: Context?, id:Long, limit:Int, requestResultListener: RequestResultListener){
            LogUtil.d(TAG,"getCrystalList is start")
            // Each call replaces the shared listener field, so only the latest caller is kept
            // there.
            TranslateUtils.requestResultListener = requestResultListener
            val fileToken = SPUserUtils.getInstance().getFileToken(
                SPUserUtils.getInstance().serverUUID
            )
            val uid = SPUserUtils.getInstance().uid
            val requestCrystalBean = RequestCrystalBean()
            requestCrystalBean.id = id
            requestCrystalBean.limit = limit
            // The timer starts before the request. This way a hung request still ends in timeOut()
            // after TIME_OUT ticks.
            val myTimeTask = MyTimeTask(TIME_OUT,requestResultListener)
            myTimeTask.start()
            RetrofitHelper().createApi(
                HttpApiService::class.java,
                mContext,
                RetrofitHelper.AWS_API
            ).getCrystalList(fileToken,uid,requestCrystalBean).compose(RetrofitHelper.schedulersTransformer())
                .subscribe(object : RxObserver<CrystalRecordList>(){
                    override fun FeedSuccess(t: Any?) {}
                    // The timer is stopped before the listener runs, so a late tick cannot fire
                    // timeOut() after the result. A null body throws at the !!.
                    override fun Success(t: CrystalRecordList?, msg: String?) {
                        myTimeTask.stop()
                        requestResultListener.onResult(t!!)
                    }

                    override fun error(code: Int, error: String?) {
                        myTimeTask.stop()
                        requestResultListener.onError(code,error)
                        LogUtil.d(TAG,"error code:$code error:$error")
                    }

                })
        }

        /**
         * Same timeout and callback pattern as getCrystalList, with no request body beyond the
         * token and uid.
         */
        fun getCurrentWeekIncome(mContext: Context?,requestResultListener: RequestResultListener){
            LogUtil.d(TAG,"getCurrentWeekIncome is start")
            TranslateUtils.requestResultListener = requestResultListener
            val fileToken = SPUserUtils.getInstance().getFileToken(
                SPUserUtils.getInstance().serverUUID
            )
            val uid = SPUserUtils.getInstance().uid

            val myTimeTask = MyTimeTask(TIME_OUT,requestResultListener)
            myTimeTask.start()
            RetrofitHelper().createApi(
                HttpApiService::class.java,
                mContext,
                RetrofitHelper.AWS_API
            ).getCurrentWeekIncome(fileToken,uid).compose(RetrofitHelper.schedulersTransformer())
                .subscribe(object : RxObserver<WeekIncomeBean>(){
                    override fun FeedSuccess(t: Any?) {}
                    override fun Success(t: WeekIncomeBean?, msg: String?) {
                        myTimeTask.stop()
                        requestResultListener.onResult(t!!)
                    }

                    override fun error(code: Int, error: String?) {
                        myTimeTask.stop()
                        requestResultListener.onError(code,error)
                        LogUtil.d(TAG,"error code:$code error:$error")
                    }

                })
        }

        /**
         * offset and limit go in a RequestLevelBean body for paging the weekly income list.
         */
        fun getWeekIncomeList(mContext: Context?,offset:Int,limit: Int,requestResultListener: RequestResultListener){
            LogUtil.d(TAG,"getWeekIncomeList is start")
            TranslateUtils.requestResultListener = requestResultListener
            val fileToken = SPUserUtils.getInstance().getFileToken(
                SPUserUtils.getInstance().serverUUID
            )
            val uid = SPUserUtils.getInstance().uid
            val requestLevelBean = RequestLevelBean()
            requestLevelBean.offset = offset
            requestLevelBean.limit = limit

            val myTimeTask = MyTimeTask(TIME_OUT,requestResultListener)
            myTimeTask.start()
            RetrofitHelper().createApi(
                HttpApiService::class.java,
                mContext,
                RetrofitHelper.AWS_API
            ).getWeekList(fileToken,uid,requestLevelBean).compose(RetrofitHelper.schedulersTransformer())
                .subscribe(object : RxObserver<WeekListResultBean>(){
                    override fun FeedSuccess(t: Any?) {}
                    override fun Success(t: WeekListResultBean?, msg: String?) {
                        LogUtil.d(TAG,"getWeekIncomeList t:$t")
                        myTimeTask.stop()
                        requestResultListener.onResult(t!!)
                    }

                    override fun error(code: Int, error: String?) {
                        myTimeTask.stop()
                        requestResultListener.onError(code,error)
                        LogUtil.d(TAG,"error code:$code error:$error")
                    }

                })
        }

    }

    // 每秒计数一次，计数达到timeOut时回调timeOut()并停止计时
    class MyTimeTask(timeOut:Int,requestResultListener: RequestResultListener){

        /**
         * Counts ticks since start. stop() resets it to 0.
         */
        private var time = 0
        private val task = object :TimerTask(){
            // The task runs on the Timer's own thread, so timeOut() is called off the calling
            // thread. The first run is at delay 0. With timeOut 10, time reaches 10 on the tenth
            // run, about nine seconds after start().
            override fun run() {
                time++
                if(time == timeOut){
                    requestResultListener.timeOut()
                    stop()
                }
            }
        }
        /**
         * Each instance makes its own Timer. Once stop() cancels it, it cannot schedule again, so
         * start() must be called at most once per instance.
         */
        private var timer:Timer? = null

        init {
            if(timer == null){
                timer = Timer()
            }
        }

        /**
         * Schedules the task at once and then every 1000 ms.
         */
        fun start(){
            timer?.schedule(task,0,1000)
        }

        /**
         * Cancelling both the Timer and the task stops later ticks. It is also called from run()
         * after timeOut(), so it can run twice, and a repeated cancel does nothing.
         */
        fun stop(){
            time = 0
            timer?.cancel()
            task.cancel()
        }
    }

    /**
     * onResult receives the typed response bean as Any, so the caller must cast it to the type of
     * the request it made.
     */
    interface RequestResultListener{
        fun onResult(result:Any?)
        fun timeOut()
        fun onError(code: Int, error: String?)
    }
}
