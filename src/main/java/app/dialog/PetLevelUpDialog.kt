/*
 * A level-up popup for the pet held in AlroBexStore. At construction it works out the rewards for
 * the next pet level: every clothing item that unlocks at that level, or else one weighted random
 * coin, booster or unlimited-life reward. It keeps only the reward types it can show and copies a
 * fixed screen layout whose size matches the number of rewards. initUI binds the builder's actors
 * and runs the level-number pop-in, and show fades the dialog in, shows the title after 1 s and
 * starts the gift-box animations after 2 s. Pressing the receive button animates the actors out
 * and then runs CloseLevelUpRunnable, and hide fades the dialog out and removes it.
 */
package app.dialog

public class PetLevelUpDialog: cn.lorrolix.frame.PopDialog() {
	companion object {
		/**
		 * There is one layout per reward count, and init copies the one that matches into
		 * positions. The two-reward layout is symmetric around x = 360, the x of the single
		 * reward: 240 and 480.
		 */
		public val oneRewardPositions=arrayOf(
			com.badlogic.gdx.math.Vector2(360f,700f))
		public val twoRewardPositions=arrayOf(
			com.badlogic.gdx.math.Vector2(240f,770f),
			com.badlogic.gdx.math.Vector2(480f,770f))
		public val threeRewardPositions=arrayOf(
			com.badlogic.gdx.math.Vector2(200f,770f),
			com.badlogic.gdx.math.Vector2(360f,810f),
			com.badlogic.gdx.math.Vector2(520f,770f))
		public val fourRewardPositions=arrayOf(
			com.badlogic.gdx.math.Vector2(140f,770f),
			com.badlogic.gdx.math.Vector2(280f,860f),
			com.badlogic.gdx.math.Vector2(440f,860f),
			com.badlogic.gdx.math.Vector2(580f,770f))
		/**
		 * Also used for more than five rewards. The fifth spot sits at (360, 720), below the arc
		 * formed by the other four.
		 */
		public val fiveRewardPositions=arrayOf(
			com.badlogic.gdx.math.Vector2(140f,770f),
			com.badlogic.gdx.math.Vector2(280f,890f),
			com.badlogic.gdx.math.Vector2(440f,890f),
			com.badlogic.gdx.math.Vector2(580f,770f),
			com.badlogic.gdx.math.Vector2(360f,720f))
	}
	/**
	 * bindActors in initUI links the builder's fields to this dialog's actors, so none of its
	 * fields can be cast before that call.
	 */
	@JvmField public val builder: app.ui2.LevelScreenBuilder= app.ui2.LevelScreenBuilder(0)
	/**
	 * Each actor here gets a staggered exit animation when the receive button is pressed, and the
	 * close delay grows with the size of this list.
	 */
	@JvmField public val actors=ArrayList<com.badlogic.gdx.scenes.scene2d.Actor>()

	/**
	 * Always set by init to the filtered list, so it is not null after construction. It is empty
	 * when no reward passes the filter.
	 */
	@JvmField public var rewards: ArrayList<app.reward.data.Reward>?=null
	/**
	 * Stays null when there are no rewards to show. Otherwise it holds as many entries as there
	 * are rewards, up to a maximum of five.
	 */
	@JvmField public var positions: ArrayList<com.badlogic.gdx.math.Vector2>?=null

