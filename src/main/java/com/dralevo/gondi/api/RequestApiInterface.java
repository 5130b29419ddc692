/*
 * Declares the backend's HTTP endpoints as a Retrofit service interface, and Retrofit generates
 * the implementation that turns each call into a request. Relative paths resolve against the
 * configured base URL, and one method takes a full URL instead. Most methods send their arguments
 * as multipart form parts built from a map of RequestBody values. A few use form-encoded fields, a
 * query parameter or a raw body instead. Replies come back as RxJava Observables or Retrofit
 * Calls, mostly typed to the BaseResponse wrapper, so a converter must decode the body into those
 * types. Nothing is sent until the Observable is subscribed or the Call is executed or enqueued.
 */
package com.dralevo.gondi.api;

import com.dralevo.gondi.common.select.data.TopAdminData;
import com.dralevo.gondi.entity.AppInfoEntity;
import com.dralevo.gondi.entity.ApplyleaveEntity;
import com.dralevo.gondi.entity.CompanyListEntity;
import com.dralevo.gondi.entity.EngineerEntity;
import com.dralevo.gondi.entity.EngineerListEntity;
import com.dralevo.gondi.entity.FolderTypeEntity;
import com.dralevo.gondi.entity.IdentityStatusEntity;
import com.dralevo.gondi.entity.IndentityInfoEntity;
import com.dralevo.gondi.entity.LeaveTypeEntity;
import com.dralevo.gondi.entity.LoginEntity;
import com.dralevo.gondi.entity.MessDetailEntity;
import com.dralevo.gondi.entity.MessListEntity;
import com.dralevo.gondi.entity.MoveFireDetailEntity;
import com.dralevo.gondi.entity.MoveFireEntity;
import com.dralevo.gondi.entity.NeedCodeEntity;
import com.dralevo.gondi.entity.ProjectArchiveEntity;
import com.dralevo.gondi.entity.ProjectListEntity;
import com.dralevo.gondi.entity.QrCodeBean;
import com.dralevo.gondi.entity.RecentlyMessageEntity;
import com.dralevo.gondi.entity.SelecIdentityBean;
import com.dralevo.gondi.entity.SelectReceiverEntity;
import com.dralevo.gondi.entity.TaskMsgDetailEntity;
import com.dralevo.gondi.entity.TrainDetailBean;
import com.dralevo.gondi.entity.TraninListEntity;
import com.dralevo.gondi.entity.TypeEntity;
import com.dralevo.gondi.entity.UpLoadEntity;
import com.dralevo.gondi.entity.UpdataEntity;
import com.dralevo.gondi.entity.VideoListEntity;
import com.dralevo.gondi.entity.ViolationEntity;
import com.dralevo.gondi.entity.WorkTypeListEntity;
import com.dralevo.gondi.entity.WorkerDetailsEntity;
import com.dralevo.gondi.entity.WorkerMainEntity;
import com.dralevo.gondi.entity.applyLeaveDetail;
import com.dralevo.gondi.entity.message.PlatMessageData;
import com.dralevo.gondi.entity.messagerecipient.MessageRecipientBean;
import com.dralevo.gondi.entity.team.CompanyTeamEntity;
import com.dralevo.gondi.http.data.BaseResponse;
import com.dralevo.gondi.http.register.DHSdkAccountBean;
import com.dralevo.gondi.module.project_mess.level.LevelProjectData;
import com.dralevo.gondi.module.workdesk.TotalNumEntity;
import com.dralevo.gondi.module.workdesk.ui.drilltrain.bean.TeamBean;
import com.dralevo.gondi.module.workdesk.ui.mess_release.MessageListData;
import com.dralevo.gondi.module.workdesk.ui.message.prealarm.bean.PreAlarmDetailEntity;
import com.dralevo.gondi.module.workdesk.ui.message.prealarm.bean.PreAlarmListEntity;
import com.dralevo.gondi.module.workdesk.ui.message.waitdeal.bean.UnReadData;
import com.dralevo.gondi.module.workdesk.ui.message.waitdeal.bean.WaitDealMessageEntity;
import com.dralevo.gondi.module.workdesk.ui.message.waitdeal.maintain.bean.MaintainDetailEntity;
import com.dralevo.gondi.module.workdesk.ui.message.waitdeal.messagesure.MsgSureDetailsData;
import com.dralevo.gondi.module.workdesk.ui.message.waitdeal.messagesure.PersonPostcardDetailData;
import com.dralevo.gondi.module.workdesk.ui.worker.TeamEntity;

