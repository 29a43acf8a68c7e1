/*
 * Synchronous client for the lower REST endpoints, built only through Builder. The builder
 * validates the base URL and credentials, appends a fixed path prefix and precomputes a Basic
 * Authorization header. create() then runs setup, which builds a Retrofit proxy with a Gson
 * converter. Each request method sends that stored header to one endpoint, runs the call through
 * FastbitsIOUtil, and copies the message code and description, plus typed data where the endpoint
 * returns some, into a Resp.
 */
package cn.edu.valvanor.fastbits.rest.api.lower;

import cn.edu.valvanor.fastbits.entity.CommandEntity;
import cn.edu.valvanor.fastbits.entity.SyncData;
import cn.edu.valvanor.fastbits.entity.SysInfoEntity;
import cn.edu.valvanor.fastbits.entity.ValueEntity;
import cn.edu.valvanor.fastbits.rest.api.FastbitsIOUtil;
import cn.edu.valvanor.fastbits.rest.http.Resp;
import cn.edu.valvanor.fastbits.rest.http.ResponseEnvelope;
import cn.edu.valvanor.fastbits.util.Base64Encoder;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class LowerFastbitsIO {
    private String baseUrl;
    /**
     * Of these, only mac is read: sync sends it as the path identifier.
     */
    private String mac, ip, otherInfo;
    /**
     * Full Authorization header value, "Basic " plus the encoded "loginId:authCode", sent
     * unchanged on every request.
     */
    private String authInfo;
    /**
     * Null until setup runs, so every request method depends on the instance coming from
     * Builder.create().
     */
    private LowerServiceAPI api;

    /**
     * Private, so the only way in is Builder.create, which also calls setup.
     */
    private LowerFastbitsIO(String baseUrl, String mac, String ip, String otherInfo, String authInfo) {
        this.baseUrl = baseUrl;
        this.mac = mac;
        this.ip = ip;
        this.otherInfo = otherInfo;
        this.authInfo = authInfo;
    }

    public Resp<SysInfoEntity> sayHello() {
        final ResponseEnvelope envelope = FastbitsIOUtil.synchronousExecute(
                api.sayHello(authInfo));
        final Resp<SysInfoEntity> retEnvelope = new Resp<>();
        // toResp receives the raw envelope and the target class to convert its data into.
        retEnvelope.toResp(envelope, SysInfoEntity.class);
        return retEnvelope;
    }

    public Resp<String> ping(String uniqueId) {
        final ResponseEnvelope envelope = FastbitsIOUtil.synchronousExecute(
                api.ping(authInfo, uniqueId));
        final Resp<String> retEnvelope = new Resp<>();
        retEnvelope.setMsgCode(envelope.getMsgCode());
        retEnvelope.setMsgDesc(envelope.getMsgDesc());
        // The data is cast directly, so a non-String payload throws ClassCastException here.
        retEnvelope.setData((String) envelope.getData());
        return retEnvelope;
    }

    public Resp saveValue(ValueEntity valueEntity) {
        final ResponseEnvelope envelope = FastbitsIOUtil.synchronousExecute(
                api.saveValue(authInfo, valueEntity));
        // Only code and description are kept; any data in the response is dropped.
        final Resp retEnvelope = new Resp();
        retEnvelope.setMsgCode(envelope.getMsgCode());
        retEnvelope.setMsgDesc(envelope.getMsgDesc());
        return retEnvelope;
    }

    public Resp<CommandEntity> receiveCommand(String entityId) {
        // Same as sayHello in one expression, relying on toResp returning the Resp it filled.
        return new Resp<CommandEntity>().toResp(FastbitsIOUtil.synchronousExecute(
                api.receiveCommand(authInfo, entityId)), CommandEntity.class);
    }

    /**
     * uniqueId fills the entity_id path segment, and the command goes in the request body.
     */
    public Resp reportCmdStatus(String uniqueId, CommandEntity commandEntity) {
        final ResponseEnvelope envelope = FastbitsIOUtil.synchronousExecute(
                api.reportCmdStatus(authInfo, uniqueId, commandEntity));
        final Resp retEnvelope = new Resp();
        retEnvelope.setMsgCode(envelope.getMsgCode());
        retEnvelope.setMsgDesc(envelope.getMsgDesc());
        return retEnvelope;
    }

    public Resp<CommandEntity> sync(SyncData syncData) {
        final ResponseEnvelope envelope = FastbitsIOUtil.synchronousExecute(
                api.sync(authInfo, mac, syncData.toJSONString()));
        final Resp<CommandEntity> retEnvelope = new Resp<>();
        retEnvelope.toResp(envelope, CommandEntity.class);
        return retEnvelope;
    }

    public Resp offline(String entityId) {
        final ResponseEnvelope envelope = FastbitsIOUtil.synchronousExecute(
                api.offline(authInfo, entityId));
        final Resp retEnvelope = new Resp();
        retEnvelope.setMsgCode(envelope.getMsgCode());
        retEnvelope.setMsgDesc(envelope.getMsgDesc());
        return retEnvelope;
    }

    private LowerFastbitsIO setup() {
        // These checks catch a builder whose baseUrl or authInfo setter was never called, since
        // those setters already reject blank values.
        if (baseUrl == null) {
            throw new IllegalArgumentException("baseUrl cannot be null");
        }
        if (authInfo == null) {
            throw new IllegalArgumentException("authInfo cannot be null");
        }
        final Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(baseUrl)
                .addConverterFactory(GsonConverterFactory.create())
                .build();
        api = retrofit.create(LowerServiceAPI.class);
        return this;
    }

    public static class Builder {
        /**
         * prefix is joined to the given base, so a base ending in "/" plus "api/lower/rest/" gives
         * the root that every relative path in LowerServiceAPI resolves against, e.g. "hello"
         * becomes base + "api/lower/rest/hello".
         */
        private String baseUrl, prefix="api/lower/rest/";
        private String mac = null, ip = null, otherInfo = null;
        private String authInfo;

        public Builder baseUrl(String baseUrl) {
            if (baseUrl == null || baseUrl.trim().length() == 0) {
                throw new IllegalArgumentException("baseUrl cannot be null");
            }
            // Retrofit requires a trailing slash on its base URL, and the prefix is appended
            // directly after it.
            if (!baseUrl.endsWith("/")) {
                throw new IllegalArgumentException("baseUrl must end in /: " + baseUrl);
            }
            if (!baseUrl.startsWith("http")) {
                throw new IllegalArgumentException("baseUrl must be HTTP or HTTPS: "
                        + baseUrl);
            }
            // Built from the argument each time, so calling this twice does not stack the prefix.
            this.baseUrl = baseUrl+prefix;
            return this;
        }

        public Builder mac(String mac) {
            this.mac = mac;
            return this;
        }

        public Builder ip(String ip) {
            this.ip = ip;
            return this;
        }

        public Builder otherInfo(String otherInfo) {
            this.otherInfo = otherInfo;
            return this;
        }

        public Builder authInfo(String loginId, String authCode) {
            if (loginId == null || loginId.trim().length() == 0) {
                throw new IllegalArgumentException("loginId cannot be null");
            }
            if (authCode == null || authCode.trim().length() == 0) {
                throw new IllegalArgumentException("authCode cannot be null");
            }
            // For loginId "a" and authCode "b", the encoded text is "a:b". getBytes uses the
            // platform default charset.
            this.authInfo = "Basic "+ Base64Encoder.encode((loginId + ":" + authCode).getBytes());
            return this;
        }

        public LowerFastbitsIO create() {
            // Throws IllegalArgumentException from setup if baseUrl or authInfo was never
            // supplied.
            return new LowerFastbitsIO(baseUrl, mac, ip, otherInfo, authInfo).setup();
        }
    }
}
