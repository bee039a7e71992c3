/*
 * Matchmaking dialog for a PK game. It builds the local player's row from the current PK info and
 * saved user, then requests two random opponents from the PK info service. The callback either
 * retries, shows a retry dialog, or schedules the opponents' rows to appear after random delays,
 * followed by a task that starts the game. Meanwhile, a forever action animates trailing dots on
 * the status label once a second. A chain of MatchingScanLoop runnables also plays the scan sound
 * every two seconds while matchingStopped is false. PkUserRowAction and MatchingScanLoop reach
 * directly into table and matchingStopped.
 */
package app.dialog;

import cn.lorrolix.frame.BaseDialog;
import cn.lorrolix.pk.core.entity.LevelDataDefinition;
import cn.lorrolix.pk.core.restful.entities.PKInfo;
import cn.lorrolix.pk.core.restful.entities.PKInfoUser;
import cn.lorrolix.pk.core.restful.services.PKInfoService;
import cn.lorrolix.pk.core.utils.PkUtils;
import cn.lorrolix.restful.entity.SocializeUser;
import app.pk.ui.PkPlayerLine;
import app.rewards.GameDataStore;
import app.ui2.ComponentFactory;
import app.net.ResultCallback;
import app.tips.TipDialog;
import app.widget.ButtonActor;
import app.util.LayoutUtil;
import app.util.SoundPlayer;
import app.util.UiLoader;
import app.i18n.LocaleStrings;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.utils.Align;

import java.util.List;

public final class PkMatchingDialog extends BaseDialog {
	/**
	 * The local player, flagged as self and shown as the first table row.
	 */
	public final PKInfoUser self;
	public final LevelDataDefinition levelData;
	public Table table;
	public ScrollPane scrollPane;
	public final ComponentFactory view = new ComponentFactory(4);
	/**
	 * Counts re-requests made after a successful response without exactly two users; new requests
	 * stop once it reaches 3.
	 */
	public int retryCount  = 0;
	/**
	 * Counts one-second ticks; its value mod 4 picks how many dots follow the label.
	 */
	public int tickCount = 0;
	public String dots = "";
	/**
	 * Localised "matching" text, loaded once in the constructor; the dots are appended to it.
	 */
	public String baseLabel = "";
	public PKInfoUser leftUser, rightUser;
	/**
	 * MatchingScanLoop checks this flag before each play and keeps repeating the scan sound only
	 * while it is false.
	 */
	public boolean matchingStopped = false;

	public PkMatchingDialog(LevelDataDefinition levelData) {
		this.levelData = levelData;
		
		PKInfo pkInfo = PkUtils.getInstance().getPkInfo();
		SocializeUser userInfo = GameDataStore.getInstance().loadSaveData().user;
		this.self = new PKInfoUser(pkInfo, userInfo);
		this.self.setSelf(true);
		
		this.baseLabel = LocaleStrings.get("vpk/pk_label_matching");
		this.matchingStopped = false;
	}
	
	@Override
	public void bindListeners() {
		bindClickListener((ButtonActor) this.view.action, new Runnable() {
			public void run() {
				SoundPlayer.play("common/sound.button.click");
				// Closes with the dialog's closeCallback, so whatever the owner set runs after
				// hiding.
				PkMatchingDialog.this.hide(PkMatchingDialog.this.closeCallback);
			}
		});
	}

	@Override
	public void bindUI() {
		UiLoader.load(this, "ui/dialog/pk_matching_dialog.xml");
	}

