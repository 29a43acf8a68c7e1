/*
 * Wraps a remote REST service for points, point logs, point types, values, commands, command
 * candidates and calculations in blocking Java calls. A caller gets an instance only through
 * Builder, which validates the base URL, appends the API path prefix and turns a login id and auth
 * code into a Basic authorization value. Builder.create then runs setup, which builds a Retrofit
 * client with a Gson converter and creates the UpperServiceAPI proxy. Every public method passes
 * the stored authorization value plus its arguments to the proxy, executes the call through
 * FastbitsIOUtil.synchronousExecute and converts the returned ResponseEnvelope into a typed Resp.
 */
package cn.edu.valvanor.fastbits.rest.api.upper;

import cn.edu.valvanor.fastbits.entity.CalculationEntity;
import cn.edu.valvanor.fastbits.entity.CmdCandidateEntity;
import cn.edu.valvanor.fastbits.entity.CommandEntity;
import cn.edu.valvanor.fastbits.entity.PointEntity;
import cn.edu.valvanor.fastbits.entity.PointLogEntity;
import cn.edu.valvanor.fastbits.entity.PointSearchCondition;
import cn.edu.valvanor.fastbits.entity.PointStatusEntity;
import cn.edu.valvanor.fastbits.entity.PointTypeEntity;
import cn.edu.valvanor.fastbits.entity.SysInfoEntity;
import cn.edu.valvanor.fastbits.entity.ValueEntity;
import cn.edu.valvanor.fastbits.rest.api.FastbitsIOUtil;
import cn.edu.valvanor.fastbits.rest.http.Page;
import cn.edu.valvanor.fastbits.rest.http.Resp;
import cn.edu.valvanor.fastbits.rest.http.ResponseEnvelope;
import cn.edu.valvanor.fastbits.util.Base64Encoder;

import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * loginId:authCode will be sent as Basic auth information
 */
public class UpperFastbitsIO {
    /**
     * Holds the caller's base URL with the "api/upper/rest/" prefix already appended by
     * Builder.baseUrl, so Retrofit resolves every endpoint under that path.
     */
    private String baseUrl;
    private String otherInfo;
    /**
     * Complete authorization value of the form "Basic <encoded loginId:authCode>", passed as the
     * first argument of every proxy call.
     */
    private String authInfo;
    /**
     * Stays null until setup assigns it, so every request method depends on the instance having
     * come through Builder.create.
     */
    private UpperServiceAPI api;

    /**
     * Only stores the values; the Retrofit proxy is built afterwards by setup, which
     * Builder.create always chains onto this constructor.
     */
    private UpperFastbitsIO(String url, String others, String auth) {
        baseUrl = url;
        otherInfo = others;
        authInfo = auth;
    }

    /**
     * Takes no arguments and does no checks, so it can be used to test the base URL and
     * credentials on their own.
     */
    public Resp<SysInfoEntity> sayHello() {
        Call<ResponseEnvelope> call = api.sayHello(authInfo);
        // The converted result is returned directly, so the calling thread waits until the request
        // has finished.
        ResponseEnvelope resp = FastbitsIOUtil.synchronousExecute(call);

        // The class token is passed because generic erasure leaves Resp<T> unable to tell T at
        // runtime, and the converter needs it to build SysInfoEntity objects from the envelope
        // data.
        return new Resp<SysInfoEntity>().toResp(resp, SysInfoEntity.class);
    }

    public Resp<PointEntity> findPointById(String uniqueId) {
        Call<ResponseEnvelope> call = api.findPointById(authInfo, uniqueId);
        ResponseEnvelope resp = FastbitsIOUtil.synchronousExecute(call);

        return new Resp<PointEntity>().toResp(resp, PointEntity.class);
    }

    /**
     * Unpaged overload that returns every point of the owner as a list; the three-argument
     * overload returns one page instead.
     */
    public Resp<List<PointEntity>> findPointByOwner(String owner) {
        Call<ResponseEnvelope> call = api.findPointByOwner(authInfo, owner);
        ResponseEnvelope resp = FastbitsIOUtil.synchronousExecute(call);

        Resp<List<PointEntity>> list = new Resp<List<PointEntity>>();
        // toListResp fills this Resp in place and its return value is not used, so the same object
        // that was just filled is returned.
        list.toListResp(resp, PointEntity.class);
        return list;
    }