import io.reactivex.Observable;

import java.util.List;
import java.util.Map;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.PartMap;
import retrofit2.http.Query;
import retrofit2.http.Url;

/**
 * Retrofit.create builds a proxy for this interface and parses each method's annotations into a
 * request template the first time the method is used. None of the paths start with "/", so they
 * are appended to the base URL's path. For example, a base URL ending ".../api/" plus
 * "app/user/login.do" gives ".../api/app/user/login.do". Retrofit requires that base URL to end in
 * "/".
 */
public interface RequestApiInterface {

    @Multipart
    @POST
    Observable<BaseResponse<LoginEntity>> login(@Url String url, @PartMap Map<String, RequestBody> params);

    /**
     * Fixed-path login. It takes the same part map as the variant above and returns the same
     * LoginEntity payload.
     */
    @Multipart
    @POST("app/user/login.do")
    Observable<BaseResponse<LoginEntity>> Login(@PartMap Map<String, RequestBody> params);

    /**
     * A POST with no parameters, so Retrofit sends an empty request body. The AppInfoEntity
     * payload arrives only after subscription.
     */
    @POST("app/common/appBase.do")
    Observable<BaseResponse<AppInfoEntity>> getAppInfo();

    @Multipart
    @POST("app/upload/uploadFile.do")
    Observable<BaseResponse<UpLoadEntity>> uploadFile(@Part MultipartBody.Part file);

    /**
     * Same endpoint and part rules as uploadFile, but it returns a Call. execute() blocks the
     * calling thread, and enqueue() reports through a callback. A Call instance can run only once,
     * so a retry needs clone().
     */
    @Multipart
    @POST("app/upload/uploadFile.do")
    Call<BaseResponse<UpLoadEntity>> uploadFile2(@Part MultipartBody.Part file);

    /**
     * Uploads to the image endpoint with the same single-part rules as uploadFile, also as a Call
     * that can run only once.
     */
    @Multipart
    @POST("app/upload/image.do")
    Call<BaseResponse<UpLoadEntity>> uploadImage(@Part MultipartBody.Part file);

    /**
     * Multipart query whose payload is a list of VideoListEntity. The part names the server
     * expects are chosen by whoever fills the map.
     */
    @Multipart
    @POST("app/video/queryCameraByEngineering.do")
    Observable<BaseResponse<List<VideoListEntity>>> queryCameraByEngineering(@PartMap Map<String, RequestBody> params);

    /**
     * The payload is typed as Object, so no specific bean is bound to it here. The map follows the
     * same non-null, non-empty rules as login.
     */
    @Multipart
    @POST("app/user/retrievePassword.do")
    Observable<BaseResponse<Object>> retrievePassword(@PartMap Map<String, RequestBody> params);

    /**
     * Multipart request with an Object payload; part names and values come entirely from the
     * caller's map.
     */
    @Multipart
    @POST("app/person/certification.do")
    Observable<BaseResponse<Object>> certification(@PartMap Map<String, RequestBody> params);

    /**
     * Unlike its multipart neighbours, this one is form-encoded. Each map value is turned into a
     * string through Retrofit's default string conversion (its toString) and URL-encoded as
     * key=value. Null keys or values throw. The raw BaseResponse leaves the payload type unfixed
     * here.
     */
    @FormUrlEncoded
    @POST("app/person/updateCompany.do")
    Observable<BaseResponse> updateCompany(@FieldMap Map<String, Object> params);

    /**
     * A parameterless POST with an empty body whose payload is a list of ProjectListEntity. The
     * path has no "app/" prefix, so it resolves directly under the base URL's path.
     */
    @POST("project/getUserProjectListForApp.do")
    Observable<BaseResponse<List<ProjectListEntity>>> getProject_list();

