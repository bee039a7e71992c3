package app.ui2;

/**
 * One pet's record as AlroBexStore.getPetRecord unpacks it: wearingItems is a list of clothing
 * codes, the four times are Long epoch milliseconds.
 */
public final class PetAppearance {
    public Object id;
    public Object userId;
    public Object name;
    public Object type;
    public Object wearingItems;
    public Object lastFeedTime;
    public Object lastWashTime;
    public Object lastDressTime;
    public Object lastPlayTime;
}
