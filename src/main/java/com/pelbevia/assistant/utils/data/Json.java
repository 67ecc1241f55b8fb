package com.pelbevia.assistant.utils.data;

import com.google.gson.Gson;
import com.google.gson.JsonObject;

import java.io.InputStreamReader;
import java.io.Reader;
import java.net.URL;

public class Json {
    public static class ParseJsonWithGSON {
        /**
         * Fetches the JSON object at url and returns key's value as text. Throws when the fetch
         * fails or the key is missing.
         */
        public static String getContent(String url, String key) throws Exception {
            try (Reader reader = new InputStreamReader(new URL(url).openStream(), "UTF-8")) {
                return new Gson().fromJson(reader, JsonObject.class).get(key).getAsString();
            }
        }
    }
}
