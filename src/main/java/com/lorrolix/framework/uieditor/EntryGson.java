/*
 * Turns JSON UI trees into EntryBase subclasses. The concrete class comes from each object's
 * "type" field and, for Button and Label, also from the font and src of its "txt" object. Adapters
 * registered for EntryBase and EntryGroup route through resolveEntryClass, then let Gson read the
 * object as that concrete class. finalizeCommonProps then fills defaults, and EntrySchemaAware
 * entries get afterSchemaLoad. Untyped group objects are read as GroupEntry, which has no adapter
 * of its own.
 */
package com.lorrolix.framework.uieditor;

import com.lorrolix.framework.uieditor.entry.EntryAnimation;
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
import com.lorrolix.framework.uieditor.entry.EntrySchemaAware;
import com.lorrolix.framework.uieditor.entry.EntrySpineAnimation;
import com.lorrolix.framework.uieditor.entry.EntryTextImageButton;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.annotations.SerializedName;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;

/**
 * Gson 反序列化 Entry 树。
 */
public final class EntryGson {

	private EntryGson() {
	}

	public static final Gson GSON;

	static {
		GsonBuilder builder = new GsonBuilder();
		builder.disableHtmlEscaping();
		// Gson binds these adapters to the exact declared types, so fields declared as EntryBase
		// or EntryGroup come back through them and nested trees are read recursively.
		builder.registerTypeAdapter(EntryBase.class, new JsonEntryBaseAdapter());
		builder.registerTypeAdapter(EntryGroup.class, new JsonEntryGroupAdapter());
		GSON = builder.create();
	}

	public static EntryBase parseEntry(JsonObject jo, JsonDeserializationContext ctx) {
		return deserializeEntry(jo, ctx);
	}

	public static void finishEntry(JsonObject jo, EntryBase e) {
		finalizeCommonProps(jo, e);
	}

	/**
	 * Returns null when the type is missing or unknown, or when Gson yields null.
	 */
	private static EntryBase deserializeEntry(JsonObject jo, JsonDeserializationContext ctx) {
		Class<? extends EntryBase> c = resolveEntryClass(jo, ctx);
		if (c == null) {
			return null;
		}
		// 用上下文所属的 Gson 实例按具体类型反序列化
		Gson gson = GSON;
		// Reading as the concrete class uses Gson's reflective adapter, because adapters exist
		// only for EntryBase and EntryGroup. This keeps it from looping back into
		// JsonEntryBaseAdapter.
		EntryBase e = gson.fromJson(jo, TypeToken.get(c));
		if (e == null) {
			return null;
		}
		finalizeCommonProps(jo, e);
		if (e instanceof EntrySchemaAware) {
			((EntrySchemaAware) e).afterSchemaLoad();
		}
		return e;
	}

	/**
	 * Order matters here. When the JSON omits useLayout but a layout exists, useLayout becomes
	 * true first, so the layout anchor is not copied. For example,
	 * {"useLayout":false,"layout":{"ax":10,"ay":20}} sets x to 10 and y to 20, while the same
	 * object without the useLayout key keeps x and y as they were.
	 */
	private static void finalizeCommonProps(final JsonObject jo, final EntryBase e) {
		if (!jo.has("useLayout") && e.getLayout() != null) {
			e.setUseLayout(Boolean.TRUE);
		}
		if (!e.getUseLayout() && e.getLayout() != null) {
			e.setX(e.getLayout().ax);
			e.setY(e.getLayout().ay);
		}
		// A group, page or clipping group whose transform was not given in the JSON defaults to
		// true.
		if (e instanceof EntryGroup && ((EntryGroup) e).getTransform() == null) {
			((EntryGroup) e).setTransform(Boolean.TRUE);
		}
		if (e instanceof EntryPage && ((EntryPage) e).getTransform() == null) {
			((EntryPage) e).setTransform(Boolean.TRUE);
		}
		if (e instanceof EntryClippingGroup && ((EntryClippingGroup) e).getTransform() == null) {
			((EntryClippingGroup) e).setTransform(Boolean.TRUE);
		}
	}

	/**
	 * 单节点。
	 */
	public static EntryBase fromNodeJson(String json) {
		// Goes through JsonEntryBaseAdapter, so the result is null when the node has no recognized
		// type.
		return GSON.fromJson(json, EntryBase.class);
	}

	/**
	 * 页根；非对象时返回空 {@link EntryPage}。
	 */
	public static EntryPage fromPageJson(final String json) {
		// A root that is an array, a primitive or JSON null yields an empty EntryPage. Malformed
		// text makes JsonParser throw instead.
		final JsonElement root = JsonParser.parseString(json);
		if (!(root instanceof JsonObject)) {
			return new EntryPage();
		}
		final JsonObject jo = root.getAsJsonObject();
		// EntryPage has no registered adapter, so it is read reflectively. Only
		// finalizeCommonProps follows; afterSchemaLoad is not called on this path.
		final Object o = GSON.fromJson(jo, TypeToken.get(EntryPage.class));
		final EntryPage e = (EntryPage) o;
		final EntryPage p = e != null ? e : new EntryPage();
		finalizeCommonProps(jo, p);
		return p;
	}

	/**
	 * 无 {@code type} 的 Group 结点按此类反射反序列化，避开 {@link EntryGroup} 上注册的适配器。
	 */
	public static final class GroupEntry extends EntryGroup {
		private GroupEntry() {
		}
	}