    @GET("project/getEngineeringList.do")
    Observable<BaseResponse<EngineerEntity>> getEngineeringList(@Query("projectId") String projectId);

    /**
     * A parameterless POST, so the request body is empty, decoded into a single LevelProjectData
     * payload.
     */
    @POST("project/getLevelProjectList.do")
    Observable<BaseResponse<LevelProjectData>> getLevelProjectList();

    /**
     * Lookup list with no parameters, decoded into WorkTypeListEntity items.
     */
    @POST("app/common/queryWorkType.do")
    Observable<BaseResponse<List<WorkTypeListEntity>>> queryWorkType();

    /**
     * Lookup list with no parameters, sharing the TypeEntity item type with getTasktypes and
     * getMessageType.
     */
    @POST("app/common/queryPersonnelSearchType.do")
    Observable<BaseResponse<List<TypeEntity>>> queryPersonnelSearchType();


    /**
     * Multipart query whose payload is a list of SelecIdentityBean. It follows the same part-map
     * rules as login.
     */
    @Multipart
    @POST("app/person/selectCertificationProject.do")
    Observable<BaseResponse<List<SelecIdentityBean>>> selectCertificationProject(@PartMap Map<String, RequestBody> params);

    /**
     * Multipart update with an Object payload.
     */
    @Multipart
    @POST("app/person/updateWorkType.do")
    Observable<BaseResponse<Object>> updateWorkType(@PartMap Map<String, RequestBody> params);

    /**
     * Multipart update with an Object payload, under the same part-map rules.
     */
    @Multipart
    @POST("app/person/updatePracticing.do")
    Observable<BaseResponse<Object>> updatePracticing(@PartMap Map<String, RequestBody> params);

    /**
     * Multipart update with an Object payload. Any file must already be described by RequestBody
     * values in the map, since no MultipartBody.Part is taken here.
     */
    @Multipart
    @POST("app/person/updateMateriaFile.do")
    Observable<BaseResponse<Object>> updateMateriaFile(@PartMap Map<String, RequestBody> params);

    @POST("operRecord/addRecord.do")
    Observable<BaseResponse<Object>> addOperationRecord(@Body RequestBody json);

    /**
     * Form-encoded like updateCompany, with values stringified through toString and nulls
     * rejected, but typed to a TeamEntity payload.
     */
    @FormUrlEncoded
    @POST("app/person/getCompanyTeamList.do")
    Observable<BaseResponse<TeamEntity>> getCompanyTeamList(@FieldMap Map<String, Object> params);

    /**
     * Parameterless POST with an empty body; MessageListData is a single object, not a list.
     */
    @POST("app/message/getUserMessageList.do")
    Observable<BaseResponse<MessageListData>> getUserMessageList();

    /**
     * Parameterless POST with an empty body returning a TotalNumEntity.
     */
    @POST("app/message/getTotalMessageNum.do")
    Observable<BaseResponse<TotalNumEntity>> getTotalMessageNum();

    /**
     * Parameterless lookup whose items share the TypeEntity type with queryPersonnelSearchType.
     */
    @POST("app/common/queryMessageCategory.do")
    Observable<BaseResponse<List<TypeEntity>>> getTasktypes();

    /**
     * Multipart user update. Any image content must be supplied as a RequestBody value in the map.
     */
    @Multipart
    @POST("app/user/updateAvatar.do")
    Observable<BaseResponse<Object>> updateAvatar(@PartMap Map<String, RequestBody> params);

    /**
     * Multipart user update with an Object payload.
     */
    @Multipart
    @POST("app/user/updatePassword.do")
    Observable<BaseResponse<Object>> updatePassword(@PartMap Map<String, RequestBody> params);

    /**
     * Multipart user update with an Object payload; the part-map rules are the same as for login.
     */
    @Multipart
    @POST("app/user/updateTelephone.do")
    Observable<BaseResponse<Object>> updateTelephone(@PartMap Map<String, RequestBody> params);

    /**
     * 校验手机号
     *
     * @param params
     * @return
     */
    @Multipart
    @POST("app/user/validateTelPhone.do")
    Observable<BaseResponse<NeedCodeEntity>> validateTelPhone(@PartMap Map<String, RequestBody> params);

