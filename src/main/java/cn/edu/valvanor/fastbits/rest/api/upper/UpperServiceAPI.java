package cn.edu.valvanor.fastbits.rest.api.upper;

import cn.edu.valvanor.fastbits.entity.CalculationEntity;
import cn.edu.valvanor.fastbits.entity.CmdCandidateEntity;
import cn.edu.valvanor.fastbits.entity.CommandEntity;
import cn.edu.valvanor.fastbits.entity.PointEntity;
import cn.edu.valvanor.fastbits.rest.http.ResponseEnvelope;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Path;
import retrofit2.http.Query;

public interface UpperServiceAPI {
    /**
     * @return response envelope
     */
    @GET("hello")
    Call<ResponseEnvelope> sayHello(@Header("Authorization") String auth);

    /**
     * @param uniqueId unique_id
     * @return response envelope
     */
    @GET("point/{id}")
    Call<ResponseEnvelope> findPointById(@Header("Authorization") String auth,
                                         @Path("id") String uniqueId);

    /**
     * @param owner owner
     * @return response envelope
     */
    @GET("points/owner/{owner}")
    Call<ResponseEnvelope> findPointByOwner(@Header("Authorization") String auth,
                                            @Path("owner") String owner);

    /**
     * @param uniqueId uniqueId
     * @param pageNow now page
     * @param pageSize page size
     * @return response envelope
     */
    @GET("point/log/{uniqueId}")
    Call<ResponseEnvelope> findPointLog(@Header("Authorization") String auth,
                                        @Path("uniqueId") String uniqueId,
                                        @Query("pageNow") String pageNow,
                                        @Query("pageSize") String pageSize);


    /**
     * @param owner owner
     * @param pageNow now page
     * @param pageSize page size
     * @return response envelope
     */
    @GET("point/log/owner/{owner}")
    Call<ResponseEnvelope> findPointLogByOwner(@Header("Authorization") String auth,
                                        @Path("owner") String owner,
                                        @Query("pageNow") String pageNow,
                                        @Query("pageSize") String pageSize);


    /**
     * @param owner owner
     * @param pageNow now page
     * @param pageSize page size
     * @return response envelope
     */
    @GET("points/owner/p/{owner}")
    Call<ResponseEnvelope> findPointByOwner(@Header("Authorization") String auth,
                                            @Path("owner") String owner,
                                            @Query("pageNow") String pageNow,
                                            @Query("pageSize") String pageSize);


    /**
     * @param owner             owner
     * @param uniqueId          unique id
     * @param name              point name
     * @param pointType         point type
     * @param pointStatus       point status
     * @param createTimeStart   earliest created date
     * @param createTimeEnd     latest created date
     * @param updateTimeStart   earliest updated date
     * @param updateTimeEnd     latest updated date
     * @param pageNow           now page index
     * @param pageSize          page size
     * @return response envelope
     */
    @GET("points/owner/condition/{owner}")
    Call<ResponseEnvelope> findPointByCondition(@Header("Authorization") String auth,
                                                @Path("owner") String owner,
                                                @Query("uniqueId") String uniqueId,
                                                @Query("parent") String parent,
                                                @Query("name") String name,
                                                @Query("pointType") String pointType,
                                                @Query("pointStatus") String pointStatus,
                                                @Query("createTimeStart") String createTimeStart,
                                                @Query("createTimeEnd") String createTimeEnd,
                                                @Query("updateTimeStart") String updateTimeStart,
                                                @Query("updateTimeEnd") String updateTimeEnd,
                                                @Query("pageNow") String pageNow,
                                                @Query("pageSize") String pageSize);

    /**
     * @param uniqueId unique_id
     * @return response envelope
     */
    @GET("points/children/all/{unique_id}")
    Call<ResponseEnvelope> findAllChildren(@Header("Authorization") String auth,
                                           @Path("unique_id") String uniqueId);

