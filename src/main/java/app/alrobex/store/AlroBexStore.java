/*
 * Persists the pet system and each pet's record in local preferences, and offers read-modify-write
 * helpers over them. Reads go through getAlroBex and getPetInfo, which loadPetState and
 * getPetRecord turn into list and map forms. Mutators such as consumeFood, addSoap and recordFeed
 * load that form, change one value and write everything back through savePetState or
 * savePetRecord. Eligibility checks combine the player's pass level from GameDataStore with
 * elapsed time from TimeUtil, and gift generation keeps its own timestamp and pending list in the
 * same preferences.
 */
package app.alrobex.store;

import cn.lorrolix.alrobex.enums.ClothingState;
import cn.lorrolix.alrobex.enums.ClothingType;
import cn.lorrolix.alrobex.enums.FoodType;
import cn.lorrolix.alrobex.enums.PetType;
import cn.lorrolix.alrobex.enums.SoapType;
import cn.lorrolix.alrobex.restful.entities.PetInfo;
import cn.lorrolix.alrobex.restful.entities.AlroBex;

import com.badlogic.gdx.Preferences;
import com.badlogic.gdx.utils.Array;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import app.common.ActionFactory;
import app.alrobex.model.GiftCounts;
import app.alrobex.model.GiftData;
import app.rewards.GameDataStore;
import app.services.PreferencesFactory;
import app.path.EventKeys;
import app.time.TimeUtil;
import app.ui2.PetAppearance;
import app.util.PrefsUtil;

/**
 * Keeps pet-system state in the "_alroBex" preferences. System fields sit under fixed keys, and
 * each pet's record sits under its type code as one '|'-joined string. Lists and maps are stored
 * as comma-joined text.
 */
public final class AlroBexStore {
    /**
     * Created on the first getInstance call; the callbacks here reach the store only through
     * getInstance.
     */
    public static AlroBexStore instance;
    public final Preferences preferences = PreferencesFactory.getPreferences("_alroBex");

    /**
     * Splits comma-joined text into a list of strings, and null or empty input gives an empty
     * list. For example "a,b" gives [a, b] and "a" gives [a]. Because String.split drops trailing
     * empty strings, "a,b," also gives [a, b]. This is the inverse of joinList.
     */
    public static ArrayList splitToList(String value) {
        ArrayList items = new ArrayList();
        if (value != null && value.length() > 0) {
            if (value.contains(",")) {
                String[] split = value.split(",");
                if (split != null && split.length > 0) {
                    for (String string : split) {
                        items.add(string);
                    }
                }
            } else {
                items.add(value);
            }
        }
        return items;
    }

    /**
     * Parses comma-joined "key:count" entries into a map of String to Integer, reading counts with
     * parseIntOrDefault and 0 as the fallback. Each entry must contain a ':'. For example
     * "f1:3,f2:1" gives {f1=3, f2=1}, and null or empty text gives an empty map. A repeated key
     * keeps its last count.
     */
    public static HashMap parseMap(String value) {
        HashMap items = new HashMap();
        if (value != null && value.length() > 0) {
            if (value.contains(",")) {
                String[] split = value.split(",");
                if (split != null && split.length > 0) {
                    for (String iStr : split) {
                        String[] split2 = iStr.split(":");
                        String key = split2[0];
                        items.put(key, ActionFactory.parseIntOrDefault(split2[1], 0));
                    }
                }
            } else {
                String[] split3 = value.split(":");
                String key2 = split3[0];
                items.put(key2, ActionFactory.parseIntOrDefault(split3[1], 0));
            }
        }
        return items;
    }

    /**
     * Synchronized so that concurrent first calls cannot create two stores.
     */
    public static synchronized AlroBexStore getInstance() {
        if (instance == null) {
            instance = new AlroBexStore();
        }
        return instance;
    }

    /**
     * The pet system opens once the saved user's pass level reaches 5.
     */
    public static boolean isAlroBexUnlocked() {
        return GameDataStore.getInstance().loadSaveData().user.getPassLevel().intValue() >= 5;
    }