    /**
     * Rejects a null or whitespace-only id, but the page number and size strings go to the server
     * unchecked and unparsed.
     */
    public Resp<Page<PointLogEntity>> findPointLog(String uniqueId, String sPageNow, String sPageSize) {
        if (uniqueId == null || uniqueId.trim().isEmpty()) {
            throw new IllegalArgumentException("uniqueId cannot be null");
        }

        Call<ResponseEnvelope> call = api.findPointLog(authInfo, uniqueId, sPageNow, sPageSize);
        ResponseEnvelope resp = FastbitsIOUtil.synchronousExecute(call);

        Resp<Page<PointLogEntity>> page = new Resp<Page<PointLogEntity>>();
        page.toPageResp(resp, PointLogEntity.class);
        return page;
    }

    public Resp<Page<PointLogEntity>> findPointLogByOwner(String owner, String sPageNow, String sPageSize) {
        if (owner == null || owner.trim().isEmpty()) {
            throw new IllegalArgumentException("owner cannot be null");
        }

        Call<ResponseEnvelope> call = api.findPointLogByOwner(authInfo, owner, sPageNow, sPageSize);
        ResponseEnvelope resp = FastbitsIOUtil.synchronousExecute(call);

        Resp<Page<PointLogEntity>> page = new Resp<Page<PointLogEntity>>();
        page.toPageResp(resp, PointLogEntity.class);
        return page;
    }

    /**
     * Paged overload of findPointByOwner: the result is wrapped with toPageResp and the page
     * arguments are strings sent unchanged.
     */
    public Resp<Page<PointEntity>> findPointByOwner(String owner, String pageNow, String pageSize) {
        if (owner == null || owner.trim().isEmpty()) {
            throw new IllegalArgumentException("owner cannot be null");
        }

        Call<ResponseEnvelope> call = api.findPointByOwner(authInfo, owner, pageNow, pageSize);
        ResponseEnvelope resp = FastbitsIOUtil.synchronousExecute(call);

        Resp<Page<PointEntity>> page = new Resp<Page<PointEntity>>();
        page.toPageResp(resp, PointEntity.class);
        return page;
    }

    public Resp<Page<PointEntity>> findPointByCondition(String owner, PointSearchCondition condition) {
        if (owner == null || owner.trim().isEmpty()) {
            throw new IllegalArgumentException("owner cannot be null");
        }

        // The condition's fields are spread into separate proxy arguments in a fixed order that
        // must match the UpperServiceAPI signature; a null condition fails with a
        // NullPointerException at the first getter.
        Call<ResponseEnvelope> call = api.findPointByCondition(
                authInfo,
                owner,
                condition.getUniqueId(),
                condition.getParent(),
                condition.getName(),
                condition.getPointType(),
                condition.getPointStatus(),
                condition.getCreateTimeStart(),
                condition.getCreateTimeEnd(),
                condition.getUpdateTimeStart(),
                condition.getUpdateTimeEnd(),
                condition.getPageNow(),
                condition.getPageSize());
        ResponseEnvelope resp = FastbitsIOUtil.synchronousExecute(call);

        Resp<Page<PointEntity>> page = new Resp<Page<PointEntity>>();
        page.toPageResp(resp, PointEntity.class);
        return page;
    }

    /**
     * Only null is rejected here; an empty or blank id is still sent to the server, unlike the
     * methods that also trim and test for emptiness.
     */
    public Resp<List<PointEntity>> findAllChildren(String uniqueId) {
        if (uniqueId == null) {
            throw new IllegalArgumentException("uniqueId cannot be null");
        }

        Call<ResponseEnvelope> call = api.findAllChildren(authInfo, uniqueId);
        ResponseEnvelope resp = FastbitsIOUtil.synchronousExecute(call);

        Resp<List<PointEntity>> list = new Resp<List<PointEntity>>();
        list.toListResp(resp, PointEntity.class);
        return list;
    }

