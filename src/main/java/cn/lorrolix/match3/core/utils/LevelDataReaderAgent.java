/*
 * Turns a level definition loaded by a reader into a playable level by randomly converting cells
 * and then deriving counts and difficulty. getLevelData loads through getReader, applies edit
 * overrides stored in preferences, then runs postProcess. Every step mutates the same layer cell
 * maps in place, where each cell is a string map keyed by "elements", "coverings", "uCoverings",
 * "frozens" and similar. Most placement steps gather "@" cells, shuffle them and convert the first
 * N, so step order matters: later steps see fewer "@" cells, rabbits need the hat coverings
 * written just before them, forks need pizzas, and obstacle steps count obstacles placed earlier.
 * Geometry helpers find the cells a tile rests on in the layer below and flood-fill same-layer
 * groups.
 */
package cn.lorrolix.match3.core.utils;

import c.a.b.b.g.CollectionUtils;

import cn.lorrolix.match3.core.entity.LevelDataDefinition;
import cn.lorrolix.match3.core.enums.ElementType;
import cn.lorrolix.match3.core.enums.FrozenType;

import com.badlogic.gdx.math.GridPoint2;
import com.badlogic.gdx.math.GridPoint3;
import com.badlogic.gdx.math.MathUtils;

import e.a.g3.b.f0.LevelDataReader;
import e.a.g3.b.f0.DefaultLevelDataReader;
import e.a.g3.b.f0.UserEditDataManager;
import e.a.g3.b.z.Layer;
import e.a.g3.b.z.LevelResultData;
import e.a.l3.UserResultManager;

import f.d.b.Config;
import f.d.b.j.Log;
import f.d.b.j.StringUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 关卡读取代理，所有关卡读取，首先经此代理
 */
public class LevelDataReaderAgent {
	/**
	 * Default tier of (divisor, min, max) used by computeMaxTypesByDefaultDifficulty; it applies
	 * to every difficulty level other than 1 and 2.
	 */
	public static final int MAX_TYPES=16;
	public static final int MIN_TYPES =8;
	public static final float DEFAULT_DIFFICULTY =10f;
	/**
	 * Tier for difficulty level 1: a smaller divisor yields more types for the same basic count,
	 * within a higher clamp range.
	 */
	public static final int MAX_TYPES_DIFFICULT_1=20;
	public static final int MIN_TYPES_DIFFICULT_1 =9;
	public static final float DEFAULT_DIFFICULTY_1 =8f;
	/**
	 * Tier for difficulty level 2, with the smallest divisor and the widest range of the three.
	 */
	public static final int MAX_TYPES_DIFFICULT_2=24;
	public static final int MIN_TYPES_DIFFICULT_2 =10;
	public static final float DEFAULT_DIFFICULTY_2 =6f;
	
	private static List<GridPoint3> findByElementType(LevelDataDefinition ld,ElementType eleType){
		// Scans every layer for cells whose "elements" value equals the type's code; null cells
		// are skipped, and the returned z is layer.index.
		List<GridPoint3> result=new ArrayList<GridPoint3>();
		for(Layer layer:ld.getLayers()){
			Map<GridPoint2, Map<String, String>> cells=layer.cells;
			for(GridPoint2 p:cells.keySet()){
				Map<String, String> cell=cells.get(p);
				if(cell!=null&&cell.get("elements")!=null&&cell.get("elements").equals(eleType.code)){
					GridPoint3 p2=new GridPoint3(p.x,p.y,layer.index);
					result.add(p2);
				}
			}
		}
		return result;
	}
	
	private static List<GridPoint3> findCoverings(LevelDataDefinition ld){
		// Same scan as findByElementType, but it matches the "coverings" value "e6", which
		// processRandomMagicHats writes on all six hat cells.
		List<GridPoint3> result=new ArrayList<GridPoint3>();
		for(Layer layer:ld.getLayers()){
			Map<GridPoint2, Map<String, String>> cells=layer.cells;
			for(GridPoint2 p:cells.keySet()){
				Map<String, String> cell=cells.get(p);
				if(cell!=null&&cell.get("coverings")!=null&&cell.get("coverings").equals("e6")){
					GridPoint3 p2=new GridPoint3(p.x,p.y,layer.index);
					result.add(p2);
				}
			}
		}
		return result;
	}
	
	private static List<GridPoint3> findUnderPostitions(List<GridPoint3> positionList,LevelDataDefinition ld){
		// Maps each position to the cells it rests on one layer down. The result holds no
		// duplicates even when two upper tiles share a lower cell.
		List<GridPoint3> result = new ArrayList<GridPoint3>();

		int offsetLayer=ld.getOffsetLayer();//偏移层
		int offsetX=ld.getOffsetX();//偏移量X
		int offsetY=ld.getOffsetY();//偏移量Y
		
		for(GridPoint3 p:positionList){
			int layerIndex=p.z;
			// Positions on layer 0 have nothing beneath them and contribute nothing.
			if(layerIndex>0){
				layerIndex=layerIndex-1;
				Layer layer=ld.findEleLayer(layerIndex);
				int fix;//修正
				// The shift direction depends on the upper layer's parity. Example: offsetLayer=0,
				// offsetX=offsetY=1, p=(3,4,2); 2%2==0 gives fix=1, so the candidates on layer 1
				// are (3,4), (4,4), (3,5) and (4,5).
				if(p.z%2==offsetLayer){
					fix=1;
				}else{
					fix=-1;
				}
				
				GridPoint2 p1=new GridPoint2(p.x,p.y);//下方元素
				GridPoint2 p2=new GridPoint2(p.x+(offsetX*fix),p.y);
				GridPoint2 p3=new GridPoint2(p.x,p.y+(offsetY*fix));
				GridPoint2 p4=new GridPoint2(p.x+(offsetX*fix),p.y+(offsetY*fix));
				// Only candidates that exist in the lower layer's cell map are kept, and
				// contains() relies on GridPoint3 equality to drop repeats across positions.
				if(layer.cells.containsKey(p1)){
					GridPoint3 p1_ = new GridPoint3(p1.x,p1.y,layerIndex);
					if(!result.contains(p1_)){
						result.add(p1_);
					}
				}
				if(layer.cells.containsKey(p2)){
					GridPoint3 p2_ = new GridPoint3(p2.x,p2.y,layerIndex);
					if(!result.contains(p2_)){
						result.add(p2_);
					}
				}
				if(layer.cells.containsKey(p3)){
					GridPoint3 p3_ = new GridPoint3(p3.x,p3.y,layerIndex);
					if(!result.contains(p3_)){
						result.add(p3_);
					}
				}
				if(layer.cells.containsKey(p4)){
					GridPoint3 p4_ = new GridPoint3(p4.x,p4.y,layerIndex);
					if(!result.contains(p4_)){
						result.add(p4_);
					}
				}
			}
		}

		return result;
	}
	
	/**
	 * 获取层中所有普通元素
	 * @param layer
	 * @return
	 */
	public static int countBasic(Layer layer){
		// Counts only cells whose "elements" value is exactly "@", the marker that isRandomBasic
		// and getBasicPositions treat as a random basic element; null cells are ignored.
		int ret=0;
		Map<GridPoint2, Map<String, String>> cells=layer.cells;
		for(GridPoint2 p:cells.keySet()){
			Map<String, String> cell=cells.get(p);
			if(cell!=null){
				String elements=cell.get("elements");
				if(elements!=null&&"@".equals(elements)){
					++ret;
				}
			}
		}
		return ret;
	}
	
