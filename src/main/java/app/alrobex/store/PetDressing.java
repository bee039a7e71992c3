package app.alrobex.store;

import cn.lorrolix.alrobex.enums.ClothingType;

import com.esotericsoftware.spine.Skeleton;
import com.esotericsoftware.spine.Slot;

import java.util.ArrayList;
import java.util.List;

import app.ui2.PetAppearance;
import app.widget.SpineActor;

/**
 * Puts clothing on a pet's skeleton. Each piece is a slot named by its clothing code that shows
 * the attachment of the same name; taking it off empties the slot. Only equipClothing writes the
 * pet's record.
 */
public final class PetDressing {

    private PetDressing() {
    }

    /**
     * Tries a piece on: the stored outfit plus this piece. Nothing is stored.
     */
    public static void wearClothing(ClothingType type, SpineActor spine, PetAppearance appearance) {
        applyAppearance(spine, appearance);
        show(spine.skeleton, type.code, true);
    }

    /**
     * Undoes a try-on: takes the piece off the skeleton. Callers then apply the stored outfit
     * again, which puts it back if it is worn.
     */
    public static void swapClothing(ClothingType type, SpineActor spine) {
        show(spine.skeleton, type.code, false);
    }

    /**
     * Takes the piece off the skeleton. Nothing is stored.
     */
    public static void takeOffClothing(ClothingType type, SpineActor spine) {
        show(spine.skeleton, type.code, false);
    }

    /**
     * Puts the piece on and stores it in the pet's wearing items.
     */
    public static void equipClothing(ClothingType type, SpineActor spine, PetAppearance appearance) {
        List wearing = (List) appearance.wearingItems;
        if (wearing == null) {
            wearing = new ArrayList();
            appearance.wearingItems = wearing;
        }
        if (!wearing.contains(type.code)) {
            wearing.add(type.code);
        }
        AlroBexStore.getInstance().savePetRecord(appearance);
        applyAppearance(spine, appearance);
    }

    /**
     * Shows exactly the pieces in the record's wearing items and empties the other clothing slots.
     */
    public static void applyAppearance(SpineActor spine, PetAppearance appearance) {
        List wearing = appearance == null ? null : (List) appearance.wearingItems;
        for (ClothingType type : ClothingType.values()) {
            show(spine.skeleton, type.code, wearing != null && wearing.contains(type.code));
        }
    }

    /**
     * A skeleton without the piece's slot has nothing to show or hide.
     */
    private static void show(Skeleton skeleton, String code, boolean visible) {
        Slot slot = skeleton.findSlot(code);
        if (slot != null) {
            slot.setAttachment(visible ? skeleton.getAttachment(code, code) : null);
        }
    }
}
