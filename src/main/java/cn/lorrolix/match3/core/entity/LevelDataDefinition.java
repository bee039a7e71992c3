/*
 * Holds the parsed definition of one level: board size, counts of each special element, row
 * bounds, feature flags and layer data, with per-cell lookups. Cell data is reached by layer, then
 * by position. getContext finds the LayerData whose index matches z and looks up its cells map
 * under an (x, y) key, and getLayerValue reads one key from that cell map. The layers and
 * layerNames lists must be set before the lookup and hasLayer methods run, because those iterate
 * the lists directly. Getters and setters pass references through, so the lists, arrays and maps
 * are shared with the caller rather than copied.
 */
package cn.lorrolix.match3.core.entity;

import cn.lorrolix.match3.core.enums.ElementType;

import com.badlogic.gdx.math.GridPoint2;
import com.badlogic.gdx.math.GridPoint3;

import java.io.Serializable;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import layer.LayerData;
import model.LinkPair;

/**
 * 对关卡的定义
 * 
 */
public class LevelDataDefinition implements Serializable{
	
	/**
	 * Changing this value makes instances serialized under the old value fail to deserialize with
	 * an InvalidClassException.
	 */
	private static final long serialVersionUID = 1L;
	//关卡号
	private int level;
	//尺寸x
	private int sizeX;
	//尺寸y
	private int sizeY;
	//原始最大元素类型
	private int origMaxTypes;
	//被修正后的最大元素类型
	private int maxTypes;
	//洗牌层数
	private int shuffleLayers;
	//总元素个数
	private int totalCount;
	//基本元素总个数
	private int totalBasicCount;
	//自动反向数量
	private int reverseAutos;
	//反向点击数量
	private int reverseClicks;
	//冰冻数量
	private int frozens;
	//披萨数量
	private int pizzas;
	//兔子数量
	private int rabbits;
	//数字列表
	private List<String> numbers;
	//数字翻倍倍率
	private int numberTimes;
	//开关数量
	private int switchs;
	//双层覆盖数量
	private int dCoverings;
	//草数量
	private int weeds;
	//炸弹数量
	private int bombs;
	//染色数量
	private int tints;
	//转换器数量
	private int converters;
	//障碍数
	private int barriers;
	//绑定数量
	private int links;
	//图层列表
	private List<LayerData> layers;
	//奇数行最小位置x
	private int oddMinPosX;
	//奇数行最大位置x
	private int oddMaxPosX;
	//奇数行最小位置y
	private int oddMinPosY;
	//奇数行最大位置y
	private int oddMaxPosY;
	//偶数行最小位置x
	private int evenMinPosX;
	//偶数行最大位置x
	private int evenMaxPosX;
	//偶数行最小位置y
	private int evenMinPosY;
	//偶数行最大位置y
	private int evenMaxPosY;
	//被修正后的各种元素的数量
	private int[] typeCounts;
	//岛屿地图
	private Map<GridPoint2, Integer> islandMap = new HashMap<GridPoint2, Integer>();
	/**
	 * offsetLayer, offsetX and offsetY are only stored here; within this class, nothing but their
	 * accessors and toString reads them.
	 */
	private int offsetLayer;
	private int offsetX;
	private int offsetY;
	//层名
	private List<String> layerNames;
	//每日挑战
	private boolean dailyChallenge;
	//无限寿命
	private boolean unlimitedLife;
	//是否看广告增加方格
	private boolean watchAdToAddGrid;
	//原始信息
	private LevelDataOriginalInfo originalInfo;
	//难度系数
	private float difficulty;
	//难度等级
	private int difficultyLevel;
    //是否支持连消
	private boolean comboEnable;
	//是否支持连胜
	private boolean winStreak;
	//可连胜的关卡数
	private int winStreakLevels;
	//元素类型列表
	private List<ElementType> elementTypes;
	//配对列表
	private List<LinkPair> linkPairs;
	