    public Resp<List<PointEntity>> findAllParents(String uniqueId) {
        if (uniqueId == null) {
            throw new IllegalArgumentException("uniqueId cannot be null");
        }

        Call<ResponseEnvelope> call = api.findAllParents(authInfo, uniqueId);
        ResponseEnvelope resp = FastbitsIOUtil.synchronousExecute(call);

        Resp<List<PointEntity>> list = new Resp<List<PointEntity>>();
        list.toListResp(resp, PointEntity.class);
        return list;
    }

    public Resp<List<PointEntity>> findDirectChildren(String uniqueId) {
        if (uniqueId == null) {
            throw new IllegalArgumentException("uniqueId cannot be null");
        }

        Call<ResponseEnvelope> call = api.findDirectChildren(authInfo, uniqueId);
        ResponseEnvelope resp = FastbitsIOUtil.synchronousExecute(call);

        Resp<List<PointEntity>> list = new Resp<List<PointEntity>>();
        list.toListResp(resp, PointEntity.class);
        return list;
    }

    /**
     * Returns a single PointEntity, so toResp rather than toListResp is used, although the name is
     * plural.
     */
    public Resp<PointEntity> findDirectParents(String uniqueId) {
        if (uniqueId == null) {
            throw new IllegalArgumentException("uniqueId cannot be null");
        }

        Call<ResponseEnvelope> call = api.findDirectParents(authInfo, uniqueId);
        ResponseEnvelope resp = FastbitsIOUtil.synchronousExecute(call);

        Resp<PointEntity> po = new Resp<PointEntity>();
        po.toResp(resp, PointEntity.class);
        return po;
    }

    /**
     * No argument check is made, so a null uniqueId is passed on to the proxy as it is.
     */
    public Resp<Integer> deletePoint(String uniqueId) {
        Call<ResponseEnvelope> call = api.deletePoint(authInfo, uniqueId);
        ResponseEnvelope resp = FastbitsIOUtil.synchronousExecute(call);

        Resp<Integer> ret = new Resp<Integer>();
        // The envelope data is untyped, so Gson has parsed a JSON number here as a Double rather
        // than an Integer.
        Object subData = resp.getData();

        ret.setMsgCode(resp.getMsgCode());
        ret.setMsgDesc(resp.getMsgDesc());
        // A missing payload becomes 0; otherwise the Double is truncated, so a server value of 3
        // arrives as 3.0 and becomes 3. A non-numeric payload would fail the cast with a
        // ClassCastException.
        ret.setData(subData == null ? 0 : ((Double) subData).intValue());
        return ret;
    }

    /**
     * The given entity goes to the proxy without checks, and the response is converted back into a
     * PointEntity.
     */
    public Resp<PointEntity> addPoint(PointEntity point) {
        Call<ResponseEnvelope> call = api.addPoint(authInfo, point);
        ResponseEnvelope resp = FastbitsIOUtil.synchronousExecute(call);

        Resp<PointEntity> added = new Resp<PointEntity>();
        added.toResp(resp, PointEntity.class);
        return added;
    }

    /**
     * Neither the id nor the entity is checked before the call.
     */
    public Resp<PointEntity> updatePoint(String uniqueId, PointEntity pointEntity) {
        Call<ResponseEnvelope> call = api.updatePoint(authInfo, uniqueId, pointEntity);
        ResponseEnvelope resp = FastbitsIOUtil.synchronousExecute(call);

        Resp<PointEntity> updated = new Resp<PointEntity>();
        updated.toResp(resp, PointEntity.class);
        return updated;
    }

    /**
     * Uses the same Double-to-int conversion as deletePoint: null data gives 0, and 1.0 gives 1.
     */
    public Resp<Integer> offline(String uniqueId) {
        Call<ResponseEnvelope> call = api.offline(authInfo, uniqueId);
        ResponseEnvelope resp = FastbitsIOUtil.synchronousExecute(call);

        Resp<Integer> ret = new Resp<Integer>();
        Object subData = resp.getData();

        ret.setMsgCode(resp.getMsgCode());
        ret.setMsgDesc(resp.getMsgDesc());
        ret.setData(subData == null ? 0 : ((Double) subData).intValue());
        return ret;
    }

