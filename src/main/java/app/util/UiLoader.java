/*
 * load reads the page file, parses it with EntryGson, sizes and names the target group, then walks
 * the node tree through addChildren and build, which recurse into group nodes and add each built
 * actor to its parent in list order. While building, every node that uses a layout registers it in
 * the shared LayoutUtil.layouts handler, and load ends with one layoutUpdate on the group. Fonts
 * and particle effects are cached in static maps for the life of the process, and images come from
 * the AppServices pixmap loader.
 */
package app.util;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.NinePatch;
import com.badlogic.gdx.graphics.g2d.ParticleEffect;
import com.badlogic.gdx.graphics.g2d.ParticleEffectPool;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.Drawable;
import com.badlogic.gdx.scenes.scene2d.utils.NinePatchDrawable;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.ObjectMap;
import com.lorrolix.framework.scene2d.ui.actors.BaseProgressBar;
import com.lorrolix.framework.scene2d.ui.actors.ProgressBar;
import com.lorrolix.framework.uieditor.EntryGson;
import com.lorrolix.framework.uieditor.entry.EntryBase;
import com.lorrolix.framework.uieditor.entry.EntryClippingGroup;
import com.lorrolix.framework.uieditor.entry.EntryFntLabel;
import com.lorrolix.framework.uieditor.entry.EntryFreeFontImageButton;
import com.lorrolix.framework.uieditor.entry.EntryFreeFontLabel;
import com.lorrolix.framework.uieditor.entry.EntryGroup;
import com.lorrolix.framework.uieditor.entry.EntryImage;
import com.lorrolix.framework.uieditor.entry.EntryImageButton;
import com.lorrolix.framework.uieditor.entry.EntryLocalizableImageButton;
import com.lorrolix.framework.uieditor.entry.EntryLocalizableLabel;
import com.lorrolix.framework.uieditor.entry.EntryPage;
import com.lorrolix.framework.uieditor.entry.EntryParticle;
import com.lorrolix.framework.uieditor.entry.EntryProgressBar;
import com.lorrolix.framework.uieditor.entry.EntrySpineAnimation;
import com.lorrolix.framework.uieditor.entry.EntryTextImageButton;
import com.lorrolix.framework.uieditor.layout.EUILayoutHandler;

import java.util.List;

import app.i18n.LocaleStrings;
import app.services.AppServices;
import app.widget.ActionButton;
import app.widget.ButtonActor;
import app.widget.SpineActor;
import fx.ParticleEffectActor;

/**
 * Loads a UI-editor layout (an Entry page, read by EntryGson) into a group and builds its named
 * actors, placed by their EUILayout. A path with "/" or "." is a file under the assets
 * ("ui/dialog/quit_game_dialog.xml"); a bare name is a template, ui/template/&lt;name&gt;.xml.
 * The group takes the page's size (the world size for a "fullW"/"fullH" page).
 * <p>
 * Node types become: Group a Group, ClippingGroup a clipping Group, Image an Image of its region
 * ("res"), a Button with no text an ImageButton, a Button with text a ButtonActor (an
 * ActionButton when it names a checked image, which is its icon), Label a Label, ProgressBar the
 * framework ProgressBar, SpineAnimation a SpineActor, Particle a ParticleEffectActor. Fonts are the
 * bitmap fonts fonts/&lt;font&gt;.fnt (fonts/free.fnt when no font is given).
 */
public class UiLoader {

	/**
	 * Fallback font key, used both when a node names no font and when the named .fnt file does not
	 * exist.
	 */
	private static final String DEFAULT_FONT = "free";

	/**
	 * Fonts by requested key; a missing font is stored under its own key but holds the default
	 * file, so its error is logged once per name.
	 */
	private static final ObjectMap<String, BitmapFont> fonts = new ObjectMap<String, BitmapFont>();

	/**
	 * Loaded particle effects by file path; each built actor gets its own copy, so the stored
	 * effect itself is not handed out.
	 */
	private static final ObjectMap<String, ParticleEffect> effects = new ObjectMap<String, ParticleEffect>();