	/**
	 * Scans layers in order and returns the first LayerData whose index equals layerId, or null if
	 * none matches; a null layers list throws NullPointerException. For example, with layer
	 * indexes 0, 1 and 2, findEleLayer(1) returns the second entry and findEleLayer(5) returns
	 * null.
	 */
	public LayerData findEleLayer(int layerId) {
		for(LayerData ld : layers) {
			if(ld.index == layerId) {
				return ld;
			}
		}
		return null;
	}
	public int getBarriers() {
		return barriers;
	}
	public int getBombs() {
		return bombs;
	}
	/**
	 * Returns null when no layer has index z, or when that layer has no cell at (x, y). The lookup
	 * can use a fresh GridPoint2 because GridPoint2 compares and hashes by its x and y values. For
	 * example, getContext(3, 4, 1) finds the layer with index 1 and returns the cell map stored
	 * under (3, 4).
	 */
	public Map<String, String> getContext(int x, int y, int z) {
		LayerData ld = findEleLayer(z);
		if(ld != null) {
			GridPoint2 pos = new GridPoint2(x, y);
			return ld.cells.get(pos);
		}
		return null;
	}
	
	/**
	 * The point's z selects the layer, and its x and y select the cell.
	 */
	public Map<String, String> getContext(GridPoint3 pos) {
		return getContext(pos.x, pos.y, pos.z);
	}
	
	public int getConverters() {
		return converters;
	}
	public int getDCoverings() {
		return dCoverings;
	}
	public float getDifficulty() {
		return difficulty;
	}
	
	public int getDifficultyLevel() {
		return difficultyLevel;
	}
	
	/**
	 * Performs the same first-match scan as findEleLayer, with the same null result and the same
	 * need for layers to be set.
	 */
	public LayerData getEleLayer(int layerId) {
		for(LayerData ld : layers) {
			if(ld.index == layerId) {
				return ld;
			}
		}
		return null;
	}
	
	public List<ElementType> getElementTypes() {
		return elementTypes;
	}
	
	public int getEvenMaxPosX() {
		return evenMaxPosX;
	}
	public int getEvenMaxPosY() {
		return evenMaxPosY;
	}
	public int getEvenMinPosX() {
		return evenMinPosX;
	}
	public int getEvenMinPosY() {
		return evenMinPosY;
	}
	public int getFrozens() {
		return frozens;
	}
	/**
	 * Returns the map itself rather than a copy, so callers fill or change the island data in
	 * place; it starts as an empty HashMap, not null.
	 */
	public Map<GridPoint2, Integer> getIslandMap() {
		return islandMap;
	}
	public List<String> getLayerNames() {
		return layerNames;
	}
	/**
	 * Takes the position as a single GridPoint3, with z as the layer index.
	 */
	public String getLayerValue(GridPoint3 pos, String key) {
		return getLayerValue(pos.x,pos.y,pos.z,key);
	}
	/**
	 * A null result covers three cases that callers cannot tell apart: no such layer, no cell at
	 * that position, or no entry for key in that cell.
	 */
	public String getLayerValue(int x, int y, int z, String key) {
		Map<String, String> map = getContext(x,y,z);
		if(map != null) {
			return map.get(key);
		}
		return null;
	}
	public List<LayerData> getLayers() {
		return layers;
	}
	public int getLevel() {
		return level;
	}
	public List<LinkPair> getLinkPairs() {
		return linkPairs;
	}
	public int getLinks() {
		return links;
	}
	public int getMaxTypes() {
		return maxTypes;
	}
	public int getNumberTimes() {
		return numberTimes;
	}
	public List<String> getNumbers() {
		return numbers;
	}
	public int getOddMaxPosX() {
		return oddMaxPosX;
	}
	public int getOddMaxPosY() {
		return oddMaxPosY;
	}
	public int getOddMinPosX() {
		return oddMinPosX;
	}
	public int getOddMinPosY() {
		return oddMinPosY;
	}
	