    /**
     * @param uniqueId unique_id
     * @return response envelope
     */
    @GET("points/parents/all/{unique_id}")
    Call<ResponseEnvelope> findAllParents(@Header("Authorization") String auth,
                                          @Path("unique_id") String uniqueId);

    /**
     * @param uniqueId unique_id
     * @return response envelope
     */
    @GET("points/children/direct/{unique_id}")
    Call<ResponseEnvelope> findDirectChildren(@Header("Authorization") String auth,
                                              @Path("unique_id") String uniqueId);

    /**
     * @param uniqueId unique_id
     * @return response envelope
     */
    @GET("points/parents/direct/{unique_id}")
    Call<ResponseEnvelope> findDirectParents(@Header("Authorization") String auth,
                                             @Path("unique_id") String uniqueId);


    /**
     * @param uniqueId unique_id
     * @return response envelope
     */
    @DELETE("point/{id}")
    Call<ResponseEnvelope> deletePoint(@Header("Authorization") String auth,
                                       @Path("id") String uniqueId);

    /**
     * @param point point
     * @return response envelope
     */
    @POST("point")
    Call<ResponseEnvelope> addPoint(@Header("Authorization") String auth,
                                    @Body PointEntity point);

    /**
     * @param uniqueId unique id
     * @param point point
     * @return response envelope
     */
    @PUT("point/{uniqueId}")
    Call<ResponseEnvelope> updatePoint(@Header("Authorization") String auth,
                                       @Path("uniqueId") String uniqueId,
                                       @Body PointEntity point);

    /**
     * @param entityId entity id
     * @return response envelope
     */
    @DELETE("point/offline/{entity_id}")
    Call<ResponseEnvelope> offline(@Header("Authorization") String auth,
                                   @Path("entity_id") String entityId);

    /**
     * @return response envelope
     */
    @GET("point/type/all")
    Call<ResponseEnvelope> findAllPointType(@Header("Authorization") String auth);

    /**
     * @param name point type name
     * @return response envelope
     */
    @GET("point/type/{type_name}")
    Call<ResponseEnvelope> findPointTypeByName(@Header("Authorization") String auth,
                                               @Path("type_name") String name);



    /**
     * @param uniqueIds unique id list
     * @return response envelope
     */
    @GET("value/current")
    Call<ResponseEnvelope> getCurrentValues(@Header("Authorization") String auth,
                                            @Query("ids") List<String> uniqueIds);

    /**
     * @param uniqueId unique id
     * @param begin begin time
     * @param end end time
     * @return response envelope
     */
    @GET("value/interval/{unique_id}")
    Call<ResponseEnvelope> getValueWithTimeInterval(@Header("Authorization") String auth,
                                                    @Path("unique_id") String uniqueId,
                                                    @Query("begin") String begin,
                                                    @Query("end") String end);

    /**
     * @param command command
     * @return response envelope
     */
    @POST("command")
    Call<ResponseEnvelope> sendCommand(@Header("Authorization") String auth,
                                       @Body CommandEntity command);

    /**
     * @param candidateId candidate id
     * @param entityId entity id
     * @return response envelope
     */
    @POST("command/{candidate_id}/to/{entityId}")
    Call<ResponseEnvelope> sendCommand(@Header("Authorization") String auth,
                                       @Path("candidate_id") Long candidateId,
                                       @Path("entityId") String entityId);

    /**
     * @param entityId entity id
     * @return response envelope
     */
    @GET("command/{entity_id}")
    Call<ResponseEnvelope> queryLastCommand(@Header("Authorization") String auth,
                                            @Path("entity_id") String entityId);

    /**
     * @param entityId entity id
     * @return response envelope
     */
    @GET("commands/{entity_id}")
    Call<ResponseEnvelope> queryCommands(@Header("Authorization") String auth,
                                         @Path("entity_id") String entityId);

