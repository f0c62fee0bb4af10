/*
 * Turns a JSON object into a PostModel, first rewriting a single "image" value into a one-element
 * array so it matches PostModel. The object is edited in place, and the same element is then read
 * by Gson. A non-object input makes asJsonObject throw.
 */
package com.dalrotor.core.request.adapter

import com.google.gson.Gson
import com.google.gson.JsonArray
import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonParseException
import com.dalrotor.core.data.entities.PostModel
import java.lang.reflect.Type

class PostModelDeserializer : JsonDeserializer<PostModel> {

    @Throws(JsonParseException::class)
    override fun deserialize(
        json: JsonElement, typeOfT: Type,
        context: JsonDeserializationContext
    ): PostModel {
        val jsonObject = json.asJsonObject
        // A new Gson is built on each call and carries none of the adapters registered with the
        // caller; the context argument is not used.
        val gson = Gson()

        // A single image value is wrapped into an array so it fits PostModel
        if (jsonObject.has(KEY_IMAGE)) {
            val imageElement = jsonObject.get(KEY_IMAGE)
            // Null and array values are left as they are; a string or number becomes an array,
            // e.g. "a.jpg" becomes ["a.jpg"]. An object value makes asString throw.
            if (!imageElement.isJsonNull && !imageElement.isJsonArray) {
                val imageArray = JsonArray()
                imageArray.add(imageElement.asString)
                // This replaces the key in the same object that json refers to, so the fromJson
                // below reads the array.
                jsonObject.add(KEY_IMAGE, imageArray)
            }
        }
        return gson.fromJson(json, PostModel::class.java)
    }

    companion object {

        const val KEY_IMAGE = "image"
    }
}