	init {

		val alroBex= app.alrobex.store.AlroBexStore.getInstance().alroBex
		// Rewards are for the level the pet is about to reach. For example, at pet level 4 it
		// collects the clothing whose unlockedLevel is 5.
		val nextLevel=alroBex.level.toInt()+1

		val clothings=ArrayList<cn.lorrolix.alrobex.enums.ClothingType>()
		for(clothing in cn.lorrolix.alrobex.enums.ClothingType.values()) {
			if(clothing.unlockedLevel==nextLevel)
				clothings.add(clothing)
		}

		val rewards=ArrayList<app.reward.data.Reward>()
		// When any clothing unlocks at that level, every such item becomes a reward and no random
		// reward is added.
		if(clothings.size>0) {
			for(clothing in clothings) {
				rewards.add(app.reward.data.ClothingReward(clothing))
			}
		} else {
			// no clothing unlocks at this level: pick one reward by weight
			rewards.apply {
				// The weights add up to 100. "D", worth 300 coins, has the smallest weight at 5. A
				// key outside A to H matches no branch and adds nothing.
				val rate1=HashMap<String,Int>().apply {
					put("A",10)
					put("B",15)
					put("C",10)
					put("D",5)
					put("E",15)
					put("F",15)
					put("G",15)
					put("H",15)
				}

				when(kotlin.jvm.internal.f_2.W(rate1) as String) {
					"A"-> add(app.reward.data.Reward(cn.lorrolix.reward.RewardType.coin,100))
					"B"-> add(app.reward.data.Reward(cn.lorrolix.reward.RewardType.coin,150))
					"C"-> add(app.reward.data.Reward(cn.lorrolix.reward.RewardType.coin,200))
					"D"-> add(app.reward.data.Reward(cn.lorrolix.reward.RewardType.coin,300))
					"E"-> add(app.reward.data.Reward(cn.lorrolix.reward.RewardType.boosterA,1))
					"F"-> add(app.reward.data.Reward(cn.lorrolix.reward.RewardType.boosterB,1))
					"G"-> add(app.reward.data.Reward(cn.lorrolix.reward.RewardType.boosterC,1))
					"H"-> {
						add(app.reward.data.Reward(cn.lorrolix.reward.RewardType.unlimitedLife30Min,1))
					}
				}
			}
		}

		// keep only the reward types this dialog can show
		val realRewards=ArrayList<app.reward.data.Reward>()
		// The when has no else branch, so any reward whose type is not listed is dropped without
		// notice.
		for(reward in rewards) {
			when(reward.type) {
				cn.lorrolix.reward.RewardType.coin,
				cn.lorrolix.reward.RewardType.boosterA,
				cn.lorrolix.reward.RewardType.boosterB,
				cn.lorrolix.reward.RewardType.boosterC,
				cn.lorrolix.reward.RewardType.unlimitedLife30Min,
				cn.lorrolix.reward.RewardType.unlimitedLife60Min,
				cn.lorrolix.reward.RewardType.clothing,
					->realRewards.add(reward)
			}
		}
		this.rewards=realRewards

		// Copying with ArrayList gives this dialog its own list but the same Vector2 objects as
		// the companion arrays. Changing a position in place would therefore also change the
		// shared layout.
		if(realRewards.size==1) {
			this.positions=ArrayList(java.util.Arrays.asList(*oneRewardPositions))
		} else if(realRewards.size==2) {
			this.positions=ArrayList(java.util.Arrays.asList(*twoRewardPositions))
		} else if(realRewards.size==3) {
			this.positions=ArrayList(java.util.Arrays.asList(*threeRewardPositions))
		} else if(realRewards.size==4) {
			this.positions=ArrayList(java.util.Arrays.asList(*fourRewardPositions))
		} else if(realRewards.size>=5) {
			this.positions=ArrayList(java.util.Arrays.asList(*fiveRewardPositions))
		}

		// Plays at construction, before the dialog is shown.
		app.util.SoundPlayer.play("pet/sound.level.up")
	}

	override fun bindListeners() {
		(this.builder.receiveButton as app.widget.ButtonActor).addListener(object:com.badlogic.gdx.scenes.scene2d.utils.ClickListener() {
			override fun clicked(event: com.badlogic.gdx.scenes.scene2d.InputEvent?,x: Float,y: Float) {
				app.util.SoundPlayer.play("common/sound.button.click");
				with(this@PetLevelUpDialog){
					(builder.receiveButton as app.widget.ButtonActor).setTouchable(com.badlogic.gdx.scenes.scene2d.Touchable.disabled)

					// Actor i waits 0.05·i s, grows to 1.3 in 0.1 s, then fades, shrinks to 0 and
					// turns 30° over 0.2 s. With four actors, the last one starts at 0.15 s and
					// finishes at 0.45 s.
					for(i in actors.indices) {
						actors[i].addAction(com.badlogic.gdx.scenes.scene2d.actions.Actions.sequence(
							com.badlogic.gdx.scenes.scene2d.actions.Actions.delay(0.05f*i),
							com.badlogic.gdx.scenes.scene2d.actions.Actions.scaleTo(1.3f,1.3f,0.1f),
							com.badlogic.gdx.scenes.scene2d.actions.Actions.parallel(
								com.badlogic.gdx.scenes.scene2d.actions.Actions.alpha(0f,0.2f,com.badlogic.gdx.math.Interpolation.pow2In),
								com.badlogic.gdx.scenes.scene2d.actions.Actions.scaleTo(0.0f,0.0f,0.2f,com.badlogic.gdx.math.Interpolation.pow2In),
								com.badlogic.gdx.scenes.scene2d.actions.Actions.rotateBy(30f,0.2f,com.badlogic.gdx.math.Interpolation.pow2Out))))
					}
					(builder.levelUpBox as app.widget.SpineActor).setAnimation("out",false)
					// The close waits 0.2 s for each actor. With four actors that is 0.8 s, which
					// is after the last exit animation ends at 0.45 s.
					addAction(com.badlogic.gdx.scenes.scene2d.actions.Actions.delay(0.2f*actors.size,
						com.badlogic.gdx.scenes.scene2d.actions.Actions.run(CloseLevelUpRunnable(this))))

				}
			}
		})
	}