    /**
     * 校验手机验证码
     *
     * @param params
     * @return
     */
    @Multipart
    @POST("app/user/validateTelPhoneCode.do")
    Observable<BaseResponse<NeedCodeEntity>> validateTelPhoneCode(@PartMap Map<String, RequestBody> params);

    /**
     * A POST with no parameters, so an empty body is sent. The raw BaseResponse leaves the payload
     * type unfixed.
     */
    @POST("app/user/exit.do")
    Observable<BaseResponse> LoginExit();

    /**
     * Multipart query whose payload is a list of TraninListEntity, under the part-map rules
     * described at login.
     */
    @Multipart
    @POST("app/manoeuvre_learn/list.do")
    Observable<BaseResponse<List<TraninListEntity>>> drilltrainList(@PartMap Map<String, RequestBody> params);

    /**
     * Multipart query whose payload is a single ViolationEntity rather than a list.
     */
    @Multipart
    @POST("app/wokerViolation/getAppUploadViolationRecord.do")
    Observable<BaseResponse<ViolationEntity>> getViolationRecord(@PartMap Map<String, RequestBody> params);


    /**
     * Parameterless POST with an empty body returning an IdentityStatusEntity.
     */
    @POST("app/user/getIdentifyStatus.do")
    Observable<BaseResponse<IdentityStatusEntity>> getIdentityStatus();

    /**
     * Multipart query decoded into a list of SelectReceiverEntity, the same item type several
     * receiver and approver queries below use.
     */
    @Multipart
    @POST("app/common/queryLabourByCompany.do")
    Observable<BaseResponse<List<SelectReceiverEntity>>> getLaowuList(@PartMap Map<String, RequestBody> params);

    /**
     * Multipart submission with an Object payload.
     */
    @Multipart
    @POST("app/manoeuvre_learn/apply.do")
    Observable<BaseResponse<Object>> drillTraninApply(@PartMap Map<String, RequestBody> params);

    /**
     * Multipart update with an Object payload, going to a separate path from the apply call above.
     */
    @Multipart
    @POST("app/manoeuvre_learn/update.do")
    Observable<BaseResponse<Object>> updateDrillTraining(@PartMap Map<String, RequestBody> params);

    /**
     * Multipart submission to the use_fire group with an Object payload. It is separate from
     * applyMoveFire, which posts to applyFire.do.
     */
    @Multipart
    @POST("app/use_fire/apply.do")
    Observable<BaseResponse<Object>> applyFire(@PartMap Map<String, RequestBody> params);

    /**
     * Multipart request to the use_fire repeal path with an Object payload.
     */
    @Multipart
    @POST("app/use_fire/repeal.do")
    Observable<BaseResponse<Object>> canfire(@PartMap Map<String, RequestBody> params);

    /**
     * Multipart request with an Object payload; the parts it needs come from the caller's map.
     */
    @Multipart
    @POST("app/message/read.do")
    Observable<BaseResponse<Object>> readMessage(@PartMap Map<String, RequestBody> params);

    /**
     * 获得单个消息详情
     *
     * @param params
     * @return
     */
    @Multipart
    @POST("app/message/messageDetail.do")
    Observable<BaseResponse<MessDetailEntity>> messageDetail(@PartMap Map<String, RequestBody> params);

    /**
     * 任务信息详情
     *
     * @param params
     * @return
     */
    @Multipart
    @POST("app/message/getTask.do")
    Observable<BaseResponse<TaskMsgDetailEntity>> getTask(@PartMap Map<String, RequestBody> params);

    /**
     * 检维修详情
     *
     * @param params
     * @return
     */
    @Multipart
    @POST("app/message/getMaintainDetail.do")
    Observable<BaseResponse<MaintainDetailEntity>> getMaintainDetails(@PartMap Map<String, RequestBody> params);

    /**
     * 获得预警信息详情
     *
     * @param params
     * @return
     */
    @Multipart
    @POST("app/message/alarmMessageDetail.do")
    Observable<BaseResponse<PreAlarmDetailEntity>> getPreAlarmMessageDetails(@PartMap Map<String, RequestBody> params);