	/**
	 * 统计所有层的普通元素个数
	 * @param ld
	 * @return
	 */
	public static int countBasic(LevelDataDefinition ld){
		// postProcess calls this after all conversions, so cells turned into bombs, numbers and
		// the like are no longer counted.
		int total=0;
		for(Layer layer:ld.getLayers()){
			total+=countBasic(layer);
		}
		return total;
	}
	
	/**
	 * 统计总的元素个数
	 * @param ld
	 * @return
	 */
	public static int countTotal(LevelDataDefinition ld){
		// Counts every entry of each layer's cell map whatever it holds, so converting a cell's
		// content does not change this total.
		int total=0;
		for(Layer layer:ld.getLayers()){
			total+=layer.cells.size();
		}
		return total;
	}
	
	private List<GridPoint3> findAllSameLayerPostitions(int layer,Map<String, UCoveringMapping> uCoveringMappings){
		// Collects positions of every lock mapping, of any letter, that lie on the given layer, so
		// that keys for one letter also avoid the space beneath other locks on that layer.
		List<GridPoint3> result = new ArrayList<GridPoint3>();
		for (UCoveringMapping uCoveringMapping : uCoveringMappings.values()) {
			List<GridPoint3> postitions= uCoveringMapping.positions;
			for(GridPoint3 p:postitions){
				if(p.z==layer){
					result.add(p);
				}
			}
		}
		return result;
	}
	
	/**
	 * 查找指定位置所有的下方位置
	 * @param positionList
	 * @param ld
	 * @return
	 */
	private List<GridPoint3> findAllUnderPositions(List<GridPoint3> positionList,LevelDataDefinition ld){
		// Union of the per-position downward walks, in first-seen order without duplicates. The
		// start positions themselves are included.
		List<GridPoint3> result = new ArrayList<GridPoint3>();
		for(GridPoint3 p:positionList){
			for(GridPoint3 p1:findAllUnderPositions(p, ld)){
				if(!result.contains(p1)){
					result.add(p1);
				}
			}
		}
		return result;
	}
	
	/**
	 * 查找指定位置所有的下方位置
	 * @param position
	 * @param ld
	 * @return
	 */
	private static List<GridPoint3> findAllUnderPositions(GridPoint3 position,LevelDataDefinition ld){
		// Walks down one layer per pass. The start is included, then each pass replaces the
		// frontier with the cells beneath it. Example: a tile on layer 2 adds up to four cells on
		// layer 1, then the cells under those on layer 0.
		List<GridPoint3> totalPositions = new ArrayList<GridPoint3>();
		List<GridPoint3> positions = new ArrayList<GridPoint3>();
		positions.add(position);
		totalPositions.addAll(positions);
		
		// The frontier empties at the latest once it reaches layer 0, because findUnderPostitions
		// yields nothing for z=0, so the loop ends.
		while(position.z>0&&!positions.isEmpty()){
			positions = findUnderPostitions(positions,ld);
			if(!positions.isEmpty()){
				for(GridPoint3 position2:positions){
					if(!totalPositions.contains(position2)){
						totalPositions.add(position2);
					}
				}
			}
		}
		
		return totalPositions;
	}
	
	/**
	 * 判断是否为随机普通元素
	 * @param cell
	 * @return
	 */
	public static boolean isRandomBasic(Map<String, String> cell){
		// Same "@" test as countBasic, and it returns false for a null cell.
		if(cell != null){
			String elements=cell.get("elements");
			if(elements!=null&&"@".equals(elements)){
				return true;
			}
		}
		return false;
	}
	
	/**
	 * 从起始层（含）至结束层（不含）获得所有随机元素位置
	 * @param ld
	 * @param startLayerIndex
	 * @param endLayerIndex
	 * @return
	 */
	private static List<GridPoint3> getBasicPositions(int startLayerIndex,int endLayerIndex,LevelDataDefinition ld){
		return getBasicPositionsExcepts(startLayerIndex, endLayerIndex, ld, null);
	}
	
	/**
	 * 从起始层（含）至结束层（不含）获得所有随机元素位置
	 * @param ld
	 * @param startLayerIndex
	 * @param endLayerIndex
	 * @param positionsToExclude
	 * @return
	 */
	private static List<GridPoint3> getBasicPositionsExcepts(int startLayerIndex,int endLayerIndex,LevelDataDefinition ld, List<GridPoint3> positionsToExclude){
		// Both bounds are clamped to [0, layer count], so callers may pass negative starts or ends
		// past the top. Example: start=-1, end=2 covers layers 0 and 1. The start must still not
		// exceed the clamped end, as subList throws IllegalArgumentException otherwise.
		startLayerIndex = startLayerIndex<0?0:startLayerIndex;
		endLayerIndex = endLayerIndex>ld.getLayers().size()?ld.getLayers().size():endLayerIndex;
		
		// The range selects positions in getLayers(), while the z stored in each result is
		// layer.index.
		List<Layer> layers = ld.getLayers().subList(startLayerIndex, endLayerIndex);
		List<GridPoint3> basicPositions = new ArrayList<GridPoint3>();
		for(Layer layer:layers){
			Map<GridPoint2, Map<String, String>> cells = layer.cells;
			for(GridPoint2 p:cells.keySet()){
				Map<String, String> cell=cells.get(p);
				if(isRandomBasic(cell)){
					GridPoint3 p_ = new GridPoint3(p.x,p.y,layer.index);
					// A null exclusion list excludes nothing; otherwise matching uses GridPoint3
					// equality.
					if(positionsToExclude==null||!positionsToExclude.contains(p_)){
						basicPositions.add(p_);
					}
				}
			}
		}
		return basicPositions;
	}
	
	/**
	 * 按类型统计个数
	 * @param ld
	 * @param eleType
	 * @return
	 */
	private static int getCountByElementType(LevelDataDefinition ld,ElementType eleType){
		// Counting form of findByElementType's scan; processRandomUCoverings uses it to subtract
		// keys that already exist.
		int ret = 0;
		for(Layer layer:ld.getLayers()){
			Map<GridPoint2, Map<String, String>> cells=layer.cells;
			for(GridPoint2 p:cells.keySet()){
				Map<String, String> cell=cells.get(p);
				if(cell!=null&&cell.get("elements")!=null&&cell.get("elements").equals(eleType.code)){
					++ret;
				}
			}
		}
		return ret;
	}
	