	/**
	 * The group keeps any children it already has, and the page's nodes are added after them; when
	 * the page gives no width or height, the group's current size is kept, so it should be sized
	 * beforehand.
	 */
	public static void load(Group group, String name) {
		FileHandle file = Gdx.files.internal(name.indexOf('/') >= 0 || name.indexOf('.') >= 0 ? name : "ui/template/" + name + ".xml");
		EntryPage page = EntryGson.fromPageJson(file.readString("UTF-8"));
		// Width precedence is the full-width flag, then the page's explicit width, then the
		// group's current width; height follows the same order.
		float w = page.getFullWidth() ? kotlin.jvm.internal.f_2.s : page.getWidth() != null ? page.getWidth() : group.getWidth();
		float h = page.getFullHeight() ? kotlin.jvm.internal.f_2.t : page.getHeight() != null ? page.getHeight() : group.getHeight();
		group.setSize(w, h);
		// A name the caller set before loading wins over the page id.
		if (group.getName() == null && page.getId() != null) {
			group.setName(page.getId());
		}
		EUILayoutHandler layouts = LayoutUtil.layouts;
		addChildren(group, page.getChildren(), layouts);
		// Runs once the whole tree is built and every layout registered; the group's own layout is
		// not applied here, unlike in LayoutUtil.layout.
		layouts.layoutUpdate(group);
	}

	/**
	 * A null list, null entries and entries of unknown type are skipped; list order becomes child
	 * order, so later entries draw on top of earlier ones.
	 */
	private static void addChildren(Group group, List<EntryBase> children, EUILayoutHandler layouts) {
		if (children == null) {
			return;
		}
		for (EntryBase entry : children) {
			Actor actor = entry != null ? build(entry, layouts) : null;
			if (actor != null) {
				group.addActor(actor);
			}
		}
	}