    /**
     * A pet unlocks one level early: with pass level 4, pets whose unlockedLevel is at most 5 are
     * available.
     */
    public static boolean isPetUnlocked(PetType petType) {
        return GameDataStore.getInstance().getPassLevel() + 1 >= petType.unlockedLevel;
    }

    /**
     * Builds comma-joined text for splitToList to read back, and a null or empty list gives "". A
     * trailing comma, if present, is trimmed, so the output has no final separator.
     */
    public static String joinList(List<String> list) {
        String str = "";
        if (list != null && list.size() > 0) {
            for (String item : list) {
                str = EventKeys.concat(str, item, ",");
            }
        }
        return (str.endsWith(",") ? str.substring(0, str.length() - 1) : str);
    }

    /**
     * Writes each entry as key:count plus a comma, in the map's iteration order, then drops the
     * last comma, so {f1=3, f2=0} becomes "f1:3,f2:0".
     */
    public static String joinMap(Map<String, Integer> map) {
        String str = "";
        if (map != null && map.size() > 0) {
            for (String key : map.keySet()) {
                str = str + key + ":" + map.get(key) + ",";
            }
        }
        return (str.endsWith(",") ? str.substring(0, str.length() - 1) : str);
    }

    /**
     * Converts the list-based pet record back to a PetInfo, joining worn items with commas, and
     * persists it through writePetInfo under the record's type.
     */
    public final void savePetRecord(PetAppearance petRecord) {
        PetInfo record = new PetInfo();
        record.setId((Integer) petRecord.id);
        record.setUserId((Integer) petRecord.userId);
        record.setName((String) petRecord.name);
        record.setType((String) petRecord.type);
        record.setDressWearingItems(joinList((List) petRecord.wearingItems));
        record.setLastFeedTime((Long) petRecord.lastFeedTime);
        record.setLastWashTime((Long) petRecord.lastWashTime);
        record.setLastDressTime((Long) petRecord.lastDressTime);
        record.setLastPlayTime((Long) petRecord.lastPlayTime);
        writePetInfo(record);
    }

    public final void saveAlroBex(AlroBex alroBex) {
        Integer id = alroBex.getId();
        // Null numbers are stored as 0 and null strings as "", so after any save getAlroBex finds
        // all seven keys present. A single flush follows the last write.
        int intValue = id != null ? id.intValue() : 0;
        Preferences preferences = this.preferences;
        PrefsUtil.putInt(preferences, "id", intValue, false);
        Integer userId = alroBex.getUserId();
        PrefsUtil.putInt(preferences, "userId", userId != null ? userId.intValue() : 0, false);
        Integer happyValue = alroBex.getHappyValue();
        PrefsUtil.putInt(preferences, "happyValue", happyValue != null ? happyValue.intValue() : 0, false);
        Integer level = alroBex.getLevel();
        PrefsUtil.putInt(preferences, "level", level != null ? level.intValue() : 0, false);
        String foods = alroBex.getFoods();
        PrefsUtil.putString(preferences, "foods", foods == null ? "" : foods, false);
        String soaps = alroBex.getSoaps();
        PrefsUtil.putString(preferences, "soaps", soaps == null ? "" : soaps, false);
        String dressOwnItems = alroBex.getDressOwnItems();
        PrefsUtil.putString(preferences, "dressOwnItems", dressOwnItems != null ? dressOwnItems : "", false);
        preferences.flush();
    }

    /**
     * Inverse of loadPetState: turns the owned-item list and the food and soap maps back into
     * text, then saves every system field. Null fields in petState end up stored as 0 or empty
     * text.
     */
    public final void savePetState(GiftCounts petState) {
        AlroBex alroBex = new AlroBex();
        alroBex.setId((Integer) petState.id);
        alroBex.setUserId((Integer) petState.userId);
        alroBex.setHappyValue((Integer) petState.happyValue);
        alroBex.setLevel((Integer) petState.level);
        alroBex.setDressOwnItems(joinList((List) petState.dressOwnItems));
        alroBex.setFoods(joinMap((Map) petState.foods));
        alroBex.setSoaps(joinMap((Map) petState.soaps));
        saveAlroBex(alroBex);
    }

