package transforms;

import com.google.common.base.Function;
import com.google.common.base.Optional;
import com.m3.app.android.client.M3ApiException;

import okhttp3.Response;

/**
 * Gives the response of an error, kept only when a body was read from it.
 * Built with a response, it is applied to that response's body text; built with an M3ApiException,
 * it is applied to the exception's response.
 */
public final class ResponseBodyFunction implements Function<Object, Optional<Response>> {

    private final Response response;
    private final M3ApiException exception;

    public ResponseBodyFunction(Response response) {
        this.response = response;
        this.exception = null;
    }

    public ResponseBodyFunction(M3ApiException exception) {
        this.response = null;
        this.exception = exception;
    }

    @Override
    public Optional<Response> apply(Object input) {
        if (exception == null) {
            return Optional.fromNullable(response);
        }
        return exception.getResponseBody().isPresent() ? Optional.of((Response) input) : Optional.<Response>absent();
    }
}
