/*
 * Reads an encrypted config file, decrypts it with AES using a key built from a constant string,
 * and parses the UTF-8 result as JSON into a Map. getInstance lazily creates a single shared
 * instance with empty config and both flags false. Both static entry points return null on any
 * failure instead of throwing.
 */
package app.adapter;

import android.content.Context;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.util.Map;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import json.JsonParser;

/**
 * Config
 *
 */
public final class ConfigLoader {

    /**
     * Reads the whole stream into memory in 1024-byte chunks and decrypts it in one doFinal call;
     * the caller owns the stream and closes it.
     */
    public static String decrypt(FileInputStream fis) {
        byte[] buf = new byte[1024];
        int len;

        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();

            // read returns -1 at end of stream, so a zero-length read just loops again.
            while ((len = fis.read(buf)) >= 0) {
                out.write(buf, 0, len);
            }

            String key = "YOUR_AES_KEY_16B";
            // The key bytes use the platform default charset, and AES accepts only 16, 24 or 32
            // bytes; any other length makes init throw, which ends in the null return.
            byte[] raw = key.getBytes();
            SecretKeySpec skeySpec = new SecretKeySpec(raw, "AES");
            Cipher cipher = Cipher.getInstance("AES");
            cipher.init(Cipher.DECRYPT_MODE, skeySpec);
            byte[] decrypted = cipher.doFinal(out.toByteArray());

            out.close();
            return new String(decrypted, "utf-8");
        } catch (Exception e) {
            com.facebook.appevents.InternalLogger.d("decrypt config failed: " + e.getMessage());
            return null;
        }
    }

    /**
     * Synchronized so that concurrent first calls create only one instance; the fields are set to
     * their defaults only when it is created.
     */
    public static synchronized ConfigLoader getInstance() {
        if (instance == null) {
            ConfigLoader loader = new ConfigLoader();
            loader.config = null;
            loader.loaded = false;
            loader.debug = false;
            instance = loader;
        }
        return instance;
    }

    public static Map loadConfig(String name) {
        // Try-with-resources closes the file both on success and when decrypting or parsing
        // throws.
        try (FileInputStream fis = new FileInputStream(name)) {
            String jsonTxt = decrypt(fis);
            JsonParser gson = new JsonParser(6);
            // A JSON top level that is not an object fails this cast, and the catch then returns
            // null.
            return (Map) gson.parse(jsonTxt);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    public Map config;
    public boolean loaded;
    public boolean debug;

    public static ConfigLoader instance;

    public Context context;
    public String configName;
    public String configPath;
}
