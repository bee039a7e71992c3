/*
 * Turns a level's layered grid data and key-value properties into a LevelDataDefinition.
 * getLevelData sets the level and file path, then read() drives everything. It calls the prepare,
 * loadLayerName, loadLayerDatas and initPropertyMap hooks, which this class leaves empty for a
 * subclass to supply. It converts each cell code into a context map through toContext, records
 * bounds for each layer and sorts the layers by index. It then copies the known properties onto
 * the definition, fills the island map, and finally computes separate bounds for odd and even
 * layers.
 */
package cn.lorrolix.match3.core.utils;

import app.common.ActionFactory;

import cn.lorrolix.match3.core.entity.LevelDataDefinition;
import cn.lorrolix.match3.core.entity.LevelDataOriginalInfo;
import cn.lorrolix.match3.core.enums.ElementType;
import cn.lorrolix.match3.core.enums.FrozenType;

import com.badlogic.gdx.math.GridPoint2;

import layer.LayerData;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class LevelDataParser {

	/**
	 * Set by getLevelData before read(), so a subclass's getLevelFilePath can build the path from
	 * it.
	 */
	public int level;

	/**
	 * These strings serve as property and context keys; TILE_SET_ELEMENTS is also the tile set
	 * name and the context key for a cell's element code.
	 */
	public static final String TILE_SET_ELEMENTS = "elements";

	public static final String TYPE = "type";

	public static final String SHUFFLE_LAYERS = "shuffleLayers";

	public static final String MAX_TYPES = "maxTypes";

	public static final String FROZENS = "frozens";

	public static final String PIZZAS = "pizzas";

	public static final String RABBITS = "rabbits";

	public static final String REVERSE_AUTOS = "reverseAutos";

	public static final String REVERSE_CLICKS = "reverseClicks";

	public static final String SWITCHS = "switchs";

	public static final String DCOVERINGS = "dCoverings";

	public static final String WEEDS = "weeds";

	public static final String TYPE_COUNTS = "typeCounts";

	public static final String BOMBS = "bombs";

	public static final String TINTS = "tints";

	public static final String BARRIERS = "barriers";

	public static final String CONVERTERS = "converters";

	public static final String COMBO_ENABLE = "comboEnable";

	public static final String DIFFICULTY_LEVEL = "difficultyLevel";

	public static final String NUMBERS = "numbers";

	public static final String OFFSET = "offset";

	public static final String LINKS = "links";

	/**
	 * Grid width and height in cells; every cell loop in read() and processIslandMap covers x < w
	 * and y < h, so prepare() must set them first.
	 */
	protected int w, h;

	protected List<String> layerNames;

	public String filePath;

	/**
	 * Filled by initPropertyMap during read() and stored unchanged in the definition's original
	 * info.
	 */
	Map<String, String> propertyMap;

	/**
	 * Left-pads the level to four digits: 7 gives "0007", 42 gives "0042", and 1234 stays "1234".
	 */
	public static String num2Str(int level) {
		String str = "";
		if (level >= 1000) {
			str = level + "";
		} else if (level >= 100) {
			str = "0" + level;
		} else if (level >= 10) {
			str = "00" + level;
		} else {
			str = "000" + level;
		}
		return str;
	}

	/**
	 * Reads the "islands" layer, which read() skips as a normal layer, and stores one value for
	 * each occupied cell. eleNumA's code gives 1, eleNum2's gives 2, and so on up to eleNumK's,
	 * which gives 13. Any other code stores 0, and cells absent from the layer get no entry.
	 */
	private void processIslandMap(LevelDataDefinition levelData) {
		Map<GridPoint2, String> islandDatas = loadLayerDatas("islands");
		for (int y = 0; y < h; y++) {
			for (int x = 0; x < w; x++) {
				GridPoint2 pos = new GridPoint2(x, y);
				String islandCode = islandDatas.get(pos);
				if (islandCode != null) {
					int islandValue = 0;

					if (ElementType.eleNumA.getCode().equals(islandCode)) {
						islandValue = 1;
					} else if (ElementType.eleNum2.getCode().equals(islandCode)) {
						islandValue = 2;
					} else if (ElementType.eleNum3.getCode().equals(islandCode)) {
						islandValue = 3;
					} else if (ElementType.eleNum4.getCode().equals(islandCode)) {
						islandValue = 4;
					} else if (ElementType.eleNum5.getCode().equals(islandCode)) {
						islandValue = 5;
					} else if (ElementType.eleNum6.getCode().equals(islandCode)) {
						islandValue = 6;
					} else if (ElementType.eleNum7.getCode().equals(islandCode)) {
						islandValue = 7;
					} else if (ElementType.eleNum8.getCode().equals(islandCode)) {
						islandValue = 8;
					} else if (ElementType.eleNum9.getCode().equals(islandCode)) {
						islandValue = 9;
					} else if (ElementType.eleNum10.getCode().equals(islandCode)) {
						islandValue = 10;
					} else if (ElementType.eleNumJ.getCode().equals(islandCode)) {
						islandValue = 11;
					} else if (ElementType.eleNumQ.getCode().equals(islandCode)) {
						islandValue = 12;
					} else if (ElementType.eleNumK.getCode().equals(islandCode)) {
						islandValue = 13;
					}

					levelData.getIslandMap().put(pos, islandValue);
				}
			}
		}
	}

	/**
	 * The level must be set before getLevelFilePath runs, and filePath before read(), because a
	 * subclass's prepare loads from it; the level is then stamped on the result.
	 */
	public LevelDataDefinition getLevelData(int level) {
		this.level = level;
		this.filePath = getLevelFilePath();
		LevelDataDefinition ldd = read();
		ldd.setLevel(level);
		return ldd;
	}

	/**
	 * These are hooks for a subclass. The base versions return null or do nothing, and read()
	 * calls them in the order prepare, loadLayerName, loadLayerDatas, initPropertyMap.
	 */
	public String getLevelFilePath() {
		return null;
	}

	public void prepare() {

	}

	public Map<String, String> initPropertyMap() {
		return null;
	}

	public List<String> loadLayerName() {
		return null;
	}

	public Map<GridPoint2, String> loadLayerDatas(String layerName) {
		return null;
	}

	/**
	 * Splits one cell code into a context map. "@" and plain element codes go under
	 * TILE_SET_ELEMENTS unchanged. Overlay codes put "@" there and their own code under their own
	 * key. For example, "e8" gives {elements: "@", weeds: "e8"}, while "3" gives {elements: "3"}.
	 * Codes e23 to e27 go under the literal key "uCoverings", which has no constant.
	 */
	private static Map<String, String> toContext(String value) {
		Map<String, String> context = new HashMap<>();
		if ("@".equals(value)) {
			context.put(TILE_SET_ELEMENTS, value);
		} else if (FrozenType.frozen.code.equals(value)) {
			context.put(TILE_SET_ELEMENTS, "@");
			context.put(FROZENS, value);
		} else if ("e2".equals(value)) {
			context.put(TILE_SET_ELEMENTS, "@");
			context.put(REVERSE_AUTOS, value);
		} else if ("e3".equals(value)) {
			context.put(TILE_SET_ELEMENTS, "@");
			context.put(REVERSE_CLICKS, value);
		} else if ("e9".equals(value)) {
			context.put(TILE_SET_ELEMENTS, "@");
			context.put(DCOVERINGS, value);
		} else if ("e8".equals(value)) {
			context.put(TILE_SET_ELEMENTS, "@");
			context.put(WEEDS, value);
		} else if ("e29".equals(value) || "e30".equals(value) || "e31".equals(value)) {
			context.put(TILE_SET_ELEMENTS, "@");
			context.put(SWITCHS, value);
		} else if ("e23".equals(value) || "e24".equals(value) || "e25".equals(value) || "e26".equals(value) || "e27".equals(value)) {
			context.put(TILE_SET_ELEMENTS, "@");
			context.put("uCoverings", value);
		} else {
			context.put(TILE_SET_ELEMENTS, value);
		}
		return context;
	}

	@SuppressWarnings("rawtypes")
	private void postProcess(LayerData layerData) {
		// Scans the layer's cell positions for its bounding box. An empty layer keeps minX and
		// minY at Integer.MAX_VALUE and maxX and maxY at 0.
		int minX = Integer.MAX_VALUE, minY = Integer.MAX_VALUE, maxX = 0, maxY = 0;
		List<GridPoint2> list = new ArrayList<>(layerData.cells.keySet());
		for (GridPoint2 pos : list) {

			if (pos.x < minX) {
				minX = pos.x;
			}

			if (pos.x > maxX) {
				maxX = pos.x;
			}

			if (pos.y < minY) {
				minY = pos.y;
			}

			if (pos.y > maxY) {
				maxY = pos.y;
			}
		}

		layerData.minX = minX;
		layerData.maxX = maxX;
		layerData.minY = minY;
		layerData.maxY = maxY;

		// Float division keeps half cells: minX 2 and maxX 7 give a centerX of 4.5.
		layerData.centerX = (float)(minX + maxX) / 2;
		layerData.centerY = (float)(minY + maxY) / 2;
	}

	public LevelDataDefinition read() {

		// prepare() runs first so that w, h and any loaded source are ready for the layer loops
		// below.
		prepare();
		LevelDataDefinition levelData = new LevelDataDefinition();

		levelData.setSizeX(w);
		levelData.setSizeY(h);

		layerNames = loadLayerName();
		levelData.setLayerNames(layerNames);

		List<LayerData> layers = new ArrayList<>();
		for (String layerName : layerNames) {
			// The islands layer is read separately by processIslandMap and never becomes a
			// LayerData.
			if (layerName.equals("islands")) {
				continue;
			}

			LayerData layerData = new LayerData();
			// The layer index comes from the layer's name, parsed with a default of 0.
			layerData.index = ActionFactory.parseIntOrDefault(layerName, 0);
			Map<GridPoint2, Map<String, String>> cells = new HashMap<>();
			Map<GridPoint2, String> datas = loadLayerDatas(layerName);
			for (int y = 0; y < h; y++) {
				for (int x = 0; x < w; x++) {
					String value = datas.get(new GridPoint2(x, y));
					// Cells with no data become "@", so every position is present unless its code
					// is "#", which leaves the position out of cells entirely.
					if (value == null) {
						value = "@";
					}

					if ("#".equals(value)) {
						continue;
					}

					Map<String, String> context = toContext(value);
					cells.put(new GridPoint2(x, y), context);
				}
			}
			layerData.cells = cells;
			layers.add(layerData);
			// Bounds are computed for each layer here because the final
			// postProcess(LevelDataDefinition) reads them.
			this.postProcess(layerData);
		}

		// Sorting happens after all layers are built, so getLayers() returns them in ascending
		// index order.
		Collections.sort(layers, new LayerIndexComparator());

		propertyMap = initPropertyMap();

		// Each numeric property below is copied only when present; otherwise the definition keeps
		// whatever value it already holds.
		String maxTypesStr = propertyMap.get(MAX_TYPES);
		if (ActionFactory.isPresent(maxTypesStr)) {
			levelData.setMaxTypes(ActionFactory.parseIntOrDefault(maxTypesStr, 0));
		}

		String shuffleLayerStr = propertyMap.get(SHUFFLE_LAYERS);
		if (ActionFactory.isPresent(shuffleLayerStr)) {
			levelData.setShuffleLayers(ActionFactory.parseIntOrDefault(shuffleLayerStr, 0));
		}

		String rabbitsStr = propertyMap.get(RABBITS);
		if (ActionFactory.isPresent(rabbitsStr)) {
			levelData.setRabbits(ActionFactory.parseIntOrDefault(rabbitsStr, 0));
		}

		String reverseAutosStr = propertyMap.get(REVERSE_AUTOS);
		if (ActionFactory.isPresent(reverseAutosStr)) {
			levelData.setReverseAutos(ActionFactory.parseIntOrDefault(reverseAutosStr, 0));
		}

		String reverseClicksStr = propertyMap.get(REVERSE_CLICKS);
		if (ActionFactory.isPresent(reverseClicksStr)) {
			levelData.setReverseClicks(ActionFactory.parseIntOrDefault(reverseClicksStr, 0));
		}

		String frozensStr = propertyMap.get(FROZENS);
		if (ActionFactory.isPresent(frozensStr)) {
			levelData.setFrozens(ActionFactory.parseIntOrDefault(frozensStr, 0));
		}

		String pizzasStr = propertyMap.get(PIZZAS);
		if (ActionFactory.isPresent(pizzasStr)) {
			levelData.setPizzas(ActionFactory.parseIntOrDefault(pizzasStr, 0));
		}

		String switchsStr = propertyMap.get(SWITCHS);
		if (ActionFactory.isPresent(switchsStr)) {
			levelData.setSwitchs(ActionFactory.parseIntOrDefault(switchsStr, 0));
		}

		String dCoveringsStr = propertyMap.get(DCOVERINGS);
		if (ActionFactory.isPresent(dCoveringsStr)) {
			levelData.setDCoverings(ActionFactory.parseIntOrDefault(dCoveringsStr, 0));
		}

		String weedsStr = propertyMap.get(WEEDS);
		if (ActionFactory.isPresent(weedsStr)) {
			levelData.setWeeds(ActionFactory.parseIntOrDefault(weedsStr, 0));
		}

		String bombsStr = propertyMap.get(BOMBS);
		if (ActionFactory.isPresent(bombsStr)) {
			levelData.setBombs(ActionFactory.parseIntOrDefault(bombsStr, 0));
		}

		String tintsStr = propertyMap.get(TINTS);
		if (ActionFactory.isPresent(tintsStr)) {
			levelData.setTints(ActionFactory.parseIntOrDefault(tintsStr, 0));
		}

		String convertersStr = propertyMap.get(CONVERTERS);
		if (ActionFactory.isPresent(convertersStr)) {
			levelData.setConverters(ActionFactory.parseIntOrDefault(convertersStr, 0));
		}

		String barriersStr = propertyMap.get(BARRIERS);
		if (ActionFactory.isPresent(barriersStr)) {
			levelData.setBarriers(ActionFactory.parseIntOrDefault(barriersStr, 0));
		}

		String linksStr = propertyMap.get(LINKS);
		if (ActionFactory.isPresent(linksStr)) {
			levelData.setLinks(ActionFactory.parseIntOrDefault(linksStr, 0));
		}

		String typeCountsStr = propertyMap.get(TYPE_COUNTS);
		if (ActionFactory.isPresent(typeCountsStr)) {
			// typeCounts needs two comma-separated values, such as "3,5", which gives {3, 5}; with
			// fewer than two, reading vals[1] throws.
			int[] typeCounts = new int[2];
			String[] vals = typeCountsStr.split(",");
			typeCounts[0] = ActionFactory.parseIntOrDefault(vals[0], 0);
			typeCounts[1] = ActionFactory.parseIntOrDefault(vals[1], 0);
			levelData.setTypeCounts(typeCounts);
		}

		// Combo defaults to true when the property is absent. When present, Boolean.parseBoolean
		// gives true only for "true" in any letter case and false for anything else.
		boolean comboEnable = true;
		String comboEnableStr = propertyMap.get(COMBO_ENABLE);
		if (ActionFactory.isPresent(comboEnableStr)) {
			try {
				comboEnable = Boolean.parseBoolean(comboEnableStr);
			} catch (Exception e) {
				e.printStackTrace();
				comboEnable = false;
			}
		}
		levelData.setComboEnable(comboEnable);

		// Unlike the counts above, difficulty is always set, to 0 when the property is absent.
		String difficultyLevelStr = propertyMap.get(DIFFICULTY_LEVEL);
		if (ActionFactory.isPresent(difficultyLevelStr)) {
			levelData.setDifficultyLevel(ActionFactory.parseIntOrDefault(difficultyLevelStr, 0));
		} else {
			levelData.setDifficultyLevel(0);
		}

		String numbersStr = propertyMap.get(NUMBERS);
		if (ActionFactory.isPresent(numbersStr)) {
			// The format is digits:times; "357:2" gives the list ["3","5","7"] and a numberTimes
			// of 2, with each character becoming its own entry.
			String[] vals = numbersStr.split(":");
			String numbers = vals[0];
			int times = ActionFactory.parseIntOrDefault(vals[1], 0);
			List<String> numberList = new ArrayList<>();
			for (char c : numbers.toCharArray()) {
				numberList.add("" + c);
			}
			levelData.setNumbers(numberList);
			levelData.setNumberTimes(times);
		}

		String offsetStr = propertyMap.get(OFFSET);
		// All three offsets default to 1 when the property is absent. When present, it must hold
		// three comma-separated values; "2,0,1" gives layer 2, x 0 and y 1.
		int offsetLayer = 1, offsetX = 1, offsetY = 1;
		if (ActionFactory.isPresent(offsetStr)) {
			String[] vals = offsetStr.split(",");
			offsetLayer = ActionFactory.parseIntOrDefault(vals[0], 0);
			offsetX = ActionFactory.parseIntOrDefault(vals[1], 0);
			offsetY = ActionFactory.parseIntOrDefault(vals[2], 0);
		}
		levelData.setOffsetLayer(offsetLayer);
		levelData.setOffsetX(offsetX);
		levelData.setOffsetY(offsetY);

		// Layers are set before the final postProcess, which iterates getLayers().
		levelData.setLayers(layers);

		processIslandMap(levelData);

		// Keeps the raw property map alongside the parsed values.
		LevelDataOriginalInfo originalInfo = new LevelDataOriginalInfo();
		originalInfo.setPropertyMap(propertyMap);
		levelData.setOriginalInfo(originalInfo);

		this.postProcess(levelData);

		return levelData;
	}

	/**
	 * Merges the bounds of each layer into two boxes: layers whose index % 2 is 1 form the odd
	 * box, and all others form the even box. A negative odd index gives -1 and so counts as even.
	 * A group with no layers keeps Integer.MAX_VALUE minimums and 0 maximums. For example, odd
	 * layers spanning x 1..5 and 2..7 give an oddMinX of 1 and an oddMaxX of 7.
	 */
	private void postProcess(LevelDataDefinition levelData) {
		int evenMinX = Integer.MAX_VALUE;
		int evenMinY = Integer.MAX_VALUE;
		int evenMaxX = 0;
		int evenMaxY = 0;

		int oddMinX = Integer.MAX_VALUE;
		int oddMinY = Integer.MAX_VALUE;
		int oddMaxX = 0;
		int oddMaxY = 0;

		for (LayerData layerData : levelData.getLayers()) {
			if (layerData.index % 2 == 1) {
				if (layerData.minX < oddMinX) {
					oddMinX = layerData.minX;
				}

				if (layerData.maxX > oddMaxX) {
					oddMaxX = layerData.maxX;
				}

				if (layerData.minY < oddMinY) {
					oddMinY = layerData.minY;
				}

				if (layerData.maxY > oddMaxY) {
					oddMaxY = layerData.maxY;
				}
			} else {
				if (layerData.minX < evenMinX) {
					evenMinX = layerData.minX;
				}

				if (layerData.maxX > evenMaxX) {
					evenMaxX = layerData.maxX;
				}

				if (layerData.minY < evenMinY) {
					evenMinY = layerData.minY;
				}

				if (layerData.maxY > evenMaxY) {
					evenMaxY = layerData.maxY;
				}
			}
		}

		levelData.setOddMinPosX(oddMinX);
		levelData.setOddMaxPosX(oddMaxX);
		levelData.setOddMinPosY(oddMinY);
		levelData.setOddMaxPosY(oddMaxY);

		levelData.setEvenMinPosX(evenMinX);
		levelData.setEvenMaxPosX(evenMaxX);
		levelData.setEvenMinPosY(evenMinY);
		levelData.setEvenMaxPosY(evenMaxY);
	}
}