	private Map<String, UCoveringMapping> getUCoveringMappings(LevelDataDefinition ld){
        // Groups every cell carrying a "uCoverings" value into one mapping per lock letter,
        // together with the key element type that belongs to that letter.
        Map<String, UCoveringMapping> uCoveringMappings = new HashMap<String, UCoveringMapping>();
        for(Layer layer:ld.getLayers()){
			Map<GridPoint2, Map<String, String>> cells=layer.cells;
			for(GridPoint2 p:cells.keySet()){
				Map<String, String> cell=cells.get(p);
				if(cell!=null&&cell.get("uCoverings")!=null){
					String uCoveringCode = cell.get("uCoverings");
					String uCoveringType = "A";
					
					ElementType keyElementType = ElementType.eleKeyA;
					
					// Codes e23 to e27 select letters A to E. Any other code keeps the defaults A
					// and eleKeyA and so joins group A.
					if("e23".equals(uCoveringCode)){
						keyElementType = ElementType.eleKeyA;
					}else if("e24".equals(uCoveringCode)){
						uCoveringType = "B";
						keyElementType = ElementType.eleKeyB;
					}else if("e25".equals(uCoveringCode)){
						uCoveringType = "C";
						keyElementType = ElementType.eleKeyC;
					}else if("e26".equals(uCoveringCode)){
						uCoveringType = "D";
						keyElementType = ElementType.eleKeyD;
					}else if("e27".equals(uCoveringCode)){
						uCoveringType = "E";
						keyElementType = ElementType.eleKeyE;
					}
					// The first cell seen for a letter creates its mapping and fixes its layer,
					// and later cells only append positions. When a letter spans layers, HashMap
					// iteration order decides which layer is recorded.
					UCoveringMapping uCoveringMapping=uCoveringMappings.get(uCoveringType);
					if(uCoveringMapping==null){
						uCoveringMapping = new UCoveringMapping();
						uCoveringMapping.keyElementType = keyElementType;
						uCoveringMapping.layer = layer.index;
						uCoveringMapping.positions = new ArrayList<GridPoint3>();
						uCoveringMappings.put(uCoveringType, uCoveringMapping);
					}
					uCoveringMapping.positions.add(new GridPoint3(p.x, p.y, layer.index));
				}
			}
		}
        return uCoveringMappings;
    }

	private static boolean hasElementType(LevelDataDefinition ld,ElementType eleType){
		// Returns on the first match, without scanning the remaining cells.
		for(Layer layer:ld.getLayers()){
			Map<GridPoint2, Map<String, String>> cells=layer.cells;
			for(GridPoint2 p:cells.keySet()){
				Map<String, String> cell=cells.get(p);
				if(cell!=null&&cell.get("elements")!=null&&cell.get("elements").equals(eleType.code)){
					return true;
				}
			}
		}
		return false;
	}
	
	/**
     * 把指定位置的元素类型，修改为目标类型
     * @param ld 数据实体
     * @param positions 要修改的位置
     * @param targetElementType 修改目的类型
     */
    private static void toElementType(LevelDataDefinition ld,List<GridPoint3> positions,String targetElementType){
		// Thin wrapper that writes the "elements" key through toType.
		toType(ld, positions, "elements", targetElementType);
	}
		
	/**
	 * 转换元素属性
	 * @param ld
	 * @param positions
	 * @param key
	 * @param value
	 */
	private static void toType(LevelDataDefinition ld,List<GridPoint3> positions,String key,String value){
		// Writes key=value into existing cell maps in place. Positions whose layer or cell does
		// not exist are skipped silently, so no cell is ever created here.
		for(GridPoint3 p:positions){
			GridPoint2 p_ = new GridPoint2(p.x,p.y);
			Layer layerObj = ld.findEleLayer(p.z);
			if(layerObj!=null){
				Map<String, String> cell=layerObj.cells.get(p_);
				if(cell!=null){
					cell.put(key, value);
				}
			}
		}
	}
	
	/**
	 * 按默认难度计算最大类型个数
	 * @param ld
	 * @return
	 */
	public int computeMaxTypesByDefaultDifficulty(LevelDataDefinition ld){
		// Divides the total basic count by the tier divisor, truncates and clamps. Example: 120
		// basic gives 12 for the default tier, 15 for level 1 (120/8) and 20 for level 2 (120/6).
		// With 40 basic, 40/10=4 is raised to the minimum of 8.
		int maxTypes=MathUtils.clamp((int)(ld.getTotalBasicCount()/DEFAULT_DIFFICULTY), MIN_TYPES, MAX_TYPES);
		if(ld.getDifficultyLevel()==1){
			maxTypes=MathUtils.clamp((int)(ld.getTotalBasicCount()/DEFAULT_DIFFICULTY_1), MIN_TYPES_DIFFICULT_1, MAX_TYPES_DIFFICULT_1);
		}else if(ld.getDifficultyLevel()==2){
			maxTypes=MathUtils.clamp((int)(ld.getTotalBasicCount()/DEFAULT_DIFFICULTY_2), MIN_TYPES_DIFFICULT_2, MAX_TYPES_DIFFICULT_2);
		}
		return maxTypes;
	}
	
	/**
	 * 查找指定位置附近所有位置
	 * @param nearbyPositions 入和出参数
	 * @param position 当前位置
	 */
	public void findAllNearbyPositions(Layer layer,GridPoint3 position,List<GridPoint3> nearbyPositions){
		// Recursive four-way flood fill over one layer. nearbyPositions is both the result and the
		// visited set, and the early return means each cell is added once. The caller must pass a
		// position whose z equals layer.index, since neighbours are built with layer.index and
		// equality compares z.
		if(nearbyPositions.contains(position)) return;
		nearbyPositions.add(position);
		
		GridPoint2 p = new GridPoint2(position.x,position.y+1);//上方元素
		GridPoint2 p1 = new GridPoint2(position.x,position.y-1);//下方元素
		GridPoint2 p2=new GridPoint2(position.x-1,position.y);//左元素
		GridPoint2 p3=new GridPoint2(position.x+1,position.y);//右元素
		
		GridPoint3 position_up = new GridPoint3(position.x,position.y+1,layer.index);//上方元素
		GridPoint3 position_down = new GridPoint3(position.x,position.y-1,layer.index);//下方元素
		GridPoint3 position_left = new GridPoint3(position.x-1,position.y,layer.index);//左元素
		GridPoint3 position_right = new GridPoint3(position.x+1,position.y,layer.index);//右元素
		
		//查找上方元素
		if(layer.cells.containsKey(p)&& !nearbyPositions.contains(position_up)){
			findAllNearbyPositions(layer,position_up,nearbyPositions);
		}
		//查找下方元素
		if(layer.cells.containsKey(p1)&&!nearbyPositions.contains(position_down)){
			findAllNearbyPositions(layer,position_down,nearbyPositions);
		}
		//查找左方元素
		if(layer.cells.containsKey(p2)&& !nearbyPositions.contains(position_left)){
			findAllNearbyPositions(layer,position_left,nearbyPositions);
		}
		//查找右方元素
		if(layer.cells.containsKey(p3)&& !nearbyPositions.contains(position_right)){
			findAllNearbyPositions(layer,position_right,nearbyPositions);
		}
	}
	
	/**
	 * 查找所有连成的、有交叉点的分组
	 * @param ld
	 * @return
	 */
	public List<List<GridPoint3>> findGroupPositions(LevelDataDefinition ld){
		// Partitions every cell of every layer into groups of orthogonally connected cells. A
		// group never spans layers, because the fill only looks within one layer.
		List<List<GridPoint3>> ret=new ArrayList<List<GridPoint3>>();
		
		for(Layer layer:ld.getLayers()){
			for(GridPoint2 p:layer.cells.keySet()){
				GridPoint3 p3=new GridPoint3(p.x,p.y,layer.index);
				// Cells that groupsContain finds in an earlier group are skipped, so each new fill
				// starts from an ungrouped cell.
				if(!CollectionUtils.groupsContain(ret, p3)){
					List<GridPoint3> aGroup=new ArrayList<GridPoint3>();
					findAllNearbyPositions(layer,p3,aGroup);
					ret.add(aGroup);
				}
			}
		}
		
		return ret;
	}
	
