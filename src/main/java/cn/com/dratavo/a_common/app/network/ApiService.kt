/*
 * Declares the Retrofit contract for the app's homework, login, pen-device, message and feedback
 * endpoints: each suspend function becomes one HTTP request whose JSON reply is converted into an
 * ApiResponse wrapper around the expected bean, page or list. Callers run these from a coroutine,
 * and the proxy Retrofit builds from this interface does the request building, so no logic lives
 * here beyond annotations and default argument values. The companion constants are the shared
 * state: they are compile-time strings placed into @Headers and @Header annotations, so every
 * request carrying them can be told apart by header name later in the HTTP pipeline.
 */
package cn.com.dratavo.a_common.app.network

import cn.com.dratavo.a_common.app.network.stateCallback.PageListData
import cn.com.dratavo.a_common.data.model.bean.ApiResponse
import cn.com.dratavo.a_common.data.model.bean.AvaAuthResultBean
import cn.com.dratavo.a_common.data.model.bean.ClassInfo
import cn.com.dratavo.a_common.data.model.bean.ClassList
import cn.com.dratavo.a_common.data.model.bean.ClassListBean
import cn.com.dratavo.a_common.data.model.bean.DefaultHomeworkBean
import cn.com.dratavo.a_common.data.model.bean.DianZhenBiClassListBean
import cn.com.dratavo.a_common.data.model.bean.DianZhenBiListBean
import cn.com.dratavo.a_common.data.model.bean.DownApkBean
import cn.com.dratavo.a_common.data.model.bean.FeedbackHomeworkBean
import cn.com.dratavo.a_common.data.model.bean.FeedbackTagBean
import cn.com.dratavo.a_common.data.model.bean.FeedbackWxKfBean
import cn.com.dratavo.a_common.data.model.bean.GroupList
import cn.com.dratavo.a_common.data.model.bean.HelpInfo
import cn.com.dratavo.a_common.data.model.bean.HomeWorkListBean
import cn.com.dratavo.a_common.data.model.bean.HomeWorkWallBean
import cn.com.dratavo.a_common.data.model.bean.HomeworkList
import cn.com.dratavo.a_common.data.model.bean.HomeworkNoteBean
import cn.com.dratavo.a_common.data.model.bean.HomeworkNoteListBean
import cn.com.dratavo.a_common.data.model.bean.HomeworkStatisticBean
import cn.com.dratavo.a_common.data.model.bean.ImageEditResultBean
import cn.com.dratavo.a_common.data.model.bean.LessonBean
import cn.com.dratavo.a_common.data.model.bean.MessageInfo
import cn.com.dratavo.a_common.data.model.bean.MessageSelectClassNode
import cn.com.dratavo.a_common.data.model.bean.NameStickerPageBean
import cn.com.dratavo.a_common.data.model.bean.SchoolListBean
import cn.com.dratavo.a_common.data.model.bean.SelectGradeBean
import cn.com.dratavo.a_common.data.model.bean.SettingInfo
import cn.com.dratavo.a_common.data.model.bean.StudentInfo
import cn.com.dratavo.a_common.data.model.bean.StudentReportList
import cn.com.dratavo.a_common.data.model.bean.StudyYearBean
import cn.com.dratavo.a_common.data.model.bean.SubjectListBean
import cn.com.dratavo.a_common.data.model.bean.TopicListBean
import cn.com.dratavo.a_common.data.model.bean.UpdateInfo
import cn.com.dratavo.a_common.data.model.bean.UserInfo
import cn.com.dratavo.a_common.data.model.bean.WeiClassInfo
import cn.com.dratavo.a_common.data.model.bean.WeiInfo
import cn.com.dratavo.a_common.data.model.bean.WrongTopicListData
import cn.com.dratavo.a_common.data.model.bean.homeworkdetail.HomeworkDetailBean
import cn.com.dratavo.a_common.data.model.bean.homeworkdetail.HomeworkDetailUpadateBean
import cn.com.dratavo.a_common.data.model.bean.homeworkdetail.SingleQuestionRecognitionBean
import cn.com.dratavo.a_common.data.model.bean.homeworknode.HomeworkCatalogNode
import cn.com.dratavo.a_common.log.LogBean

import com.blankj.utilcode.util.DeviceUtils
import com.blankj.utilcode.util.NetworkUtils

import okhttp3.MultipartBody
import okhttp3.RequestBody

