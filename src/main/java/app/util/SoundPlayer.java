package app.util;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Preferences;
import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.utils.ObjectMap;
import com.badlogic.gdx.utils.ObjectSet;

/**
 * Plays sounds and music by key. A key names the internal file sound/<key>.ogg, e.g.
 * "common/sound.button.click" is sound/common/sound.button.click.ogg and "music.level.bg" is
 * sound/music.level.bg.ogg. A missing file is logged once and skipped.
 * The on/off flags are kept in the settings preferences under "musicOn" and "soundOn" (written
 * by the settings and pause dialogs).
 */
public class SoundPlayer {
    public static final Preferences prefs = Gdx.app.getPreferences("_gameSetting");

    public static boolean musicOn = prefs.getBoolean("musicOn", true);
    public static boolean soundOn = prefs.getBoolean("soundOn", true);

    /** The music last started, or null. */
    public static Music currentMusic;
    private static String currentMusicKey;

    private static final ObjectMap<String, Sound> sounds = new ObjectMap<String, Sound>();
    private static final ObjectMap<String, Music> musics = new ObjectMap<String, Music>();
    private static final ObjectSet<String> missing = new ObjectSet<String>();

    private static FileHandle fileOf(String key) {
        FileHandle file = Gdx.files.internal("sound/" + key + ".ogg");
        if (!file.exists()) {
            if (missing.add(key)) {
                Logger.error("SoundPlayer - missing sound file " + file.path());
            }
            return null;
        }
        return file;
    }

    /** Plays the sound once, when sound is on. */
    public static void play(String key) {
        if (!soundOn) return;
        Sound sound = sounds.get(key);
        if (sound == null) {
            FileHandle file = fileOf(key);
            if (file == null) return;
            sound = Gdx.audio.newSound(file);
            sounds.put(key, sound);
        }
        sound.play();
    }

    /** Starts the music in a loop. */
    public static void playMusic(String key) {
        playMusic(key, true);
    }

    /**
     * Starts the music, stopping any other. The same music goes on (or resumes after pauseMusic). With music
     * off nothing starts.
     */
    public static void playMusic(String key, boolean loop) {
        if (!musicOn) return;
        if (currentMusic != null && key.equals(currentMusicKey)) {
            currentMusic.setLooping(loop);
            if (!currentMusic.isPlaying()) currentMusic.play();
            return;
        }
        if (currentMusic != null) {
            currentMusic.stop();
        }
        Music music = musics.get(key);
        if (music == null) {
            FileHandle file = fileOf(key);
            if (file == null) return;
            music = Gdx.audio.newMusic(file);
            musics.put(key, music);
        }
        music.setLooping(loop);
        music.play();
        currentMusic = music;
        currentMusicKey = key;
    }

    /** Stops the current music. */
    public static void stopMusic() {
        if (currentMusic != null) {
            stopMusic(currentMusic);
        }
    }

    public static void stopMusic(Music music) {
        music.stop();
        if (music == currentMusic) {
            currentMusic = null;
            currentMusicKey = null;
        }
    }

    /** Pauses the current music; playMusic with its key resumes it. */
    public static void pauseMusic() {
        if (currentMusic != null) {
            currentMusic.pause();
        }
    }
}
