package com.peldanor.android.keyboard.sanskrit.typing;

import android.content.Context;
import android.util.Log;

import com.google.a.t;
import com.google.a.w;
import com.google.a.x;
import com.google.a.y;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

/**
 * Reads a JSON object from assets that maps typed key sequences to output text.
 */
public class KeyMapping
{
    public KeyMapping(Context context, String mappingFile) {
        loadMapping(context, mappingFile);
    }

    /**
     * On a read or parse failure the map stays null and every lookup returns "".
     */
    private void loadMapping(Context context, String mappingFile) {
        BufferedReader reader = null;
        StringBuilder builder = new StringBuilder();
        try {
            InputStream inputStream = context.getAssets().open(mappingFile);
            reader = new BufferedReader(new InputStreamReader(inputStream, "UTF-8"));
            String temp = null;
            while ((temp = reader.readLine()) != null) {
                builder.append(temp + "\n");
            }
            reader.close();
            reader = null;
            y parser = new y();
            mapping = parser.a(builder.toString()).k();
        } catch (IOException e) {
            Log.wtf(HEAD, "Error reading the mapping file. " + e.getMessage(), new RuntimeException(
                    "Error occurred while loading the mapping file."));
        } catch (x je) {
            Log.wtf(HEAD, "Error parsing the mapping file. " + je.getMessage(), new RuntimeException(
                    "Error occurred while parsing the mapping file."));
        }
    }

    private static final String HEAD = "Peldanor:KeyHandler";

    private w mapping;

    /**
     * Returns "" for a key with no mapping, so callers test isEmpty instead of null.
     */
    public String lookup(String key) {
        String value = "";
        if (mapping != null) {
            t element = mapping.a(key);
            if (element != null) {
                value = element.b();
            }
        }
        return value;
    }
}