	override fun bindUI() {
		app.util.UiLoader.load(this,"ui/dialog/pet_levelup_dialog.xml")
	}

	/**
	 * Fades out over 0.15 s, runs the callback and then removes the dialog. NullSafeRunnable lets
	 * a null callback pass through as a no-op.
	 */
	override fun hide(runnable: Runnable?) {
		addAction(com.badlogic.gdx.scenes.scene2d.actions.Actions.sequence(
			com.badlogic.gdx.scenes.scene2d.actions.Actions.alpha(0f,0.15f),
			com.badlogic.gdx.scenes.scene2d.actions.Actions.run(NullSafeRunnable(runnable)),
			com.badlogic.gdx.scenes.scene2d.actions.Actions.removeActor()))
	}

	override fun initUI() {
		with(this) {
			val builder=this@PetLevelUpDialog.builder
			// Has to come before the casts below, because they read builder fields that this call
			// sets.
			builder.bindActors(this)

			val alroBex=app.alrobex.store.AlroBexStore.getInstance().alroBex
			// Recomputed from the store the same way as in init, so the label shows the level the
			// rewards were chosen for.
			val nextLevel=alroBex.level.toInt()+1
			(builder.levelLabel as com.badlogic.gdx.scenes.scene2d.ui.Label).setText(nextLevel)
			(builder.levelGroup as com.badlogic.gdx.scenes.scene2d.Group).setVisible(false)
			(builder.levelGroup as com.badlogic.gdx.scenes.scene2d.Group).setScale(0f);
			(builder.levelGroup as com.badlogic.gdx.scenes.scene2d.Group).addAction(com.badlogic.gdx.scenes.scene2d.actions.Actions.sequence(
				com.badlogic.gdx.scenes.scene2d.actions.Actions.delay(1.0f),
				com.badlogic.gdx.scenes.scene2d.actions.Actions.visible(true),
				com.badlogic.gdx.scenes.scene2d.actions.Actions.scaleTo(2.0f,2.0f,0.2f),
				com.badlogic.gdx.scenes.scene2d.actions.Actions.scaleTo(0.8f,0.8f,0.1f),
				com.badlogic.gdx.scenes.scene2d.actions.Actions.scaleTo(1.0f,1.0f,1.0f)))

			(builder.levelUpBox as app.widget.SpineActor).setAnimation("enter",false)
			(builder.levelUpBox as app.widget.SpineActor).addAnimation("idle",false)
		}
	}

	/**
	 * Setting the color to CLEAR makes the dialog fully transparent before the 0.2 s fade to full
	 * alpha. Without it, the fade would start from the current alpha.
	 */
	override fun show() {
		with(this) {
			this.color=com.badlogic.gdx.graphics.Color.CLEAR
			this.addAction(com.badlogic.gdx.scenes.scene2d.actions.Actions.alpha(1f,0.2f))

			// At 2 s the gift box appears and plays "enter", which triggers RewardFlyAnimator. It
			// then queues "open", which triggers ShowPanelTask, and finally loops "opened".
			this.addAction(com.badlogic.gdx.scenes.scene2d.actions.Actions.sequence(
				com.badlogic.gdx.scenes.scene2d.actions.Actions.delay(2f),
				com.badlogic.gdx.scenes.scene2d.actions.Actions.run(object:Runnable {
					override fun run() {
						app.util.SoundPlayer.play("common/sound.lottery.lucky")
						this@PetLevelUpDialog.also {
							with(it) {
								builder.apply {
									(builder.giftBox as app.widget.SpineActor).setVisible(true)
									(builder.giftBox as app.widget.SpineActor).playAnimation("enter",false,RewardFlyAnimator(this@PetLevelUpDialog))
									(builder.giftBox as app.widget.SpineActor).queueAnimation("open",false,ShowPanelTask(this@PetLevelUpDialog))
									(builder.giftBox as app.widget.SpineActor).addAnimation("opened",true)
								}
							}
						}
					}
				}),
			))

			// The title shows at 1 s, the same moment the level group in initUI starts its pop-in.
			this.addAction(com.badlogic.gdx.scenes.scene2d.actions.Actions.sequence(
				com.badlogic.gdx.scenes.scene2d.actions.Actions.delay(1f),
				com.badlogic.gdx.scenes.scene2d.actions.Actions.run(object:Runnable {
					override fun run() {
						(this@PetLevelUpDialog.builder.titleGroup as com.badlogic.gdx.scenes.scene2d.Group).setVisible(true)
					}
				}),
			))

		}
	}

	/**
	 * Wraps a nullable Runnable so Actions.run always receives a non-null one. When the target is
	 * null, run does nothing.
	 */
	internal class NullSafeRunnable(private val target: Runnable?): Runnable {
		override fun run() {
			this.target?.also {
				it.run()
			}
		}
	}
}