import retrofit2.http.Body
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.Headers
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.Part
import retrofit2.http.PartMap
import retrofit2.http.Query
import retrofit2.http.Url

/**
 * Only Retrofit's generated proxy implements this interface. Every relative path in the
 * annotations is resolved against the base URL that Retrofit instance was built with. Kotlin
 * default values on these suspend functions are filled in at the call site, so the proxy always
 * receives a complete argument list.
 */
interface ApiService {
    companion object {
        const val HEADERS_REQ_TAG = "req_tag"

        /**
         * A var, not a const, so it can be reassigned at runtime. For the same reason it cannot
         * appear in any annotation, and no method in this interface refers to it.
         */
        var SERVER_URL_CLOUD = "http://cloud.example:9999/cloud/"  //接口域名

        //配置该Headers时 不替换baseUrl
        const val HEADERS_NOT_CHANGE_BASEURL_KEY = "smart"
        /**
         * Kept separate from the key so code that inspects headers can look up the name and
         * compare the value without splitting the combined string.
         */
        const val HEADERS_NOT_CHANGE_BASEURL_VALUE = "homework"
        const val HEADERS_NOT_CHANGE_BASEURL = "$HEADERS_NOT_CHANGE_BASEURL_KEY:$HEADERS_NOT_CHANGE_BASEURL_VALUE"
        /**
         * Matches the text before the colon in HEADERS_LOG_ACTION_VALUE. That value is a literal
         * and is not built from this key, so renaming one without the other leaves them out of
         * step.
         */
        const val HEADERS_LOG_ACTION_KEY = "log_action"
        const val HEADERS_LOG_ACTION_VALUE = "log_action:value"
    }



    /****** SmartHomework ******/
    @Headers("$HEADERS_NOT_CHANGE_BASEURL")
    @GET("server/school/register/search/list/json.do")
    suspend fun searchSchool(
        @Query("schoolNameFuzzy") schoolName: String,
        @Query("schoolKey") schoolKey: String
    ): ApiResponse<ArrayList<SchoolListBean>>

    /**
     * Sends mobile and type as form fields. A caller that leaves type out gets "10". This is the
     * only difference from getIdentifyCode2 below: the same path and fields, but this one also
     * carries the fixed header from HEADERS_NOT_CHANGE_BASEURL.
     */
    @Headers("$HEADERS_NOT_CHANGE_BASEURL")
    @POST("app/captcha/captcha.do")
    @FormUrlEncoded
    suspend fun getIdentifyCode(
        @Field("mobile") mobile: String,
        @Field("type") type: String = "10"
    ): ApiResponse<String>

    /**
     * Same path, fields and defaults as getIdentifyCode, without the extra header. Which of the
     * pair a caller picks therefore decides only whether that header is present on the request.
     */
    @POST("app/captcha/captcha.do")
    @FormUrlEncoded
    suspend fun getIdentifyCode2(
        @Field("mobile") mobile: String,
        @Field("type") type: String = "10"
    ): ApiResponse<String>

    /**
     * Logs in with a phone number and the captcha obtained from the calls above. moduleId defaults
     * to "27", as in every other login and ticket call here, and the reply is converted into
     * UserInfo.
     */
    @Headers("$HEADERS_NOT_CHANGE_BASEURL")
    @POST("app/logonByCaptcha.do")
    @FormUrlEncoded
    suspend fun loginForIdentifyCode(
        @Field("mobile") mobile: String,
        @Field("captcha") captcha: String,
        @Field("moduleId") moduleId: String = "27"
    ): ApiResponse<UserInfo>

    /**
     * Posts to the standard Spring Security form-login path, using its conventional j_username and
     * j_password field names. The Boolean isAppLogon is form-encoded as the text "true" unless the
     * caller passes false.
     */
    @Headers("$HEADERS_NOT_CHANGE_BASEURL")
    @POST("j_spring_security_check")
    @FormUrlEncoded
    suspend fun loginForPwd(
        @Field("j_username") j_username: String,
        @Field("j_password") j_password: String,
        @Field("isAppLogon") isAppLogon: Boolean = true,
        @Field("moduleId") moduleId: String = "27"
    ): ApiResponse<UserInfo>

