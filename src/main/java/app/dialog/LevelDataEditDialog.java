/*
 * Edits one level's data definition. The constructor reads the level through a reader agent and
 * snapshots fifteen named properties as strings. initUI turns each property into an editable line
 * in a vertically scrolling table and keeps those lines in fields. Confirm collects the edited
 * values and writes them as one semicolon-separated string under the level's preference key. One
 * second later it reopens the game screen with the level re-read. Delete removes that preference
 * key and shows a tip.
 */
package app.dialog;

import app.hud.PropertyLineGroup;
import app.ui2.MultiScreenFactory;
import cn.lorrolix.frame.GameHolder;
import cn.lorrolix.frame.PopDialog;
import cn.lorrolix.match3.core.entity.LevelDataDefinition;
import cn.lorrolix.match3.core.utils.LevelDataPrefs;
import cn.lorrolix.match3.core.utils.LevelDataReaderAgent;
import cn.lorrolix.screens.GameScreen;
import app.tips.TipDialog;
import app.widget.ButtonActor;
import app.util.SoundPlayer;
import app.util.UiLoader;
import assets.AssetLoader;

import com.badlogic.gdx.Preferences;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane;
import com.badlogic.gdx.scenes.scene2d.ui.Table;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public final class LevelDataEditDialog extends PopDialog {
    /**
     * Name/value pairs in display order, fixed at construction; initUI reads them once to build
     * the lines.
     */
    public final ArrayList<LevelProperty> properties;
    /**
     * One editable line per property, in the same order; confirm reads each line's current title
     * and value.
     */
    public final ArrayList<PropertyLineGroup> fields = new ArrayList<PropertyLineGroup>();
    public final MultiScreenFactory view = new MultiScreenFactory(0);
	/**
	 * Selects both the level data read and the preference key that is written or removed.
	 */
	public final int levelId;

    public LevelDataEditDialog(int levelId) {
    	this.levelId = levelId;
        LevelDataReaderAgent levelDataReader = new LevelDataReaderAgent();
        LevelDataDefinition levelDataDefinition = levelDataReader.getLevelData(levelId);

        ArrayList<LevelProperty> props = new ArrayList<LevelProperty>();
        props.add(new LevelProperty("maxTypes",String.valueOf(levelDataDefinition.getOrigMaxTypes())));
        props.add(new LevelProperty("frozens",String.valueOf(levelDataDefinition.getFrozens())));
        props.add(new LevelProperty("switchs",String.valueOf(levelDataDefinition.getSwitchs())));
        props.add(new LevelProperty("weeds",String.valueOf(levelDataDefinition.getWeeds())));
        props.add(new LevelProperty("dCoverings",String.valueOf(levelDataDefinition.getDCoverings())));
        props.add(new LevelProperty("reverseAutos",String.valueOf(levelDataDefinition.getReverseAutos())));
        props.add(new LevelProperty("reverseClicks",String.valueOf(levelDataDefinition.getReverseClicks())));
        props.add(new LevelProperty("rabbits",String.valueOf(levelDataDefinition.getRabbits())));
        props.add(new LevelProperty("pizzas",String.valueOf(levelDataDefinition.getPizzas())));
        // numbers and typeCounts are copied raw from the original info properties, and a missing
        // property becomes an empty string instead of "null".
        String numbers = levelDataDefinition.getOriginalInfo().getProperty("numbers");
		props.add(new LevelProperty("numbers",numbers==null?"":numbers));
        props.add(new LevelProperty("bombs",String.valueOf(levelDataDefinition.getBombs())));
        props.add(new LevelProperty("tints",String.valueOf(levelDataDefinition.getTints())));
        props.add(new LevelProperty("barriers",String.valueOf(levelDataDefinition.getBarriers())));
        String typeCounts = levelDataDefinition.getOriginalInfo().getProperty("typeCounts");
		props.add(new LevelProperty("typeCounts",typeCounts!=null?typeCounts:""));
        props.add(new LevelProperty("difficultyLevel",String.valueOf(levelDataDefinition.getDifficultyLevel())));


        this.properties = props;
    }

    @Override
    public void bindUI() {
        UiLoader.load(this, "ui/dialog/edit_leveldata_dialog.xml");
    }

    @Override
    public void initUI() {
    	// Binds all actors.
        this.view.bindActors(this);

        ((Label) this.view.levelLabel).setText("Level " + levelId);
        
        // Scrolling is vertical only, and the pane is placed at the origin of contentGroup at the
        // group's full size.
        Table table = new Table();
        ScrollPane scrollPane = new ScrollPane(table);
        scrollPane.setScrollingDisabled(true, false);
        scrollPane.setSize(((Group) view.contentGroup).getWidth(), ((Group) view.contentGroup).getHeight());
        scrollPane.setPosition(0, 0);
        ((Group) this.view.contentGroup).addActor(scrollPane);

        // One row per property, so the lines stack top to bottom in constructor order.
        for(LevelProperty prop : this.properties) {
        	PropertyLineGroup line = new PropertyLineGroup(prop.name,prop.value);
        	this.fields.add(line);
        	
        	table.row();
        	table.add(line);
        }
    }

    @Override	
    public void bindListeners() {
        bindClickListener((ButtonActor) this.view.confirmButton, new Runnable() {
            public void run() {
                SoundPlayer.play("common/sound.button.click");

                Map<String,String> map = new HashMap<String,String>();
                for(PropertyLineGroup line : fields) {
                	// Values that are blank or exactly "0" after trimming are left out. For
                	// example, " 0 " is dropped, while "00" or "1" is kept; kept values are stored
                	// untrimmed.
                	if(!"0".equals(line.value.trim()) && !"".equals(line.value.trim())) {
                		map.put(line.title, line.value);
                	}
                }
                
                // Stores the edited values as "key=value;key=value" under the level's key.
        		LevelDataPrefs levelDataPrefs = LevelDataPrefs.getInstance();
        		// If every line was dropped, nothing is written and any existing saved entry for
        		// the level remains, but the OK toast and reload still happen.
        		if (map.size() > 0) {
        			String text = "";
        			// HashMap iteration order is unspecified, so keys may appear in any order. For
        			// example, bombs=2 and tints=1 may build either "bombs=2;tints=1;" or
        			// "tints=1;bombs=2;".
        			for (String key : map.keySet()) {
        				text = text + key + "=" + map.get(key) + ";";
        			}
        			// Strips only the final separator, so "a=1;b=2;" becomes "a=1;b=2".
        			String value = text.endsWith(";") ? text.substring(0, text.length() - 1) : text;
        			String prefKey = LevelDataPrefs.levelKey(levelId);
        			Preferences prefs = levelDataPrefs.prefs;
        			prefs.putString(prefKey, value);
        			// flush commits the write to persistent storage before the delayed reload
        			// below.
        			prefs.flush();
        		}
                
                AssetLoader.create("OK!").show(getStage());
                
                // After a one-second delay on this dialog, the level is re-read and passed to the
                // game screen under the "levelData" argument.
                addAction(Actions.delay(1f,Actions.run(new Runnable() {
					public void run() {
                        LevelDataReaderAgent levelDataReader = new LevelDataReaderAgent();
                        LevelDataDefinition levelDataDefinition = levelDataReader.getLevelData(levelId);
                        
                        HashMap<String, Object> args = new HashMap<String, Object>();
                        args.put("levelData", levelDataDefinition);
                        GameHolder.get().goScreen(GameScreen.class, args);
					}
				})));
            }
        });
        
        // Delete removes and flushes the level's saved entry, but it does not close the dialog or
        // rebuild the lines, which still show their current values.
        bindClickListener((Label) this.view.deleteLabel, new Runnable() {
            public void run() {
                SoundPlayer.play("common/sound.button.click");
                
        		LevelDataPrefs levelDataPrefs = LevelDataPrefs.getInstance();
        		String prefKey = LevelDataPrefs.levelKey(levelId);
        		Preferences prefs = levelDataPrefs.prefs;
        		prefs.remove(prefKey);
        		prefs.flush();

                TipDialog dialog = new TipDialog();
                dialog.setText("Delete OK!");
                dialog.show(getStage());
            }
		});

    }

    /**
     * Immutable name/value pair for one property. It is a non-static inner class, so each instance
     * also refers to its enclosing dialog.
     */
    public final class LevelProperty {
        public final String name;
        public final String value;

        public LevelProperty(String name,String value) {
            this.name = name;
            this.value = value;
        }
    }
}
