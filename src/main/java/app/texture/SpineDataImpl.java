/*
 * Concrete SpineData subtype with no added fields or behavior.
 */
package app.texture;

public final class SpineDataImpl extends SpineData {

}