    /**
     * Identical to loginForPwd in path, fields and defaults except that it omits the
     * HEADERS_NOT_CHANGE_BASEURL header, matching the getIdentifyCode/getIdentifyCode2 pair.
     */
    @POST("j_spring_security_check")
    @FormUrlEncoded
    suspend fun loginForPwd2(
        @Field("j_username") j_username: String,
        @Field("j_password") j_password: String,
        @Field("isAppLogon") isAppLogon: Boolean = true,
        @Field("moduleId") moduleId: String = "27"
    ): ApiResponse<UserInfo>

    //第三方授权
    @POST
    @FormUrlEncoded
    suspend fun getAvaAuth(
        @Url url: String,
        @Field("schoolKey") schoolKey: String,
        @Field("moduleId") moduleId: String = "27"
    ): ApiResponse<String>

    @POST
    @FormUrlEncoded
    suspend fun checkTicket4Ava(
        @Url url: String,
        @Field("ticket") ticket: String,
        @Field("appId") appId: String,
        @Field("fromUrl") fromUrl: String,
        @Field("moduleId") moduleId: String = "27"
    ): ApiResponse<AvaAuthResultBean>

    /**
     * Uses the same login endpoint as loginForPwd. Instead of a username and password it sends
     * thirdProjectCode, thirdToken, qlAppKey and schoolKey, and it still expects UserInfo back.
     */
    @Headers("$HEADERS_NOT_CHANGE_BASEURL")
    @POST("j_spring_security_check")
    @FormUrlEncoded
    suspend fun loginToken4Ava(
        @Field("thirdProjectCode") thirdProjectCode: String,
        @Field("thirdToken") thirdToken: String,
        @Field("qlAppKey") qlAppKey: String,
        @Field("schoolKey") schoolKey: String,
        @Field("isAppLogon") isAppLogon: Boolean = true,
        @Field("moduleId") moduleId: String = "27"
    ): ApiResponse<UserInfo>

    /**
     * Same caller-supplied-URL pattern as checkTicket4Ava, but it sends accessToken and
     * thirdSchoolId in place of ticket, appId and fromUrl.
     */
    @POST
    @FormUrlEncoded
    suspend fun checkTicket4Qxl(
        @Url url: String,
        @Field("accessToken") accessToken: String,
        @Field("thirdSchoolId") thirdSchoolId: String,
        @Field("moduleId") moduleId: String = "27"
    ): ApiResponse<AvaAuthResultBean>

    /**
     * Same login endpoint again. It differs from loginToken4Ava by sending thirdSchoolId where
     * that method sends qlAppKey and schoolKey.
     */
    @Headers("$HEADERS_NOT_CHANGE_BASEURL")
    @POST("j_spring_security_check")
    @FormUrlEncoded
    suspend fun loginToken4Qxl(
        @Field("thirdProjectCode") thirdProjectCode: String,
        @Field("thirdToken") thirdToken: String,
        @Field("thirdSchoolId") thirdSchoolId: String,
        @Field("isAppLogon") isAppLogon: Boolean = true,
        @Field("moduleId") moduleId: String = "27"
    ): ApiResponse<UserInfo>

    /**
     * Its parameter list matches checkTicket4Lc field for field, so the URL the caller passes is
     * the only thing that separates the two requests.
     */
    @POST
    @FormUrlEncoded
    suspend fun checkTicket4Sd(
        @Url url: String,
        @Field("ticket") ticket: String,
        @Field("personId") personId: String,
        @Field("moduleId") moduleId: String = "27"
    ): ApiResponse<AvaAuthResultBean>

    /**
     * Sends ticket and personId to whatever URL the caller supplies. The reply is read into the
     * same AvaAuthResultBean as the other ticket checks.
     */
    @POST
    @FormUrlEncoded
    suspend fun checkTicket4Lc(
        @Url url: String,
        @Field("ticket") ticket: String,
        @Field("personId") personId: String,
        @Field("moduleId") moduleId: String = "27"
    ): ApiResponse<AvaAuthResultBean>

    /**
     * The only login variant that also sends an idToken field. Otherwise it follows
     * loginToken4Qxl: thirdProjectCode, thirdToken, thirdSchoolId, then isAppLogon defaulting to
     * true and moduleId defaulting to "27".
     */
    @Headers("$HEADERS_NOT_CHANGE_BASEURL")
    @POST("j_spring_security_check")
    @FormUrlEncoded
    suspend fun loginToken4Lc_SD(
        @Field("thirdProjectCode") thirdProjectCode: String,
        @Field("thirdToken") thirdToken: String,
        @Field("thirdSchoolId") thirdSchoolId: String,
        @Field("idToken") idToken: String,
        @Field("isAppLogon") isAppLogon: Boolean = true,
        @Field("moduleId") moduleId: String = "27"
    ): ApiResponse<UserInfo>