    /**
     * Takes no arguments, and each element of the response data is converted to PointTypeEntity.
     */
    public Resp<List<PointTypeEntity>> findAllPointType() {
        Call<ResponseEnvelope> call = api.findAllPointType(authInfo);
        ResponseEnvelope resp = FastbitsIOUtil.synchronousExecute(call);

        Resp<List<PointTypeEntity>> list = new Resp<List<PointTypeEntity>>();
        list.toListResp(resp, PointTypeEntity.class);
        return list;
    }

    public Resp<PointTypeEntity> findPointTypeByName(String typeName) {
        Call<ResponseEnvelope> call = api.findPointTypeByName(authInfo, typeName);
        ResponseEnvelope resp = FastbitsIOUtil.synchronousExecute(call);

        Resp<PointTypeEntity> type = new Resp<PointTypeEntity>();
        type.toResp(resp, PointTypeEntity.class);
        return type;
    }

    /**
     * toMapResp converts each value of the response data to ValueEntity under its string key; the
     * id list is not checked.
     */
    public Resp<Map<String, ValueEntity>> getCurrentValues(List<String> uniqueIds) {
        Call<ResponseEnvelope> call = api.getCurrentValues(authInfo, uniqueIds);
        ResponseEnvelope resp = FastbitsIOUtil.synchronousExecute(call);

        Resp<Map<String, ValueEntity>> map = new Resp<Map<String, ValueEntity>>();
        map.toMapResp(resp, ValueEntity.class);
        return map;
    }

    /**
     * Only uniqueId and beginTime must be non-null; endTime may be null and is passed on as it is.
     */
    public Resp<List<ValueEntity>> getValueWithTimeInterval(String uniqueId, String beginTime, String endTime) {
        if (uniqueId == null) {
            throw new IllegalArgumentException("uniqueId cannot be null");
        }
        if (beginTime == null) {
            throw new IllegalArgumentException("begin time cannot be null");
        }

        Call<ResponseEnvelope> call = api.getValueWithTimeInterval(authInfo, uniqueId, beginTime, endTime);
        ResponseEnvelope resp = FastbitsIOUtil.synchronousExecute(call);

        Resp<List<ValueEntity>> list = new Resp<List<ValueEntity>>();
        list.toListResp(resp, ValueEntity.class);
        return list;
    }

    /**
     * Requires a non-null entity with a non-blank entityId; checking the entity first keeps
     * getEntityId from throwing a NullPointerException.
     */
    public Resp<CommandEntity> sendCommand(CommandEntity commandEntity) {
        if (commandEntity == null) {
            throw new IllegalArgumentException("CommandEntity cannot be null");
        }
        if (commandEntity.getEntityId() == null || commandEntity.getEntityId().trim().isEmpty()) {
            throw new IllegalArgumentException("entityId must be set");
        }

        Call<ResponseEnvelope> call = api.sendCommand(authInfo, commandEntity);
        ResponseEnvelope resp = FastbitsIOUtil.synchronousExecute(call);

        Resp<CommandEntity> command = new Resp<CommandEntity>();
        command.toResp(resp, CommandEntity.class);
        return command;
    }

    /**
     * Overload that identifies the command by a numeric id plus an entityId instead of a full
     * CommandEntity.
     */
    public Resp<CommandEntity> sendCommand(Long id, String entityId) {
        if (id == null) {
            throw new IllegalArgumentException("id cannot be null");
        }
        if (entityId == null || entityId.trim().isEmpty()) {
            throw new IllegalArgumentException("entityId must be set");
        }

        Call<ResponseEnvelope> call = api.sendCommand(authInfo, id, entityId);
        ResponseEnvelope resp = FastbitsIOUtil.synchronousExecute(call);

        Resp<CommandEntity> command = new Resp<CommandEntity>();
        command.toResp(resp, CommandEntity.class);
        return command;
    }

    public Resp<CommandEntity> queryLastCommand(String entityId) {
        if (entityId == null || entityId.trim().isEmpty()) {
            throw new IllegalArgumentException("entityId must be set");
        }

        Call<ResponseEnvelope> call = api.queryLastCommand(authInfo, entityId);
        ResponseEnvelope resp = FastbitsIOUtil.synchronousExecute(call);

        Resp<CommandEntity> command = new Resp<CommandEntity>();
        command.toResp(resp, CommandEntity.class);
        return command;
    }