    /**
     * Uses one unit of this food. A missing entry counts as 0 and the result is clamped at 0, so 2
     * becomes 1 and 0 stays 0, which is still written to the map. The whole system state is
     * reloaded and rewritten.
     */
    public final void consumeFood(FoodType foodType) {
        GiftCounts loadPetState = loadPetState();
        Integer num = (Integer) ((Map) loadPetState.foods).get(foodType.code);
        if (num == null) {
            num = 0;
        }
        Integer num2 = 1;
        Integer valueOf = num.intValue() - num2.intValue();
        if (valueOf.intValue() < 0) {
            valueOf = 0;
        }
        ((Map) loadPetState.foods).put(foodType.code, valueOf);
        savePetState(loadPetState);
    }

    /**
     * Same steps as consumeFood, applied to the soap map.
     */
    public final void consumeSoap(SoapType soapType) {
        GiftCounts loadPetState = loadPetState();
        Integer num = (Integer) ((Map) loadPetState.soaps).get(soapType.code);
        if (num == null) {
            num = 0;
        }
        Integer num2 = 1;
        Integer valueOf = num.intValue() - num2.intValue();
        if (valueOf.intValue() < 0) {
            valueOf = 0;
        }
        ((Map) loadPetState.soaps).put(soapType.code, valueOf);
        savePetState(loadPetState);
    }

    /**
     * Resolves the state in priority order: worn by this pet, then in the owned list, then granted
     * by level. A clothing type whose unlockedLevel is 0 or less is owned only through the lists.
     * For example, with unlockedLevel 3 the result is notOwn at system level 2 and own at level 3.
     */
    public final ClothingState getClothingState(ClothingType clothingType, PetType petType) {
        GiftCounts loadPetState = loadPetState();
        List petWearingItems = (List) getPetRecord(petType).wearingItems;
        if (petWearingItems != null && petWearingItems.contains(clothingType.code)) {
            return ClothingState.wearing;
        }
        List list = (List) loadPetState.dressOwnItems;
        if (list != null && list.contains(clothingType.code)) {
            return ClothingState.own;
        }
        if (clothingType.unlockedLevel <= 0 || ((Integer) loadPetState.level).intValue() < clothingType.unlockedLevel) {
            return ClothingState.notOwn;
        }
        return ClothingState.own;
    }

    public final PetType getLastFeedPet() {
        // Reads the stored pet code, falling back to petA's code when none is stored, and resolves
        // it through PetType.getPetType.
        return PetType.getPetType(PrefsUtil.getString(this.preferences, "lastFeedPet", PetType.petA.code));
    }

