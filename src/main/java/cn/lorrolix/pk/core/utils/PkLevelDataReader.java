package cn.lorrolix.pk.core.utils;

import com.badlogic.gdx.maps.MapLayer;
import com.badlogic.gdx.maps.tiled.TiledMap;
import com.badlogic.gdx.maps.tiled.TiledMapTile;
import com.badlogic.gdx.maps.tiled.TiledMapTileLayer;
import com.badlogic.gdx.maps.tiled.TmxMapLoader;
import com.badlogic.gdx.math.GridPoint2;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import cn.lorrolix.pk.core.entity.LevelDataDefinition;

/**
 * Reads PK levels from Tiled TMX maps, mapPK/level_NNNN.tmx. Every tile layer is read by name; a
 * cell holds the "type" property of its tile (e.g. "@" on the "elements" layer is a cell for a
 * basic element), an empty cell holds nothing. The size comes from the first layer.
 */
public class PkLevelDataReader {

	public LevelDataDefinition getLevelData(int level) {
		String filePath = "mapPK/level_" + (level < 1000 ? String.format(java.util.Locale.ROOT, "%04d", level) : String.valueOf(level)) + ".tmx";
		TiledMap map = new TmxMapLoader().load(filePath, new TmxMapLoader.Parameters());
		try {
			TiledMapTileLayer layer0 = (TiledMapTileLayer) map.getLayers().get(0);
			int w = layer0.getWidth();
			int h = layer0.getHeight();
			List<String> layerNames = new ArrayList<>();
			Map<GridPoint2, Map<String, String>> dataMap = new HashMap<>();
			for (MapLayer layer : map.getLayers()) {
				layerNames.add(layer.getName());
				if (!(layer instanceof TiledMapTileLayer)) {
					continue;
				}
				for (int y = 0; y < h; y++) {
					for (int x = 0; x < w; x++) {
						TiledMapTileLayer.Cell cell = ((TiledMapTileLayer) layer).getCell(x, y);
						TiledMapTile tile = cell != null ? cell.getTile() : null;
						Object type = tile != null ? tile.getProperties().get("type") : null;
						if (type == null) {
							continue;
						}
						GridPoint2 point = new GridPoint2(x, y);
						Map<String, String> context = dataMap.get(point);
						if (context == null) {
							context = new HashMap<>();
							dataMap.put(point, context);
						}
						context.put(layer.getName(), type.toString());
					}
				}
			}
			LevelDataDefinition levelData = new LevelDataDefinition();
			levelData.setLevel(level);
			levelData.setSizeX(w);
			levelData.setSizeY(h);
			levelData.setLayerNames(layerNames);
			levelData.setDataMap(dataMap);
			return levelData;
		} finally {
			map.dispose();
		}
	}
}
