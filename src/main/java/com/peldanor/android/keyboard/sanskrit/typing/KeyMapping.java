/*
 * Loads a JSON object that maps key sequences to output strings from an app asset once, at
 * construction, and answers lookups against it. The constructor reads the whole asset as UTF-8
 * text line by line, parses it with Gson and keeps the resulting object in mapping. lookup returns
 * the string stored for a sequence, or "" when there is none. If reading or parsing fails, the
 * error is logged with Log.wtf and mapping stays null, so every later lookup returns "".
 */
package com.peldanor.android.keyboard.sanskrit.typing;

import android.content.Context;
import android.util.Log;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonParser;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

public class KeyMapping
{
    public KeyMapping(Context context, String mappingFile) {
        loadMapping(context, mappingFile);
    }

    private void loadMapping(Context context, String mappingFile) {
        BufferedReader reader = null;
        StringBuilder builder = new StringBuilder();
        try {
            InputStream inputStream = context.getAssets().open(mappingFile);
            reader = new BufferedReader(new InputStreamReader(inputStream, "UTF-8"));
            String line = null;
            while ((line = reader.readLine()) != null) {
                builder.append(line + "\n");
            }
            reader.close();
            reader = null;
            JsonParser parser = new JsonParser();
            // The lines were joined back with "\n", so the parser sees the asset's text unchanged
            // apart from its final line ending.
            mapping = parser.parse(builder.toString()).getAsJsonObject();
        } catch (IOException e) {
            Log.wtf(HEAD, "Error reading the mapping file. " + e.getMessage(), new RuntimeException(
                    "Error occurred while loading the mapping file."));
        } catch (JsonParseException je) {
            Log.wtf(HEAD, "Error parsing the mapping file. " + je.getMessage(), new RuntimeException(
                    "Error occurred while parsing the mapping file."));
        }
    }

    private static final String HEAD = "Peldanor:KeyHandler";

    private JsonObject mapping;

    /**
     * "" means no mapping: PeldanorKeyboardService stops extending a repeated-key sequence at the
     * first "" and commits a key as typed when its single character returns "".
     */
    public String lookup(String key) {
        String value = "";
        if (mapping != null) {
            JsonElement element = mapping.get(key);
            if (element != null) {
                value = element.getAsString();
            }
        }
        return value;
    }
}
