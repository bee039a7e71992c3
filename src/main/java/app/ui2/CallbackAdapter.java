/*
 * Serves several roles chosen by kind: a view holder filled from a scene2d Group, a chain of
 * ChainHandler steps, and a holder for a cross-process file lock. In chain use, the no-argument
 * constructor makes first a list, and addListener queues handlers into it. Each advance call pops
 * the head handler and passes it the map and this adapter, so a handler continues the chain by
 * calling advance again. Once the list is empty, the map goes to the handler held in second. In
 * lock use, the channel and lock sit in first and second for releaseProcessLock.
 */
package app.ui2;

import android.content.Context;
import android.os.RemoteException;
import android.util.Log;
import android.view.MotionEvent;
import android.view.ViewGroup;

import app.chain.ChainHandler;
import app.di.Provider2;
import app.widget.ButtonActor;
import app.widget.SpineActor;

import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.lang.reflect.Constructor;
import java.nio.channels.FileChannel;
import java.nio.channels.FileLock;
import java.nio.channels.OverlappingFileLockException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

import org.json.JSONObject;

public final class CallbackAdapter {
    public final int kind;
    public Object first;
    public Object second;

    /**
     * Takes second before first, unlike the other constructors, so callers must pass the slots in
     * this order.
     */
    public CallbackAdapter(Object second, Object first, int kind) {
        this.kind = kind;
        this.first = first;
        this.second = second;
    }
    public CallbackAdapter(int kind, Object first, Object second) {
        this.kind = kind;
        this.first = first;
        this.second = second;
    }
    // The trailing int is ignored.
    public CallbackAdapter(int kind, Object first, Object second, int extra) {
        this.kind = kind;
        this.first = first;
        this.second = second;
    }
    public CallbackAdapter(int kind) {
        this.kind = kind;
    }


    public CallbackAdapter() {
        this.kind = 3;
        // The capacity of 3 only presizes the list; addListener can queue any number of handlers.
        this.first = new ArrayList(3);
    }
    public final void bindViews(Group group) {
        switch (this.kind) {
            default:
                first = (ImageButton) group.findActor("close");
                second = (SpineActor) group.findActor("spine");
                break;
            case 0:
                first = (Image) group.findActor("bg");
                second = (Image) group.findActor("img");
                break;
            case 1:
                first = (ImageButton) group.findActor("close");
                second = (ButtonActor) group.findActor("confirm");
        }
    }
    public final void addListener(ChainHandler dVar) {
        ((List) this.first).add(dVar);
    }
    public final void notifyListener(Map map) {
        Object obj = this.second;
        // A null second slot ends the chain without any call.
        if (((ChainHandler) obj) != null) {
            ((ChainHandler) obj).handle(map, this);
        }
    }
    public final void advance(Map map) {
        // Removing index 0 before calling handle runs each queued handler at most once, in
        // insertion order. With handlers A and B, the first advance runs A, the second runs B, and
        // the third reaches notifyListener.
        if (((List) this.first).size() > 0) {
            ((ChainHandler) ((List) this.first).remove(0)).handle(map, this);
        } else {
            notifyListener(map);
        }
    }
    public static CallbackAdapter acquireProcessLock(Context context) {
        CallbackAdapter acquired;
        FileChannel lockChannel = null;
        FileLock lock = null;
        try {
            File file = new File(context.getFilesDir(), "generatefid.lock");
            RandomAccessFile access = new RandomAccessFile(file, "rw");
            lockChannel = access.getChannel();
            // Blocks until no other process holds the lock on this file.
            lock = lockChannel.lock();
            // The channel goes in first and the lock in second, which are the slots
            // releaseProcessLock reads; kind 17 matches no bindViews case.
            acquired = new CallbackAdapter(17, lockChannel, lock);
            return acquired;
        } catch (IOException | Error | OverlappingFileLockException e) {
            Log.e("CrossProcessLock", "encountered error while creating and acquiring the lock, ignoring", e);
            // On failure, any lock already taken is released and the channel is closed below, so a
            // failed attempt holds no file handle and the method returns null.
            if (lock != null) {
                try {
                    lock.release();
                } catch (IOException e3) {
                }
            }
        }
        // return null path handled after try block
        if (lockChannel != null) {
            try {
                lockChannel.close();
            } catch (IOException e4) {
            }
        }
        acquired = null;
        return acquired;
    }
    public final void releaseProcessLock() {
        // The lock is released before its channel is closed.
        try {
            ((FileLock) this.second).release();
            ((FileChannel) this.first).close();
        } catch (IOException e) {
            Log.e("CrossProcessLock", "encountered error while releasing, ignoring", e);
        }
    }
}