    // One gift accrues every four hours since the last collection, at most six.
    public final GiftData getPendingGifts() {
        Preferences preferences = this.preferences;
        long j = PrefsUtil.getLong(0L, preferences, "lastReceiveGiftTime");
        // A missing timestamp is replaced by the current time and saved, so the first call reports
        // zero gifts due.
        if (j == 0) {
            j = TimeUtil.now();
            PrefsUtil.putLong(preferences, "lastReceiveGiftTime", j, true);
        }
        // Counts whole intervals and caps them: 9 hours since the last collection gives 2, and 30
        // hours gives 6.
        int min = Math.min((int) ((TimeUtil.now() - j) / 14400000), 6);
        // Previously generated gifts that were not collected are decoded here. Each code is tried
        // as a food first and then as a soap, and codes matching neither are dropped.
        String string = PrefsUtil.getString(preferences, "needReceiveGifts", "");
        ArrayList splitToList = splitToList(string);
        ArrayList arrayList = new ArrayList();
        if (splitToList.size() > 0) {
            Iterator it = splitToList.iterator();
            while (it.hasNext()) {
                String str2 = (String) it.next();
                Enum foodType = FoodType.getFoodType(str2);
                if (foodType == null) {
                    foodType = SoapType.getSoapType(str2);
                }
                if (foodType != null) {
                    arrayList.add(foodType);
                }
            }
        }
        // Only tops the list up to the due count. A stored list longer than min is returned as it
        // is. This method does not move lastReceiveGiftTime, so the due count keeps growing with
        // time.
        if (arrayList.size() < min) {
            int size = min - arrayList.size();
            String str3 = "";
            for (int i = 0; i < size; i++) {
                // Each new gift is drawn at random from all food and soap types together, via
                // libGDX Array.random.
                Array array = new Array();
                for (FoodType foodType2 : FoodType.values()) {
                    array.add(foodType2);
                }
                for (SoapType soapType2 : SoapType.values()) {
                    array.add(soapType2);
                }
                arrayList.add(array.random());
            }
            // The complete list of old and new gifts is rewritten so the picks stay fixed across
            // later calls instead of being drawn again.
            if (arrayList.size() > 0) {
                Iterator it2 = arrayList.iterator();
                while (it2.hasNext()) {
                    Object next = it2.next();
                    if (next instanceof FoodType) {
                        str3 = EventKeys.concat(str3, ((FoodType) next).code, ",");
                    } else if (next instanceof SoapType) {
                        str3 = EventKeys.concat(str3, ((SoapType) next).code, ",");
                    }
                }
                if (str3.endsWith(",")) {
                    str3 = str3.substring(0, str3.length() - 1);
                }
                PrefsUtil.putString(preferences, "needReceiveGifts", str3, true);
            }
        }
        GiftData giftData = new GiftData();
        giftData.gifts = arrayList;
        // The returned time is the stored start of the current accrual period, not the current
        // time.
        giftData.lastReceiveTime = j;
        return giftData;
    }

    // Stored as nine '|'-separated fields; a malformed record yields null.
    public final PetInfo getPetInfo(PetType petType) {
        PetInfo petInfo = null;
        String string = PrefsUtil.getString(this.preferences, petType.code, null);
        Long l = 0L;
        // A missing or empty entry does not give null. It yields a fresh record holding only the
        // type code and zero timestamps, with id, user id, name and worn items left unset.
        if (string != null && string.length() > 0) {
            String[] split = string.split("\\|");
            if (split != null && split.length == 9) {
                PetInfo petInfo2 = new PetInfo();
                // The field order matches writePetInfo: id, userId, name, type, worn items, then
                // the feed, wash, dress and play times.
                petInfo2.setId(ActionFactory.parseIntOrDefault(split[0], 0));
                petInfo2.setUserId(ActionFactory.parseIntOrDefault(split[1], 0));
                petInfo2.setName(split[2]);
                petInfo2.setType(split[3]);
                petInfo2.setDressWearingItems(split[4]);
                String str = split[5];
                petInfo2.setLastFeedTime(str == null ? 0L : ActionFactory.parseLongOrZero(str));
                String str2 = split[6];
                petInfo2.setLastWashTime(str2 == null ? 0L : ActionFactory.parseLongOrZero(str2));
                String str3 = split[7];
                petInfo2.setLastDressTime(str3 == null ? 0L : ActionFactory.parseLongOrZero(str3));
                String str4 = split[8];
                petInfo2.setLastPlayTime(str4 == null ? 0L : ActionFactory.parseLongOrZero(str4));
                petInfo = petInfo2;
            }
            return petInfo;
        }
        PetInfo petInfo3 = new PetInfo();
        petInfo3.setType(petType.code);
        petInfo3.setLastFeedTime(l);
        petInfo3.setLastWashTime(l);
        petInfo3.setLastDressTime(l);
        petInfo3.setLastPlayTime(l);
        return petInfo3;
    }