	/**
	 * 读取关卡数据
	 * @param level
	 * @return
	 */
	public LevelDataDefinition getLevelData(int level){
		// Edit overrides are applied before postProcess so the counts they set drive the random
		// placement.
		LevelDataDefinition ld=getReader().getLevelData(level);
		postProcessUserEditData(ld);
		postProcess(ld);
		return ld;
	}
	
	/**
	 * @param setPosition 关卡的某一个位置
	 * @return 该位置在指定关卡中需要爆炸的次数
	 */
	public int getNeedExplodeTimesByNeighbors(LevelDataDefinition ld,GridPoint3 setPosition){
		// Returns a value from 0 to 3, adding one for each of "frozens", "weeds" and "dCoverings"
		// present at the position. A missing context gives 0.
		Map<String, String> setContext=ld.getContext(setPosition.x, setPosition.y, setPosition.z);
		int needExplodeTimes=0;
		if(setContext!=null){
			String frozens=setContext.get("frozens");
			String weeds=setContext.get("weeds");
			String dCoverings=setContext.get("dCoverings");
			
			if(frozens!=null){
				needExplodeTimes+=1;
			}
			if(weeds!=null){
				needExplodeTimes+=1;
			}
			if(dCoverings!=null){
				needExplodeTimes+=1;
			}
		}
		return needExplodeTimes;
	}
	
	/**
	 * 获取指定元素位置同层相邻元素的个数
	 * @param ld
	 * @param currentPosition
	 * @return
	 */
	public int getNeighborCount(LevelDataDefinition ld,GridPoint3 currentPosition){
		// Returns a value from 0 to 4: the number of same-layer orthogonal neighbours for which
		// getContext returns non-null.
		int ret=0;
		GridPoint3 p00=new GridPoint3(currentPosition.x, currentPosition.y+1, currentPosition.z);
		GridPoint3 p01=new GridPoint3(currentPosition.x, currentPosition.y-1, currentPosition.z);
		GridPoint3 p10=new GridPoint3(currentPosition.x-1, currentPosition.y, currentPosition.z);
		GridPoint3 p12=new GridPoint3(currentPosition.x+1, currentPosition.y, currentPosition.z);
		if(ld.getContext(p00)!=null){
			ret+=1;
		}
		if(ld.getContext(p01)!=null){
			ret+=1;
		}
		if(ld.getContext(p10)!=null){
			ret+=1;
		}
		if(ld.getContext(p12)!=null){
			ret+=1;
		}
		
		return ret;
	}
	
	/**
	 * 获取所有可放障碍的位置
	 * 要求：如果一组元素存在多个相连元素符合放障碍的条件时，可放障碍的总个数 = 可放障碍元素的个数-1
	 * @param ld
	 * @param obstacleName
	 * @return
	 */
	public List<GridPoint3> getRandomCanBe(LevelDataDefinition ld,String obstacleName){
		// Groups of one cell are skipped. A group's capacity is its size minus its existing
		// obstacle count minus one. The candidates are its obstacle-free cells, and at most
		// candidates minus one of them are taken, so every group keeps at least one obstacle-free
		// cell.
		List<GridPoint3> canBePositions=new ArrayList<GridPoint3>();
		List<List<GridPoint3>> groups=findGroupPositions(ld);
		for(List<GridPoint3> aGroup:groups){
			int groupSize=aGroup.size();
			if(groupSize>1){
				int totalNeedExplodeTimes=0;
				for(GridPoint3 c:aGroup){
					totalNeedExplodeTimes+=getNeedExplodeTimesByNeighbors(ld, c);
				}
				// Example: a group of 5 cells holding 1 existing obstacle gives 5-1-1=3.
				int groupCanBe=groupSize-totalNeedExplodeTimes-1;
				if(groupCanBe>0){
					List<GridPoint3> canBes=new ArrayList<GridPoint3>();
					for(GridPoint3 c:aGroup){
						int needExplodeTimes=getNeedExplodeTimesByNeighbors(ld,c);
						if(needExplodeTimes==0){
							canBes.add(c);
						}
					}
					
					if(canBes.size()>1){
						Collections.shuffle(canBes);//随机化顺序
					}
					// Continuing the example, if 4 cells are obstacle-free then num=min(3, 3)=3.
					// With 2 cells and no obstacles, capacity is 1 and num=min(1, 1)=1.
					int num=Math.min(groupCanBe, canBes.size()-1);
					if(num>0){
						canBePositions.addAll(canBes.subList(0, num));
					}
				}
			}
		}
		return canBePositions;
	}
	
	public LevelDataReader getReader(){
		// Each call constructs a new DefaultLevelDataReader; no reader is kept between calls.
		return new DefaultLevelDataReader();
	}
	
	public boolean hasUCoverings(LevelDataDefinition ld){
		// True as soon as any cell has a non-null "uCoverings" value.
		for(Layer layer:ld.getLayers()){
			Map<GridPoint2, Map<String, String>> cells=layer.cells;
			for(GridPoint2 p:cells.keySet()){
				Map<String, String> cell=cells.get(p);
				if(cell!=null&&cell.get("uCoverings")!=null){
					return true;
				}
			}
		}
		return false;
	}
	
	/**
     * @param ld
     */
    public void postProcess(LevelDataDefinition ld){
    	// Any exception is logged together with ld and printed. The remaining steps, including the
    	// recount and processDifficulty, are then skipped, leaving ld only partly processed.
    	try {
			// Numbers run first, so they choose from the full set of "@" cells.
			processRandomNumbers(ld);//随机放置数字
			processRandomBombs(ld);//随机放置炸弹
			processRandomTints(ld);//随机放置染色
			// Hats must precede rabbits, because processRandomRabbits places nothing unless "e6"
			// coverings exist.
			processRandomMagicHats(ld);//随机放置魔术帽
			processRandomRabbits(ld);//随机放置兔子
			processRandomPizzas(ld);//随机放置披萨
			// Forks need the pizzas placed on the previous line, since they are positioned around
			// each pizza.
			processRandomForks(ld);//随机放置叉子，此方法在放置披萨后执行
			// Frozens precede weeds and dCoverings. getRandomCanBe counts obstacles already on
			// each cell, so each of these steps shrinks the capacity left for the next.
			processRandomFrozens(ld);//随机放置冰层
			
			processRandomReverseAutos(ld);//随机放置强制自动消除道具
			processRandomReverseClicks(ld);//随机放置不可点击消除
			processRandomSwitchs(ld);//随机放置点击无效
			
			processRandomWeeds(ld);//随机放置杂草
			processRandomDCoverings(ld);//随机放置蜘蛛网
			processRandomUCoverings(ld);//随机放置钥匙
			
			// The recount happens after every conversion, so difficulty is based on the "@" cells
			// that remain rather than on the reader's count.
			int totalBasicCount=countBasic(ld);//重新统计下普通元素的个数
			ld.setTotalBasicCount(totalBasicCount);
			
			int totalCount=countTotal(ld);//重新统计下所有元素的个数
			ld.setTotalCount(totalCount);
			
			this.processDifficulty(ld);//处理难度
    	} catch (Exception e) {
    		Log.error("postProcess error,ld=" + ld);
	    	e.printStackTrace();
	    }
    }
    