	public int getOffsetLayer() {
		return offsetLayer;
	}
	public int getOffsetX() {
		return offsetX;
	}
	public int getOffsetY() {
		return offsetY;
	}
	public int getOrigMaxTypes() {
		return origMaxTypes;
	}
	public LevelDataOriginalInfo getOriginalInfo() {
		return originalInfo;
	}
	public int getPizzas() {
		return pizzas;
	}
	public int getRabbits() {
		return rabbits;
	}
	public int getReverseAutos() {
		return reverseAutos;
	}
	public int getReverseClicks() {
		return reverseClicks;
	}
	public int getShuffleLayers() {
		return shuffleLayers;
	}
	public int getSizeX() {
		return sizeX;
	}
	public int getSizeY() {
		return sizeY;
	}
	public int getSwitchs() {
		return switchs;
	}
	public int getTints() {
		return tints;
	}
	public int getTotalBasicCount() {
		return totalBasicCount;
	}
	public int getTotalCount() {
		return totalCount;
	}
	/**
	 * The array is handed out directly, so writing to it changes the counts held by this
	 * definition.
	 */
	public int[] getTypeCounts() {
		return typeCounts;
	}
	public int getWeeds() {
		return weeds;
	}
	public int getWinStreakLevels() {
		return winStreakLevels;
	}
	/**
	 * Matches names exactly by String equals and throws NullPointerException if setLayerNames was
	 * never called.
	 */
	public boolean hasLayer(String layerName) {
		return layerNames.contains(layerName);
	}
	/**
	 * Returns true at the first name that starts with the prefix; for example, prefix "ab" matches
	 * "abc". An empty prefix matches any name, so it returns true whenever the list is non-empty.
	 */
	public boolean hasLayerByPrefix(String layerNamePrefix) {
		for(String layerName : layerNames) {
			if(layerName.startsWith(layerNamePrefix)) {
				return true;
			}
		}
		return false;
	}
	public boolean isComboEnable() {
		return comboEnable;
	}
	public boolean isDailyChallenge() {
		return dailyChallenge;
	}
	public boolean isUnlimitedLife() {
		return unlimitedLife;
	}
	public boolean isWatchAdToAddGrid() {
		return watchAdToAddGrid;
	}
	public boolean isWinStreak() {
		return winStreak;
	}
	public void setBarriers(int barriers) {
		this.barriers = barriers;
	}
	public void setBombs(int bombs) {
		this.bombs = bombs;
	}
	
	public void setComboEnable(boolean comboEnable) {
		this.comboEnable = comboEnable;
	}
	public void setConverters(int converters) {
		this.converters = converters;
	}
	public void setDCoverings(int dCoverings) {
		this.dCoverings = dCoverings;
	}
	public void setDailyChallenge(boolean dailyChallenge) {
		this.dailyChallenge = dailyChallenge;
	}
	
	public void setDifficulty(float difficulty) {
		this.difficulty = difficulty;
	}
	
	public void setDifficultyLevel(int difficultyLevel) {
		this.difficultyLevel = difficultyLevel;
	}
	public void setElementTypes(List<ElementType> elementTypes) {
		this.elementTypes = elementTypes;
	}
	public void setEvenMaxPosX(int evenMaxPosX) {
		this.evenMaxPosX = evenMaxPosX;
	}
	public void setEvenMaxPosY(int evenMaxPosY) {
		this.evenMaxPosY = evenMaxPosY;
	}
	public void setEvenMinPosX(int evenMinPosX) {
		this.evenMinPosX = evenMinPosX;
	}
	public void setEvenMinPosY(int evenMinPosY) {
		this.evenMinPosY = evenMinPosY;
	}
	public void setFrozens(int frozens) {
		this.frozens = frozens;
	}
	public void setLayerNames(List<String> layerNames) {
		this.layerNames = layerNames;
	}
	/**
	 * Stores the list as given, so later changes by the caller show up in findEleLayer,
	 * getEleLayer and the context lookups.
	 */
	public void setLayers(List<LayerData> layers) {
		this.layers = layers;
	}
	
	public void setLevel(int level) {
		this.level = level;
	}
	public void setLinkPairs(List<LinkPair> linkPairs) {
		this.linkPairs = linkPairs;
	}
	public void setLinks(int links) {
		this.links = links;
	}
	public void setMaxTypes(int maxTypes) {
		this.maxTypes = maxTypes;
	}
	
	public void setNumberTimes(int numberTimes) {
		this.numberTimes = numberTimes;
	}
	
	public void setNumbers(List<String> numbers) {
		this.numbers = numbers;
	}
	
	public void setOddMaxPosX(int oddMaxPosX) {
		this.oddMaxPosX = oddMaxPosX;
	}
	public void setOddMaxPosY(int oddMaxPosY) {
		this.oddMaxPosY = oddMaxPosY;
	}
	public void setOddMinPosX(int oddMinPosX) {
		this.oddMinPosX = oddMinPosX;
	}
	public void setOddMinPosY(int oddMinPosY) {
		this.oddMinPosY = oddMinPosY;
	}
	
	public void setOffsetLayer(int offsetLayer) {
		this.offsetLayer = offsetLayer;
	}
	public void setOffsetX(int offsetX) {
		this.offsetX = offsetX;
	}
	public void setOffsetY(int offsetY) {
		this.offsetY = offsetY;
	}
	public void setOrigMaxTypes(int origMaxTypes) {
		this.origMaxTypes = origMaxTypes;
	}
	