    /**
     * 获得消息列表
     *
     * @param params
     * @return
     */
    @Multipart
    @POST("app/message/messageList.do")
    Observable<BaseResponse<List<MessListEntity>>> messageList(@PartMap Map<String, RequestBody> params);

    /**
     * 获取待办消息列表
     *
     * @param params
     * @return
     */
    @Multipart
    @POST("app/message/waitDealMessageList.do")
    Observable<BaseResponse<WaitDealMessageEntity>> getWaitDealMessageList(@PartMap Map<String, RequestBody> params);

    /**
     * 获取单类待办消息列表
     *
     * @param params
     * @return
     */
    @Multipart
    @POST("app/message/waitDealEachMsgList.do")
    Observable<BaseResponse<WaitDealMessageEntity>> getWaitDealEachMsgList(@PartMap Map<String, RequestBody> params);

    /**
     * 获取待办未读消息
     *
     * @return
     */
    @POST("app/message/waitDealUnReadMsg.do")
    Observable<BaseResponse<UnReadData>> getWaitDealUnReadMsg();

    /**
     * 文件下载
     *
     * @param fileUrl
     * @return
     */
    @GET
    Call<ResponseBody> loadPdfFile(@Url String fileUrl);

    /**
     * 用火申请／用火重新申请
     *
     * @param params
     * @return
     */
    @Multipart
    @POST("app/use_fire/applyFire.do")
    Observable<BaseResponse<Object>> applyMoveFire(@PartMap Map<String, RequestBody> params);

    /**
     * 火点审批
     *
     * @param params
     * @return
     */
    @Multipart
    @POST("app/use_fire/audit.do")
    Observable<BaseResponse<Object>> auditOrSureMoveFire(@PartMap Map<String, RequestBody> params);

    /**
     * 火点确认
     *
     * @param params
     */
    @Multipart
    @POST("app/use_fire/update.do")
    Observable<BaseResponse<Object>> moveFireUpdate(@PartMap Map<String, RequestBody> params);

    /**
     * 火点详情
     *
     * @param params
     * @return
     */
    @Multipart
    @POST("app/use_fire/detail.do")
    Observable<BaseResponse<MoveFireDetailEntity>> moveFireDetail(@PartMap Map<String, RequestBody> params);

    /**
     * 用火详情
     *
     * @param params
     * @return
     */
    @Multipart
    @POST("app/use_fire/fireDetail.do")
    Observable<BaseResponse<MoveFireDetailEntity>> getMoveFireDetail(@PartMap Map<String, RequestBody> params);

    /**
     * 用火审批／用火确认列表
     *
     * @param params
     */
    @Multipart
    @POST("app/use_fire/useFireApplyList.do")
    Observable<BaseResponse<List<MoveFireEntity>>> moveFireList(@PartMap Map<String, RequestBody> params);

    //用火申请列表获取
    @POST("app/use_fire/list.do")
    Observable<BaseResponse<List<MoveFireEntity>>> moveFireList();
    /**
     * 演练培训详情
     *
     * @param params
     * @return
     */
    @Multipart
    @POST("app/manoeuvre_learn/detail.do")
    Observable<BaseResponse<TrainDetailBean>> trainDetail(@PartMap Map<String, RequestBody> params);

    /**
     * 审核演练培训
     *
     * @param params
     * @return
     */
    @Multipart
    @POST("app/manoeuvre_learn/auditTraining.do")
    Observable<BaseResponse<Object>> auditTraining(@PartMap Map<String, RequestBody> params);

    /**
     * 获取人员类型
     *
     * @param params
     * @return
     */
    @Multipart
    @POST("app/common/queryMessageRecipientSet.do")
    Observable<BaseResponse<List<MessageRecipientBean>>> getMessageRecipientList(@PartMap Map<String, RequestBody> params);

    /**
     * 演练培训类型
     *
     * @return
     */
    @POST("app/common/queryManoeuvreLearnCategory.do")
    Observable<BaseResponse<List<TypeEntity>>> getLearnCategoryType();

    /**
     * 获取最新版本信息
     *
     * @param params
     * @return
     */
    @Multipart
    @POST("appVersion/getLatestAppVersion.do")
    Observable<BaseResponse<UpdataEntity>> updataApp(@PartMap Map<String, RequestBody> params);