    /**
     * 处理用户编辑的数据，该数据以缓冲的方式保存在游戏中
     * @param ld
     */
    public void postProcessUserEditData(LevelDataDefinition ld){
		// When user editing is disabled, the reader's values stand unchanged.
		if(Config.userEditEnabled){
			UserEditDataManager editDataManager = UserEditDataManager.getInstance();
			//查询缓冲的Key
			String key = editDataManager.getKey(ld.getLevel());
			// The stored value has the form "key=value;key=value".
			String data = editDataManager.preferences.getString(key);
			Map<String, String> map = null ;
			if(StringUtils.isNotEmpty(data)){
				String[] arr = data.split(";");
				if(arr != null && arr.length > 0){
					map = new HashMap<String, String>();
					String[] keyValueArr = null;
					for(String str: arr){
						keyValueArr = str.split("=");
						// Pieces without exactly one "=" are dropped. A repeated key overwrites
						// the earlier value.
						if(keyValueArr != null && keyValueArr.length == 2){
							map.put(keyValueArr[0], keyValueArr[1]);
						}
					}
				}
			}
			// With nothing stored, no field is overridden.
			if(map == null || map.size() == 0){
				//如果数据为空，直接返回
				return;
			}
			// Each present value replaces the reader's. Values must be decimal integers:
			// Integer.parseInt throws NumberFormatException otherwise, and nothing here catches
			// it, so it propagates out of getLevelData.
			if(map.get("maxTypes") != null){
				int maxTypes = Integer.parseInt(map.get("maxTypes"));
				ld.setMaxTypes(maxTypes);
			}
			if(map.get("frozens") != null){
				int frozens = Integer.parseInt(map.get("frozens"));
				ld.setFrozens(frozens);
			}
			if(map.get("rabbits") != null){
				int rabbits = Integer.parseInt(map.get("rabbits"));
				ld.setRabbits(rabbits);
			}
			if(map.get("pizzas") != null){
				int pizzas = Integer.parseInt(map.get("pizzas"));
				ld.setPizzas(pizzas);
			}
			if(map.get("reverseAutos") != null){
				int reverseAutos = Integer.parseInt(map.get("reverseAutos"));
				ld.setReverseAutos(reverseAutos);
			}
			if(map.get("reverseClicks") != null){
				int reverseClicks  = Integer.parseInt(map.get("reverseClicks"));
				ld.setReverseClicks(reverseClicks);
			}
			if(map.get("switchs") != null){
				int switchs = Integer.parseInt(map.get("switchs"));
				ld.setSwitchs(switchs);
			}
			if(map.get("dCoverings") != null){
				int dCoverings = Integer.parseInt(map.get("dCoverings"));
				ld.setDCoverings(dCoverings);
			}
			if(map.get("weeds") != null){
				int weeds = Integer.parseInt(map.get("weeds"));
				ld.setWeeds(weeds);
			}
			if(map.get("bombs") != null){
				int bombs = Integer.parseInt(map.get("bombs"));
				ld.setBombs(bombs);
			}
			if(map.get("tints") != null){
				int tints = Integer.parseInt(map.get("tints"));
				ld.setTints(tints);
			}
			
			// The numbers value has the form "digits:times", and each character becomes one
			// number. Example: "123:4" gives ["1","2","3"] with times 4. The raw string is also
			// stored in the original info's property map.
			String numbers = map.get("numbers");
			if(StringUtils.isNotEmpty(numbers)){
				String[] arr = numbers.split(":");
				String nums = arr[0];
				int times = Integer.parseInt(arr[1]);
				List<String> list = new ArrayList<String>();
				for(char c : nums.toCharArray()){
					list.add(c+"");
				}
				ld.setNumbers(list);
				ld.setNumberTimes(times);
				ld.getOriginalInfo().getPropertyMap().put("numbers", numbers);
			}
			if(map.get("difficultyLevel") != null){
				int difficultyLevel = Integer.parseInt(map.get("difficultyLevel"));
				ld.setDifficultyLevel(difficultyLevel);
			}
			if(map.get("shuffleLayers") != null){
				int shuffleLayers = Integer.parseInt(map.get("shuffleLayers"));
				ld.setShuffleLayers(shuffleLayers);
			}
			
		}
	}
    
    /**
     * 处理难度
     * @param ld
     */
    public void processDifficulty(LevelDataDefinition ld){
    	// A value of 0 means unset. The default is 2 for levels up to 30 and 3 beyond that.
    	if(ld.getShuffleLayers()==0){
    		ld.setShuffleLayers(ld.getLevel()<=30?2:3);//默认洗牌层数
    	}

    	// Zero max types means none was set by the reader or the edit data, so the tiered default
    	// is used.
    	if(ld.getMaxTypes()==0){//如果没有设置ID的最大个数，则这里为之设置一个默认的最大个数
        	int maxTypes=computeMaxTypesByDefaultDifficulty(ld);
        	ld.setMaxTypes(maxTypes);
    	}
    	// Records the value before the user-result reduction below, so the unreduced count stays
    	// available.
    	ld.setOrigMaxTypes(ld.getMaxTypes());
    	
    	//根据用户结果数据，动态做难度处理
    	processDifficultyByUserResultData(ld);
    	
    	// The float ratio of basic cells to types. Example: 120 basic with 10 types gives 12.0. It
    	// is computed after the reduction, so fewer types raise the value.
    	float difficulty = 1f*ld.getTotalBasicCount()/ld.getMaxTypes();
    	ld.setDifficulty(difficulty);
    }
    
    /**
     * 根据用户结果数据，动态做难度调整
     * @param ld
     */
    public void processDifficultyByUserResultData(LevelDataDefinition ld){
    	// Subtracts half the reduceCount, using integer division, from max types, never going
    	// below 5. Example: reduceCount 5 gives 2, so 12 becomes 10; reduceCount 1 gives 0 and
    	// changes nothing.
    	LevelResultData lrd=UserResultManager.getInstance().getResult(ld.getLevel());
    	if(lrd!=null&&lrd.reduceCount.intValue()>0){
    		int minusMaxTypes=lrd.reduceCount.intValue()/2;
    		ld.setMaxTypes(Math.max(5, ld.getMaxTypes()-minusMaxTypes));
    	}
    }
    
    public void processRandomBombs(LevelDataDefinition ld){
    	// Shuffles all "@" cells on every layer and converts the first min(nums, available) into
    	// bombs.
    	int nums=ld.getBombs();
    	if(nums>0){
    		List<GridPoint3> positions=getBasicPositions(0, ld.getLayers().size(), ld);
    		Collections.shuffle(positions);
        	List<GridPoint3> targets=positions.subList(0, positions.size()<nums?positions.size():nums);
    		toElementType(ld, targets, ElementType.eleBomb.code);
    	}
    }
    
    /**
     * 随机为指定数量类型为dCoverings的位置分配蜘蛛网
     * @param ld
     */
    public void processRandomDCoverings(LevelDataDefinition ld){
    	// Candidates come from getRandomCanBe, so each group keeps an obstacle-free cell. The
    	// chosen cells get "dCoverings"="e9" while their element stays unchanged.
    	int nums=ld.getDCoverings();
    	if(nums>0){
    		List<GridPoint3> canbePositions=getRandomCanBe(ld, "dCoverings");
    		Collections.shuffle(canbePositions);
    		List<GridPoint3> targets=canbePositions.subList(0, canbePositions.size()<nums?canbePositions.size():nums);
    		toType(ld, targets, "dCoverings", "e9");
    	}
    }
    
