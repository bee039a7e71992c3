/*
 * Exports a range of stored level data to the system clipboard. Two labels hold the "from" and
 * "to" level numbers; tapping either opens a platform text prompt, and its listener writes the
 * entered text back into that label. The action button parses both labels into level numbers and
 * asks the level prefs store for the exported text. It then logs that text, copies it to the
 * clipboard, hides the dialog and shows a confirmation toast. bindUI loads the layout, and initUI
 * binds the view actors that the listeners use.
 */
package app.dialog;

import cn.lorrolix.frame.PopDialog;

import app.ui2.ComponentFactory;
import app.widget.ButtonActor;
import app.util.Logger;
import app.util.SoundPlayer;
import app.util.UiLoader;
import assets.AssetLoader;
import app.common.ActionFactory;
import cn.lorrolix.match3.core.utils.LevelDataPrefs;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

public final class ExportLevelDataDialog extends PopDialog {
	public final ComponentFactory view = new ComponentFactory(3);

	@Override	
	public void bindListeners() {
		
		bindClickListener((ButtonActor) this.view.action, new Runnable() {
			public void run() {
                SoundPlayer.play("common/sound.button.click");
                
                try {
	                int level1 = ActionFactory.parseIntOrDefault(((Label) view.label).getText().toString(), 0);
	                int level2 = ActionFactory.parseIntOrDefault(((Label) view.extra).getText().toString(), 0);
	                
	        		String result = LevelDataPrefs.getInstance().exportLevels(level1, level2);
	        		
	        		Logger.log(result);
	        		
	        		Gdx.app.getClipboard().setContents(result);
                }
                catch(Exception e) {
                	e.printStackTrace();
                	return;
                }
                
                // The dialog is hidden only after a successful copy, and the toast is created in
                // hide's completion callback.
                hide(new Runnable() {
					public void run() {
						AssetLoader.create("Copyed,Please Paste!").show(ExportLevelDataDialog.this.getStage());
					}
				});
            }
        });
		
		((Label) this.view.label).addListener(new ClickListener() {
			public void clicked(InputEvent event, float x, float y) {
				// The prompt is prefilled with the label's current text; FromInputListener
				// receives the result and updates this same label.
				Input.TextInputListener listener = new FromInputListener(ExportLevelDataDialog.this);
				String text = ((Label) ExportLevelDataDialog.this.view.label).getText().toString();
				String title = "From";
				Gdx.input.getTextInput(listener, title, text, "");
				super.clicked(event, x, y);
			}
		});
		
		((Label) this.view.extra).addListener(new ClickListener() {
			public void clicked(InputEvent event, float x, float y) {
				// Same flow as the "From" label, but ToInputListener receives the result and
				// writes it into the extra label.
				Input.TextInputListener listener = new ToInputListener(ExportLevelDataDialog.this);
				String text = ((Label) ExportLevelDataDialog.this.view.extra).getText().toString();
				String title = "To";
				
				Gdx.input.getTextInput(listener, title, text, "");
				
				super.clicked(event, x, y);
			}
		});
	}

	@Override
	public void bindUI() {
		UiLoader.load(this, "ui/dialog/export_leveldata_dialog.xml");
	}

	@Override
	public void initUI() {
		this.view.bindActors(this);
	}
}
