/*
 * Holds a role number and an untyped target, and each method casts the target to the type it
 * needs. A kind-0 instance reads skin choices from the settings preferences. A ByteBuffer-backed
 * instance feeds a byte range into one or more digests and reports the buffer size.
 */
package app.rewards;

import cn.lorrolix.entities.SkinGameBgType;
import cn.lorrolix.entities.SkinTileType;

import com.badlogic.gdx.Preferences;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.security.MessageDigest;
import java.util.concurrent.ConcurrentHashMap;

import app.util.PrefsUtil;

/**
 * The field kind picks the role, and target must have the type each called method casts it to,
 * or a ClassCastException follows. The game uses the kind-0 singleton, whose target is the
 * settings preferences, for the skin choice.
 */
public final class MultiCallback {
    public static MultiCallback instance;
    // Selects which of the shared callback behaviours this instance performs.
    public final int kind;
    /**
     * The object this instance works on: preferences, a concurrent map, or a ByteBuffer slice,
     * depending on the constructor used.
     */
    public Object target;

    public MultiCallback(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    /**
     * Any kind other than 1 is bound to the settings preferences. Kind 1 gets a fresh, empty
     * concurrent map.
     */
    public MultiCallback(int k) {
        this.kind = k;
        if (k != 1) {
            this.target = GameDataStore.getInstance().settingsPrefs;
        } else {
            this.target = new ConcurrentHashMap<>();
        }
    }

    public static synchronized MultiCallback getInstance() {
        MultiCallback multiCallback;
        synchronized (MultiCallback.class) {
            if (instance == null) {
                instance = new MultiCallback(0);
            }
            multiCallback = instance;
        }
        return multiCallback;
    }

    /**
     * The lock on the target makes the position, limit and slice steps happen together when
     * several callers share the buffer. For example, offset 10 and length 4 give a slice of bytes
     * 10 to 13. The offset is narrowed to int.
     */
    public final void b(MessageDigest[] digests, long offset, int length) {
        ByteBuffer slice;
        synchronized (this.target) {
            ((Buffer) this.target).position((int) offset);
            ((Buffer) this.target).limit(((int) offset) + length);
            slice = ((ByteBuffer) this.target).slice();
        }
        for (MessageDigest messageDigest : digests) {
            ((Buffer) slice).position(0);
            messageDigest.update(slice);
        }
    }

    public final SkinTileType getSkinTileType() {
        // The default A is returned when the key is missing or when its value is not a constant
        // name. In the second case, valueOf throws and the exception is only printed.
        SkinTileType result = SkinTileType.A;
        String val = PrefsUtil.getString((Preferences) target, "skinTile", null);
        if (val != null) {
            try {
                result = SkinTileType.valueOf(val);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return result;
        } else {

            return result;
        }
    }

    public final SkinGameBgType getSkinGameBgType() {
        // Works the same way as the tile lookup, with A as the fallback.
        SkinGameBgType skinGameBgType = SkinGameBgType.A;
        String str = PrefsUtil.getString((Preferences) target, "skinGameBg", null);
        if (str != null) {
            try {
                skinGameBgType = SkinGameBgType.valueOf(str);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return skinGameBgType;
    }

    public MultiCallback(ByteBuffer buffer) {
        this.kind = 3;
        // The slice starts at the buffer's current position, so offsets passed to b are relative
        // to that point.
        this.target = buffer.slice();
    }

    public MultiCallback(int kind, Object target, int variant) {
        this.kind = kind;
        this.target = target;
    }

    public final long zza_3() {
        // The slice's capacity equals the bytes that remained in the source buffer at
        // construction.
        return ((ByteBuffer) this.target).capacity();
    }
}
