/*
 * Persists login, area and other objects in the app's default SharedPreferences by
 * Java-serializing each object, Base64-encoding the bytes and storing the text under a fixed or
 * caller-given key; the matching getters reverse those steps. One lazily created instance is
 * reached through getSPEngine(), and every method looks up the preferences afresh through
 * MyApplication.getInstance(). Each object setter treats null as delete and returns the result of
 * commit(). Each getter returns null when the key is absent or empty, or when the data cannot be
 * decoded into the expected type.
 */
package com.dralevo.gondi.configs;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.util.Base64;

import com.dralevo.gondi.MyApplication;
import com.dralevo.gondi.entity.LoginEntity;
import com.dralevo.gondi.http.register.AreaData;
import com.dralevo.gondi.http.register.OctLoginData;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.List;

public class SPEngine {
    private SharedPreferences.Editor editor;
    private SharedPreferences sharedPreferences;
    private boolean switchBtnState;
    /**
     * Key of the LoginEntity entry that setObjectToShare(LoginEntity) writes, getObjectFromShare()
     * reads and clearUserInfo deletes; passing "login" to the keyed overloads touches the same
     * entry.
     */
    private static String key = "login";
    /**
     * These keys share one preference file with saveBoolean keys and the keyName overloads, so a
     * caller-chosen key equal to one of them replaces that entry.
     */
    private static String areaDataKey = "areaData";
    private static String octLoginDataKey = "octLoginData";
    private static String octLoginDataListKey = "octLoginDataList";

    private int clickPosition;

    /**
     * Holder idiom: the JVM builds INSTANCE once, on the first getSPEngine() call, and
     * class-initialization locking makes that thread-safe without synchronized.
     */
    private static class SingletonHolder {
        private static final SPEngine INSTANCE = new SPEngine();
    }

    public static final SPEngine getSPEngine() {
        return SingletonHolder.INSTANCE;
    }

    private SPEngine() {
    }

    /**
     * Deletes only the "login" entry, through the null branch of setObjectToShare(LoginEntity);
     * the AreaData and OctLoginData entries and the boolean flags stay in place.
     */
    public void clearUserInfo(Context context) {
        setObjectToShare(null);
    }

    /**
     * Uses apply(), which writes to disk asynchronously and reports nothing, unlike the object
     * setters below, which block on commit().
     */
    public void saveBoolean(String key, boolean isOpen) {
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(MyApplication.getInstance());
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putBoolean(key, isOpen).apply();
    }

    /**
     * Returns false both for a key never saved and for one saved as false; the two cases can't be
     * told apart here.
     */
    public boolean getBoolean(String key) {
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(MyApplication.getInstance());
        return sharedPreferences.getBoolean(key, false);
    }