    /**
     * Unpaged overload that returns all commands of the entity as a list; the three-argument
     * overload returns one page.
     */
    public Resp<List<CommandEntity>> queryCommands(String entityId) {
        if (entityId == null || entityId.trim().isEmpty()) {
            throw new IllegalArgumentException("entityId must be set");
        }

        Call<ResponseEnvelope> call = api.queryCommands(authInfo, entityId);
        ResponseEnvelope resp = FastbitsIOUtil.synchronousExecute(call);

        Resp<List<CommandEntity>> list = new Resp<List<CommandEntity>>();
        list.toListResp(resp, CommandEntity.class);
        return list;
    }

    public Resp<Page<CommandEntity>> queryCommands(String entityId, String pageNow, String pageSize) {
        if (entityId == null || entityId.trim().isEmpty()) {
            throw new IllegalArgumentException("entityId must be set");
        }

        Call<ResponseEnvelope> call = api.queryCommands(authInfo, entityId, pageNow, pageSize);
        ResponseEnvelope resp = FastbitsIOUtil.synchronousExecute(call);

        Resp<Page<CommandEntity>> page = new Resp<Page<CommandEntity>>();
        page.toPageResp(resp, CommandEntity.class);
        return page;
    }

    public Resp<List<CmdCandidateEntity>> queryCmdCandidates(String entityId) {
        if (entityId == null || entityId.trim().isEmpty()) {
            throw new IllegalArgumentException("entityId must be set");
        }

        Call<ResponseEnvelope> call = api.queryCmdCandidates(authInfo, entityId);
        ResponseEnvelope resp = FastbitsIOUtil.synchronousExecute(call);

        Resp<List<CmdCandidateEntity>> list = new Resp<List<CmdCandidateEntity>>();
        list.toListResp(resp, CmdCandidateEntity.class);
        return list;
    }

    /**
     * The list goes to the proxy unchecked, and the numeric payload becomes an int in the same way
     * as in deletePoint, with null data giving 0.
     */
    public Resp<Integer> addCmdCandidates(List<CmdCandidateEntity> list) {
        Call<ResponseEnvelope> call = api.addCmdCandidates(authInfo, list);
        ResponseEnvelope resp = FastbitsIOUtil.synchronousExecute(call);

        Resp<Integer> ret = new Resp<Integer>();
        Object subData = resp.getData();

        ret.setMsgCode(resp.getMsgCode());
        ret.setMsgDesc(resp.getMsgDesc());
        ret.setData(subData == null ? 0 : ((Double) subData).intValue());
        return ret;
    }

    /**
     * A null id is rejected before any request is made.
     */
    public Resp<CmdCandidateEntity> queryCmdCandidateById(Long id) {
        if (id == null) {
            throw new IllegalArgumentException("id cannot be null");
        }

        Call<ResponseEnvelope> call = api.queryCmdCandidateById(authInfo, id);
        ResponseEnvelope resp = FastbitsIOUtil.synchronousExecute(call);

        Resp<CmdCandidateEntity> candidate = new Resp<CmdCandidateEntity>();
        candidate.toResp(resp, CmdCandidateEntity.class);
        return candidate;
    }

    public Resp<CmdCandidateEntity> updateCmdCandidate(Long id, CmdCandidateEntity entity) {
        if (id == null) {
            throw new IllegalArgumentException("id cannot be null");
        }

        Call<ResponseEnvelope> call = api.updateCmdCandidate(authInfo, id, entity);
        ResponseEnvelope resp = FastbitsIOUtil.synchronousExecute(call);

        Resp<CmdCandidateEntity> candidate = new Resp<CmdCandidateEntity>();
        candidate.toResp(resp, CmdCandidateEntity.class);
        return candidate;
    }