    @POST("app/homework/user/beginYear/list.do")
    suspend fun beginYearList(): ApiResponse<ArrayList<StudyYearBean>>

    //修改学段
    @POST("app/homework/user/beginYear/save.do")
    @FormUrlEncoded
    suspend fun beginYearSave(@Field("beginYear")  beginYear: String): ApiResponse<LessonBean>

    //学科列表
    @POST("app/homework/user/lesson/list.do")
    @FormUrlEncoded
    suspend fun lessonList(@Field("beginYear") beginYear: String): ApiResponse<ArrayList<LessonBean>>

    //选择学科
    @POST("app/homework/user/lesson/save.do")
    @FormUrlEncoded
    suspend fun lessonSave(@Field("lessonId")lessonId: String): ApiResponse<String>

    //上传头像
    @POST("app/user/saveAvatar.do")
    @Multipart
    suspend fun saveAvatar(@Part avatar: MultipartBody.Part): ApiResponse<String>

    //检查授权
    @GET("pub/getClientSettingInfo.do")
    suspend fun getSettingInfo(): ApiResponse<SettingInfo>

    //记录设备启动
    @POST("deviceStartRecord/saveDeviceStartRecord.do")
    @FormUrlEncoded
    suspend fun saveDeviceStartRecord(
        @Field("deviceType") deviceType: String = "1",
        @Field("moduleId") moduleId: String = "27",
        @Field("sourceIp") sourceIp: String = NetworkUtils.getIPAddress(true),
        @Field("deviceSN") deviceSN: String = DeviceUtils.getUniqueDeviceId()
    ): ApiResponse<String>

    //获取当前用户信息
    @POST("app/homework/currentLogonInfo.do")
    suspend fun getLogonInfo(): ApiResponse<UserInfo>

    //获取版本更新信息
    @POST("webapp/m/device/updateVersion.do")
    @FormUrlEncoded
    suspend fun checkUpdate(
        @Field("currentVersionCode") currentVersionCode: String,
        @Field("deviceType") deviceType: String,
        @Field("projectCode") projectCode: String
    ): ApiResponse<UpdateInfo>

    //下载更新
    @POST("server/app/toDownloadApp.do")
    @FormUrlEncoded
    suspend fun toDownloadApp(
        @Field("downloadUrl") downloadUrl: String,
        @Field("versionName") versionName: String
    ): ApiResponse<DownApkBean>

    //班级列表
    @GET("chonggou/getClassLessonGradeListByTeacher.do")
    suspend fun getClassLessonGradeListByTeacher(@Query("teacherId") teacherId: String): ApiResponse<ArrayList<DianZhenBiClassListBean>>

    //更新预警状态
    @POST("applyAnswer/updateWarnStatusById.do")
    @FormUrlEncoded
    suspend fun updateWarnStatus(
        @Field("answerId") answerId: String,
        @Field("warnStatus") warnStatus: String = "0"
    ): ApiResponse<String>

    //删除教师
    @POST("chonggou/teacherDeleteNew.do")
    @FormUrlEncoded
    suspend fun deleteTeacher(@Field("teacherId") teacherId: String): ApiResponse<String>

    /**
     * The list is serialized whole by the configured converter as the request body, so an empty
     * list still produces a request. The annotation marks it with the log_action header.
     */
    @POST("action_log/add")
    @Headers("$HEADERS_LOG_ACTION_VALUE")
    suspend fun actionLogAdd(@Body actLogs: ArrayList<LogBean>): ApiResponse<String>

    @POST("feedback/addlog")
    @Headers("$HEADERS_LOG_ACTION_VALUE")
    @Multipart
    suspend fun feedback(
        @PartMap params: Map<String, @JvmSuppressWildcards RequestBody>?,
        @Part files: List<MultipartBody.Part?>?
    ): ApiResponse<String> // 提交反馈

    //更新密码
    @POST("app/user/updatePassword.do")
    @Headers("$HEADERS_NOT_CHANGE_BASEURL")
    @FormUrlEncoded
    suspend fun updatePassword(
        @Field("mobile") mobile: String,
        @Field("captcha") captcha: String,
        @Field("password") password: String,
        @Field("confirmPassword") confirmPassword: String,
        @Field("schoolKey") schoolKey: String = ""
    ): ApiResponse<String>

