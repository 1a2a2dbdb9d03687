package functions;

import com.google.common.base.Function;

/**
 * Functions that yield a String.
 */
public enum StringFunctions implements Function<Object, String> {

    /**
     * The message of an error response: its body text.
     */
    MESSAGE {
        @Override
        public String apply(Object input) {
            return String.valueOf(input);
        }
    }
}