    /**
     * 随机产生叉子（在随机披萨后执行）
     * 规则：每个披萨在其附近层中随机选取3个不在其下方的普通元素
     * @param ld
     */
    public void processRandomForks(LevelDataDefinition ld){
    	//查找所有披萨元素
    	List<GridPoint3> pizzaList = findByElementType(ld, ElementType.elePizza);
    	
    	// Each pizza is handled on its own and gets up to 3 forks.
    	int needRandomForkCount = pizzaList!=null&&pizzaList.size()>0?pizzaList.size():0;
    	if(needRandomForkCount>0){
        	for(GridPoint3 pizzaPosition:pizzaList){
        		int randomCount = 3;
        		List<GridPoint3> pizzaPositions = new ArrayList<GridPoint3>();
        		pizzaPositions.add(pizzaPosition);
        		// Excludes the pizza cell and every cell beneath it, however deep.
        		List<GridPoint3> excludePositions = findAllUnderPositions(pizzaPositions,ld);
            	
            	//从当前披萨的下一层开始
        		List<GridPoint3> basicPositions = getBasicPositionsExcepts(pizzaPosition.z-1, pizzaPosition.z, ld, excludePositions);
        		// Windows are tried in order, each as a fresh query rather than added to the last.
        		// Example for a pizza on layer 3: layer 2, then 3, then 2-3, 2-4, 1-3, 1-4, then
        		// all layers.
        		if(basicPositions.size()<randomCount){
    				basicPositions = getBasicPositionsExcepts(pizzaPosition.z,pizzaPosition.z+1, ld, excludePositions);
            	}
        		
        		if(basicPositions.size()<randomCount){
    				basicPositions = getBasicPositionsExcepts(pizzaPosition.z-1,pizzaPosition.z+1, ld, excludePositions);
            	}
        		if(basicPositions.size()<randomCount){
    				basicPositions = getBasicPositionsExcepts(pizzaPosition.z-1,pizzaPosition.z+2,ld,excludePositions);
            	}
        		if(basicPositions.size()<randomCount){
    				basicPositions = getBasicPositionsExcepts(pizzaPosition.z-2,pizzaPosition.z+1,ld,excludePositions);
            	}
        		if(basicPositions.size()<randomCount){
    				basicPositions = getBasicPositionsExcepts(pizzaPosition.z-2,pizzaPosition.z+2,ld,excludePositions);
            	}
        		if(basicPositions.size()<randomCount){
    				//所有层
    				basicPositions = getBasicPositionsExcepts(0,ld.getLayers().size(),ld,excludePositions);
            	}
        		
        		// Shuffling before the cut makes the chosen forks random within the window found.
        		Collections.shuffle(basicPositions);//随机化顺序
        		
        		// When fewer than 3 cells exist anywhere, all of them are used and a warning is
        		// logged.
        		if(basicPositions.size()<randomCount){
    				randomCount = basicPositions.size();
    				Log.warn("processRandomForks() - 这一关有问题，level="+ld.getLevel()+",pizzas="+pizzaList.size());
            	}

        		// Converted cells are no longer "@", so a later pizza cannot pick the same cells.
        		toElementType(ld, basicPositions.subList(0, randomCount), ElementType.eleFork.code);
        	}
    	}
    }
    
    /**
     * 随机为指定数量类型为frozens的位置分配冰层
     * @param ld
     */
    public void processRandomFrozens(LevelDataDefinition ld){
    	// Same capacity-limited choice as processRandomDCoverings, but it writes
    	// FrozenType.frozen's code under "frozens".
    	int nums=ld.getFrozens();
    	if(nums>0){
    		List<GridPoint3> canbePositions=getRandomCanBe(ld, "frozens");
    		Collections.shuffle(canbePositions);
    		List<GridPoint3> targets=canbePositions.subList(0, canbePositions.size()<nums?canbePositions.size():nums);
    		toType(ld, targets, "frozens", FrozenType.frozen.code);
    	}
    }
    
    /**
     * 随机产生魔术帽，魔术帽的放置在最顶层位置，魔术帽的放置是以coverings形式放置
     * @param ld
     */
    public void processRandomMagicHats(LevelDataDefinition ld){
    	// Runs only when rabbits are requested or a rabbit element already exists.
    	boolean needProcess = ld.getRabbits()>0||hasElementType(ld, ElementType.eleRabbit);
    	if(!needProcess){
    		return;
    	}
    	// An existing coverings layer means hats are already defined, so none is added.
    	if(ld.hasLayer("coverings")){
			//如果是coverings，表明魔术帽已经有设置了，这里要过滤一下
			return;
		}
    	
    	//在随机放置兔子前执行，所以目前coverings还是空的
    	//放魔术帽，一个
    	
    	//要求：以当前位置起的3x2个位置都有元素
    	List<GridPoint2> topElementPositions = new ArrayList<GridPoint2>();
		// The top layer is the last list entry. An anchor p qualifies when all six cells from
		// (x..x+2, y..y+1) exist on it.
		List<Layer> layers = ld.getLayers();
		Layer topLayer = layers.get(layers.size()-1);
		Map<GridPoint2, Map<String, String>> topCells = topLayer.cells;
		for(GridPoint2 p:topCells.keySet()){ 
			Map<String, String> c0 = topCells.get(p);
			Map<String, String> c1 = topCells.get(new GridPoint2(p).add(1,0));
			Map<String, String> c2 = topCells.get(new GridPoint2(p).add(2,0));
			Map<String, String> c3 = topCells.get(new GridPoint2(p).add(0,1));
			Map<String, String> c4 = topCells.get(new GridPoint2(p).add(1,1));
			Map<String, String> c5 = topCells.get(new GridPoint2(p).add(2,1));
			if(c0!=null&&c1!=null&&c2!=null&&c3!=null&&c4!=null&&c5!=null){
				topElementPositions.add(p);
			}
		}
		
		// With no qualifying anchor no hat is placed, and processRandomRabbits will then place
		// nothing.
		if(topElementPositions.size()>0){
			Collections.shuffle(topElementPositions);//随机化顺序
		}else{
			//没有可放魔术帽的位置
			return;
		}
		
		// One random anchor is chosen, and all six cells of its block get the covering.
		GridPoint2 topElementPosition = topElementPositions.get(0);
		Map<String, String> c0 = topCells.get(topElementPosition);
		Map<String, String> c1 = topCells.get(new GridPoint2(topElementPosition).add(1,0));
		Map<String, String> c2 = topCells.get(new GridPoint2(topElementPosition).add(2,0));
		Map<String, String> c3 = topCells.get(new GridPoint2(topElementPosition).add(0,1));
		Map<String, String> c4 = topCells.get(new GridPoint2(topElementPosition).add(1,1));
		Map<String, String> c5 = topCells.get(new GridPoint2(topElementPosition).add(2,1));
		String coveringCode = "e6";//魔术帽
		
		// The anchor test has already ensured these cells are non-null.
		if(c0!=null)c0.put("coverings", coveringCode);
		if(c1!=null)c1.put("coverings", coveringCode);
		if(c2!=null)c2.put("coverings", coveringCode);
		if(c3!=null)c3.put("coverings", coveringCode);
		if(c4!=null)c4.put("coverings", coveringCode);
		if(c5!=null)c5.put("coverings", coveringCode);
    }
    
