/*
 * Writes a coordinate as a JSON number array in longitude, latitude order, adding altitude and any
 * further elements after it.
 */
package com.dalrotor.ipma.GeoJsonUtils.jackson;

import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.databind.JsonSerializer;
import com.fasterxml.jackson.databind.SerializerProvider;
import com.dalrotor.ipma.GeoJsonUtils.LngLatAlt;

import java.io.IOException;

public class LngLatAltSerializer extends JsonSerializer<LngLatAlt> {
    public void serialize(LngLatAlt lngLatAlt, JsonGenerator jsonGenerator, SerializerProvider serializerProvider) throws IOException {
        jsonGenerator.writeStartArray();
        jsonGenerator.writeNumber(lngLatAlt.getLongitude());
        jsonGenerator.writeNumber(lngLatAlt.getLatitude());
        // Extra elements are written only after an altitude. So a coordinate (10.5, 38.7) with no
        // altitude always writes [10.5,38.7], even if it holds extra elements.
        if (lngLatAlt.hasAltitude()) {
            jsonGenerator.writeNumber(lngLatAlt.getAltitude());
            for (double e : lngLatAlt.getAdditionalElements()) {
                jsonGenerator.writeNumber(e);
            }
        }
        jsonGenerator.writeEndArray();
    }
}
