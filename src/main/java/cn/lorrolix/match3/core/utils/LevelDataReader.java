/*
 * Supplies LevelDataParser's hooks from a Tiled TMX file loaded with libGDX. prepare() loads the
 * map from filePath, takes the grid size from the first layer, and maps tile ids to codes using
 * the "type" property of tiles in the tile set named by TILE_SET_ELEMENTS. loadLayerDatas
 * translates each layer's cells through that mapping, and initPropertyMap copies the map's
 * properties as strings. Because read() disposes the map after parsing, the hooks only work within
 * a single read.
 */
package cn.lorrolix.match3.core.utils;

import com.badlogic.gdx.maps.MapLayer;
import com.badlogic.gdx.maps.MapProperties;
import com.badlogic.gdx.maps.tiled.TiledMap;
import com.badlogic.gdx.maps.tiled.TiledMapTile;
import com.badlogic.gdx.maps.tiled.TiledMapTileLayer;
import com.badlogic.gdx.maps.tiled.TiledMapTileSet;
import com.badlogic.gdx.maps.tiled.TiledMapTileSets;
import com.badlogic.gdx.maps.tiled.TmxMapLoader;
import com.badlogic.gdx.math.GridPoint2;

import cn.lorrolix.match3.core.entity.LevelDataDefinition;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class LevelDataReader extends LevelDataParser {

	protected TiledMap map;

	protected Map<Integer, String> mappingMap;

	private void loadMapping(TiledMapTileSet tileSet, Map<Integer, String> mappingMap) {
		if (tileSet != null) {
			for (TiledMapTile tile : tileSet) {
				// Tiles without a type property are left out, so any cell using one makes
				// getCellValue throw.
				Object type = tile.getProperties().get("type");
				if (type != null) {
					int id = tile.getId();
					mappingMap.put(id, type.toString());
				}
			}
		}
	}

	private Map<Integer, String> loadMappings() {
		TiledMapTileSets tileSets = map.getTileSets();

		Map<Integer, String> mappingMap = new HashMap<Integer,String>();

		// Only the tile set named "elements" is mapped; if that set is missing, the mapping stays
		// empty.
		loadMapping(tileSets.getTileSet(TILE_SET_ELEMENTS), mappingMap);

		return mappingMap;
	}

	@Override
	public String getLevelFilePath() {
		// Level 12 gives "map/level_0012.tmx".
		return "map/level_" + num2Str(level) + ".tmx";
	}

	private String getCellValue(TiledMapTileLayer layer, int x, int y, Map<Integer, String> mappingMap) {
		if (layer != null) {
			TiledMapTileLayer.Cell cell = layer.getCell(x, y);
			if (cell != null) {
				int id = cell.getTile().getId();
				String typeCode = mappingMap.get(id);
				// An unmapped tile id stops reading with an IllegalStateException instead of being
				// treated as an empty cell.
				if (typeCode == null)
					throw new IllegalStateException("id =" + id + " not defined!");

				return typeCode;
			} else {
				return null;
			}
		} else {
			return null;
		}
	}

	@Override
	public Map<String, String> initPropertyMap() {
		Map<String, String> map = new HashMap<>();
		MapProperties mapProperties = this.map.getProperties();
		Iterator<String> iterator = mapProperties.getKeys();
		while (iterator.hasNext()) {
			String key = iterator.next();
			// Every value is stored as its toString(), so numeric or boolean properties reach the
			// parser as text.
			String value = mapProperties.get(key).toString();
			map.put(key, value);
		}
		return map;
	}

	public void initWH() {
		// The first layer must be a tile layer, and its width and height define the grid for all
		// layers.
		TiledMapTileLayer layer0 = (TiledMapTileLayer)map.getLayers().get(0);
		w = layer0.getWidth();
		h = layer0.getHeight();
	}

	@Override
	public Map<GridPoint2, String> loadLayerDatas(String layerName) {
		Map<GridPoint2, String> datas = new HashMap<>();
		// A named layer absent from the map gives an empty result, which read() fills with "@"
		// cells.
		TiledMapTileLayer layer = (TiledMapTileLayer)map.getLayers().get(layerName);
		if (layer != null) {
			for (int y = 0; y < h; y++) {
				for (int x = 0; x < w; x++) {
					String cellValue = getCellValue(layer, x, y, mappingMap);
					if (cellValue != null) {
						datas.put(new GridPoint2(x, y), cellValue);
					}
				}
			}
		}
		return datas;
	}

	@Override
	public List<String> loadLayerName() {
		List<String> layerNames = new ArrayList<>();
		for (MapLayer layer : map.getLayers()) {
			String layerName = layer.getName();
			layerNames.add(layerName);
		}
		return layerNames;
	}

	public TiledMap getTiledMap() {
		TmxMapLoader.Parameters param = new TmxMapLoader.Parameters();

		TiledMap map = new TmxMapLoader().load(filePath, param);
		return map;
	}

	@Override
	public void prepare() {
		// The map must be loaded before initWH and loadMappings read from it.
		map = getTiledMap();
		initWH();

		mappingMap = loadMappings();
	}

	/** The map is needed only while reading, so it and its tile set textures are freed after. */
	@Override
	public LevelDataDefinition read() {
		LevelDataDefinition levelData = super.read();
		map.dispose();
		return levelData;
	}

}
