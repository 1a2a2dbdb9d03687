package functions;

import com.google.common.base.Function;

import java.io.IOException;

import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * Functions that take a value out of an object.
 */
public enum ValueFunctions implements Function<Object, Object> {

    /**
     * The body text of an okhttp3 Response; an empty string when it has no body or the body cannot be read.
     */
    RESPONSE_BODY {
        @Override
        public Object apply(Object input) {
            ResponseBody body = ((Response) input).body();
            if (body == null) {
                return "";
            }
            try {
                return body.string();
            } catch (IOException e) {
                return "";
            }
        }
    }
}
