/*
 * Defines the string message codes carried in a response envelope's msgCode, grouped by leading
 * digit: 2 for success, 4 for request and data errors, 5 for server error and 9 for client-side
 * errors.
 */
package cn.edu.valvanor.fastbits.rest.http;

/**
 * message code
 */
public class MessageCode {
    /**
     * Resp treats any code starting with 2 as success, so both this code and OK_BUT_IGNORED let
     * the payload be parsed.
     */
    public static final String SUCCESS = "200000";
    public static final String OK_BUT_IGNORED = "200002";

    public static final String FAILED = "499999";

    public static final String BAD_REQUEST = "400000";
    public static final String PARAM_EMPTY = "400100";
    public static final String PARAM_ERROR = "400200";
    public static final String UNAUTHORIZED = "400001";
    public static final String NOT_FOUND = "400004";
    public static final String METHOD_NOT_ALLOWED = "400005";
    public static final String DATA_NOT_EXIST = "400104";
    public static final String CONFLICT = "400009";
    public static final String DATA_ALREADY_EXIST = "400109";

    public static final String SERVER_ERROR = "500000";

    public static final String CLIENT_SYSTEM_ERROR = "999999";
}
