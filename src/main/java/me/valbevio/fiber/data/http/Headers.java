/*
 * Moshi-serializable holder that maps each HTTP header name to its list of values.
 */
package me.valbevio.fiber.data.http;

import java.util.List;
import java.util.Map;

import com.squareup.moshi.JsonClass;

@JsonClass(generateAdapter = true)
public final class Headers {
    public final Map<String, List<String>> namesAndValues;

    public Headers(Map<String, ? extends List<String>> namesAndValues) {
        this.namesAndValues = (Map<String,List<String>>)namesAndValues;
        // The result is unused; calling size() makes a null map fail here with a
        // NullPointerException.
        namesAndValues.size();
    }
}