    /**
     * Stores the whole list as one serialized entry; null removes the entry rather than storing an
     * empty value.
     */
    public boolean setOctLoginDataList(List<OctLoginData> mObject) {
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(MyApplication.getInstance());
        if (mObject == null) {
            return sharedPreferences.edit().remove(octLoginDataListKey).commit();
        }
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        ObjectOutputStream oos = null;
        try {
            // writeObject walks the list and every object it references; a
            // NotSerializableException (an IOException) or another write failure returns false and
            // leaves the previous entry untouched.
            oos = new ObjectOutputStream(baos);
            oos.writeObject(mObject);
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
        // Base64 turns the binary stream into text that SharedPreferences can hold, growing it by
        // a third: for example, 300 serialized bytes become 400 characters, plus the line breaks
        // Base64.DEFAULT inserts, which decode() accepts.
        String personBase64 = new String(Base64.encode(baos.toByteArray(), Base64.DEFAULT));
        // A close failure is only logged: the encoded string has already been taken, so the save
        // goes ahead.
        try {
            baos.close();
            oos.close();
        } catch (IOException e) {
            e.printStackTrace();
        }

        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString(octLoginDataListKey, personBase64);
        return editor.commit();
    }

    /**
     * Reverses setOctLoginDataList: it reads the text, Base64-decodes it and deserializes it, so
     * callers get the same null for "never saved" as for "unreadable".
     */
    public List<OctLoginData> getOctLoginDataList() {
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(MyApplication.getInstance());
        try {
            String personBase64 = sharedPreferences.getString(octLoginDataListKey, "");
            // The "" default given to getString makes an absent key return here before any
            // decoding.
            if (personBase64 == null || personBase64.equals(""))
                return null;
            byte[] base64Bytes = Base64.decode(personBase64.getBytes(), Base64.DEFAULT);
            ByteArrayInputStream bais = new ByteArrayInputStream(base64Bytes);
            ObjectInputStream ois = new ObjectInputStream(bais);
            // Generic types are erased, so this cast only verifies that the stored object is a
            // List; elements are checked later, when callers use them as OctLoginData.
            List<OctLoginData> mObject = (List<OctLoginData>) ois.readObject();

            bais.close();
            ois.close();
            return mObject;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Same serialize, encode and commit steps as setOctLoginDataList, for a single OctLoginData
     * under its own key.
     */
    public boolean setOctLoginData(OctLoginData mObject) {
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(MyApplication.getInstance());
        if (mObject == null) {
            return sharedPreferences.edit().remove(octLoginDataKey).commit();
        }
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        ObjectOutputStream oos = null;
        try {
            oos = new ObjectOutputStream(baos);
            oos.writeObject(mObject);
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
        String personBase64 = new String(Base64.encode(baos.toByteArray(), Base64.DEFAULT));
        try {
            baos.close();
            oos.close();
        } catch (IOException e) {
            e.printStackTrace();
        }

        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString(octLoginDataKey, personBase64);
        return editor.commit();
    }

    /**
     * Mirror of setOctLoginData; a stored object that is not an OctLoginData fails the cast and
     * also yields null.
     */
    public OctLoginData getOctLoginData() {
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(MyApplication.getInstance());
        try {
            String personBase64 = sharedPreferences.getString(octLoginDataKey, "");
            if (personBase64 == null || personBase64.equals(""))
                return null;
            byte[] base64Bytes = Base64.decode(personBase64.getBytes(), Base64.DEFAULT);
            ByteArrayInputStream bais = new ByteArrayInputStream(base64Bytes);
            ObjectInputStream ois = new ObjectInputStream(bais);
            OctLoginData mObject = (OctLoginData) ois.readObject();

            bais.close();
            ois.close();
            return mObject;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Same storage steps for one AreaData under "areaData"; null deletes the entry.
     */
    public boolean setAreaData(AreaData mObject) {
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(MyApplication.getInstance());
        if (mObject == null) {
            return sharedPreferences.edit().remove(areaDataKey).commit();
        }
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        ObjectOutputStream oos = null;
        try {
            oos = new ObjectOutputStream(baos);
            oos.writeObject(mObject);
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
        String personBase64 = new String(Base64.encode(baos.toByteArray(), Base64.DEFAULT));
        try {
            baos.close();
            oos.close();
        } catch (IOException e) {
            e.printStackTrace();
        }

        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString(areaDataKey, personBase64);
        return editor.commit();
    }

    /**
     * Reads back what setAreaData stored, or null when nothing is stored or decoding fails.
     */
    public AreaData getAreaData() {
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(MyApplication.getInstance());
        try {
            String personBase64 = sharedPreferences.getString(areaDataKey, "");
            if (personBase64 == null || personBase64.equals(""))
                return null;
            byte[] base64Bytes = Base64.decode(personBase64.getBytes(), Base64.DEFAULT);
            ByteArrayInputStream bais = new ByteArrayInputStream(base64Bytes);
            ObjectInputStream ois = new ObjectInputStream(bais);
            AreaData mObject = (AreaData) ois.readObject();

            bais.close();
            ois.close();
            return mObject;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    // 保存手机中
    public boolean setObjectToShare(LoginEntity mObject) {
        // This is the entry that clearUserInfo deletes and that getObjectFromShare() reads.
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(MyApplication.getInstance());
        if (mObject == null) {
            return sharedPreferences.edit().remove(key).commit();
        }
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        ObjectOutputStream oos = null;
        try {
            oos = new ObjectOutputStream(baos);
            oos.writeObject(mObject);
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
        String personBase64 = new String(Base64.encode(baos.toByteArray(), Base64.DEFAULT));
        try {
            baos.close();
            oos.close();
        } catch (IOException e) {
            e.printStackTrace();
        }

        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString(key, personBase64);
        return editor.commit();

    }

    // 保存手机中
    public boolean setObjectToShare(String keyName, Object mObject) {
        // Accepts any Object, but only Serializable ones get stored; any other object makes
        // writeObject throw, and the method returns false. The value must be read back with
        // getObjectFromShare(keyName).
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(MyApplication.getInstance());
        if (mObject == null) {
            return sharedPreferences.edit().remove(keyName).commit();
        }
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        ObjectOutputStream oos = null;
        try {
            oos = new ObjectOutputStream(baos);
            oos.writeObject(mObject);
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
        String personBase64 = new String(Base64.encode(baos.toByteArray(), Base64.DEFAULT));
        try {
            baos.close();
            oos.close();
        } catch (IOException e) {
            e.printStackTrace();
        }

        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString(keyName, personBase64);
        return editor.commit();
    }

    /**
     * Returns the raw Object; callers cast it to the type they saved, and a wrong cast throws
     * outside this method's catch.
     */
    public Object getObjectFromShare(String keyName) {
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(MyApplication.getInstance());
        try {
            String personBase64 = sharedPreferences.getString(keyName, "");
            if (personBase64 == null || personBase64.equals(""))
                return null;
            byte[] base64Bytes = Base64.decode(personBase64.getBytes(), Base64.DEFAULT);
            ByteArrayInputStream bais = new ByteArrayInputStream(base64Bytes);
            ObjectInputStream ois = new ObjectInputStream(bais);
            Object mObject = ois.readObject();

            bais.close();
            ois.close();
            return mObject;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Reads the "login" entry as a LoginEntity, with the same null-on-failure rule as the other
     * getters.
     */
    public LoginEntity getObjectFromShare() {
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(MyApplication.getInstance());
        try {
            String personBase64 = sharedPreferences.getString(key, "");
            if (personBase64 == null || personBase64.equals(""))
                return null;
            byte[] base64Bytes = Base64.decode(personBase64.getBytes(), Base64.DEFAULT);
            ByteArrayInputStream bais = new ByteArrayInputStream(base64Bytes);
            ObjectInputStream ois = new ObjectInputStream(bais);
            LoginEntity mObject = (LoginEntity) ois.readObject();

            bais.close();
            ois.close();
            return mObject;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
