package com.seltevik.zlplibrary.utils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Turns JSON arrays of the server's answers into lists of model objects.
 */
public class GsonUtils<T> {

    /** The array under key; an absent key gives an empty list. */
    public List<T> analysisList(JSONObject object, String key, Class<T> clazz) {
        return analysisList(object.optJSONArray(key), clazz);
    }

    public List<T> analysisList(JSONArray array, Class<T> clazz) {
        if (array == null) return new ArrayList<>();
        return new Gson().fromJson(array.toString(), TypeToken.getParameterized(List.class, clazz).getType());
    }
}