    /**
     * 随机放置数字
     * @param ld
     */
    public void processRandomNumbers(LevelDataDefinition ld){
    	// realNumbers already repeats the number list round-robin and is capped at the "@" count.
    	List<String> realNumbers=processRealNumbers(ld);
    	if(realNumbers!=null&&realNumbers.size() > 0){
    		//查找所有可设置数字的位置
	    	int layerSize=ld.getLayers().size();
	    	
	    	// Candidates are every "@" cell on every layer.
	    	List<GridPoint3> basicPositions= getBasicPositions(0, layerSize, ld);
	    	
	    	Collections.shuffle(basicPositions);//随机化顺序
	    	
	    	//数字的总个数与所有可放文字的位置交集为实际的数字个数
	    	if(basicPositions.size()<realNumbers.size()){
	    		// Keeps only as many numbers as there are positions.
	    		realNumbers = realNumbers.subList(0, basicPositions.size());
	    	}
	    	
	    	// The i-th number goes to the i-th shuffled position as "n" plus the number, so "7"
	    	// becomes "n7".
	    	Map<GridPoint3,Map<String,String>> numberData=new HashMap<GridPoint3,Map<String,String>>();
	    	for(int i=0;i<realNumbers.size();++i){
	    		String number=realNumbers.get(i);
	    		GridPoint3 position=basicPositions.get(i);
	    		Map<String,String> cell=new HashMap<String,String>();
	    		cell.put("elements", "n"+number);
	    		numberData.put(position, cell);
	    	}
	    	
	    	//更新到数据
	    	for(GridPoint3 p:numberData.keySet()){
	    		Map<String,String> cell=numberData.get(p);
	    		GridPoint2 p_=new GridPoint2(p.x, p.y);
	    		Layer layer = ld.findEleLayer(p.z);
	    		if(layer!=null){
					layer.cells.put(p_, cell);
				}
	    	}
    	}
    }
    
    /**
     * 随机产生披萨
     * 注意：不能在顶层
     * @param ld
     */
	public void processRandomPizzas(LevelDataDefinition ld){
    	// The range ends at size-1, which leaves out the last list entry (the top layer). A level
    	// with one layer has no candidates.
    	int nums=ld.getPizzas();
    	if(nums>0){
    		List<GridPoint3> positions=getBasicPositions(0, ld.getLayers().size()-1, ld);
    		Collections.shuffle(positions);
    		List<GridPoint3> targets=positions.subList(0, positions.size()<nums?positions.size():nums);
    		toElementType(ld, targets, ElementType.elePizza.code);
    	}
    }

    /**
     * 随机产生兔子
     * @param ld
     */
    public void processRandomRabbits(LevelDataDefinition ld){
    	// Rabbits are placed only around hat coverings written by processRandomMagicHats.
    	int nums=ld.getRabbits();
    	if(nums>0){
    		//在随机产生魔术帽后执行该方法，魔术帽的放置在最顶层位置，魔术帽的放置是以coverings形式放置
        	List<GridPoint3> coveringPositions=findCoverings(ld);
        	// With no "e6" coverings, no rabbits are placed.
        	if(coveringPositions==null||coveringPositions.size()<=0) return;
        	
        	//排除魔术帽下方的位置
        	List<GridPoint3> excludePositions = findAllUnderPositions(coveringPositions,ld);
        	
        	//从顶部两层开始
    		List<GridPoint3> basicPositions = getBasicPositionsExcepts(ld.getLayers().size()-2, ld.getLayers().size(),ld,excludePositions);
    		// Windows cover the top 2, then 3, then 4 layers, then all; a negative start is
    		// clamped to 0. Each window excludes the hat cells and everything beneath them.
    		if(basicPositions.size()<nums){
				basicPositions = getBasicPositionsExcepts(ld.getLayers().size()-3, ld.getLayers().size(),ld,excludePositions);
        	}
    		
    		if(basicPositions.size()<nums){
				basicPositions = getBasicPositionsExcepts(ld.getLayers().size()-4, ld.getLayers().size(),ld,excludePositions);
        	}
    		if(basicPositions.size()<nums){
				//所有层
				basicPositions = getBasicPositionsExcepts(0, ld.getLayers().size(),ld,excludePositions);
        	}
    		
    		Collections.shuffle(basicPositions);
        	// Converts min(nums, available) shuffled cells into rabbits.
        	List<GridPoint3> targets=basicPositions.subList(0, basicPositions.size()<nums?basicPositions.size():nums);
    		toElementType(ld, targets, ElementType.eleRabbit.code);
    	}
    }
    
    /**
     * 随机为指定数量位置设置强制自动消除道具
     * @param ld
     */
    public void processRandomReverseAutos(LevelDataDefinition ld){
    	int nums=ld.getReverseAutos();
    	if(nums>0){
    		// Candidates are every non-pizza cell below the top list entry, whatever its element.
    		// Cells must be non-null here, since get is called on them directly.
    		List<GridPoint3> positions=new ArrayList<GridPoint3>();
        	//除顶层外的所有元素（排除披萨）
        	for(int i=0;i<ld.getLayers().size()-1;++i){
        		Layer layerObj=ld.getLayers().get(i);
        		Map<GridPoint2, Map<String, String>> cells=layerObj.cells;
        		
        		for(GridPoint2 p:cells.keySet()){
	    			Map<String, String> cell=cells.get(p);
    				if(cell.get("elements")!=null&&cell.get("elements").equals(ElementType.elePizza.code)){
    					//过滤掉披萨
    				}else{
    					positions.add(new GridPoint3(p.x,p.y,layerObj.index));
    				}
        		}
        	}
        	Collections.shuffle(positions);
        	List<GridPoint3> targets=positions.subList(0, positions.size()<nums?positions.size():nums);
    		// Sets the "reverseAutos" flag to "e2" and leaves the element unchanged.
    		toType(ld, targets, "reverseAutos", "e2");
    	}
    }
    
    /**
     * 随机为指定数量位置设置不可点击消除
     * @param ld
     */
    public void processRandomReverseClicks(LevelDataDefinition ld){
    	int nums=ld.getReverseClicks();
    	if(nums>0){
    		// Like processRandomReverseAutos, but it includes the top layer and writes
    		// "reverseClicks"="e3".
    		List<GridPoint3> positions=new ArrayList<GridPoint3>();
        	//所有元素（排除披萨）
        	for(Layer layerObj:ld.getLayers()){
        		Map<GridPoint2, Map<String, String>> cells=layerObj.cells;
        		for(GridPoint2 p:cells.keySet()){
	    			Map<String, String> cell=cells.get(p);
    				if(cell.get("elements")!=null&&cell.get("elements").equals(ElementType.elePizza.code)){
    					//过滤掉披萨
    				}else{
    					positions.add(new GridPoint3(p.x,p.y,layerObj.index));
    				}
        		}
        	}
        	Collections.shuffle(positions);
        	List<GridPoint3> targets=positions.subList(0, positions.size()<nums?positions.size():nums);
    		toType(ld, targets, "reverseClicks", "e3");
    	}
    }
    
