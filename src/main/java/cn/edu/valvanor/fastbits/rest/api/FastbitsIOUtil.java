/*
 * Runs a Retrofit call on the calling thread and turns HTTP error statuses and I/O failures into
 * envelopes rather than thrown exceptions.
 */
package cn.edu.valvanor.fastbits.rest.api;

import cn.edu.valvanor.fastbits.rest.http.MessageCode;
import cn.edu.valvanor.fastbits.rest.http.ResponseEnvelope;

import com.alibaba.fastjson.JSON;

import java.io.IOException;

import retrofit2.Call;
import retrofit2.Response;

public class FastbitsIOUtil{
    /**
     * 将retrofit2.Call同步执行
     */
    public static ResponseEnvelope synchronousExecute(Call<ResponseEnvelope> call) {
        ResponseEnvelope envelope;
        try {
            Response<ResponseEnvelope> response = call.execute();
            // Any status of 300 or more is read from the error body with fastjson, and a body that
            // fails to parse becomes a NOT_FOUND envelope whatever the real status was.
            if (response.code() >= 300) {
                try {
                    envelope = JSON.parseObject(response.errorBody().bytes(), ResponseEnvelope.class);
                } catch (Exception e) {
                    envelope = new ResponseEnvelope(MessageCode.NOT_FOUND, "出现404啦，请检查请求地址");
                }
            } else envelope = response.body();
        } catch (IOException e) {
            e.printStackTrace();
            // An I/O failure yields a client-side error envelope, so callers never handle
            // IOException.
            envelope = new ResponseEnvelope(MessageCode.CLIENT_SYSTEM_ERROR, "请求出错");
        }
        return envelope;
    }
}