	/** Label/Button 的 {@code txt} 子集（font、src/lit/i18n） */
	public static final class TextData {
		@SerializedName("src")
		String source;
		String font;

		private TextData() {
		}
	}

	/**
	 * Returns null when "txt" is missing or is JSON null. Only its src and font are read.
	 */
	private static TextData readTextData(final JsonObject jo, final JsonDeserializationContext ctx) {
		final JsonElement t = jo.get("txt");
		if (t == null || t instanceof JsonNull) {
			return null;
		}
		final Gson gson = GSON;
		return gson.fromJson(t, TypeToken.get(TextData.class));
	}

	/**
	 * A missing font counts as "free" and a missing src counts as "lit". fnt with lit gives a text
	 * button, and free with i18n gives a localizable button. Every other pair, such as free with
	 * lit or fnt with i18n, gives a free-font button. For example, {"font":"fnt"} becomes fnt with
	 * lit and so gives EntryTextImageButton. With no txt at all, the result is a plain image
	 * button.
	 */
	private static Class<? extends EntryBase> resolveButtonClass(final TextData td) {
		if (td == null) {
			return EntryImageButton.class;
		}
		final String font = td.font != null ? td.font : "free";
		final String src = td.source != null ? td.source : "lit";
		if ("fnt".equals(font) && "lit".equals(src)) {
			return EntryTextImageButton.class;
		}
		if ("free".equals(font) && "i18n".equals(src)) {
			return EntryLocalizableImageButton.class;
		}
		return EntryFreeFontImageButton.class;
	}

	/**
	 * Uses the same defaults and pairs as resolveButtonClass. The one difference is that a missing
	 * txt also gives a free-font label.
	 */
	private static Class<? extends EntryBase> resolveLabelClass(final TextData td) {
		if (td == null) {
			return EntryFreeFontLabel.class;
		}
		final String font = td.font != null ? td.font : "free";
		final String src = td.source != null ? td.source : "lit";
		if ("fnt".equals(font) && "lit".equals(src)) {
			return EntryFntLabel.class;
		}
		if ("free".equals(font) && "i18n".equals(src)) {
			return EntryLocalizableLabel.class;
		}
		return EntryFreeFontLabel.class;
	}

	/**
	 * Type names are compared case-sensitively. A missing type or an unlisted name returns null,
	 * which makes the caller produce a null entry.
	 */
	private static Class<? extends EntryBase> resolveEntryClass(final JsonObject jo, final JsonDeserializationContext ctx) {
		final JsonElement tyNode = jo.get("type");
		if (tyNode == null || tyNode instanceof JsonNull) {
			return null;
		}
		final String name = tyNode.getAsString();
		if ("Group".equals(name)) {
			return GroupEntry.class;
		}
		if ("ClippingGroup".equals(name)) {
			return EntryClippingGroup.class;
		}
		if ("Image".equals(name)) {
			return EntryImage.class;
		}
		if ("Button".equals(name)) {
			return resolveButtonClass(readTextData(jo, ctx));
		}
		if ("Label".equals(name)) {
			return resolveLabelClass(readTextData(jo, ctx));
		}
		if ("ProgressBar".equals(name)) {
			return EntryProgressBar.class;
		}
		if ("Particle".equals(name)) {
			return EntryParticle.class;
		}
		if ("SpineAnimation".equals(name)) {
			return EntrySpineAnimation.class;
		}
		if ("Animation".equals(name)) {
			return EntryAnimation.class;
		}
		return null;
	}

	public static final class JsonEntryBaseAdapter implements JsonDeserializer<EntryBase> {
		private JsonEntryBaseAdapter() {
		}

		@Override
		public EntryBase deserialize(final JsonElement json, final Type typeOfT, final JsonDeserializationContext context) {
			if (json == null || json instanceof JsonNull) {
				return null;
			}
			// A non-object element makes getAsJsonObject throw IllegalStateException.
			return parseEntry(json.getAsJsonObject(), context);
		}
	}

	public static final class JsonEntryGroupAdapter implements JsonDeserializer<EntryGroup> {
		private JsonEntryGroupAdapter() {
		}

		@Override
		public EntryGroup deserialize(final JsonElement json, final Type typeOfT, final JsonDeserializationContext context) {
			// Unlike JsonEntryBaseAdapter, JSON null here yields an empty group rather than null.
			if (json == null || json instanceof JsonNull) {
				return new EntryGroup();
			}
			final JsonObject jo = json.getAsJsonObject();
			// A typed object takes the general path. If its type is unknown, or resolves to a
			// non-group such as Image, an empty EntryGroup takes its place.
			if (jo.has("type")) {
				final EntryBase e = parseEntry(jo, context);
				return e instanceof EntryGroup ? (EntryGroup) e : new EntryGroup();
			}
			final Gson gson = GSON;
			// Reading as GroupEntry avoids this adapter, since GroupEntry has no adapter of its
			// own; reading as EntryGroup would call this method again without end. finishEntry
			// then applies the common defaults, and afterSchemaLoad is not called on this path.
			final GroupEntry g = gson.fromJson(json, TypeToken.get(GroupEntry.class));
			if (g == null) {
				return new EntryGroup();
			}
			finishEntry(jo, g);
			return (EntryGroup) g;
		}
	}
}