    /**
     * Both the numeric id and a non-blank entityId are required; the int result follows the same
     * null-to-0 and Double truncation rule.
     */
    public Resp<Integer> deleteCmdCandidate(Long id, String entityId) {
        if (id == null) {
            throw new IllegalArgumentException("id cannot be null");
        }
        if (entityId == null || entityId.trim().isEmpty()) {
            throw new IllegalArgumentException("entityId must be set");
        }

        Call<ResponseEnvelope> call = api.deleteCmdCandidate(authInfo, id, entityId);
        ResponseEnvelope resp = FastbitsIOUtil.synchronousExecute(call);

        Resp<Integer> ret = new Resp<Integer>();
        Object subData = resp.getData();

        ret.setMsgCode(resp.getMsgCode());
        ret.setMsgDesc(resp.getMsgDesc());
        ret.setData(subData == null ? 0 : ((Double) subData).intValue());
        return ret;
    }

    /**
     * Only the entity is checked for null; its fields are left for the server to validate.
     */
    public Resp<CalculationEntity> addCalculation(CalculationEntity calculationEntity) {
        if (calculationEntity == null) {
            throw new IllegalArgumentException("calculationEntity cannot be null");
        }

        Call<ResponseEnvelope> call = api.addCalculation(authInfo, calculationEntity);
        ResponseEnvelope resp = FastbitsIOUtil.synchronousExecute(call);

        Resp<CalculationEntity> calculation = new Resp<CalculationEntity>();
        calculation.toResp(resp, CalculationEntity.class);
        return calculation;
    }

    /**
     * Rejects a null or blank calId before calling the proxy.
     */
    public Resp<CalculationEntity> findCalculationById(String calId) {
        if (calId == null || calId.trim().isEmpty()) {
            throw new IllegalArgumentException("calId cannot be null");
        }

        Call<ResponseEnvelope> call = api.findCalculationById(authInfo, calId);
        ResponseEnvelope resp = FastbitsIOUtil.synchronousExecute(call);

        Resp<CalculationEntity> calculation = new Resp<CalculationEntity>();
        calculation.toResp(resp, CalculationEntity.class);
        return calculation;
    }

    /**
     * Only the entity is checked; calId is passed on without a null or blank check.
     */
    public Resp<CalculationEntity> updateCalculation(String calId, CalculationEntity calculationEntity) {
        if (calculationEntity == null) {
            throw new IllegalArgumentException("calculationEntity cannot be null");
        }

        Call<ResponseEnvelope> call = api.updateCalculation(authInfo, calId, calculationEntity);
        ResponseEnvelope resp = FastbitsIOUtil.synchronousExecute(call);

        Resp<CalculationEntity> calculation = new Resp<CalculationEntity>();
        calculation.toResp(resp, CalculationEntity.class);
        return calculation;
    }

    /**
     * Same checks as findCalculationById; the int result comes from the same Double truncation,
     * with null data giving 0.
     */
    public Resp<Integer> deleteCalculation(String calId) {
        if (calId == null || calId.trim().isEmpty()) {
            throw new IllegalArgumentException("calId cannot be null");
        }

        Call<ResponseEnvelope> call = api.deleteCalculation(authInfo, calId);
        ResponseEnvelope resp = FastbitsIOUtil.synchronousExecute(call);

        Resp<Integer> ret = new Resp<Integer>();
        Object subData = resp.getData();

        ret.setMsgCode(resp.getMsgCode());
        ret.setMsgDesc(resp.getMsgDesc());
        ret.setData(subData == null ? 0 : ((Double) subData).intValue());
        return ret;
    }

    /**
     * Rejects a null or blank uniqueId and converts the response data into one PointStatusEntity.
     */
    public Resp<PointStatusEntity> queryPointStatus(String uniqueId) {
        if (uniqueId == null || uniqueId.trim().isEmpty()) {
            throw new IllegalArgumentException("uniqueId cannot be null");
        }

        Call<ResponseEnvelope> call = api.queryPointStatus(authInfo, uniqueId);
        ResponseEnvelope resp = FastbitsIOUtil.synchronousExecute(call);

        Resp<PointStatusEntity> status = new Resp<PointStatusEntity>();
        status.toResp(resp, PointStatusEntity.class);
        return status;
    }

