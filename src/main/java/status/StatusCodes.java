/*
 * forCode looks an auth error-code string up in a fixed table and returns a Status with the found
 * code, or INTERNAL_ERROR, keeping the string as its message.
 */
package status;

import com.google.android.gms.common.api.Status;
import java.util.Map;

/** Maps auth error-code strings to statuses. */
public final class StatusCodes {
    public static final int INTERNAL_ERROR = 17499;
    private static final Map<String, Integer> CODES = Map.of(
            "INTERNAL_SUCCESS_SIGN_OUT", 17091,
            "USER_DISABLED", 17005,
            "USER_NOT_FOUND", 17011,
            "INVALID_ID_TOKEN", 17017,
            "TOKEN_EXPIRED", 17021);

    private StatusCodes() {}

    public static Status forCode(String code) {
        Integer status = CODES.get(code);
        // E.g. "TOKEN_EXPIRED" gives 17021, while a string not in the table gives 17499.
        return new Status(status != null ? status : INTERNAL_ERROR, code);
    }
}