    /**
     * List-based view of getPetInfo. Worn items go through splitToList, so unset items give an
     * empty list.
     */
    public final PetAppearance getPetRecord(PetType petType) {
        PetInfo petInfo = getPetInfo(petType);
        PetAppearance petRecord = new PetAppearance();
        petRecord.id = petInfo.getId();
        petRecord.userId = petInfo.getUserId();
        petRecord.name = petInfo.getName();
        petRecord.type = petInfo.getType();
        petRecord.wearingItems = splitToList(petInfo.getDressWearingItems());
        petRecord.lastFeedTime = petInfo.getLastFeedTime();
        petRecord.lastWashTime = petInfo.getLastWashTime();
        petRecord.lastDressTime = petInfo.getLastDressTime();
        petRecord.lastPlayTime = petInfo.getLastPlayTime();
        return petRecord;
    }

    /**
     * Reads each system field. Missing strings come back null, which loadPetState turns into empty
     * collections.
     */
    public final AlroBex getAlroBex() {
        AlroBex alroBex = new AlroBex();
        Preferences preferences = this.preferences;
        alroBex.setId(PrefsUtil.getInt(preferences, "id"));
        alroBex.setUserId(PrefsUtil.getInt(preferences, "userId"));
        alroBex.setHappyValue(PrefsUtil.getInt(preferences, "happyValue"));
        alroBex.setLevel(PrefsUtil.getInt(preferences, "level"));
        alroBex.setFoods(PrefsUtil.getString(preferences, "foods", null));
        alroBex.setSoaps(PrefsUtil.getString(preferences, "soaps", null));
        alroBex.setDressOwnItems(PrefsUtil.getString(preferences, "dressOwnItems", null));
        return alroBex;
    }

    /**
     * The working form used by the food and soap mutators, paired with savePetState for
     * read-modify-write.
     */
    public final GiftCounts loadPetState() {
        AlroBex alroBex = getAlroBex();
        GiftCounts giftCounts = new GiftCounts();
        giftCounts.id = alroBex.getId();
        giftCounts.userId = alroBex.getUserId();
        giftCounts.happyValue = alroBex.getHappyValue();
        giftCounts.level = alroBex.getLevel();
        giftCounts.dressOwnItems = splitToList(alroBex.getDressOwnItems());
        giftCounts.foods = parseMap(alroBex.getFoods());
        giftCounts.soaps = parseMap(alroBex.getSoaps());
        return giftCounts;
    }

    public final boolean hasNewClothing() {
        // New-clothing flags count only once the pass level reaches 14; below that this returns
        // false even when flags are set.
        if (GameDataStore.getInstance().loadSaveData().user.getPassLevel().intValue() >= 14) {
            for (ClothingType clothingType : ClothingType.values()) {
                if (isClothingNew(clothingType)) {
                    return true;
                }
            }
        }
        return false;
    }

    public final void addFood(FoodType foodType, int count) {
        GiftCounts loadPetState = loadPetState();
        Integer num = (Integer) ((Map) loadPetState.foods).get(foodType.code);
        if (num == null) {
            num = 0;
        }
        // The count is added without clamping, unlike consumeFood, so 2 plus 3 stores 5.
        Integer valueOf = Integer.valueOf(num.intValue() + count);
        ((Map) loadPetState.foods).put(foodType.code, valueOf);
        savePetState(loadPetState);
    }

    /**
     * Updates happyValue directly in preferences without loading the rest of the system state,
     * then flushes.
     */
    public final void addHappyValue(int count) {
        Preferences preferences = this.preferences;
        int i = PrefsUtil.getInt(preferences, "happyValue");
        Integer valueOf = Integer.valueOf(i + count);
        PrefsUtil.putInt(preferences, "happyValue", valueOf.intValue(), false);
        preferences.flush();
    }

    public final void addSoap(SoapType soapType, int count) {
        GiftCounts loadPetState = loadPetState();
        Integer num = (Integer) ((Map) loadPetState.soaps).get(soapType.code);
        if (num == null) {
            num = 0;
        }
        Integer valueOf = Integer.valueOf(num.intValue() + count);
        ((Map) loadPetState.soaps).put(soapType.code, valueOf);
        savePetState(loadPetState);
    }

    /**
     * How many of this soap the player has; 0 when none is stored.
     */
    public final int getSoapCount(SoapType soapType) {
        Integer num = (Integer) ((Map) loadPetState().soaps).get(soapType.code);
        return num == null ? 0 : num.intValue();
    }