    /**
     * @param entityId entity id
     * @param pageNow now page
     * @param pageSize page size
     * @return response envelope
     */
    @GET("commands/p/{entity_id}")
    Call<ResponseEnvelope> queryCommands(@Header("Authorization") String auth,
                                         @Path("entity_id") String entityId,
                                         @Query("pageNow") String pageNow,
                                         @Query("pageSize") String pageSize);

    /**
     * @param entityId entity id
     * @return response envelope
     */
    @GET("command/candidates/{entity_id}")
    Call<ResponseEnvelope> queryCmdCandidates(@Header("Authorization") String auth,
                                              @Path("entity_id") String entityId);

    /**
     * @param cmdCandidates command candidate list
     * @return response envelope
     */
    @POST("command/candidate")
    Call<ResponseEnvelope> addCmdCandidates(@Header("Authorization") String auth,
                                            @Body List<CmdCandidateEntity> cmdCandidates);

    /**
     * @param id id
     * @return response envelope
     */
    @GET("command/candidate/{id}")
    Call<ResponseEnvelope> queryCmdCandidateById(@Header("Authorization") String auth,
                                                 @Path("id") Long id);

    /**
     * @param id id
     * @param cmdCandidate command candidate
     * @return response envelope
     */
    @PUT("command/candidate/{id}")
    Call<ResponseEnvelope> updateCmdCandidate(@Header("Authorization") String auth,
                                              @Path("id") Long id,
                                              @Body CmdCandidateEntity cmdCandidate);

    /**
     * @param id id
     * @param entityId entity id
     * @return response envelope
     */
    @DELETE("command/candidate/{id}")
    Call<ResponseEnvelope> deleteCmdCandidate(@Header("Authorization") String auth,
                                              @Path("id") Long id,
                                              @Query("entityId") String entityId);

    /**
     * @param calculation calculation
     * @return response envelope
     */
    @POST("calculation")
    Call<ResponseEnvelope> addCalculation(@Header("Authorization") String auth,
                                          @Body CalculationEntity calculation);

    /**
     * @param calId calculation id
     * @return response envelope
     */
    @GET("calculation/{cal_id}")
    Call<ResponseEnvelope> findCalculationById(@Header("Authorization") String auth,
                                               @Path("cal_id") String calId);

    /**
     * @param calId calculation id
     * @param calculation calculation
     * @return response envelope
     */
    @PUT("calculation/{cal_id}")
    Call<ResponseEnvelope> updateCalculation(@Header("Authorization") String auth,
                                             @Path("cal_id") String calId,
                                             @Body CalculationEntity calculation);

    /**
     * @param calId calculation id
     * @return response envelope
     */
    @DELETE("calculation/{cal_id}")
    Call<ResponseEnvelope> deleteCalculation(@Header("Authorization") String auth,
                                             @Path("cal_id") String calId);


    /**
     * The argument named entityId fills the {uniqueId} segment, so callers pass the point's unique
     * id here. The result data arrives untyped in the envelope and needs one of the Resp
     * converters.
     */
    @GET("point/status/{uniqueId}")
    Call<ResponseEnvelope> queryPointStatus(@Header("Authorization") String auth,
                                            @Path("uniqueId") String entityId);

    /**
     * Pages through the owner's points on the online list. pageNow and pageSize are sent as query
     * strings and left out when null. The server returns a paged body, so toPageResp is the
     * converter whose map keys match it.
     */
    @GET("points/onlist/{owner}")
    Call<ResponseEnvelope> queryOnlinePoints(@Header("Authorization") String auth,
                                             @Path("owner") String owner,
                                             @Query("pageNow") String pageNow,
                                             @Query("pageSize") String pageSize);

    /**
     * The offline counterpart of queryOnlinePoints. It takes the same owner path and the same
     * paging query parameters, and its result should be read with toPageResp for the same reason.
     */
    @GET("points/offlist/{owner}")
    Call<ResponseEnvelope> queryOfflinePoints(@Header("Authorization") String auth,
                                              @Path("owner") String owner,
                                              @Query("pageNow") String pageNow,
                                              @Query("pageSize") String pageSize);
}