	/**
	 * The actor type is chosen by the entry's concrete class in this fixed order, and the layout
	 * is registered only after the actor exists, so a node without one keeps the x and y that
	 * setCommon gave it.
	 */
	private static Actor build(EntryBase e, EUILayoutHandler layouts) {
		Actor actor;
		if (e instanceof EntryGroup) {
			Group group = new Group();
			// Transform is on unless the entry says false explicitly; null counts as on, so the
			// group's scale and rotation also apply to its children.
			group.setTransform(!Boolean.FALSE.equals(((EntryGroup) e).getTransform()));
			setCommon(group, e);
			// Children are built after setCommon, so the group already has its final bounds when
			// nested nodes are added.
			addChildren(group, ((EntryGroup) e).getChildren(), layouts);
			actor = group;
		} else if (e instanceof EntryClippingGroup) {
			Group group = new actors.ClipContainer();
			setCommon(group, e);
			addChildren(group, ((EntryClippingGroup) e).getChildren(), layouts);
			actor = group;
		} else if (e instanceof EntryImage) {
			EntryImage en = (EntryImage) e;
			// Giving any of left, right, top or bottom makes the image a nine-patch; otherwise the
			// loader's plain drawable is used.
			Image image = new Image(drawable(en.getDrawable(), en.getLeft(), en.getRight(), en.getTop(), en.getBottom()));
			color(image, en.getColor());
			setCommon(image, e);
			actor = image;
		} else if (e instanceof EntryImageButton) {
			EntryImageButton en = (EntryImageButton) e;
			Drawable up = drawable(en.getImageUp(), en.getLeft(), en.getRight(), en.getTop(), en.getBottom());
			// Only the up image can be a nine-patch; the down and checked images are plain
			// drawables, or null when the entry names none.
			ImageButton button = new ImageButton(up, drawable(en.getImageDown(), null, null, null, null), drawable(en.getImageChecked(), null, null, null, null));
			// Starting at the up image's minimum size lets setCommon keep that size when the entry
			// gives no width or height; this line requires imageUp to be set.
			button.setSize(up.getMinWidth(), up.getMinHeight());
			// The tint goes to the inner image only, not to the button background.
			color(button.getImage(), en.getImageColor());
			setCommon(button, e);
			actor = button;
		} else if (e instanceof EntryTextImageButton) {
			EntryTextImageButton en = (EntryTextImageButton) e;
			// The label is built first at its own preferred size; the button's constructor then
			// sets its bounds.
			actor = button(e, en.getImageUp(), en.getImageChecked(), en.getLeft(), en.getRight(), en.getTop(), en.getBottom(),
					label(en.getText(), en.getFont(), en.getColor(), en.getFontScaleX(), en.getFontScaleY(), en.getWrap(), en.getLabelAlign()));
		} else if (e instanceof EntryLocalizableImageButton) {
			EntryLocalizableImageButton en = (EntryLocalizableImageButton) e;
			// The text is looked up once, at load time, so the label keeps it after a locale
			// change.
			actor = button(e, en.getImageUp(), en.getImageChecked(), en.getLeft(), en.getRight(), en.getTop(), en.getBottom(),
					label(LocaleStrings.get(en.getKey()), en.getFont(), en.getColor(), en.getFontScaleX(), en.getFontScaleY(), en.getWrap(), en.getLabelAlign()));
		} else if (e instanceof EntryFreeFontImageButton) {
			EntryFreeFontImageButton en = (EntryFreeFontImageButton) e;
			actor = button(e, en.getImageUp(), en.getImageChecked(), en.getLeft(), en.getRight(), en.getTop(), en.getBottom(),
					label(en.getText(), en.getFont(), en.getColor(), en.getFontScaleX(), en.getFontScaleY(), en.getWrap(), en.getLabelAlign()));
		} else if (e instanceof EntryLocalizableLabel) {
			EntryLocalizableLabel en = (EntryLocalizableLabel) e;
			actor = label(LocaleStrings.get(en.getKey()), en.getFont(), en.getColor(), en.getFontScaleX(), en.getFontScaleY(), en.getWrap(), en.getLabelAlign());
			setCommon(actor, e);
		} else if (e instanceof EntryFntLabel) {
			EntryFntLabel en = (EntryFntLabel) e;
			actor = label(en.getText(), en.getFont(), en.getColor(), en.getFontScaleX(), en.getFontScaleY(), en.getWrap(), en.getLabelAlign());
			setCommon(actor, e);
		} else if (e instanceof EntryFreeFontLabel) {
			EntryFreeFontLabel en = (EntryFreeFontLabel) e;
			actor = label(en.getText(), en.getFont(), en.getColor(), en.getFontScaleX(), en.getFontScaleY(), en.getWrap(), en.getLabelAlign());
			setCommon(actor, e);
		} else if (e instanceof EntryProgressBar) {
			actor = progressBar((EntryProgressBar) e);
			setCommon(actor, e);
		} else if (e instanceof EntrySpineAnimation) {
			EntrySpineAnimation en = (EntrySpineAnimation) e;
			// The JSON scale defaults to 1; the actor gets its size from the skeleton data at that
			// scale, and setCommon may then override it.
			SpineActor spine = AppServices.getSettingsStore().createSpineActor(en.getAnimationName(), en.getJsonScale() != null ? en.getJsonScale() : 1f);
			if (en.getSkinName() != null) {
				spine.setSkin(en.getSkinName());
			}
			if (en.getCurrAnimation() != null) {
				// The animation loops only when loop is explicitly true; null plays it once.
				spine.setAnimation(en.getCurrAnimation(), Boolean.TRUE.equals(en.getLoop()));
			}
			setCommon(spine, e);
			actor = spine;
		} else if (e instanceof EntryParticle) {
			EntryParticle en = (EntryParticle) e;
			actor = particle(en.getParticleName(), en.getScale());
			setCommon(actor, e);
		} else {
			// An unknown entry type yields no actor, so addChildren drops it together with
			// everything nested under it.
			Logger.error("UiLoader - no actor for " + e.getClass().getSimpleName() + " " + e.getId());
			return null;
		}
		if (e.getUseLayout() && e.getLayout() != null) {
			layouts.setActorLayout(actor, e.getLayout());
		}
		return actor;
	}

	/**
	 * icon is drawn as a separate image on an ActionButton; the callers pass the entry's checked
	 * image here.
	 */
	private static Actor button(EntryBase e, String up, String icon, Integer left, Integer right, Integer top, Integer bottom, Label label) {
		Drawable face = drawable(up, left, right, top, bottom);
		ButtonActor button = icon != null ? new ActionButton(face, label, new Image(drawable(icon, null, null, null, null))) : new ButtonActor(face, label);
		// setCommon runs after construction, so an explicit width or height from the entry
		// replaces the size taken from the face.
		setCommon(button, e);
		// With an explicit size the face is stretched to the new bounds, and for a plain
		// ButtonActor the label as well; an ActionButton keeps the icon and label bounds its
		// constructor computed from the face's original size.
		if (e.getWidth() != null || e.getHeight() != null) {
			button.face.setSize(button.getWidth(), button.getHeight());
			if (!(button instanceof ActionButton)) {
				label.setBounds(0, 0, button.getWidth(), button.getHeight());
			}
		}
		return button;
	}

