package com.m3.app.android.client.deserializer;

import com.google.common.base.Optional;
import com.google.common.collect.ImmutableList;
import com.m3.app.android.util.Logger;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * JSON 関連ぽいヘルパー。
 */
public enum JsonUtils {
    /**
     * The enum has no constants, so it only serves as a holder for static helpers and can never be
     * instantiated.
     */
    ;

    /**
     * 該当の値が JSON {@code null} だったら {@link Optional#absent()}、それ以外なら対応する boolean 値をインスタンス化して返す。
     *
     * @param self JSON オブジェクト
     * @param name JSON キー名
     * @return boolean 値インスタンス
     * @throws JSONException なんらかの異常に対する例外
     */
    public static Optional<Boolean> getOptionalBoolean(final JSONObject self,
        final String name) throws JSONException {
        // A missing key also counts as JSON null here, so absent covers both cases; a present
        // non-boolean value throws instead.
        return self.isNull(name) ? Optional.absent() : Optional.of(self.getBoolean(name));
    }

    /**
     * 該当の値が JSON {@code null} だったら {@link Optional#absent()}、それ以外なら対応する int 値をインスタンス化して返す。
     *
     * @param self JSON オブジェクト
     * @param name JSON キー名
     * @return int 値インスタンス
     * @throws JSONException なんらかの異常に対する例外
     */
    public static Optional<Integer> getOptionalInt(final JSONObject self,
        final String name) throws JSONException {
        // getInt may coerce a numeric string or a double; a value that cannot be read as an int
        // throws JSONException.
        return self.isNull(name) ? Optional.absent() : Optional.of(self.getInt(name));
    }

    /**
     * 該当の値が JSON {@code null} だったら {@link Optional#absent()}、それ以外なら {@link String} インスタンスを解析して返す。
     *
     * @param self JSON オブジェクト
     * @param name JSON キー名
     * @return String インスタンス
     * @throws JSONException 文字列に関するいろいろな例外
     */
    public static Optional<String> getOptionalString(final JSONObject self,
        final String name) throws JSONException {
        // Only a null or missing key gives absent; an empty string comes back as present.
        return self.isNull(name) ? Optional.absent() : Optional.of(self.getString(name));
    }

    /**
     * JSON 中の要素をそれぞれユーザ定義の {@link Transformer} によって変換したリストを生成する。{@code null} を含む場合、
     * エラーとして終了する。変換に失敗した要素はログに出力して読み飛ばす。
     *
     * @param array   JSON 配列
     * @param factory 変換器
     * @param <T>     変換したときの要素の型
     * @return リスト
     */
    public static <T> List<T> parseObjectList(final JSONArray array,
        final Transformer<JSONObject, T> factory) {
        // The list returned is immutable, and a skipped element shortens it, so indexes need not
        // match the source array.
        final ImmutableList.Builder<T> builder = ImmutableList.builder();
        final int length = array.length();
        for (int i = 0; i < length; i++) {
            try {
                // A JSON null or non-object element makes getJSONObject throw, so it is logged and
                // dropped like any other failure.
                builder.add(factory.apply(array.getJSONObject(i)));
            } catch (final JSONException e) {
                Logger.e(e.getMessage(), e);
            }
        }
        // An empty array gives an empty list, never null.
        return builder.build();
    }

    /**
     * JSON 文字列配列をリストに変換する。取得に失敗した要素はログに出力して読み飛ばす。
     *
     * @param array JSON 配列
     * @return 変換結果
     */
    public static List<String> getStringList(final JSONArray array) {
        final ImmutableList.Builder<String> builder = ImmutableList.builder();
        final int length = array.length();
        for (int i = 0; i < length; i++) {
            try {
                // getString may coerce a non-string value to text rather than throw.
                builder.add(array.getString(i));
            } catch (final JSONException e) {
                Logger.e(e.getMessage(), e);
            }
        }
        return builder.build();
    }

    /**
     * JSON の値を別の形式に変換する変換器。
     */
    public interface Transformer<I, O> {
        /**
         * Throwing JSONException lets parseObjectList skip that element instead of failing the
         * whole list.
         */
        O apply(I in) throws JSONException;
    }
}