	public void setOriginalInfo(LevelDataOriginalInfo originalInfo) {
		this.originalInfo = originalInfo;
	}
	
	public void setPizzas(int pizzas) {
		this.pizzas = pizzas;
	}
	
	public void setRabbits(int rabbits) {
		this.rabbits = rabbits;
	}
	
	public void setReverseAutos(int reverseAutos) {
		this.reverseAutos = reverseAutos;
	}
	
	public void setReverseClicks(int reverseClicks) {
		this.reverseClicks = reverseClicks;
	}
	
	public void setShuffleLayers(int shuffleLayers) {
		this.shuffleLayers = shuffleLayers;
	}
	
	public void setSizeX(int sizeX) {
		this.sizeX = sizeX;
	}
	
	public void setSizeY(int sizeY) {
		this.sizeY = sizeY;
	}
	
	public void setSwitchs(int switchs) {
		this.switchs = switchs;
	}
	
	public void setTints(int tints) {
		this.tints = tints;
	}
	public void setTotalBasicCount(int totalBasicCount) {
		this.totalBasicCount = totalBasicCount;
	}
	public void setTotalCount(int totalCount) {
		this.totalCount = totalCount;
	}
	/**
	 * Keeps the caller's array rather than a copy.
	 */
	public void setTypeCounts(int[] typeCounts) {
		this.typeCounts = typeCounts;
	}
	
	public void setUnlimitedLife(boolean unlimitedLife) {
		this.unlimitedLife = unlimitedLife;
	}
	public void setWatchAdToAddGrid(boolean watchAdToAddGrid) {
		this.watchAdToAddGrid = watchAdToAddGrid;
	}
	public void setWeeds(int weeds) {
		this.weeds = weeds;
	}
	public void setWinStreak(boolean winStreak) {
		this.winStreak = winStreak;
	}
	public void setWinStreakLevels(int winStreakLevels) {
		this.winStreakLevels = winStreakLevels;
	}
	/**
	 * Lists most fields for logging but leaves out links, typeCounts, islandMap and linkPairs; the
	 * layers and originalInfo parts rely on those types' own toString.
	 */
	@Override
	public String toString() {
		return "LevelDataDefinition{" +
				"level=" + level +
				", sizeX=" + sizeX +
				", sizeY=" + sizeY +
				", origMaxTypes=" + origMaxTypes +
				", maxTypes=" + maxTypes +
				", shuffleLayers=" + shuffleLayers +
				", totalCount=" + totalCount +
				", totalBasicCount=" + totalBasicCount +
				", reverseAutos=" + reverseAutos +
				", reverseClicks=" + reverseClicks +
				", frozens=" + frozens +
				", pizzas=" + pizzas +
				", rabbits=" + rabbits +
				", numbers=" + numbers +
				", numberTimes=" + numberTimes +
				", switchs=" + switchs +
				", dCoverings=" + dCoverings +
				", weeds=" + weeds +
				", bombs=" + bombs +
				", tints=" + tints +
				", converters=" + converters +
				", barriers=" + barriers +
				", layers=" + layers +
				", oddMinPosX=" + oddMinPosX +
				", oddMaxPosX=" + oddMaxPosX +
				", oddMinPosY=" + oddMinPosY +
				", oddMaxPosY=" + oddMaxPosY +
				", evenMinPosX=" + evenMinPosX +
				", evenMaxPosX=" + evenMaxPosX +
				", evenMinPosY=" + evenMinPosY +
				", evenMaxPosY=" + evenMaxPosY +
				", offsetLayer=" + offsetLayer +
				", offsetX=" + offsetX +
				", offsetY=" + offsetY +
				", layerNames=" + layerNames +
				", dailyChallenge=" + dailyChallenge +
				", unlimitedLife=" + unlimitedLife +
				", originalInfo=" + originalInfo +
				", difficulty=" + difficulty +
				", difficultyLevel=" + difficultyLevel +
				", watchAdToAddGrid=" + watchAdToAddGrid +
				", comboEnable=" + comboEnable +
				", winStreak=" + winStreak +
				", winStreakLevels=" + winStreakLevels +
				", elementTypes=" + elementTypes +
				'}';
	}
}
