/*
 * Checks that converting an error envelope that carries a detail object into a typed Resp keeps
 * the PARAM_ERROR code and leaves data null instead of mapping the detail.
 */
package cn.edu.valvanor.fastbits.rest.http;

import cn.edu.valvanor.fastbits.entity.PointEntity;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

public class RespTest {
    @Test
    public void errorWithDetailKeepsDataNull() {
        ResponseEnvelope envelope = new ResponseEnvelope(MessageCode.PARAM_ERROR, "bad point", "name is empty");
        Resp<PointEntity> resp = new Resp<PointEntity>().toResp(envelope, PointEntity.class);
        assertEquals(MessageCode.PARAM_ERROR, resp.getMsgCode());
        assertNull(resp.getData());
    }
}
