/*
 * Unchecked exception for API failures that holds an optional HTTP response plus the optional body
 * text, which either constructor derives from that response once. getType classifies the failure
 * by checking the body for known exception names first, then the status code, then the cause.
 * getMessage and mapResponseBody both work from the stored body text.
 */
package com.m3.app.android.client;

import com.google.common.base.Optional;
import com.google.common.collect.FluentIterable;
import com.google.common.collect.Iterables;
import com.m3.app.android.util.Fp;

import java.net.ConnectException;
import java.net.UnknownHostException;
import java.util.Objects;

import okhttp3.Response;

import functions.StringFunctions;
import functions.ValueFunctions;

import transforms.ResponseBodyFunction;

/**
 * M3APIからエラーレスポンスが返却されたことを表すUnChecked例外。
 */
public final class M3ApiException extends RuntimeException {

    public static final int NO_STATUS = 0;

    private final Optional<Response> response;
    private final Optional<String> responseBody;

    public M3ApiException(final Throwable cause, final Optional<Response> response) {
        super(cause);
        this.response = response;
        this.responseBody = parseResponseBody(response);
    }

    public M3ApiException(final Optional<Response> response) {
        super();
        this.response = response;
        this.responseBody = parseResponseBody(response);

    }

    public static Optional mapResponseBody(M3ApiException exception, Response response) {
        return exception.responseBody.transform(new ResponseBodyFunction(response));
    }

    public Optional<Response> getResponse() {
        return response;
    }

    public Optional<String> getResponseBody() {
        return responseBody;
    }

    /**
     * The optional response becomes a set of zero or one element. That set is mapped through
     * ValueFunctions.RESPONSE_BODY, and the first result is taken, so an absent response always
     * gives an absent body.
     */
    public final Optional<String> parseResponseBody(final Optional<Response> response) {
        FluentIterable<Response> responses = FluentIterable.from(response.asSet());
        ValueFunctions bodyFunction = ValueFunctions.RESPONSE_BODY;
        FluentIterable bodies = FluentIterable.from(Iterables.transform(responses.toList(), bodyFunction));
        Objects.requireNonNull(bodies);
        return (Optional<String>) bodies.first();
    }

    public Type getType() {
        Type result = Type.SERVER;
        for (Response response : response.asSet()) {
            for (String body : responseBody.asSet()) {
                // Body names are checked before the status, so a 404 whose body contains
                // ThreatDetectedException yields THREAT_DETECTED, not NOT_FOUND.
                if (body.contains("NicknameAlreadyTakenException")) {
                    return Type.NICKNAME_DUPLICATION;
                }
                if (body.contains("ThreatDetectedException")) {
                    return Type.THREAT_DETECTED;
                }
                if (body.contains("InvalidUrlFormatException")) {
                    return Type.URL_FORMAT;
                }
            }
            switch (response.code()) {
                case 401:
                    return Type.AUTH;

                case 409:
                    return Type.CONFLICT;

                case 403:
                    return Type.FORBIDDEN;
                case 404:
                    return Type.NOT_FOUND;
            }
            // Any 5xx returns SERVER at once, for example 503, since 503 / 100 is 5; other codes
            // such as 400 fall through to the cause check below.
            if (response.code() / 100 == 5) {
                return result;
            }
        }

        Throwable cause = getCause();
        if (cause == null) {
            return result;
        }
        // With no response or an unmatched code, a ConnectException or UnknownHostException cause
        // means OFFLINE, any other cause UNKNOWN, and no cause at all SERVER.
        return cause instanceof ConnectException || cause instanceof UnknownHostException ? Type.OFFLINE : Type.UNKNOWN;
    }

    public Optional<Response> getFilteredResponse() {
        return Fp.flatMap(response, new ResponseBodyFunction(this));
    }

    @Override
    public String getMessage() {
        // Returns null rather than an absent value when there is no body; otherwise it returns the
        // body mapped by StringFunctions.MESSAGE.
        return responseBody
                .transform(StringFunctions.MESSAGE)
                .orNull();
    }

    public enum Type {
        AUTH,
        FORBIDDEN,
        NOT_FOUND,
        CONFLICT,
        SERVER,
        NICKNAME_DUPLICATION,
        THREAT_DETECTED,
        URL_FORMAT,
        OFFLINE,
        UNKNOWN
    }
}