    /**
     * Has the same owner check and page-string handling as the paged findPointByOwner, but calls
     * the online-points endpoint.
     */
    public Resp<Page<PointEntity>> queryOnlinePoints(String owner, String pageNow, String pageSize) {
        if (owner == null || owner.trim().isEmpty()) {
            throw new IllegalArgumentException("owner cannot be null");
        }

        Call<ResponseEnvelope> call = api.queryOnlinePoints(authInfo, owner, pageNow, pageSize);
        ResponseEnvelope resp = FastbitsIOUtil.synchronousExecute(call);

        Resp<Page<PointEntity>> page = new Resp<Page<PointEntity>>();
        page.toPageResp(resp, PointEntity.class);
        return page;
    }

    /**
     * Mirrors queryOnlinePoints but calls the offline endpoint.
     */
    public Resp<Page<PointEntity>> queryOfflinePoints(String owner, String pageNow, String pageSize) {
        if (owner == null || owner.trim().isEmpty()) {
            throw new IllegalArgumentException("owner cannot be null");
        }

        Call<ResponseEnvelope> call = api.queryOfflinePoints(authInfo, owner, pageNow, pageSize);
        ResponseEnvelope resp = FastbitsIOUtil.synchronousExecute(call);

        Resp<Page<PointEntity>> page = new Resp<Page<PointEntity>>();
        page.toPageResp(resp, PointEntity.class);
        return page;
    }

    /**
     * Both checks repeat what Builder should have set: if baseUrl(...) or authInfo(...) was never
     * called, the field is still null and creating the client fails here.
     */
    private UpperFastbitsIO setup() {
        if (baseUrl == null) {
            throw new IllegalArgumentException("baseUrl cannot be null");
        }
        if (authInfo == null) {
            throw new IllegalArgumentException("authInfo cannot be null");
        }
        // Retrofit itself requires the base URL to end in "/", which Builder.baseUrl guarantees
        // because the appended prefix ends in one. The Gson converter handles both the
        // ResponseEnvelope replies and the entities sent in requests.
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(baseUrl)
                .addConverterFactory(GsonConverterFactory.create())
                .build();
        // Retrofit builds a dynamic proxy that implements UpperServiceAPI; every request method in
        // this class goes through it.
        api = retrofit.create(UpperServiceAPI.class);

        // Returns this so Builder.create can chain construction and setup into one expression.
        return this;
    }

    /**
     * Collects and validates the settings; a later call to a setter replaces the earlier value.
     */
    public static class Builder {
        /**
         * Relative API path joined onto the caller's base URL; it ends in "/" so the combined URL
         * is still a valid Retrofit base.
         */
        private String prefix = "api/upper/rest/";
        private String baseUrl;
        private String otherInfo = null;
        private String authInfo;

        public Builder baseUrl(String baseUrl) {
            if (baseUrl == null || baseUrl.trim().length() == 0) {
                throw new IllegalArgumentException("baseUrl cannot be null");
            }
            if (!baseUrl.startsWith("http")) {
                throw new IllegalArgumentException("baseUrl must be HTTP or HTTPS: " + baseUrl);
            }
            if (!baseUrl.endsWith("/")) {
                throw new IllegalArgumentException("baseUrl must end in /: " + baseUrl);
            }
            this.baseUrl = baseUrl + prefix;
            return this;
        }

        public Builder otherInfo(String otherInfo) {
            this.otherInfo = otherInfo;
            return this;
        }

        /**
         * Both parts must be non-blank. They are joined with ":" and encoded, so the value sent is
         * "Basic " followed by the encoding of "loginId:authCode".
         */
        public Builder authInfo(String loginId, String authCode) {
            if (loginId == null || loginId.trim().length() == 0) {
                throw new IllegalArgumentException("loginId cannot be null");
            }
            if (authCode == null || authCode.trim().length() == 0) {
                throw new IllegalArgumentException("authCode cannot be null");
            }

            // getBytes() uses the platform default charset, so non-ASCII characters in the id or
            // code can encode differently on different machines.
            authInfo = Base64Encoder.encode((loginId + ":" + authCode).getBytes());
            authInfo = "Basic " + authInfo;
            return this;
        }

        /**
         * Every built instance goes through setup, so the proxy exists before any request method
         * can run, or setup throws if a required setting is missing.
         */
        public UpperFastbitsIO create() {
            return new UpperFastbitsIO(baseUrl, otherInfo, authInfo).setup();
        }
    }
}