	public void requestRandomOpponents() {
		// The id window starts at a random id from 1 to 2000 and ends 200 ids later, capped at
		// 5920; for example, start 1950 gives end 2150.
		int startId = MathUtils.random(1, 2000);
		int endId = Math.min(startId + 200, 5920);

		PKInfoService service = new PKInfoService();
		
		// Requests 2 users from that window, and UI changes made in the callback are posted to the
		// render thread.
		service.getRandomPKInfoUser(startId, endId, 2, new ResultCallback() {
			
			public void callback(ResultCallback.CallbackData data) {
				if(data.success) {
					@SuppressWarnings("unchecked")
					final List<PKInfoUser> users = (List<PKInfoUser>)data.data;
					
					// A successful response without exactly two users re-requests while retryCount
					// is below 3. After that, a retry dialog opens, and closing it hides this
					// dialog.
					if(users == null || users.size() != 2){
						if(PkMatchingDialog.this.retryCount < 3){
							PkMatchingDialog.this.requestRandomOpponents();
							
							PkMatchingDialog.this.retryCount ++;
						}
						else {
							Gdx.app.postRunnable(new Runnable() {
								public void run() {
									((RetryDialog) new RetryDialog().build(getStage()))
										.setCloseCallback(new HideDialogAction(PkMatchingDialog.this));
								}
							});
						}
						
						return;
					}
					
					Gdx.app.postRunnable(new Runnable() {
						public void run() {
							if (users != null && users.size() >= 2) {
								PKInfoUser left = users.get(0);
								PKInfoUser right = users.get(1);

								PkMatchingDialog.this.leftUser = left;
								PkMatchingDialog.this.rightUser = right;

								// Each MathUtils.random(1, 3) delay is 1, 2 or 3 whole seconds.
								// For example, delays of 2 and 3 show the two opponents at 2 s and
								// 5 s and start the game at 6 s.
								addAction(Actions.sequence(Actions.delay(MathUtils.random(1, 3)),Actions.run(new PkUserRowAction(PkMatchingDialog.this,left)),
									Actions.delay(MathUtils.random(1, 3)),Actions.run(new PlayerRowTask(PkMatchingDialog.this,right)),
									Actions.delay(1f), Actions.run(new StartPkGameTask(PkMatchingDialog.this))));
							}
							else {
								TipDialog tipDialog = new TipDialog();
								tipDialog.setText(LocaleStrings.get("vstring/msg_no_network"));
								tipDialog.duration = 3.0F;
								tipDialog.show(getStage());
							}
						}
					});
				}
				else {
					// A failed request opens the retry dialog directly without retrying.
					Gdx.app.postRunnable(new Runnable() {
						public void run() {
							((RetryDialog) new RetryDialog().build(getStage()))
								.setCloseCallback(new HideDialogAction(PkMatchingDialog.this));
						}
					});
				}
			}
		});
	}

	@Override
	public void initUI() {
		this.view.bindActors(this);

		// PkUserRowAction and PlayerRowTask append opponent rows to this table, below the local
		// player.
		this.table = new Table();
		this.scrollPane = new ScrollPane(this.table);
		this.scrollPane.setScrollingDisabled(true, false);
		this.scrollPane.setSize(((Group) this.view.content).getWidth(), ((Group) this.view.content).getHeight());
		this.scrollPane.setPosition(0, 0);

		((Group) this.view.content).addActor(this.scrollPane);

		this.table.row();
		PkPlayerLine playerLine = new PkPlayerLine(this.self);
		this.table.add(playerLine);

		// Requests opponents as soon as the UI is built, before the animations are scheduled.
		requestRandomOpponents();
		
		// Each second, tickCount 1 gives ".", 2 gives "..", 3 gives "..." and 4 gives "", so the
		// cycle repeats.
		this.addAction(Actions.forever(Actions.sequence(Actions.delay(1), Actions.run(new Runnable() {
			public void run() {
				tickCount++;
				
					if (tickCount%4 == 0){
						dots = "";
					} 
					else if(tickCount%4 == 1) {
						dots = ".";
					} 
					else if(tickCount%4 == 2) {
						dots = "..";
					} 
					else if(tickCount%4 == 3) {
						dots = "...";
					}
					
					((Label) view.label).setText(baseLabel + dots);
			}
		}))));
		
		// Plays the first scan sound immediately; MatchingScanLoop then repeats it every two
		// seconds.
		if(!matchingStopped) {
			SoundPlayer.play("game/sound.scan.matching");				
			addAction(Actions.delay(2f,Actions.run(new MatchingScanLoop(PkMatchingDialog.this))));
		}
	}

    @Override
	public void postProcessUI() {
		// Pins the close actor to the stage's top left corner.
		LayoutUtil.alignToStage(this.close,getStage(),Align.topLeft);
	}
}