    /**
     * 预警记录
     *
     * @param params
     * @return
     */
    @Multipart
    @POST("app/message/alarmMessageList.do")
    Observable<BaseResponse<PreAlarmListEntity>> getPreAlarmMessageList(@PartMap Map<String, RequestBody> params);

    /**
     * 待办事项回复
     *
     * @param params
     * @return
     */
    @Multipart
    @POST("app/message/alarmRecordReply.do")
    Observable<BaseResponse<Object>> replyAlarmRecord(@PartMap Map<String, RequestBody> params);

    /**
     * 检维修回复
     *
     * @param params
     * @return
     */
    @Multipart
    @POST("attService/replay.do")
    Observable<BaseResponse<Object>> replyMaintain(@PartMap Map<String, RequestBody> params);

    /**
     * 获取登录用户的身份信息
     *
     * @return
     */
    @POST("app/user/getIdentityInfo.do")
    Observable<BaseResponse<IndentityInfoEntity>> getIdentityInfo();

    /**
     * 保存合同
     *
     * @param params
     * @return
     */
    @Multipart
    @POST("app/person/saveContract.do")
    Observable<BaseResponse<Object>> saveContract(@PartMap Map<String, RequestBody> params);

    /**
     * 按分组查询接收人
     *
     * @param params
     * @return
     */
    @Multipart
    @POST("app/common/queryUserByGroups.do")
    Observable<BaseResponse<List<SelectReceiverEntity>>> selectReceiver(@PartMap Map<String, RequestBody> params);

    /**
     * 查询管理员列表
     *
     * @param params
     * @return
     */
    @Multipart
    @POST("app/user/getTopAdminList.do")
    Observable<BaseResponse<TopAdminData>> getTopAdminList(@PartMap Map<String, RequestBody> params);

    /**
     * 批量修改卡号
     *
     * @param params
     * @return
     */
    @Multipart
    @POST("app/person/batchUpdateCard.do")
    Observable<BaseResponse<Object>> batchUpdateCard(@PartMap Map<String, RequestBody> params);

    /**
     * 最近联系人
     *
     * @return
     */
    @POST("app/message/selectRecentlyMessage.do")
    Observable<BaseResponse<List<RecentlyMessageEntity>>> selectRecentlyMessage();

    /**
     * 平台消息列表
     *
     * @return
     */
    @Multipart
    @POST("app/message/platMessageList.do")
    Observable<BaseResponse<PlatMessageData>> getPlatMessageList(@PartMap Map<String, RequestBody> params);

    /**
     * 消息发布
     *
     * @return
     */
    @Multipart
    @POST("app/message/releaseMessage.do")
    Observable<BaseResponse<Object>> releaseMessage(@PartMap Map<String, RequestBody> params);

    /***
     * 获取DH SDK账号
     *
     * @param params
     * @return
     */
    @Multipart
    @POST("dev/project/account/app/get.do")
    Observable<DHSdkAccountBean> getDHSdkAccount(@PartMap Map<String, RequestBody> params);

    /**
     * 任务处理
     *
     * @return
     */
    @Multipart
    @POST("app/message/taskAudit.do")
    Observable<BaseResponse<Object>> taskAudit(@PartMap Map<String, RequestBody> params);

    /**
     * 任务接收
     *
     * @return
     */
    @Multipart
    @POST("app/message/updateTaskStatus.do")
    Observable<BaseResponse<Object>> updateTaskStatus(@PartMap Map<String, RequestBody> params);

    /**
     * 整改
     *
     * @return
     */
    @Multipart
    @POST("app/message/taskRectify.do")
    Observable<BaseResponse<Object>> taskRectify(@PartMap Map<String, RequestBody> params);

    /**
     * 获取消息类型列表
     *
     * @return
     */
    @POST("app/common/queryMessageType.do")
    Observable<BaseResponse<List<TypeEntity>>> getMessageType();

    /**
     * 按工程查询单位列表
     *
     * @param params
     * @return
     */
    @Multipart
    @POST("app/common/queryCompanyByEngineering.do")
    Observable<BaseResponse<List<CompanyListEntity>>> getCompanyList(@PartMap Map<String, RequestBody> params);

