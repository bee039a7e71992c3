/*
 * Help browser that shows one animated help entry at a time. initProperties fills helpList with
 * sixteen entries, and initUI binds the widgets and shows the first. Two buttons step backward and
 * forward through the list with wraparound. showHelp records the entry as current, creates its
 * spine actor at the entry's scale and starts its animation. It then makes that actor the content
 * group's only child.
 */
package app.dialog;

import cn.lorrolix.frame.PopDialog;

import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton;

import app.widget.SpineActor;
import app.services.AppServices;
import app.ui2.MultiScreenFactory;
import app.util.LayoutUtil;
import app.util.SoundPlayer;
import app.util.UiLoader;

import java.util.ArrayList;
import java.util.List;

/** 游戏帮助 */
public final class HowToPlayDialog extends PopDialog {

	public final MultiScreenFactory widgets = new MultiScreenFactory(1);
	/**
	 * Navigation looks entries up by their index field, so each entry's index must equal its list
	 * position.
	 */
	public ArrayList helpList;
	/**
	 * Null until initUI shows the first entry; both navigation buttons do nothing while it is
	 * null.
	 */
	public HelpEntry current;

	public final void showHelp(HelpEntry help) {
		this.current = help;
		String path = help.imagePath;
		SpineActor spineActor = AppServices.getSettingsStore().createSpineActor(path);
		float scale = help.scale;
		spineActor.setScale(scale);
		String category = help.category;
		boolean flag = true;
		spineActor.setAnimation(category, flag);

		// The group is cleared before the add, leaving exactly one help actor in it.
		MultiScreenFactory widgets = this.widgets;
		((Group)widgets.contentGroup).clear();
		((Group)widgets.contentGroup).addActor(spineActor);
		LayoutUtil.center(spineActor);
	}

	@Override
	public final void bindListeners() {
		MultiScreenFactory widgets = this.widgets;

		// The closeImage button steps back: from index 0 it wraps to size - 1, which is 15 with
		// sixteen entries.
		bindClickListener((ImageButton)widgets.closeImage, new Runnable() {
			public final void run() {
				SoundPlayer.play("common/sound.button.click");
				HowToPlayDialog dialog = HowToPlayDialog.this;
				HelpEntry cur = dialog.current;
				if (cur != null) {
					int index = cur.index;
					index--;
					boolean wrap = (index < 0);
					int newIndex;
					if (wrap) {
						List list = dialog.helpList;
						int size = list.size();
						newIndex = size - 1;
					} else {
						newIndex = index;
					}
					HelpEntry target = (HelpEntry) dialog.helpList.get(newIndex);
					dialog.showHelp(target);
				}
			}
		});

		// The levelLabel button steps forward: from index 15 it wraps to 0.
		bindClickListener((ImageButton)widgets.levelLabel, new Runnable() {
			public final void run() {
				SoundPlayer.play("common/sound.button.click");
				HowToPlayDialog dialog = HowToPlayDialog.this;
				HelpEntry cur = dialog.current;
				if (cur != null) {
					int index = cur.index;
					index++;
					List list = dialog.helpList;
					int size = list.size();
					int limit = size - 1;
					boolean wrap = (index > limit);
					int newIndex;
					if (wrap) {
						newIndex = 0;
					} else {
						newIndex = index;
					}
					HelpEntry target = (HelpEntry) dialog.helpList.get(newIndex);
					dialog.showHelp(target);
				}
			}
		});
	}

	@Override
	public final void initProperties() {
		// Indices 0 to 15 follow insertion order, matching the positions the navigation handlers
		// rely on. helpList must be filled before initUI reads element 0.
		this.helpList = new ArrayList();
		this.helpList.add(new HelpEntry(0, "help/helpBasic"));
		this.helpList.add(new HelpEntry(1, "help/helpFrozen"));
		this.helpList.add(new HelpEntry(2, "help/helpPizza"));
		this.helpList.add(new HelpEntry(3, "help/helpRabbit"));
		this.helpList.add(new HelpEntry(4, "help/helpReverseAuto"));
		this.helpList.add(new HelpEntry(5, "help/helpReverseClick"));
		this.helpList.add(new HelpEntry(6, "help/helpNum"));
		this.helpList.add(new HelpEntry(7, "help/helpSwitch"));
		this.helpList.add(new HelpEntry(8, "help/helpWeed"));
		this.helpList.add(new HelpEntry(9, "help/helpDCovering"));
		this.helpList.add(new HelpEntry(10, "help/helpBomb"));
		this.helpList.add(new HelpEntry(11, "help/helpTint"));
		this.helpList.add(new HelpEntry(12, "help/helpUnionCovering"));
		this.helpList.add(new HelpEntry(13, "help/helpBoosterUndo"));
		this.helpList.add(new HelpEntry(14, "help/helpBoosterRefresh"));
		this.helpList.add(new HelpEntry(15, "help/helpBoosterHint"));
	}

	@Override
	public final void initUI() {
		this.widgets.bindActors(this);
		Object object = this.helpList.get(0);
		this.showHelp((HelpEntry)object);
	}

	@Override
	public final void bindUI() {
		UiLoader.load(this, "ui/dialog/how_to_play_dialog.xml");
		this.widgets.bindActors(this);
	}

	/** 帮助条目 */
	public final class HelpEntry {
		public final int index;
		/**
		 * Asset path of the help actor
		 */
		public final String imagePath;
		/**
		 * Every entry passes "help" as the animation name to setAnimation.
		 */
		public final String category;
		/**
		 * Applied with setScale when the entry is shown; every entry here keeps 1.0.
		 */
		public float scale;

		public HelpEntry(int index, String imagePath) {
			this.scale = 1.0F;
			this.index = index;
			this.imagePath = imagePath;
			this.category = "help";
			float value = 1.0F;
			this.scale = value;
		}
	}
}