	/** Sets what every node has: name, bounds, scale, rotation, origin, visibility, touchability. */
	private static void setCommon(Actor actor, EntryBase e) {
		actor.setName(e.getId());
		// A null width or height keeps the size the constructor gave the actor, such as an image's
		// region size or a label's preferred size.
		float w = e.getWidth() != null ? e.getWidth() : actor.getWidth();
		float h = e.getHeight() != null ? e.getHeight() : actor.getHeight();
		// Position defaults to 0,0 in the parent; a registered layout may move the actor later.
		actor.setBounds(e.getX() != null ? e.getX() : 0f, e.getY() != null ? e.getY() : 0f, w, h);
		if (e.getScaleX() != null) {
			actor.setScaleX(e.getScaleX());
		}
		if (e.getScaleY() != null) {
			actor.setScaleY(e.getScaleY());
		}
		if (e.getRotation() != null) {
			actor.setRotation(e.getRotation());
		}
		// The origin is computed from the final size, so a 100x40 node with no origin in the entry
		// scales and rotates about 50,20.
		actor.setOrigin(e.getOriginX() != null ? e.getOriginX() : w / 2, e.getOriginY() != null ? e.getOriginY() : h / 2);
		if (e.getVisible() != null) {
			actor.setVisible(e.getVisible());
		}
		if (e.getTouchable() != null) {
			// The value must be the exact name of a Touchable constant, such as "disabled";
			// Enum.valueOf throws for any other string.
			actor.setTouchable(Touchable.valueOf(e.getTouchable()));
		}
	}

	/**
	 * Returns null for a null region; missing insets count as 0, so left 12 alone gives a
	 * nine-patch with insets 12,0,0,0.
	 */
	private static Drawable drawable(String region, Integer left, Integer right, Integer top, Integer bottom) {
		if (region == null) {
			return null;
		}
		TextureRegion r = AppServices.getPixmapLoader().getRegion(region);
		if (left != null || right != null || top != null || bottom != null) {
			return new NinePatchDrawable(new NinePatch(r, n(left), n(right), n(top), n(bottom)));
		}
		return AppServices.getPixmapLoader().getDrawable(region);
	}

	private static int n(Integer value) {
		return value != null ? value : 0;
	}

	/** Colours are hex strings, "RRGGBB" or "RRGGBBAA", with or without "#". */
	private static void color(Actor actor, String hex) {
		// An empty string is ignored like null, and the actor keeps its current colour.
		if (hex != null && hex.length() > 0) {
			actor.setColor(Color.valueOf(hex));
		}
	}

	private static Label label(String text, String font, String color, Float scaleX, Float scaleY, Boolean wrap, String align) {
		// Labels default to white; a non-empty colour string replaces it.
		Label.LabelStyle style = new Label.LabelStyle(font(font), color != null && color.length() > 0 ? Color.valueOf(color) : Color.WHITE);
		Label label = new Label(text != null ? text : "", style);
		// Font scale applies only when both axes are given; a single axis is ignored.
		if (scaleX != null && scaleY != null) {
			label.setFontScale(scaleX, scaleY);
		}
		label.setWrap(Boolean.TRUE.equals(wrap));
		label.setAlignment(align(align));
		// The size is taken after scale, wrap and alignment are set, so setCommon keeps the text's
		// own size when the entry gives none.
		label.setSize(label.getPrefWidth(), label.getPrefHeight());
		return label;
	}

	/** "center", "left", "topLeft", "bottomRight"... as Align bits; centre when absent. */
	private static int align(String name) {
		if (name == null) {
			return Align.center;
		}
		// Matching is by case-insensitive substring: "topLeft" gives top and left, "centerRight"
		// gives right, and a name with none of the four words, such as "center", gives center.
		String n = name.toLowerCase();
		int align = 0;
		if (n.contains("left")) align |= Align.left;
		if (n.contains("right")) align |= Align.right;
		if (n.contains("top")) align |= Align.top;
		if (n.contains("bottom")) align |= Align.bottom;
		return align == 0 ? Align.center : align;
	}

