package app.rewards;

import app.time.TimeUtil;
import app.util.PrefsUtil;

import com.badlogic.gdx.Preferences;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;

import java.text.SimpleDateFormat;

/**
 * View holder for small reward layouts; kind picks the layout. Fields are Object, so callers cast
 * them. A missing name leaves its field null.
 * The shared instance (getInstance) keeps the lottery: one free spin a day, the day of the last
 * one stored as yyyyMMdd under "lotteryDate".
 */
public final class LotteryManager {
    public final int kind;
    public final int variant;
    public Object label;
    public Object icon;
    /** Kind 3 (the PK quit dialog): stay or leave. */
    public Object cancelButton;
    public Object quitButton;

    public static LotteryManager instance;
    public final SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMdd");
    public Preferences prefs;

    public static synchronized LotteryManager getInstance() {
        if (instance == null) {
            instance = new LotteryManager(0, 0);
            instance.prefs = GameDataStore.getInstance().settingsPrefs;
        }
        return instance;
    }

    /** True until a free spin has been taken today. */
    public final boolean hasFreeSpin() {
        String lastDate = PrefsUtil.getString(prefs, "lotteryDate", null);
        return !dateFormat.format(TimeUtil.currentDate()).equals(lastDate);
    }

    public LotteryManager(int kind, int variant) {
        this.kind = kind;
        this.variant = variant;
    }

    public final void bindViews(Group root) {
        switch (kind) {
            case 3: {
                this.cancelButton = root.findActor("cancel");
                this.quitButton = root.findActor("quit");
                break;
            }
            case 5: {
                // One reward: its amount and its icon.
                this.label = (Label) root.findActor("label");
                this.icon = (Image) root.findActor("icon");
                break;
            }
            default:
                break;
        }
    }
}