    /**
     * 随机为指定数量位置设置点击无效
     * @param ld
     */
    public void processRandomSwitchs(LevelDataDefinition ld){
    	int nums=ld.getSwitchs();
    	if(nums>0){
    		// Same candidate scan over all layers as processRandomReverseClicks, writing
    		// "switchs"="e31".
    		List<GridPoint3> positions=new ArrayList<GridPoint3>();
        	//所有元素（排除披萨）
        	for(Layer layerObj:ld.getLayers()){
        		Map<GridPoint2, Map<String, String>> cells=layerObj.cells;
        		for(GridPoint2 p:cells.keySet()){
	    			Map<String, String> cell=cells.get(p);
    				if(cell.get("elements")!=null&&cell.get("elements").equals(ElementType.elePizza.code)){
    					//过滤掉披萨
    				}else{
    					positions.add(new GridPoint3(p.x,p.y,layerObj.index));
    				}
        		}
        	}
        	Collections.shuffle(positions);
        	List<GridPoint3> targets=positions.subList(0, positions.size()<nums?positions.size():nums);
    		toType(ld, targets, "switchs", "e31");
    	}
    }
    
    /**
     * 随机为指定数量位置设置杂草
     * @param ld
     */
    public void processRandomWeeds(LevelDataDefinition ld){
    	int nums=ld.getWeeds();
    	if(nums>0){
    		// Runs after frozens, so getRandomCanBe counts cells already frozen when working out
    		// how many weeds each group can take.
    		List<GridPoint3> canbePositions=getRandomCanBe(ld, "weeds");
    		Collections.shuffle(canbePositions);//随机化顺序
        	List<GridPoint3> targets=canbePositions.subList(0, canbePositions.size()<nums?canbePositions.size():nums);
    		toType(ld, targets, "weeds", "e8");
    	}
    }
    
    /**
     * 随机为指定数量的普通元素设置染色
     * @param ld
     */
    public void processRandomTints(LevelDataDefinition ld){
    	int nums=ld.getTints();
    	if(nums>0){
    		// Converts min(nums, available) shuffled "@" cells from every layer into tints.
    		List<GridPoint3> positions=getBasicPositions(0, ld.getLayers().size(), ld);
    		Collections.shuffle(positions);
        	List<GridPoint3> targets=positions.subList(0, positions.size()<nums?positions.size():nums);
    		toElementType(ld, targets, ElementType.eleTint.code);
    	}
    }
    
    public void processRandomUCoverings(LevelDataDefinition ld){
    	// Levels without any lock cells skip all of the mapping work.
    	if(!hasUCoverings(ld)){
    		return;
    	}
    	Map<String, UCoveringMapping> uCoveringsMapping = getUCoveringMappings(ld);
    	for (String uCoveringType : uCoveringsMapping.keySet()) {
			UCoveringMapping uCoveringMapping = uCoveringsMapping.get(uCoveringType);
			
			// The layer recorded for this letter's first lock cell anchors the key search.
			int layer = uCoveringMapping.layer;
			// Gathers lock positions of every letter on that layer.
			List<GridPoint3> keyElementLimitPositions = findAllSameLayerPostitions(layer,uCoveringsMapping);
			int needKeyElementCount = 3;
			int alreadyExistsKeyElementCount = getCountByElementType(ld,uCoveringMapping.keyElementType);//已经放置的钥匙个数，需要考虑
			// Aims for 3 keys per letter, counting keys already present. Example: 1 existing key
			// gives 2 to place; 3 or more gives none.
			needKeyElementCount = needKeyElementCount-alreadyExistsKeyElementCount;
			
			if(keyElementLimitPositions!=null&&keyElementLimitPositions.size()>0&&needKeyElementCount>0){
				// Keys never go on the lock cells themselves or on anything beneath them.
				List<GridPoint3> excludePositions = findAllUnderPositions(keyElementLimitPositions,ld);
				int randomCount = needKeyElementCount<3?needKeyElementCount:3;
				
				//从钥匙锁所在层及其下一层开始
				List<GridPoint3> basicPositions = getBasicPositionsExcepts(layer-1, layer+1, ld, excludePositions);
				// Windows widen downward from the lock layer. Example for a lock on layer 4:
				// layers 3-4, then 2-4, then 1-4, then 0-4; layers above the lock are never used.
				if(basicPositions.size()<randomCount){
					basicPositions = getBasicPositionsExcepts(layer-2, layer+1, ld, excludePositions);
				}
				if(basicPositions.size()<randomCount){
					basicPositions = getBasicPositionsExcepts(layer-3, layer+1, ld, excludePositions);
				}
				if(basicPositions.size()<randomCount){
					//钥匙锁所在层及以下所有层
					basicPositions = getBasicPositionsExcepts(0, layer+1, ld, excludePositions);
				}
				
				Collections.shuffle(basicPositions);//随机化顺序
				
				// When fewer cells exist than needed, all of them are taken.
				if(basicPositions.size()<randomCount){
					randomCount = basicPositions.size();
                }

				List<GridPoint3> targets = basicPositions.subList(0, randomCount);
				for(GridPoint3 p:targets){
					GridPoint2 gp2 = new GridPoint2(p.x, p.y);
					Layer layerObj = ld.findEleLayer(p.z);
					if(layerObj!=null){
						Map<String, String> cell=layerObj.cells.get(gp2);
						if(cell!=null){
							// Each letter maps to its key code, and A is the default.
							String elements = ElementType.eleKeyA.code;
							if("A".equals(uCoveringType)){
								elements = ElementType.eleKeyA.code;
							}else if("B".equals(uCoveringType)){
								elements = ElementType.eleKeyB.code;
							}else if("C".equals(uCoveringType)){
								elements = ElementType.eleKeyC.code;
							}else if("D".equals(uCoveringType)){
								elements = ElementType.eleKeyD.code;
							}else if("E".equals(uCoveringType)){
								elements = ElementType.eleKeyE.code;
							}
							cell.put("elements", elements);
						}
					}
				}
			}
		}
    }
    
    /**
     * 按数字及重复次数生成实际要放置的数字，个数不超过普通元素的个数
     * @param ld
     * @return
     */
    public List<String> processRealNumbers(LevelDataDefinition ld){
    	List<String> numbers=ld.getNumbers();
    	// A null number list means no numbers are placed.
    	int numberTimes=ld.getNumberTimes();
    	if(numbers==null){
    		return null;
    	}
    	int total=countBasic(ld);
    	int needCount=numbers.size()*numberTimes;
    	// Example: ["1","2","3"] with times 4 needs 12; with 50 basic cells the total becomes 12.
    	// If 60 were needed, or the need were negative, the total would stay at 50.
    	if(needCount>=0&&needCount<=total){
    		total=needCount;
    	}
    	List<String> result=new ArrayList<String>();
    	// Numbers are added round-robin until the total is reached, giving 1,2,3,1,2,3 and so on.
    	while(result.size()<total){
    		for(String number:numbers){
    			if(result.size()<total){
    				result.add(number);
    			}
    		}
    	}
    	return result;
    }
    
    /**
     * Holds one lock letter's data: the layer of its first cell, the key type that opens it, and
     * all of its lock positions.
     */
    public static class UCoveringMapping{
    	public int layer;
    	public String type;
    	public ElementType keyElementType;
    	public List<GridPoint3> positions;
    }
}