	public static BitmapFont font(String name) {
		String key = name != null ? name : DEFAULT_FONT;
		BitmapFont font = fonts.get(key);
		if (font == null) {
			FileHandle file = Gdx.files.internal("fonts/" + key + ".fnt");
			if (!file.exists()) {
				Logger.error("UiLoader - missing font " + file.path());
				file = Gdx.files.internal("fonts/" + DEFAULT_FONT + ".fnt");
			}
			font = new BitmapFont(file);
			// Linear filtering is set once, when the font is first loaded, so scaled labels are
			// smoothed.
			font.getRegion().getTexture().setFilter(com.badlogic.gdx.graphics.Texture.TextureFilter.Linear, com.badlogic.gdx.graphics.Texture.TextureFilter.Linear);
			fonts.put(key, font);
		}
		return font;
	}

	private static ProgressBar progressBar(EntryProgressBar e) {
		TextureRegion bg = e.getProgressBg() != null ? AppServices.getPixmapLoader().getRegion(e.getProgressBg()) : null;
		TextureRegion fill = e.getProgressBar() != null ? AppServices.getPixmapLoader().getRegion(e.getProgressBar()) : null;
		// A missing background or fill region is passed as null, and total progress defaults to 1.
		ProgressBar bar = new ProgressBar(e.getTotalProgress() != null ? e.getTotalProgress() : 1f, bg, fill);
		// The same four insets serve as the nine-patch borders and as the bar's padding, each
		// absent one counting as 0.
		if (e.getLeft() != null || e.getRight() != null || e.getTop() != null || e.getBottom() != null) {
			if (bg != null) bar.backgroundPatch = new NinePatch(bg, n(e.getLeft()), n(e.getRight()), n(e.getTop()), n(e.getBottom()));
			if (fill != null) bar.progressPatch = new NinePatch(fill, n(e.getLeft()), n(e.getRight()), n(e.getTop()), n(e.getBottom()));
			bar.paddingLeft = n(e.getLeft());
			bar.paddingRight = n(e.getRight());
			bar.paddingTop = n(e.getTop());
			bar.paddingBottom = n(e.getBottom());
		}
		if (e.getCurrentProgress() != null) {
			bar.progress = e.getCurrentProgress();
		}
		// Only the exact strings "v" and "inverse" change the bar from its constructor defaults.
		if ("v".equals(e.getProgressType())) {
			bar.progressType = BaseProgressBar.ProgressType.vertical;
		}
		if ("inverse".equals(e.getProgressMapping())) {
			bar.mapping = ProgressBar.ProgressMapping.inverse;
		}
		if (e.getBgColor() != null) {
			bar.backgroundColor = Color.valueOf(e.getBgColor());
		}
		if (e.getBarColor() != null) {
			bar.fillColor = Color.valueOf(e.getBarColor());
		}
		return bar;
	}

	/** A particle effect file (".p" when the name has no extension), its images beside it. */
	private static Actor particle(String name, Float scale) {
		// A dot after the last slash counts as an extension: "fx/star" loads fx/star.p,
		// "fx/star.p" loads as given, and "fx.dir/star" also gets ".p".
		FileHandle file = Gdx.files.internal(name.lastIndexOf('.') > name.lastIndexOf('/') ? name : name + ".p");
		ParticleEffect effect = effects.get(file.path());
		if (effect == null) {
			effect = new ParticleEffect();
			// The effect's images are looked up in the effect file's own directory.
			effect.load(file, file.parent());
			effects.put(file.path(), effect);
		}
		// A fresh pool per call only serves to obtain an independent copy of the stored effect, so
		// scaling one actor's effect leaves other actors' effects unchanged.
		ParticleEffectPool pool = new ParticleEffectPool(effect, 1, 4);
		ParticleEffectPool.PooledEffect copy = pool.obtain();
		if (scale != null) {
			copy.scaleEffect(scale);
		}
		return new ParticleEffectActor(copy);
	}
}
