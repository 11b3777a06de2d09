/*
 * Reads a local JSON file and calls back at once, whereas the real client calls back later.
 */
package com.google.firebase.database;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;

/** Stand-in for a database location: a path of keys into the JSON document. */
public class DatabaseReference {
    private final String[] path;

    DatabaseReference(String[] path) {
        this.path = path;
    }

    public DatabaseReference child(String key) {
        String[] childPath = Arrays.copyOf(path, path.length + 1);
        childPath[path.length] = key;
        return new DatabaseReference(childPath);
    }

    /** Hands over the value as the real client does: objects as maps, arrays as lists. */
    public void addListenerForSingleValueEvent(ValueEventListener listener) {
        Object value;
        try {
            File file = new File(FirebaseDatabase.folder(), "database.json");
            value = new JSONObject(new String(Files.readAllBytes(file.toPath()), "UTF-8"));
            for (String key : path) {
                value = value instanceof JSONObject ? ((JSONObject) value).opt(key) : null;
            }
            value = toJava(value);
        } catch (Exception e) {
            listener.onCancelled(new DatabaseError(e.toString()));
            return;
        }
        listener.onDataChange(new DataSnapshot(value));
    }

    private static Object toJava(Object json) throws Exception {
        if (json instanceof JSONObject) {
            HashMap<String, Object> map = new HashMap<>();
            Iterator<String> keys = ((JSONObject) json).keys();
            while (keys.hasNext()) {
                String key = keys.next();
                map.put(key, toJava(((JSONObject) json).get(key)));
            }
            return map;
        }
        if (json instanceof JSONArray) {
            ArrayList<Object> list = new ArrayList<>();
            for (int i = 0; i < ((JSONArray) json).length(); i++) {
                list.add(toJava(((JSONArray) json).get(i)));
            }
            return list;
        }
        // Numbers keep the types org.json gives them, such as Integer, where the real client gives
        // Long or Double.
        return json == JSONObject.NULL ? null : json;
    }
}