    /**
     * The flag is stored under "isNew_" plus the clothing code, is written by setClothingNew, and
     * reads false when absent.
     */
    public final boolean isClothingNew(ClothingType clothingType) {
        return PrefsUtil.getBoolean(this.preferences, "isNew_" + clothingType.code, false);
    }

    /**
     * Requires pass level 29 and at least six hours (21,600,000 ms) since the last wash. A pet
     * never washed has time 0 and qualifies as soon as the level is met.
     */
    public final boolean canWashPet(PetType petType) {
        boolean z = false;
        if (GameDataStore.getInstance().loadSaveData().user.getPassLevel().intValue() >= 29) {
            Long lastWashTime = (Long) getPetRecord(petType).lastWashTime;
            if (lastWashTime == null) {
                lastWashTime = 0L;
            }
            if (TimeUtil.now() - lastWashTime.longValue() >= 21600000) {
                z = true;
            }
        }
        return z;
    }

    /**
     * Requires the pet system to be unlocked and at least three hours (10,800,000 ms) since the
     * last feed.
     */
    public final boolean canFeedPet(PetType petType) {
        boolean z = false;
        if (isAlroBexUnlocked()) {
            Long lastFeedTime = (Long) getPetRecord(petType).lastFeedTime;
            if (lastFeedTime == null) {
                lastFeedTime = 0L;
            }
            if (TimeUtil.now() - lastFeedTime.longValue() >= 10800000) {
                z = true;
            }
        }
        return z;
    }

    /**
     * Stamps the wash time, then rewrites the whole record from its loaded form.
     */
    public final void recordWash(PetType petType) {
        PetAppearance petRecord = getPetRecord(petType);
        petRecord.lastWashTime = TimeUtil.now();
        savePetRecord(petRecord);
    }

    /**
     * Stamps the dress time and rewrites the record the same way.
     */
    public final void recordDress(PetType petType) {
        PetAppearance petRecord = getPetRecord(petType);
        petRecord.lastDressTime = TimeUtil.now();
        savePetRecord(petRecord);
    }

    /**
     * Stamps the feed time and rewrites the record the same way.
     */
    public final void recordFeed(PetType petType) {
        PetAppearance petRecord = getPetRecord(petType);
        petRecord.lastFeedTime = TimeUtil.now();
        savePetRecord(petRecord);
    }

    /**
     * Writes the flag with a final argument of true, whereas the system saves pass false and call
     * flush afterwards.
     */
    public final void setClothingNew(ClothingType clothingType, boolean z) {
        PrefsUtil.putBoolean(this.preferences, "isNew_" + clothingType.code, z, true);
    }

    /**
     * Serialises the record as nine '|'-joined fields in the order getPetInfo parses, with null
     * numbers written as "0" and null text as "". The key is the record's type, so getPetInfo
     * finds the record only when that type equals the pet's code.
     */
    public final void writePetInfo(PetInfo petInfo) {
        String str = new StringBuffer().append((petInfo.getId() == null ? "0" : petInfo.getId())).append("|").append((petInfo.getUserId() == null ? "0" : petInfo.getUserId())).append("|").append((petInfo.getName() == null ? "" : petInfo.getName())).append("|").append((petInfo.getType() == null ? "" : petInfo.getType())).append("|").append((petInfo.getDressWearingItems() == null ? "" : petInfo.getDressWearingItems())).append("|").append((petInfo.getLastFeedTime() == null ? "0" : petInfo.getLastFeedTime())).append("|").append((petInfo.getLastWashTime() == null ? "0" : petInfo.getLastWashTime())).append("|").append((petInfo.getLastDressTime() == null ? "0" : petInfo.getLastDressTime())).append("|").append((petInfo.getLastPlayTime() == null ? "0" : petInfo.getLastPlayTime())).toString();
        String type = petInfo.getType();
        Preferences preferences = this.preferences;
        PrefsUtil.putString(preferences, type, str, false);
        preferences.flush();
    }
}