    //密码修改(登录后)
    @POST("app/user/updatePasswordByOldPassword.do")
    @FormUrlEncoded
    suspend fun updatePassword2(
        @Field("oldPassword") oldPassword: String,
        @Field("newPassword") newPassword: String,
        @Field("confirmPassword") confirmPassword: String
    ): ApiResponse<String>

    //修改手机号
    @POST("app/user/updateMobile.do")
    @FormUrlEncoded
    suspend fun updateMobile(
        @Field("mobile") mobile: String,
        @Field("captcha") captcha: String
    ): ApiResponse<String>

    /**
     * Paging is carried in form fields rather than the query string. pageIndex and pageSize are
     * passed through unchanged, and the reply is a PageListData of StudentInfo for one class and
     * course.
     */
    @FormUrlEncoded
    @POST("app/homeworkDetailByCourseId.do")
    suspend fun homeworkDetailByCourseId(
        @Field("classId") classId: String,
        @Field("courseId") courseId: String,
        @Field("pageIndex") pageIndex: Int,
        @Field("pageSize") pageSize: Int
    ): ApiResponse<PageListData<StudentInfo>>

    //作业列表
    @GET("app/homeworkListForChongGou.do")
    suspend fun homeworkList(
        @Query("classId") classId: String,
        @Query("lessonId") lessonId: String,
        @Query("noteId") noteId: String,
        @Query("pageIndex") pageIndex: Int,
        @Query("pageSize") pageSize: Int
    ): ApiResponse<PageListData<HomeWorkListBean>>

    //学生作业列表
    @GET("app/user/homeworkListForChongGou.do")
    suspend fun homeworkStudentList(
        @Query("pageIndex") pageIndex: Int,
        @Query("pageSize") pageSize: Int,
        @Query("classId") classId: String,
        @Query("lessonId") lessonId: String,
        @Query("noteId") noteId: String,
        @Query("userId") userId: String
    ): ApiResponse<PageListData<HomeworkList>>

    // 作业搜索列表
    @GET("app/homeworkListForChongGou.do")
    suspend fun homeworkSearchList(
        @Query("lessonId") lessonId: String,
        @Query("keyword") keyword: String,
        @Query("pageIndex") pageIndex: Int,
        @Query("pageSize") pageSize: Int
    ): ApiResponse<PageListData<HomeWorkListBean>>



    //班级列表
    @GET("app/selectHomeworkClassListForChongGou.do")
    suspend fun selectHomeworkClassListForChongGou(@Query("lessonId") lessonId: String,@Query("beginYear") beginYear: String): ApiResponse<ArrayList<ClassListBean>>

    //作业墙班级列表
    @GET("app/selectHomeworkClassList.do")
    suspend fun selectHomeworkClassList(@Query("lessonId") lessonId: String,@Query("beginYear") beginYear: String): ApiResponse<ArrayList<ClassListBean>>

    //作业墙列表
    @GET("app/homework/selectHomeworkWall.do")
    suspend fun homeworkWallList(
        @Query("testId") testId: String,
        @Query("classId") classId: String,
        @Query("courseId") courseId: String,
    ): ApiResponse<HomeWorkWallBean>

    //筛选题目列表
    @GET("app/homework/wrongTitle/topic.do")
    suspend fun topicList(@Query("classId") classId: String,@Query("lessonId") lessonId: String): ApiResponse<ArrayList<TopicListBean>>

    //筛选内容列表
    @GET("app/homework/wrongTitle/allForChongGou.do")
    suspend fun wrongTitleList(
        @Query("pageIndex") pageIndex: Int,
        @Query("pageSize") pageSize: Int,
        @Query("classId") classId: String,
        @Query("lessonId") lessonId: String,
        @Query("gradeId") gradeId: String,
        @Query("wrongRate") wrongRate: String,
        @Query("noteId") noteId: String,
        @Query("topicId") topicId: String
    ): ApiResponse<PageListData<WrongTopicListData>>

    //获取教材和作业列表
    @GET("app/getDefaultHomeworkForChongGou.do")
    suspend fun getDefaultHomework(
        @Query("lessonId") lessonId: String,
        @Query("gradeId") gradeId: String,
        @Query("noteId") noteId: String,
        @Query("containOutCourse") containOutCourse: Boolean
    ): ApiResponse<DefaultHomeworkBean>

