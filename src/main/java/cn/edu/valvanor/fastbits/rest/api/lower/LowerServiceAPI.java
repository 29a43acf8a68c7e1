/*
 * Declares the lower REST endpoints as Retrofit methods. Each takes the complete Authorization
 * header value and returns an unexecuted Call of ResponseEnvelope. The paths are relative,
 * resolved against the base URL that LowerFastbitsIO.Builder extends with its prefix.
 */
package cn.edu.valvanor.fastbits.rest.api.lower;

import cn.edu.valvanor.fastbits.entity.CommandEntity;
import cn.edu.valvanor.fastbits.entity.ValueEntity;
import cn.edu.valvanor.fastbits.rest.http.ResponseEnvelope;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.POST;
import retrofit2.http.Path;

/**
 * receiveCommand and reportCmdStatus share the path command/{entity_id} and differ only by GET
 * versus POST. Offline goes under point/offline instead.
 */
public interface LowerServiceAPI {
    // 测试接口
    @GET("hello")
    Call<ResponseEnvelope> sayHello(@Header("Authorization") String auth);

    // 按唯一标识 ping
    @GET("ping/{unique_id}")
    Call<ResponseEnvelope> ping(@Header("Authorization") String authHeader, @Path("unique_id") String uniqueId);

    // 保存数据，来自实体
    @POST("value")
    Call<ResponseEnvelope> saveValue(@Header("Authorization") String authHeader, @Body ValueEntity valueEntity);

    // 根据实体标识接收指令
    @GET("command/{entity_id}")
    Call<ResponseEnvelope> receiveCommand(@Header("Authorization") String authHeader, @Path("entity_id") String entityId);

    // 反馈指令状态
    @POST("command/{entity_id}")
    Call<ResponseEnvelope> reportCmdStatus(@Header("Authorization") String authHeader, @Path("entity_id") String uniqueId, @Body CommandEntity commandEntity);

    // 同步批量数据
    @POST("sync/{unique_id}")
    Call<ResponseEnvelope> sync(@Header("Authorization") String authHeader, @Path("unique_id") String uniqueId, @Body String syncData);

    // 设备下线
    @DELETE("point/offline/{entity_id}")
    Call<ResponseEnvelope> offline(@Header("Authorization") String authHeader, @Path("entity_id") String entityId);
}
