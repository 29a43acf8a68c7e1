package cn.edu.valvanor.fastbits.rest;

/**
 * 编码规范
 * 编码共3部分，
 * 类型码编码位：第1位
 * 模块码编码位：第2,3位
 * 错误码编码位：第4,5,6位
 *
 * 类型码
 * 单纯与http返回码一致
 * 200-情况一：code等于20开头的均为成功访问，且data是指定返回值，
 * 200-情况二：code为20开头的均为可能忽略操作，但data不是指定返回值，比如逻辑删除或删除的对象不存在不用抛异常却需要告知前端操作无效，此时data为null
 * 400-情况一：code等于40开头的均为客户端访问错误，前端可作相应处理(代价小或无代价)，
 * 400-情况二：code为499开头的均为客户端访问失败，msg有提示，前端不知道如何处理(代价大或无法处理)，
 * 500-情况一：code为50开头的均为服务器错误，前端不知道如何处理(代价大或者无法处理)
 *
 * 模块码
 * 内置
 * xx对应模块名(筛选重要功能)
 * 0000-针对目前业务，00为普通数据校验错误
 * 0100-请求参数错误(字段为空或字段值无意义或类型转换错误)，
 * 0200-请求参数错误(字段值校验失败)
 * 0001-无权限认证错误
 * 0004-指定uri不存在-客户端本地错误
 * 0005-http请求方法不支持-客户端本地错误
 * 0104-数据不存在,应该与-请求参数错误(字段值校验失败)归类到同一组，方便前端提示
 * 0009-数据位置冲突,比如存在删除的数据与待插入数据冲突，此时数据存在但业务被忽略
 * 0109-数据已存在
 */
@SuppressWarnings("unused")
public class MessageCode {

    /**
     * 成功访问，返回响应的业务数据
     */
    public static final String SUCCESS = "200000";
    /**
     * 逻辑上可忽略操作，不需要前端感知(如逻辑删除-数据变化幂等)，前端无需处理data
     */
    public static final String OK_BUT_IGNORED = "200002";

    /**
     * 访问失败
     */
    public static final String FAILED = "499999";


    /**
     * 普通客户端错误 停止重试，修正正确后再请求
     * 此状态通常表示客户端在将来所有时间内都出现问题，而并非单时间点错误，出现此异常后不会进行重试
     */
    public static final String BAD_REQUEST = "400000";
    /**
     * 必填字段值为空
     */
    public static final String PARAM_EMPTY = "400100";
    /**
     * 字段值格式错误
     */
    public static final String PARAM_ERROR = "400200";
    /**
     * 认证错误
     */
    public static final String UNAUTHORIZED = "400001";
    /**
     * 未找到指定请求路由
     */
    public static final String NOT_FOUND = "400004";
    /**
     * http请求方法不支持
     */
    public static final String METHOD_NOT_ALLOWED = "400005";
    /**
     * 数据不存在 停止重试
     */
    public static final String DATA_NOT_EXIST = "400104";
    /**
     * 数据迭代id冲突
     * 业务代码发生了冲突，通常存在"需要插入的数据对应业务唯一id已存在数据库的逻辑无删除数据库"情况，
     * 遇到此情况视为系统停止重试或修正code在重试，不允许覆盖老数据或者直接抛出异常(系统出现的数据不一致错误的补偿错误)。
     * 与DATA_ALREADY_EXIST区分，DATA_ALREADY_EXIST主要指"需要插入的数据对应业务唯一id已存在于数据库且存在业务域有效数据"
     */
    public static final String CONFLICT = "400009";
    /**
     * 数据迭代id冲突
     * 业务代码发已经存在，因cas原因而未进行操作
     */
    public static final String DATA_ALREADY_EXIST = "400109";


    //可退化的系统错误，出现以下code均视为此服务器不可继续重试


    /**
     * 可忽略的服务端错误 停止重试，需要服务器方修复，通常出现在逻辑代码层，或无意义操作层(比如更新不应该更新的数据)
     */
    public static final String SERVER_ERROR = "500000";
    /**
     * 可忽略的服务端错误 枚举类，明确存在于枚举类中的ClinenSystemException，特征是system error，但是含义是客户端错误而不是服务器端错误
     * 此枚举类出现表示正在开发的内容，本次请求没进行拦截，以客户端错误来兼容服务端部分功能不可用情况
     */
    public static final String CLINENT_SYSTEM_ERROR = "500000";


}
