/*
 * Declares a Retrofit API whose methods each return an RxJava Observable that performs one HTTP
 * call when subscribed. A Retrofit instance built on one of the base URLs below creates the
 * implementation, and each relative path constant is resolved against that base. The four upload
 * calls send a single multipart part and pass token and uid as query parameters. The week bill and
 * crystal calls are POSTs that carry the token in the Authorization header and the uid in a uid
 * header instead.
 */
package com.code.data.api;

import com.code.library.bean.CrystalRecordList;
import com.code.library.bean.RequestCrystalBean;
import com.code.library.bean.RequestLevelBean;
import com.code.library.bean.WeekIncomeBean;
import com.code.library.bean.WeekListResultBean;
import com.code.library.bean.requestbean.AwsBean;
import com.code.library.bean.requestbean.BaseBean;
import com.code.library.bean.requestbean.BaseCapitalBean;
import com.code.library.bean.requestbean.FaceBaseBean;
import com.code.library.bean.requestbean.FaceTBean;

import io.reactivex.Observable;

import okhttp3.MultipartBody;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Query;

/**
 * 描述：网络请求接口类
 */
public interface HttpApiService {

    /**
     * 静态常量
     */
    String BASE_URL = "https://203.0.113.10/";

    String UPLOAD_USER_IMAGE = "fileUpload/uploadUserImage";
    String UPLOAD_GROUP_IMAGE = "fileUpload/uploadGroupImage";
    String UPLOAD_USER_AVATAR = "fileUpload/uploadUserAvatar";
    String UPLOAD_USER_VIDEO = "fileUpload/uploadUserVideo";
    String GET_FACE_THRESHOLD = "face_threshold";
    String GET_TRANSLATE = "aws_sts";

    /**
     * Retrofit requires a base URL ending in a slash. With a relative path such as week_bill/list,
     * this base keeps its app/v1/ segment, giving app/v1/week_bill/list on port 8082.
     */
    String BASE_PROTO_URL = "https://203.0.113.20:8082/app/v1/";
    String BASE_AWS_URL = "https://service.example/app/v1/";

    /**
     * CURRENT_WEEK is posted with headers only and no body. WEEK_LIST and CRYSTAL_LIST also send a
     * request bean as the body, serialized by whatever converter the Retrofit instance is
     * configured with.
     */
    String CURRENT_WEEK = "week_bill/cur_week";
    String WEEK_LIST = "week_bill/list";
    String CRYSTAL_LIST = "crystal_record/list";

    /**
     * 请求上传用户媒体文件
     *
     * @param uid      用户ID
     * @param token    API自动校验Token
     * @param file     文件
     * @return 返回结果
     */
    @Multipart
    @POST(UPLOAD_USER_IMAGE)
    Observable<BaseBean<String>>
    requestuploadUserImage(@Part MultipartBody.Part file,
                           @Query("token") String token,
                           @Query("uid") String uid);

    /**
     * 请求上传用户群文件
     *
     * @param uid      用户ID
     * @param token    API自动校验Token
     * @param file     文件
     * @return 返回结果
     */
    @Multipart
    @POST(UPLOAD_GROUP_IMAGE)
    Observable<BaseBean<String>>
    requestuploadGroupImage(@Part MultipartBody.Part file,
                            @Query("token") String token,
                            @Query("uid") String uid);

    /**
     * 请求上传用户头像
     *
     * @param uid      用户ID
     * @param token    API自动校验Token
     * @param file     文件
     * @return 返回结果
     */
    @Multipart
    @POST(UPLOAD_USER_AVATAR)
    Observable<BaseBean<String>>
    requestuploadUserAvatar(@Part MultipartBody.Part file,
                            @Query("token") String token,
                            @Query("uid") String uid);

    /**
     * 上传视频
     *
     * @param uid      用户ID
     * @param token    API自动校验Token
     * @param file     文件
     * @return 返回结果
     */
    @Multipart
    @POST(UPLOAD_USER_VIDEO)
    Observable<BaseBean<String>>
    requestuploadUserVideo(@Part MultipartBody.Part file,
                           @Query("token") String token,
                           @Query("uid") String uid);

    /**
     * 人脸配置接口
     *
     * @param token Token
     * @return 返回结果
     */
    @GET(GET_FACE_THRESHOLD)
    Observable<FaceBaseBean<FaceTBean>> getFaceT(@Query("token") String token);

    /**
     * 获取翻译
     */
    @GET(GET_TRANSLATE)
    Observable<AwsBean> getTranslate(@Query("token") String token, @Query("uid") int uid);

    /**
     * 获取当前周信息
     *
     * @param token 序列
     * @param uid   用户
     * @return 周信息
     */
    @POST(CURRENT_WEEK)
    Observable<BaseCapitalBean<WeekIncomeBean>> getCurrentWeekIncome(@Header("Authorization") String token,
                                                                     @Header("uid") int uid);

    /**
     * 获取周列表
     */
    @POST(WEEK_LIST)
    Observable<BaseCapitalBean<WeekListResultBean>> getWeekList(@Header("Authorization") String token,
                                                                @Header("uid") int uid,
                                                                @Body RequestLevelBean bean);

    /**
     * 水晶列表
     */
    @POST(CRYSTAL_LIST)
    Observable<BaseCapitalBean<CrystalRecordList>> getCrystalList(@Header("Authorization") String token,
                                                                  @Header("uid") int uid,
                                                                  @Body RequestCrystalBean bean);
}