    //识别批改轨迹
    @POST("app/homework/dotmatrix/teacherDiscernTrajectory.do")
    @FormUrlEncoded
    suspend fun teacherDiscernTrajectory(
        @Field("trajectory") trajectory: String,
        @Field("resourcePage") resourcePage: String,
        @Field("testId") testId: String,
        @Field("questionId") questionId: String,
        @Field("studentId") studentId: String,
        @Field("discernType") discernType: String,
    ): ApiResponse<SingleQuestionRecognitionBean>

    //作业批改知更新宫格集合
    @POST("app/getAccuracyAndSeqList.do")
    @FormUrlEncoded
    suspend fun updateUIList(
        @Field("userId") userId: String,
        @Field("classId") classId: String,
        @Field("testId") testId: String,
        @Field("courseId") courseId: String
    ): ApiResponse<HomeworkDetailUpadateBean>

    //作业批改知机云答案
    @GET("homework/dotmatrix/teacher/selectTestImageByResourcePageForChongGou.do")
    suspend fun getHomeworkDetail(
        @Query("teacherId") teacherId: String,
        @Query("resourcePage") resourcePage: String,
        @Query("dzbNo") dzbNo: String,
        @Query("stuId") stuId: String,
        @Query("version") version: String = "2"
    ): ApiResponse<HomeworkDetailBean>

    //作业批改知机云答案
    @GET("app/getHomeworkStudent.do")
    suspend fun getHomeworkDetail2(
        @Query("userId") userId: String,
        @Query("testId") testId: String,
        @Query("classId") classId: String,
        @Query("courseId") courseId: String,
        @Query("version") version: String = "1"
    ): ApiResponse<HomeworkDetailBean>

    //作业批改知精准度
    @POST("homework/dotmatrix/teacher/updateQuestion.do")
    @FormUrlEncoded
    suspend fun updateQuestion(
        @Field("studentId") studentId: String,
        @Field("classId") classId: String,
        @Field("testId") testId: String,
        @Field("courseId") courseId: String,
        @Field("questionId") questionId: String,
        @Field("result") result: String,
        @Field("score") score: String,
        @Field("evaluation") evaluation: String
    ): ApiResponse<String>

    //作业批改知更新评语
    @POST("homework/dotmatrix/teacher/updateAppraise.do")
    @FormUrlEncoded
    suspend fun updateAppraise(
        @Field("teacherId") teacherId: String,
        @Field("studentId") studentId: String,
        @Field("classId") classId: String,
        @Field("testId") testId: String,
        @Field("courseId") courseId: String,
        @Field("grade") grade: String,
        @Field("comments") comments: String
    ): ApiResponse<String>

    //更新已批改答案
    @POST("homework/updateCommentPageUrl.do")
    @Multipart
    suspend fun updateTeacherComment(
        @PartMap params: Map<String, @JvmSuppressWildcards RequestBody>?,
        @Part files: List<MultipartBody.Part?>?
    ): ApiResponse<ArrayList<ImageEditResultBean>>

    //发布作业
    @POST("app/publishHomework.do")
    @FormUrlEncoded
    suspend fun publishHomework(
        @Field("catalogIds") catalogIds: ArrayList<String>, //目录 id
        @Field("homeworkIds") homeworkIds: ArrayList<String>, //作业 id
        @Field("classIds") classIds: ArrayList<String>, //班级 id
        @Field("noteId") noteId: String                            //笔记本id
    ): ApiResponse<String>

    //绑定作业笔记
    @POST("app/userHomework/bindHomeworkNoteForChongGou.do")
    @FormUrlEncoded
    suspend fun bindHomeworkNote(
        @Field("id") id: String,
        @Field("userId") userId: String,
        @Field("code") code: String,
        @Field("classId") classId: String,
        @Field("lessonId") lessonId: String,
        @Field("noteId") noteId: String
    ): ApiResponse<String>

    //发布作业,分组使用
    @GET("groupSchemeToClass/getCurGradeGroupList.do ")
    suspend fun publishHomeworkGroupList(@Query("lessonId") lessonId: String,@Query("gradeId") gradeId: String): ApiResponse<GroupList>

