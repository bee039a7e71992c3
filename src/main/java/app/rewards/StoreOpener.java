/*
 * Opens a store URL. With a launcher registered, it sends an Android VIEW intent limited to the
 * Play Store package through that launcher's activity. If the intent fails, or no launcher is set,
 * it falls back to libGDX openURI.
 */
package app.rewards;

import android.content.Intent;
import android.net.Uri;

import com.badlogic.gdx.Gdx;

import platform.AndroidStoreHandle;

public final class StoreOpener {

    public static StoreHandle launcher;

    public static void openStore(String url) {
        StoreHandle current = launcher;
        if (current != null) {
            // This cast sits outside the try, so a launcher of another StoreHandle type throws
            // instead of falling back.
            AndroidStoreHandle handle = (AndroidStoreHandle) current;
            try {
                Intent intent = new Intent("android.intent.action.VIEW");
                intent.setData(Uri.parse(url));
                intent.setPackage("com.android.vending");
                handle.activity.startActivity(intent);
            } catch (Exception e) {
                Gdx.net.openURI(url);
            }
        } else {
            Gdx.net.openURI(url);
        }
    }

    public interface StoreHandle {}

}
