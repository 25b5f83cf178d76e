/*
 * Reads UTF-8 text files in one of two ways: the whole file with line breaks dropped, or the value
 * after the first line that starts with a key. Both catch and log IOException and close the reader
 * in finally through close. On failure the whole-file reader returns whatever it had appended, and
 * the lookup returns an empty string.
 */
package com.branoro.msmartsdk.common.utils;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;

/**
 * 插件文件读取工具类
 */
public class FileUtil {

    private static final String TAG = "FileUtil";

    /**
     * 插件目录下的属性文件名，每行一个 "key:value"
     */
    public static final String PROPERTIES_FILE_NAME = "properties.txt";

    /**
     * 读取配置文件内容，各行拼接成一行（不含换行符），读取失败返回空字符串
     *
     * @param path 文件路径
     */
    public static String ReadPropertiesFile(String path) {
        StringBuilder content = new StringBuilder();
        BufferedReader reader = null;
        try {
            reader = new BufferedReader(new InputStreamReader(new FileInputStream(path), "UTF-8"));
            String line;
            while ((line = reader.readLine()) != null) {
                // Lines are joined with no separator, so "a:1" and "b:2" become "a:1b:2".
                content.append(line);
            }
        } catch (IOException e) {
            LogUtils.e(TAG, "read file failed : " + path, e);
        } finally {
            close(reader);
        }
        return content.toString();
    }

    /**
     * 读取插件属性文件中某个key的值，如 "controlPanel:"，找不到返回空字符串
     *
     * @param basePath 插件目录
     * @param key      以该字符串开头的行的剩余部分即为值
     */
    public static String ReadPropertiesFile(String basePath, String key) {
        String path = basePath + File.separator + PROPERTIES_FILE_NAME;
        BufferedReader reader = null;
        try {
            reader = new BufferedReader(new InputStreamReader(new FileInputStream(path), "UTF-8"));
            String line;
            while ((line = reader.readLine()) != null) {
                line = line.trim();
                // Prefix test on the trimmed line: key "controlPanel:" on "  controlPanel: main "
                // yields "main". The first match wins, and a key also matches lines whose longer
                // key begins with it.
                if (line.startsWith(key)) {
                    return line.substring(key.length()).trim();
                }
            }
            LogUtils.w(TAG, "key not found : " + key + " in " + path);
        } catch (IOException e) {
            LogUtils.e(TAG, "read file failed : " + path, e);
        } finally {
            close(reader);
        }
        // Also reached after a logged IOException, so a failed read and a missing key give the
        // same result.
        return "";
    }

    private static void close(BufferedReader reader) {
        if (reader != null) {
            try {
                reader.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }
}