    //发布作业,班级使用
    @GET("chonggou/getCurGradeclasslessonClass.do")
    suspend fun publishHomeworkClassList(@Query("lessonId") lessonId: String,@Query("gradeId") gradeId: String): ApiResponse<ClassList>

    //作业统计数据
    @POST("app/selectHomeworkStatistics.do")
    @FormUrlEncoded
    suspend fun selectHomeworkStatistics(
        @Field("classId") classId: String,
        @Field("testId") testId: String,
        @Field("courseId") courseId: String,
    ): ApiResponse<HomeworkStatisticBean>

    //作业笔记
    @GET("app/getHomeworkNoteForChongGou.do")
    suspend fun getHomeworkNote(
        @Query("lessonId") lessonId: String,
        @Query("gradeId") gradeId: String,
        @Query("containOutCourse") containOutCourse: Boolean
    ): ApiResponse<ArrayList<HomeworkNoteBean>>

    //作业笔记列表
    @GET("app/selectHomeworkFromClassIdForChongGou.do")
    suspend fun selectHomeworkNoteList(
        @Header("$HEADERS_REQ_TAG") tag: String,
        @Query("lessonId") lessonId: String,
        @Query("classId") classId: String,
        @Query("headerType") headerType: String
    ): ApiResponse<ArrayList<HomeworkNoteListBean>>

    /**
     * Same GET path and the same four parameters as selectHomeworkNoteList, with the same return
     * type. The two differ only in name and in the tag value each caller puts in the req_tag
     * header.
     */
    @GET("app/selectHomeworkFromClassIdForChongGou.do")
    suspend fun selectHomeworkFromClassIdForClassManageChongGou(
        @Header("$HEADERS_REQ_TAG") tag: String,
        @Query("lessonId") lessonId: String,
        @Query("classId") classId: String,
        @Query("headerType") headerType: String
    ): ApiResponse<ArrayList<HomeworkNoteListBean>>

    //用户报告
    @GET("app/userHomework/selectUserHomeworkListByClassAndNoteId.do")
    suspend fun selectListByClass(
        @Query("classId") classId: String,
        @Query("lessonId") lessonId: String,
        @Query("noteId") noteId: String
    ): ApiResponse<ArrayList<ClassInfo>>

    //学生报告列表
    @GET("app/user/userListForChongGou.do")
    suspend fun userList(
        @Query("classId") classId: String,
        @Query("lessonId") lessonId: String,
        @Query("noteId") noteId: String
    ): ApiResponse<ArrayList<StudentReportList>>

    //年级列表
    @GET("chonggou/getCurLessonCLassLessonGrade.do")
    suspend fun getGrade(@Query("lessonId") lessonId: String): ApiResponse<ArrayList<SelectGradeBean>>

    //教材目录
    @GET("app/getCatalogByBookId.do")
    suspend fun getCatalogByBookId(
        @Query("homeworkBookId") homeworkBookId: String,
        @Query("lessonId") lessonId: String
    ): ApiResponse<ArrayList<HomeworkCatalogNode>>

    //获取微评列表
    @GET("app/homework/microlect/list.do")
    suspend fun getWeiList(@Query("pageIndex") pageIndex: Int, @Query("pageSize") pageSize: Int): ApiResponse<PageListData<WeiInfo>>

    //删除微评
    @POST("app/homework/microlect/delete.do")
    suspend fun delWei(@Query("microlectureId") microlectureId: String): ApiResponse<String>

    //编辑微课
    @POST("app/homework/microlect/save.do")
    suspend fun saveWei(
        @Query("fileName") fileName: String,
        @Query("fileUrl") fileUrl: String,
        @Query("fileSize") fileSize: String,
        @Query("testId") testId: String = "",
        @Query("questionId") questionId: String = "",
        @Query("questionParam") questionParam: String = ""
    ): ApiResponse<String>

    //修改名称
    @POST("app/homework/microlect/save.do")
    suspend fun editWei(
        @Query("id") id: String,
        @Query("fileName") fileName: String
    ): ApiResponse<String>

    //获取班级列表(绑定微课)
    @GET("app/selectHomeworkClassListForChongGou.do")
    suspend fun getWeiShareClassList(
        @Query("lessonId") lessonId: String,
        @Query("beginYear") beginYear: String
    ): ApiResponse<ArrayList<WeiClassInfo>>

