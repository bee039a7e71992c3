package com.lorrolix.framework.uieditor.entry;

/**
 * Package-private setter contract through which text settings such as font, alignment, font scale
 * and wrapping are written into an entry.
 */
interface EntryCommonTextTarget {
	void setFont(String font);

	void setLabelAlign(String labelAlign);

	void setLineAlign(String lineAlign);

	void setFontScaleX(Float fontScaleX);

	void setFontScaleY(Float fontScaleY);

	void setWrap(Boolean wrap);
}
