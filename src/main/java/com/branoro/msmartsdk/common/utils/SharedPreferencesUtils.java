/*
 * Stores and reads values in the private preference file "shared_data". setParam and getParam
 * handle String and the Integer, Boolean, Float and Long wrappers by choosing the typed accessor
 * from the runtime class name. setObject and getObject keep a Serializable object as a Base64
 * string of its Java serialization, and getParamAsList splits a stored string into a list. Every
 * write uses commit, so it completes before the method returns.
 */
package com.branoro.msmartsdk.common.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Base64;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.StreamCorruptedException;
import java.util.ArrayList;
import java.util.List;

public class SharedPreferencesUtils {

    public static void setParam(Context context, String key, Object object) {

        // Dispatch uses the simple class name, so a null object throws NullPointerException here,
        // and any other type falls through with nothing written, though commit still runs.
        String type = object.getClass().getSimpleName();
        SharedPreferences sp = context.getSharedPreferences("shared_data",
                Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();

        if ("String".equals(type)) {
            editor.putString(key, (String) object);
        } else if ("Integer".equals(type)) {
            editor.putInt(key, (Integer) object);
        } else if ("Boolean".equals(type)) {
            editor.putBoolean(key, (Boolean) object);
        } else if ("Float".equals(type)) {
            editor.putFloat(key, (Float) object);
        } else if ("Long".equals(type)) {
            editor.putLong(key, (Long) object);
        }
        editor.commit();
    }

    public static Object getParam(Context context, String key,
                                  Object defaultObject) {

        // The default value decides which typed getter is used, so without one there is no type to
        // read; a stored value of a different type makes the typed getter throw
        // ClassCastException.
        if (defaultObject == null) {
            return null;
        }
        String type = defaultObject.getClass().getSimpleName();
        SharedPreferences sp = context.getSharedPreferences("shared_data",
                Context.MODE_PRIVATE);

        if ("String".equals(type)) {
            return sp.getString(key, (String) defaultObject);
        } else if ("Integer".equals(type)) {
            return sp.getInt(key, (Integer) defaultObject);
        } else if ("Boolean".equals(type)) {
            return sp.getBoolean(key, (Boolean) defaultObject);
        } else if ("Float".equals(type)) {
            return sp.getFloat(key, (Float) defaultObject);
        } else if ("Long".equals(type)) {
            return sp.getLong(key, (Long) defaultObject);
        } else {
            return null;
        }
    }

    public static void setObject(Context context, String key, Object object) {

        // Mode 0 equals Context.MODE_PRIVATE, so all methods here share the same file.
        SharedPreferences sharedPreferences = context.getSharedPreferences("shared_data", 0);
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        ObjectOutputStream oos = null;
        try {
            oos = new ObjectOutputStream(baos);
            // writeObject throws NotSerializableException, an IOException, for objects that are
            // not Serializable; it is caught below, so nothing is stored and the call returns
            // normally.
            oos.writeObject(object);
            String objectVal = new String(Base64.encode(baos.toByteArray(), Base64.DEFAULT));
            SharedPreferences.Editor editor = sharedPreferences.edit();
            editor.putString(key, objectVal);
            editor.commit();
            return;
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            try {
                baos.close();
                if (null != oos) {
                    oos.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    @SuppressWarnings("unchecked")
    public static <T> T getObject(Context context, String key, Class<T> clz) {

        SharedPreferences sharedPreferences = context.getSharedPreferences("shared_data", 0);
        // A missing key, an unreadable stream or a class that cannot be found all end in the null
        // returned at the bottom.
        if (sharedPreferences.contains(key)) {
            String objectVal = sharedPreferences.getString(key, null);
            byte[] buffer = Base64.decode(objectVal, Base64.DEFAULT);
            ByteArrayInputStream baisre = new ByteArrayInputStream(buffer);
            ObjectInputStream ois = null;
            try {
                ois = new ObjectInputStream(baisre);
                // The cast is unchecked, so a stored object of another type fails only later,
                // where the caller uses it as T.
                return (T) ois.readObject();
            } catch (StreamCorruptedException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            } catch (ClassNotFoundException e) {
                e.printStackTrace();
            } finally {
                try {
                    baisre.close();
                    if (null != ois) {
                        ois.close();
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return null;
    }

    public static List<String> getParamAsList(Context context, String key,
                                              String split, String defaultValue) {
        List<String> strings = new ArrayList<String>();
        SharedPreferences sp = context.getSharedPreferences("shared_data",
                Context.MODE_PRIVATE);
        // When the key is absent, defaultValue is used in its place.
        String sp_pic_list = sp.getString(key, defaultValue);
        LogUtils.i("得到的图片列表串value==" + sp_pic_list);
        // split goes to String.split, which reads it as a regular expression, while contains tests
        // it literally; "a,b,c" with "," yields [a, b, c], and trailing empty pieces are dropped.
        if (sp_pic_list.contains(split)) {
            String[] strs = sp_pic_list.split(split);
            if (strs.length > 0) {
                for (int i = 0; i < strs.length; i++) {
                    strings.add(strs[i]);
                }
            }
        } else {
            // The endsWith test on the empty literal is true only for an empty value, so an empty
            // string yields an empty list and any other single value a one-element list.
            if (!"".endsWith(sp_pic_list) && sp_pic_list != null) {
                strings.add(sp_pic_list);
            }
        }
        return strings;
    }

}