    //绑定微课
    @POST("app/homework/microlect/share.do")
    @FormUrlEncoded
    suspend fun weiShare(
        @Field("microlectureId") microlectureId: String,
        @Field("classIds") classIds: String
    ): ApiResponse<String>

    @POST("app/homework/microlect/get.do")
    suspend fun getWeiDetail(@Query("microlectureId") microlectureId: String): ApiResponse<WeiInfo>

    /****** 点阵笔相关 ******/
    //点阵笔绑定
    @POST("dianzhenbi/dzbEditForApp.do")
    @FormUrlEncoded
    suspend fun dzbEditForApp(
        @Field("dzbNo") dzbNo: String,
        @Field("stuId") stuId: String,
        @Field("gradeId") gradeId: String,
        @Field("id") id: String,
        @Field("type") type: String
    ): ApiResponse<String>

    //点阵笔绑定
    @POST("dianzhenbi/dzbSaveForApp.do")
    @FormUrlEncoded
    suspend fun dzbSaveForApp(
        @Field("dzbNo") dzbNo: String,
        @Field("stuId") stuId: String,
        @Field("gradeId") gradeId: String,
        @Field("type") type: String
    ): ApiResponse<String>

    //点阵笔删除
    @POST("dianzhenbi/dzbDelForApp.do")
    @FormUrlEncoded
    suspend fun dzbDelForApp(@Field("dzbId") dzbId: String): ApiResponse<String>

    //全部点阵笔列表
    @GET("dianzhenbi/getTeacherDianZhenBiListForApp.do")
    suspend fun getTeacherDianZhenBiListForApp(): ApiResponse<ArrayList<DianZhenBiListBean>>

    //点阵笔升级
    @POST("dianzhenbi/updateDeviceVersion.do")
    @FormUrlEncoded
    suspend fun updateDeviceVersion(
        @Field("dzbNo") dzbNo: String,
        @Field("deviceVersion") deviceVersion: String
    ): ApiResponse<String>

    /****** 留言相关 ******/
    @GET("homeworkMessage/getTeacherMessage.do")
    suspend fun getMessageList(
        @Query("pageIndex") pageIndex: Int,
        @Query("pageSize") pageSize: Int
    ): ApiResponse<PageListData<MessageInfo>>

    /**
     * Takes no arguments. The reply is a list of MessageSelectClassNode built from the server's
     * class list.
     */
    @GET("homeworkMessage/selectClassList.do")
    suspend fun getMessageSelectList(): ApiResponse<ArrayList<MessageSelectClassNode>>

    /**
     * Retrofit repeats a form field once per element of an iterable. For example,
     * recipientsUserIds of ["a", "b"] is sent as recipientsUserIds=a&recipientsUserIds=b, and an
     * empty list sends no such field at all. recipients is a single string, encoded as one field.
     */
    @POST("homeworkMessage/saveMessage.do")
    @FormUrlEncoded
    suspend fun sendMessage(
        @Field("message") message: String,
        @Field("recipients") recipients: String,
        @Field("recipientsUserIds") recipientsUserIds: ArrayList<String>
    ): ApiResponse<String>


    /****** 点名标相关 ******/
    @GET("homework/dotmatrix/teacher/listNameSticker.do")
    suspend fun getNameStickerList(): ApiResponse<ArrayList<NameStickerPageBean>>


    /****** 帮助和反馈相关 ******/

    //获取帮助列表
    @POST("app/homework/ops/student/help/list.do")
    suspend fun helpList(): ApiResponse<ArrayList<HelpInfo>>

    //获取提问科目列表
    @GET("app/homework/listLessonForSupport.do")
    suspend fun helpLessonList(): ApiResponse<ArrayList<SubjectListBean>>

    //获取提问作业列表
    @GET("app/homework/listForSupport.do")
    suspend fun helpFeedbackHomeworkList(@Query("lessonId") lessonId: String): ApiResponse<ArrayList<FeedbackHomeworkBean>>

    //获取反馈标签列表
    @GET("label/list")
    @Headers("$HEADERS_LOG_ACTION_VALUE")
    suspend fun helpFeedbackTagList(): ApiResponse<ArrayList<FeedbackTagBean>>

    //获取企业微信配置
    @FormUrlEncoded
    @POST("wxkf_config/get")
    @Headers("$HEADERS_LOG_ACTION_VALUE")
    suspend fun helpWxKfConfig(@Field("appid") appid: String): ApiResponse<FeedbackWxKfBean>
}