    /**
     * 获取项目班组列表
     *
     * @param params
     * @return
     */
    @Multipart
    @POST("app/common/queryCompanyTeam.do")
    Observable<BaseResponse<List<CompanyTeamEntity>>> getTeamList(@PartMap Map<String, RequestBody> params);

    /**
     * 查询审核人列表
     *
     * @param params
     * @return
     */
    @Multipart
    @POST("app/common/queryApproveUser.do")
    Observable<BaseResponse<List<SelectReceiverEntity>>> queryUserByAskForLeave(@PartMap Map<String, RequestBody> params);

    /**
     * 请假申请
     *
     * @return
     */
    @Multipart
    @POST("app/ask_for_leave/apply.do")
    Observable<BaseResponse<Object>> applyAskforleave(@PartMap Map<String, RequestBody> params);

    /**
     * 请假审批列表
     *
     * @param params
     * @return
     */
    @Multipart
    @POST("app/ask_for_leave/approveList.do")
    Observable<BaseResponse<List<ApplyleaveEntity>>> askforleaveList(@PartMap Map<String, RequestBody> params);

    /**
     * 查询所有的审批人
     *
     * @param params
     * @return
     */
    @Multipart
    @POST("app/common/queryUserByAskForLeave.do")
    Observable<BaseResponse<List<SelectReceiverEntity>>> queryApprovers(@PartMap Map<String, RequestBody> params);

    /**
     * 请假审核
     *
     * @param params
     * @return
     */
    @Multipart
    @POST("app/ask_for_leave/approve.do")
    Observable<BaseResponse<Object>> approveLeave(@PartMap Map<String, RequestBody> params);

    /**
     * 查询请假类型
     *
     * @return
     */
    @POST("app/common/queryForLeaveType.do")
    Observable<BaseResponse<List<LeaveTypeEntity>>> queryForLeaveType();

    /**
     * 查询申请用火人列表
     *
     * @param params
     * @return
     */
    @Multipart
    @POST("app/common/queryFireApplyUsers.do")
    Observable<BaseResponse<List<SelectReceiverEntity>>> queryFireApplyUsers(@PartMap Map<String, RequestBody> params);

    /**
     * 查询发布消息人列表
     *
     * @param params
     * @return
     */
    @Multipart
    @POST("app/common/queryPublishUser.do")
    Observable<BaseResponse<List<SelectReceiverEntity>>> queryPublishUser(@PartMap Map<String, RequestBody> params);

    /**
     * 请假详情
     *
     * @param params
     * @return
     */
    @Multipart
    @POST("app/ask_for_leave/info.do")
    Observable<BaseResponse<applyLeaveDetail>> applyLeaveDetail(@PartMap Map<String, RequestBody> params);

    /**
     * 请假撤销
     *
     * @param params
     * @return
     */
    @Multipart
    @POST("app/ask_for_leave/cancel.do")
    Observable<BaseResponse> applyLeaveCancel(@PartMap Map<String, RequestBody> params);

    /**
     * 查询人员列表
     *
     * @param params
     * @return
     */
    @Multipart
    @POST("app/person/list.do")
    Observable<BaseResponse<List<WorkerMainEntity>>> queryWorkerList(@PartMap Map<String, RequestBody> params);

    /**
     * 查询人员信息
     *
     * @param params
     * @return
     */
    @Multipart
    @POST("app/person/info.do")
    Observable<BaseResponse<WorkerDetailsEntity>> workerDetails(@PartMap Map<String, RequestBody> params);

    /**
     * 修改人员信息
     *
     * @param params
     * @return
     */
    @Multipart
    @POST("app/person/update.do")
    Observable<BaseResponse<Object>> workerDetailsUpdate(@PartMap Map<String, RequestBody> params);

    /**
     * 查询文件夹类型List
     *
     * @param params
     * @return
     */
    @Multipart
    @POST("app/rec_folder/getFolderTypeList.do")
    Observable<BaseResponse<List<FolderTypeEntity>>> getFolderTypeList(@PartMap Map<String, RequestBody> params);

    /**
     * 查询所有项目列表
     *
     * @return
     */
    @Multipart
    @POST("app/gis/gis_list.do")
    Observable<BaseResponse<List<EngineerListEntity>>> getGislist(@PartMap Map<String, RequestBody> params);

    /**
     * 查询项目下级
     *
     * @param params
     * @return
     */
    @Multipart
    @POST("app/rec_folder/selectChlidFolderAndFile.do")
    Observable<BaseResponse<List<ProjectArchiveEntity>>> queryChlidFolderAndFile(@PartMap Map<String, RequestBody> params);

    /**
     * 修改文件或文件夹名称
     *
     * @param params
     * @return
     */
    @Multipart
    @POST("app/rec_folder/modifyFolderFile.do")
    Observable<BaseResponse<Object>> modifyFolderFile(@PartMap Map<String, RequestBody> params);

    /**
     * 新增文件／文件夹
     *
     * @param params
     * @return
     */
    @Multipart
    @POST("app/rec_folder/updateFolderFile.do")
    Observable<BaseResponse<Object>> updateFolderFile(@PartMap Map<String, RequestBody> params);

    /**
     * 新增／编辑考核（修改考核接口）
     *
     * @param params
     * @return
     */
    @Multipart
    @POST("app/wokerViolation/addRecord.do")
    Observable<BaseResponse<Object>> addRecord(@PartMap Map<String, RequestBody> params);

    /**
     * 考核详情-删除
     *
     * @param params
     * @return
     */
    @Multipart
    @POST("app/wokerViolation/delAppUploadViolationRecord.do")
    Observable<BaseResponse<Object>> delAppUploadViolationRecord(@PartMap Map<String, RequestBody> params);

    /**
     * 个人信息－删除专业标签
     *
     * @param params
     * @return
     */
    @Multipart
    @POST("app/person/delWorkType.do")
    Observable<BaseResponse<Object>> delWorkType(@PartMap Map<String, RequestBody> params);

    /**
     * 个人信息-新增专业标签
     *
     * @param params
     * @return
     */
    @Multipart
    @POST("app/person/addWorkType.do")
    Observable<BaseResponse<Object>> addWorkType(@PartMap Map<String, RequestBody> params);

    /**
     * 检修单－确认
     *
     * @param params
     * @return
     */
    @Multipart
    @POST("confirm/appConfirmInfo.do")
    Observable<BaseResponse<Object>> appConfirmInfo(@PartMap Map<String, RequestBody> params);

    /**
     * 获取应用二维码
     *
     * @return
     */
    @POST("common/getAppQrImg.do")
    Observable<BaseResponse<QrCodeBean>> getAppQrImg();

    /**
     * 预警转接开关闭
     *
     * @return
     */
    @Multipart
    @POST("app/message/alarmServiceAdd.do")
    Observable<BaseResponse<Object>> addAlarmService(@PartMap Map<String, RequestBody> params);

    /**
     * Multipart request with an Object payload; an empty map fails when OkHttp builds the
     * multipart body.
     */
    @Multipart
    @POST("app/message/alarmClose.do")
    Observable<BaseResponse<Object>> closeAlarm(@PartMap Map<String, RequestBody> params);

    /**
     * Multipart query decoded into a single MsgSureDetailsData payload.
     */
    @Multipart
    @POST("confirm/getAppConfirmDetail.do")
    Observable<BaseResponse<MsgSureDetailsData>> getAppConfirmDetail(@PartMap Map<String, RequestBody> params);

    /**
     * Multipart query under the same confirm path prefix as the call above, decoded into
     * PersonPostcardDetailData.
     */
    @Multipart
    @POST("confirm/getPersonPostcardDetail.do")
    Observable<BaseResponse<PersonPostcardDetailData>> getPersonPostcardDetail(@PartMap Map<String, RequestBody> params);

    /**
     * Multipart query under the manoeuvre_learn prefix, decoded into a single TeamBean payload.
     */
    @Multipart
    @POST("app/manoeuvre_learn/getProjectTeam.do")
    Observable<BaseResponse<TeamBean>> getProjectTeam(@PartMap Map<String, RequestBody> params);

}
