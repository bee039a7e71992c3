/*
 * Loads every level numbered 1 to 5920 and prints statistics and filtered level lists to standard
 * output. The lists cover levels with inconsistent layer indexes or a basic element count not
 * divisible by three, levels with rabbits, links or more than three pizzas, and levels whose
 * resolved type is "无". It also prints averages and rankings by difficulty, elements per layer and
 * elements per type. A second group searches, for each level, eight fixed (z, x, y) offsets for
 * one under which only the top layer has unblocked cells; checkOffset, checkOffsetSimple and
 * findBestOffset all rely on canTouch as the shared blocking test. Public methods keep no state
 * between calls, and each one reloads all levels itself.
 */
package cn.lorrolix.match3.core.utils;

import app.common.ActionFactory;
import cn.lorrolix.match3.core.entity.LevelDataDefinition;
import cn.lorrolix.match3.core.enums.ElementType;
import layer.LayerData;

import com.badlogic.gdx.math.GridPoint2;
import com.badlogic.gdx.math.GridPoint3;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * 供测试程序使用，统计和筛选关卡数据
 *
 */
public class LevelDataReaderTest {
	/**
	 * Score for one candidate offset in findBestOffset: actives is the number of cells, across all
	 * layers, that canTouch reports as unblocked; disX and disY sum, over layers, the distance of
	 * the half-offset-shifted layer centre from (4.0, 4.5); dis is their sum.
	 */
	public static class OffsetInfo {
		public MyGridPoint3 offset;
		public int actives;
		public float dis;
		public float disX;
		public float disY;
	}
	/**
	 * GridPoint3 whose toString prints z first; the constructor keeps GridPoint3's (x, y, z)
	 * order, so new MyGridPoint3(1, -1, 0) prints "(0, 1, -1)", matching the z,x,y order
	 * printOffset writes.
	 */
	public static class MyGridPoint3 extends GridPoint3 {
		public MyGridPoint3(int x, int y, int z) {
			super(x, y, z);
		}

		@Override
		public String toString() {
			return "(" + z + ", " + x + ", " + y + ")";
		}
	}
	/**
	 * Result of printOffset for one level: the offsets that passed the check that decided it, the
	 * chosen best (null when none was chosen), and an info code "0" to "3" or "" telling which
	 * branch made the choice.
	 */
	public static class LevelOffsetInfos {
		public List<MyGridPoint3> offsets;
		public MyGridPoint3 best;
		public String info;

		@Override
		public String toString() {
			return "LevelOffsetInfos{" +
					" offsets=" + offsets +
					", best=" + best +
					", info='" + info + '\'' +
					'}';
		}
	}

	/**
	 * 统计数据有误的关卡
	 */
	public static void printAllWrongLevels(){
		System.out.println("=============================================");
		// levels keeps the order in which faults are found, and infoMap holds exactly one reason
		// per listed level.
		List<Integer> levels = new ArrayList<Integer>();
		Map<Integer,String> infoMap = new HashMap<Integer, String>();
		for (int level = 1; level <= 5920; level++) {
			LevelDataDefinition dataDefine = getLevelDataDefine(level);
			List<Integer> layerIndexes = new ArrayList<Integer>();
			for(LayerData layerData: dataDefine.getLayers()){
				layerIndexes.add(layerData.index);
			}
			Collections.sort(layerIndexes);
			// After the ascending sort, get(0) is the smallest index; this expects at least one
			// layer, since get(0) on an empty list throws IndexOutOfBoundsException.
			boolean hasnotlayer0 = layerIndexes.get(0)!=0;
			// Indexes must end at layer count minus one; e.g. four layers indexed 0, 1, 2, 5 give
			// a maximum of 5 against an expected 3.
			boolean layerNumWrong = layerIndexes.get(layerIndexes.size()-1) != dataDefine.getLayers().size()-1;
			// A level is flagged when its basic element count is not a multiple of three, e.g. 40
			// % 3 = 1.
			boolean countWrong = dataDefine.getTotalBasicCount()%3!=0;
			// The checks are ranked: a level failing both the count and the layer checks is
			// reported only as countWrong.
			if (countWrong) {
				levels.add(level);
				infoMap.put(level,"countWrong");
			}else if(hasnotlayer0){
				levels.add(level);
				infoMap.put(level,"hasNotlayer0");
			}else if(layerNumWrong){
				levels.add(level);
				infoMap.put(level,"layerNumWrong");
			}
		}
		System.out.println("printAllWrongLevels() - " + levels);
		System.out.println("printAllWrongLevels() - size=" + levels.size() + "=============================================");
		for (Integer level:levels) {
			String type = infoMap.get(level);
			System.out.println(level+":"+type);
		}
	}

	/**
	 * 筛选出包含兔子的关卡
	 */
	public static void printAllRabbitLevels(){
		System.out.println("=============================================");
		List<Integer> levels = new ArrayList<Integer>();
		for (int level = 1; level <= 5920; level++) {
			LevelDataDefinition dataDefine = getLevelDataDefine(level);
			// Any positive rabbit count selects the level.
			if (dataDefine.getRabbits()>0) {
				levels.add(level);
			}
		}
		System.out.println("printAllRabbitLevels() - " + levels);
		System.out.println("printAllRabbitLevels() - size=" + levels.size() + "=============================================");
	}
	/**
	 * Collects distinct feature tags over every cell of every layer; cells with a null map are
	 * skipped, and a level without layers yields an empty set. Each of the seven property keys
	 * adds its own name when its value is non-null. The "elements" code adds "numbers" when it
	 * matches any of the thirteen numbered element codes, and adds "bombs" or "tints" for those
	 * two codes.
	 */
	public static Set<String> getTypes(LevelDataDefinition dataDefine){
		Set<String> types = new HashSet<String>();
		for (LayerData layerData:dataDefine.getLayers()) {
			for(GridPoint2 pot:layerData.cells.keySet()){
				Map<String, String> eles = layerData.cells.get(pot);
				if(eles!=null){
					if(eles.get("frozens")!=null){
						types.add("frozens");
					}
					if(eles.get("reverseAutos")!=null){
						types.add("reverseAutos");
					}
					if(eles.get("reverseClicks")!=null){
						types.add("reverseClicks");
					}
					if(eles.get("switchs")!=null){
						types.add("switchs");
					}
					if(eles.get("dCoverings")!=null){
						types.add("dCoverings");
					}
					if(eles.get("weeds")!=null){
						types.add("weeds");
					}
					if(eles.get("uCoverings")!=null){
						types.add("uCoverings");
					}
					// type may be null; calling equals on the constant codes then returns false,
					// so no tag is added.
					String type = eles.get("elements");
					if(ElementType.eleNumA.getCode().equals(type)||
							ElementType.eleNum2.getCode().equals(type)
							||ElementType.eleNum3.getCode().equals(type)
							||ElementType.eleNum4.getCode().equals(type)
							||ElementType.eleNum5.getCode().equals(type)
							||ElementType.eleNum6.getCode().equals(type)
							||ElementType.eleNum7.getCode().equals(type)
							||ElementType.eleNum8.getCode().equals(type)
							||ElementType.eleNum9.getCode().equals(type)
							||ElementType.eleNum10.getCode().equals(type)
							||ElementType.eleNumJ.getCode().equals(type)
							||ElementType.eleNumQ.getCode().equals(type)
							||ElementType.eleNumK.getCode().equals(type)
							){
						types.add("numbers");
					}else if(ElementType.eleBomb.getCode().equals(type)){
						types.add("bombs");
					}else if(ElementType.eleTint.getCode().equals(type)){
						types.add("tints");
					}
				}
			}
		}
		return types;
	}
	/**
	 * 打印没有配置maxTypes的关卡，按难度排序
	 */
	public static void printNotMaxTypeLevelsOrderByDifficulty(final boolean asc){
		System.out.println("===========================================");
		System.out.println("printNotMaxTypeLevelsOrderByDifficulty()");
		List<LevelDataDefinition> dataDefines = new ArrayList<LevelDataDefinition>();
		for (int level = 1; level <= 5920; level++) {
			LevelDataDefinition dataDefine = getLevelDataDefine(level);
			// Keeps only levels whose original property map has no "maxTypes" entry.
			if (dataDefine.getOriginalInfo().getPropertyMap().get("maxTypes")==null) {
				dataDefines.add(dataDefine);
			}
		}

		Collections.sort(dataDefines,new Comparator<LevelDataDefinition>() {
			@Override
			public int compare(LevelDataDefinition o1, LevelDataDefinition o2) {
				// The float difference is turned into -1, 0 or 1 rather than cast to int, because
				// a cast would truncate e.g. 0.4f to 0 and treat different difficulties as equal;
				// e.g. difficulties 3.5 and 2.0 with asc false give dis 1.5 and a return of -1, so
				// the harder level comes first.
				float dis = o1.getDifficulty()-o2.getDifficulty();
				if(asc){
					if(dis>0f){
						return 1;
					}else if(dis<0){
						return -1;
					}else{
						return 0;
					}
				}else{
					if(dis>0f){
						return -1;
					}else if(dis<0){
						return 1;
					}else{
						return 0;
					}
				}
			}
		});


		for (LevelDataDefinition dataDefine:dataDefines) {
			int totalCount = dataDefine.getTotalBasicCount();
			int layers = dataDefine.getLayers().size();
			int types = dataDefine.getMaxTypes();
			// Float division: when types is 0 this gives Infinity, or NaN when totalCount is also
			// 0, instead of throwing.
			float countPerType = totalCount*1.0f/types;

			StringBuilder builder = new StringBuilder();
			builder.append(dataDefine.getLevel()).append(": ");
			builder.append("count").append("=").append(totalCount).append(",");

			builder.append("maxTypes").append("=").append(types).append(",");
			builder.append("layers").append("=").append(layers).append(",");
			builder.append("countPerType").append("=").append(countPerType).append(",");
			//平均每层元素个数
			builder.append("countPerLayer").append("=").append(totalCount*1.0f/layers).append(",");
			//难度
			builder.append("diffculty").append("=").append(dataDefine.getDifficulty());
			// Prints one line per level, e.g. "12:
			// count=42,maxTypes=7,layers=3,countPerType=6.0,countPerLayer=14.0,diffculty="
			// followed by the difficulty.
			System.out.println(builder.toString());
		}

		System.out.println("printNotMaxTypeLevel() - size=" + dataDefines.size());
	}


	/**
	 * 关卡特征值统计
	 */
	public static void prinAvgCountPerType(){
		System.out.println("=====================平均个数======================");
		System.out.println("prinAvgCountPerType() - " );
		List<LevelDataDefinition> dataDefines = new ArrayList<LevelDataDefinition>();
		for (int level = 1; level <= 5920; level++) {
			LevelDataDefinition dataDefine = getLevelDataDefine(level);
			// Only levels that carry a "maxTypes" property enter the average.
			if (dataDefine.getOriginalInfo().getPropertyMap().get("maxTypes")!=null) {
				dataDefines.add(dataDefine);
			}
		}
		//平均元素个数
		float total = 0f;
		for(LevelDataDefinition dif:dataDefines){
			// Per-level elements per type; e.g. levels with 42/7 = 6.0 and 60/6 = 10.0 average to
			// 8.0.
			float count = dif.getTotalBasicCount()*1.0f/dif.getMaxTypes();
			total += count;
		}
		// When no level qualifies this is 0f/0, which prints NaN.
		float avg = total/dataDefines.size();
		System.out.println("平均个数="+avg);
	}

	public static void prinAvgDifficulty(){
		System.out.println("=====================平均难度======================");
		System.out.println("printOrderByDifficulty() - " );
		List<LevelDataDefinition> dataDefines = new ArrayList<LevelDataDefinition>();
		for (int level = 1; level <= 5920; level++) {
			LevelDataDefinition dataDefine = getLevelDataDefine(level);
			// Averages getDifficulty over levels carrying a "maxTypes" property; with none
			// selected the result is NaN.
			if (dataDefine.getOriginalInfo().getPropertyMap().get("maxTypes")!=null) {
				dataDefines.add(dataDefine);
			}
		}
		//平均难度
		float total = 0f;
		for(LevelDataDefinition dif:dataDefines){
			float count = dif.getDifficulty();
			total += count;
		}
		float avg = total/dataDefines.size();
		System.out.println("平均难度="+avg);
	}


	public static void printOrderByDifficulty(final boolean asc,final int size){
		System.out.println("====================按难度排序=======================");
		System.out.println("printOrderByDifficulty - asc="+asc);
		List<LevelDataDefinition> dataDefines = new ArrayList<LevelDataDefinition>();
		for (int level = 1; level <= 5920; level++) {
			LevelDataDefinition dataDefine = getLevelDataDefine(level);
			// Same selection and comparator as printNotMaxTypeLevelsOrderByDifficulty, except the
			// filter keeps levels that do have "maxTypes".
			if (dataDefine.getOriginalInfo().getPropertyMap().get("maxTypes")!=null) {
				dataDefines.add(dataDefine);
			}
		}

		Collections.sort(dataDefines,new Comparator<LevelDataDefinition>() {
			@Override
			public int compare(LevelDataDefinition o1, LevelDataDefinition o2) {
				float dis = o1.getDifficulty()-o2.getDifficulty();
				if(asc){
					if(dis>0f){
						return 1;
					}else if(dis<0){
						return -1;
					}else{
						return 0;
					}
				}else{
					if(dis>0f){
						return -1;
					}else if(dis<0){
						return 1;
					}else{
						return 0;
					}
				}
			}
		});

		// i counts printed rows, so at most size lines appear: size 0 or below prints nothing, and
		// a size above the list length prints every row.
		int i = 0;
		for(LevelDataDefinition dataDefine:dataDefines){

			if(i>=size){
				break;
			}
			i++;
			int totalCount = dataDefine.getTotalBasicCount();
			int layers = dataDefine.getLayers().size();
			int types = dataDefine.getMaxTypes();
			float countPerType = totalCount*1.0f/types;

			StringBuilder builder = new StringBuilder();
			builder.append(dataDefine.getLevel()).append(": ");
			builder.append("count").append("=").append(totalCount).append(",");

			builder.append("maxTypes").append("=").append(types).append(",");
			builder.append("layers").append("=").append(layers).append(",");
			builder.append("countPerType").append("=").append(countPerType).append(",");
			//平均每层元素个数
			builder.append("countPerLayer").append("=").append(totalCount*1.0f/layers).append(",");
			//难度
			builder.append("difficulty").append("=").append(dataDefine.getDifficulty());
			System.out.println(builder.toString());
		}
	}

	public static void printOrderByAvgCountPerLayer(final boolean asc,final int size){
		System.out.println("===================按每层的元素平均个数排序========================");
		System.out.println("printOrderByAvgCountPerLayer - asc="+asc);
		List<LevelDataDefinition> dataDefines = new ArrayList<LevelDataDefinition>();
		// Unlike the neighbouring rankings, every level is included whether or not it has a
		// "maxTypes" property.
		for (int level = 1; level <= 5920; level++) {
			LevelDataDefinition dataDefine = getLevelDataDefine(level);
			dataDefines.add(dataDefine);
		}

		Collections.sort(dataDefines,new Comparator<LevelDataDefinition>() {
			@Override
			public int compare(LevelDataDefinition o1, LevelDataDefinition o2) {
				// The ranking key is basic count over layer count, e.g. 36 elements on 4 layers
				// gives 9.0. Equal keys return 0, and Collections.sort is stable, so ties keep
				// ascending level order.
				float countPerLayer1 = o1.getTotalBasicCount()*1.0f/o1.getLayers().size();
				float countPerLayer2 = o2.getTotalBasicCount()*1.0f/o2.getLayers().size();
				if(countPerLayer1>countPerLayer2){
					if(asc){
						return 1;
					}else{
						return -1;
					}
				}else if(countPerLayer1<countPerLayer2){
					if(asc){
						return -1;
					}else{
						return 1;
					}
				}else{
					return 0;
				}
			}
		});
		int i = 0;

		for(LevelDataDefinition dataDefine:dataDefines){
			if(i>=size){
				break;
			}
			i++;
			int totalCount = dataDefine.getTotalBasicCount();
			int layers = dataDefine.getLayers().size();
			int types = dataDefine.getMaxTypes();
			float countPerType = totalCount*1.0f/types;

			StringBuilder builder = new StringBuilder();
			builder.append(dataDefine.getLevel()).append(": ");
			builder.append("count").append("=").append(totalCount).append(",");

			builder.append("maxTypes").append("=").append(types).append(",");
			builder.append("layers").append("=").append(layers).append(",");
			builder.append("countPerType").append("=").append(countPerType).append(",");
			//平均每层元素个数
			builder.append("countPerLayer").append("=").append(totalCount*1.0f/layers).append(",");
			//难度
			builder.append("diffculty").append("=").append(dataDefine.getDifficulty());
			System.out.println(builder.toString());
		}
	}
	public static void printOrderByAvgCountPerType(final boolean asc,final int size){
		System.out.println("=====================按每种元素出现的个数排序======================");
		System.out.println("printOrderByAvgCountPerType - asc="+asc);
		List<LevelDataDefinition> dataDefines = new ArrayList<LevelDataDefinition>();
		for (int level = 1; level <= 5920; level++) {
			LevelDataDefinition dataDefine = getLevelDataDefine(level);
			// Only levels with a "maxTypes" property are ranked, by basic count divided by
			// getMaxTypes.
			if (dataDefine.getOriginalInfo().getPropertyMap().get("maxTypes")!=null) {
				dataDefines.add(dataDefine);
			}
		}

		Collections.sort(dataDefines,new Comparator<LevelDataDefinition>() {
			@Override
			public int compare(LevelDataDefinition o1, LevelDataDefinition o2) {
				// e.g. 42 elements with 7 types gives 7.0.
				float countPerType1 = o1.getTotalBasicCount()*1.0f/o1.getMaxTypes();
				float countPerType2 = o2.getTotalBasicCount()*1.0f/o2.getMaxTypes();
				if(countPerType1>countPerType2){
					if(asc){
						return 1;
					}else{
						return -1;
					}
				}else if(countPerType1<countPerType2){
					if(asc){
						return -1;
					}else{
						return 1;
					}
				}else{
					return 0;
				}
			}
		});

		int i = 0;

		for(LevelDataDefinition dataDefine:dataDefines){
			if(i>=size){
				break;
			}
			i++;
			int totalCount = dataDefine.getTotalBasicCount();
			int layers = dataDefine.getLayers().size();
			int types = dataDefine.getMaxTypes();
			float countPerType = totalCount*1.0f/types;

			StringBuilder builder = new StringBuilder();
			builder.append(dataDefine.getLevel()).append(": ");
			builder.append("count").append("=").append(totalCount).append(",");

			builder.append("maxTypes").append("=").append(types).append(",");
			builder.append("layers").append("=").append(layers).append(",");
			builder.append("countPerType").append("=").append(countPerType).append(",");
			//平均每层元素个数
			builder.append("countPerLayer").append("=").append(totalCount*1.0f/layers).append(",");
			//难度
			builder.append("diffculty").append("=").append(dataDefine.getDifficulty());
			System.out.println(builder.toString());
		}
	}
	public static void printComputeMaxTypes(final boolean asc, final int count){
		System.out.println("===========================================");
		System.out.println("printComputeMaxTypes - asc="+asc);
		List<LevelDataDefinition> dataDefines = new ArrayList<LevelDataDefinition>();

		for (int level = 1; level <= 5920; level++) {
			LevelDataDefinition dataDefine = getLevelDataDefine(level);
			// Takes levels without a "maxTypes" property and ranks them by the value getMaxTypes
			// reports.
			if (dataDefine.getOriginalInfo().getPropertyMap().get("maxTypes")==null) {
				dataDefines.add(dataDefine);
			}
		}

		Collections.sort(dataDefines,new Comparator<LevelDataDefinition>() {
			@Override
			public int compare(LevelDataDefinition o1, LevelDataDefinition o2) {
				int dis = 0;
				if(asc){
					// Integer subtraction serves as the comparison; asc false swaps the operands,
					// so larger values come first.
					dis = o1.getMaxTypes()-o2.getMaxTypes();
				}else{
					dis = o2.getMaxTypes()-o1.getMaxTypes();
				}
				return dis;
			}
		});

		int i = 0;
		for (LevelDataDefinition dataDefine:dataDefines) {
			// count caps the number of printed levels in the same way size does in the other
			// rankings.
			if(i>=count){
				break;
			}
			i++;
			int totalCount = dataDefine.getTotalBasicCount();
			int layers = dataDefine.getLayers().size();
			int types = dataDefine.getMaxTypes();
			float countPerType = totalCount*1.0f/types;
			System.out.println(
					dataDefine.getLevel()+": "+
							"count="+totalCount+","+
							"maxTypes="+types+","+
							"layers="+layers+","+
							"countPerType="+countPerType+","+
							"countPerLayer="+totalCount*1.0f/layers+","+
							"difficulty="+dataDefine.getDifficulty());
		}
	}

	public static void printLevelTypes(){
		for (int level = 1; level <= 5920; level++) {
			LevelDataDefinition dataDefine = getLevelDataDefine(level);
			String type = LevelTypeResolver.resolve(dataDefine);
			int totalCount = dataDefine.getTotalCount();
			int totalBasicCount = dataDefine.getTotalBasicCount();
			int layers = dataDefine.getLayers().size();
			// One tab-separated row per level: level number, resolved type, layer count, total
			// count and basic count.
			System.out.println(""+level+"\t"+type+"\t"+layers+"\t"+totalCount+"\t"+totalBasicCount);
		}
	}
	public static void printBasicLevels(){
		List<Integer> levels = new ArrayList<Integer>();
		for (int level = 1; level <= 5920; level++) {
			LevelDataDefinition dataDefine = getLevelDataDefine(level);
			String type = LevelTypeResolver.resolve(dataDefine);
			// Keeps levels whose LevelTypeResolver result is exactly "无".
			if("无".equals(type)){
				levels.add(level);
			}
		}
		System.out.println("printBasicLevels() - " + levels);
		System.out.println("printBasicLevels() - size=" + levels.size() + "=============================================");
	}
	public static void printBasicDifficultyLevels(){
		System.out.println("=============================================");
		List<Integer> levels = new ArrayList<Integer>();
		for (int level = 1; level <= 5920; level++) {
			LevelDataDefinition dataDefine = getLevelDataDefine(level);
			// Same test as printBasicLevels, applied only to levels whose difficulty level is
			// positive.
			if (dataDefine.getDifficultyLevel()>0) {
				String type = LevelTypeResolver.resolve(dataDefine);
				if("无".equals(type)){
					levels.add(level);
				}
			}
		}
		System.out.println("printBasicDifficultyLevels() - " + levels);
		System.out.println("printBasicDifficultyLevels() - size=" + levels.size() + "=============================================");
	}

	public static void printLinkLevels(){
		List<Integer> levels = new ArrayList<Integer>();
		for (int level = 1; level <= 5920; level++) {
			LevelDataDefinition dataDefine = getLevelDataDefine(level);
			// Any positive link count selects the level.
			if (dataDefine.getLinks()>0) {
				levels.add(level);
			}
		}
		System.out.println("printLinkLevels() - " + levels);
		System.out.println("printLinkLevels() - size=" + levels.size() + "=============================================");
	}
	public static void printPizzaBigThan3Levels(){
		System.out.println("=============================================");
		List<Integer> levels = new ArrayList<Integer>();
		for (int level = 1; level <= 5920; level++) {
			LevelDataDefinition dataDefine = getLevelDataDefine(level);
			// Strictly more than three pizzas; a level with exactly three is not listed.
			if (dataDefine.getPizzas()>3) {
				levels.add(level);
			}
		}
		System.out.println("printPizzaBigThan3Levels() - " + levels);
		System.out.println("printPizzaBigThan3Levels() - size=" + levels.size() + "=============================================");
	}
	private static LevelDataDefinition getLevelDataDefine(int level){
		// A new LevelDataReaderAgent is built for every level, and nothing is cached, so each
		// public method reloads all 5920 levels.
		LevelDataDefinition dataDefine = new LevelDataReaderAgent().getLevelData(level);
		return dataDefine;
	}
	private static LevelDataParser getLevelDataReader(){
		// printOffset reads levels through this LevelDataReader, while the statistics methods use
		// LevelDataReaderAgent.
		return new LevelDataReader();
	}
	/**
	 * Ranks the candidate offsets and returns the first after sorting: fewest touchable cells
	 * first, then smaller summed horizontal drift, then smaller total drift. The list must be
	 * non-empty, because get(0) throws on an empty list; printOffset only calls this with two or
	 * more candidates.
	 */
	private static MyGridPoint3 findBestOffset(LevelDataDefinition dataDefine,List<MyGridPoint3> offsets){
		List<OffsetInfo> offsetInfos = new ArrayList<OffsetInfo>();
		for (MyGridPoint3 offsetPot:offsets) {
			//计算能点击的个数
			int z = offsetPot.z;
			int x = offsetPot.x;
			int y = offsetPot.y;
			float avgDisX = 0f;
			float avgDisY = 0f;
			int actives= 0;
			for(LayerData layerData:dataDefine.getLayers()){
				for(GridPoint2 pot:layerData.cells.keySet()){
					// Counts unblocked cells on every layer under this offset, including the top
					// layer, whose cells are always counted.
					boolean canTouch = canTouch(pot,layerData.index,dataDefine,z,x,y);
					if(canTouch){
						actives++;
					}
				}
				// Each layer centre is shifted by half the offset, e.g. centerX 3.5 with x = 1
				// gives 4.0 and distX 0, while x = -1 gives 3.0 and distX 1.0.
				float avgX = layerData.centerX+x/2f;
				float avgY = layerData.centerY+y/2f;
				float distX =Math.abs(avgX-4.0f);
				float distY =Math.abs(avgY-4.5f);
				avgDisX+=distX;
				avgDisY+=distY;
			}
			OffsetInfo myOffsetInfo = new OffsetInfo();
			myOffsetInfo.disX = avgDisX;
			myOffsetInfo.disY = avgDisY;
			myOffsetInfo.dis =  avgDisX + avgDisY;
			myOffsetInfo.offset = offsetPot;
			myOffsetInfo.actives = actives;
			offsetInfos.add(myOffsetInfo);
		}

		Collections.sort(offsetInfos,new Comparator<OffsetInfo>() {
			@Override
			public int compare(OffsetInfo o1, OffsetInfo o2) {
				// Ascending on actives, so the offset that leaves the fewest cells touchable sorts
				// first.
				if (o1.actives < o2.actives) {
					return -1;
				}else if (o1.actives > o2.actives) {
					return 1;
				}else if (o1.actives == o2.actives) {
					//能点击的一样多时，先比较横向偏移，再比较总偏移
					if(o1.disX < o2.disX){
						return -1;
					}else 	if(o1.disX > o2.disX){
						return 1;
					}else	if(o1.disX == o2.disX){
						if(o1.dis < o2.dis){
							return -1;
						}else 	if(o1.dis > o2.dis){
							return 1;
						}
					}
				}
				return 0;
			}
		});
		MyGridPoint3 best = offsetInfos.get(0).offset;
		return best;
	}



	//判断某层上的点在给定偏移下是否没有被更上面的层挡住
	private static boolean canTouch(GridPoint2 pot,int index,LevelDataDefinition dataDefine,int zoffset,int xoffset,int yoffset){
		// The layer at index count minus one is treated as the top, so this assumes layer indexes
		// run from 0 to count minus one.
		int maxIndex = dataDefine.getLayers().size()-1;
		if(index==maxIndex){
			return true;
		}

		// Only layers with a higher index can cover the point, and the first covering cell found
		// returns false immediately.
		for(LayerData upLayerData:dataDefine.getLayers()){
			if(upLayerData.index>index){
				for(GridPoint2 upPot:upLayerData.cells.keySet()){
					// Layers of the same parity sit on the same grid, so an upper cell blocks only
					// at identical (x, y).
					if(index%2==upLayerData.index%2){
						if(upPot.x==pot.x&&upPot.y==pot.y){
							return false;
						}
					}else{
						// On a layer of the other parity, an upper cell covers four positions: its
						// own, and those one offset step away in x, in y and in both. The offsets
						// are subtracted when the lower layer's parity equals zoffset and added
						// otherwise. E.g. zoffset 0, offsets (1, -1), lower point (3, 4) on layer
						// 0 and upper cell (4, 3): 4-1 = 3 and 3+1 = 4, so the point is blocked.
						if(zoffset==index%2){
							if(upPot.x-xoffset==pot.x&&upPot.y==pot.y
									||upPot.x==pot.x&&upPot.y-yoffset==pot.y
									||upPot.x-xoffset==pot.x&&upPot.y-yoffset==pot.y
									||upPot.x==pot.x&&upPot.y==pot.y){
								return false;
							}
						}else{
							if(upPot.x+xoffset==pot.x&&upPot.y==pot.y
									||upPot.x==pot.x&&upPot.y+yoffset==pot.y
									||upPot.x+xoffset==pot.x&&upPot.y+yoffset==pot.y
									||upPot.x==pot.x&&upPot.y==pot.y){
								return false;
							}
						}
					}
				}
			}
		}

		return true;
	}

	private static boolean checkOffsetSimple(LevelDataDefinition dataDefine,int z,int x,int y){
		List<Integer> activeLayers = new ArrayList<Integer>();
		for(LayerData layerData:dataDefine.getLayers()){
			// Bounds are checked only for layers whose parity equals z: the shifted extent must
			// stay within 0..8 in x and 0..9 in y. Any layer out of range rejects the offset at
			// once, even after earlier layers were scanned.
			if(layerData.index%2==z){
				if(layerData.minX+x<0){
					return false;
				}
				if(layerData.maxX+x>8){
					return false;
				}

				if(layerData.minY+y<0){
					return false;
				}
				if(layerData.maxY+y>9){
					return false;
				}
			}
			// Records which layer indexes keep at least one touchable cell.
			for(GridPoint2 pot:layerData.cells.keySet()){
				boolean canTouch = canTouch(pot,layerData.index,dataDefine,z,x,y);
				if(canTouch){
					if(!activeLayers.contains(layerData.index)){
						activeLayers.add(layerData.index);
					}
				}
			}
		}
		// Because canTouch always accepts top-layer cells, this is true whenever the top layer has
		// a cell, so in that case the result depends only on the bounds checks.
		return activeLayers.size()>0;
	}

	/**
	 * 检查该偏移是否可用
	 */
	private static boolean checkOffset(LevelDataDefinition dataDefine,int z,int x,int y){
		List<Integer> activeLayers = new ArrayList<Integer>();
		for(LayerData layerData:dataDefine.getLayers()){
			// Same bounds rule as checkOffsetSimple.
			if(layerData.index%2==z){
				if(layerData.minX+x<0){
					return false;
				}
				if(layerData.maxX+x>8){
					return false;
				}

				if(layerData.minY+y<0){
					return false;
				}
				if(layerData.maxY+y>9){
					return false;
				}
			}
			for(GridPoint2 pot:layerData.cells.keySet()){
				boolean canTouch = canTouch(pot,layerData.index,dataDefine,z,x,y);
				if(canTouch){
					if(!activeLayers.contains(layerData.index)){
						activeLayers.add(layerData.index);
					}
				}
			}
		}

		boolean right = false;
		//只有最上层能点击时才返回true
		if(activeLayers.size()==1&&activeLayers.get(0)==dataDefine.getLayers().size()-1){
			ArrayList<LayerData> myEvenLayers = new ArrayList<LayerData>();
			for(LayerData layerData1:dataDefine.getLayers()){
				if(layerData1.index%2==z){
					myEvenLayers.add(layerData1);
				}
			}
			right = true;
		}
		return right;
	}

	//仅供测试使用，为每个关卡计算最佳偏移，并列出需要手动处理的关卡
	public static void printOffset(){

		List<MyGridPoint3> offsets = new ArrayList<MyGridPoint3>();

		// Eight candidates: x and y each take ±1, combined with z 0 for these four and z 1 for the
		// next four.
		offsets.add(new MyGridPoint3(1,1,0));
		offsets.add(new MyGridPoint3(1,-1,0));
		offsets.add(new MyGridPoint3(-1,1,0));
		offsets.add(new MyGridPoint3(-1,-1,0));


		offsets.add(new MyGridPoint3(1,1,1));
		offsets.add(new MyGridPoint3(1,-1,1));
		offsets.add(new MyGridPoint3(-1,1,1));
		offsets.add(new MyGridPoint3(-1,-1,1));

		List<Integer> levels = new ArrayList<Integer>();

		Map<Integer,LevelOffsetInfos> allMap = new HashMap<Integer, LevelOffsetInfos>();
		for (int level = 1; level <= 5920; level++) {
			LevelDataDefinition dataDefine = getLevelDataReader().getLevelData(level);

			List<MyGridPoint3> currentOffsets = new ArrayList<MyGridPoint3>();
			MyGridPoint3 best = null;
			String info = "";
			try {
				// Strict pass: collect every candidate that checkOffset accepts.
				for(MyGridPoint3 offset:offsets){
					boolean right = checkOffset(dataDefine,offset.z,offset.x,offset.y);
					if(right){
						currentOffsets.add(offset);
					}
				}

				// Info codes: "0" means exactly one strict pass; "1" means several strict passes,
				// settled by findBestOffset.
				if(currentOffsets.size()==1){
					best = currentOffsets.get(0);
					info = "0";
				}else if(currentOffsets.size()>1){
					best = findBestOffset(dataDefine,currentOffsets);
					info = "1";
				}else{
					// Fallback with the bounds-only check; currentOffsets is still empty here,
					// because this branch runs only when no strict pass succeeded.
					for(MyGridPoint3 offset:offsets){
						boolean right = checkOffsetSimple(dataDefine,offset.z,offset.x,offset.y);
						if(right){
							currentOffsets.add(offset);
						}
					}
					// "2" means exactly one candidate passed the fallback; "3" means several
					// passed and findBestOffset chose; "" means nothing passed.
					if(currentOffsets.size()==1){
						best = currentOffsets.get(0);
						info = "2";
					}else if(currentOffsets.size()>1){
						best = findBestOffset(dataDefine,currentOffsets);
						info = "3";
					}else{
						info = "";
					}
				}
			} catch (Exception e) {
				// On an exception the level is still recorded, with whatever offsets were
				// gathered, a null best and the info value set so far.
				System.err.println("error,level="+level);
				e.printStackTrace();
			}
			LevelOffsetInfos offsets2 = new LevelOffsetInfos();
			offsets2.offsets = currentOffsets;
			offsets2.best = best;
			offsets2.info = info;

			allMap.put(level,offsets2);
		}

		List<Integer> adjustLevels1 = new ArrayList<Integer>();
		List<Integer> adjustLevels3 = new ArrayList<Integer>();
		List<Integer> adjustLevelsNull = new ArrayList<Integer>();

		// Second pass in level order: prints "level=z,x,y" for each chosen offset, then groups
		// levels decided by a tie-break (codes "1" and "3") and levels left without a best.
		for (int i = 1; i <= 5920; i++) {
			int level = i;
			LevelOffsetInfos offsetInfos = allMap.get(level);
			StringBuilder builder = new StringBuilder();
			builder.append(level).append("=");

			if(offsetInfos!=null){
				builder.append(offsetInfos.toString());
				if(offsetInfos.best!=null){
					System.out.println(level+"="+offsetInfos.best.z+","+offsetInfos.best.x+","+offsetInfos.best.y);
				}
				if("1".equals(offsetInfos.info)){
					adjustLevels1.add(level);
				}else if("3".equals(offsetInfos.info)){
					adjustLevels3.add(level);
				}else if(offsetInfos.best==null||offsetInfos.best==null){
					adjustLevelsNull.add(level);
				}
			}
		}

		System.out.println("需要手动处理的关卡1,"+adjustLevels1.size()+","+adjustLevels1.toString());
		System.out.println("需要手动处理的关卡3,"+adjustLevels3.size()+","+adjustLevels3.toString());
		System.out.println("需要手动处理的关卡null,"+adjustLevelsNull.size()+","+adjustLevelsNull.toString());
	}

	public static void printTotalCount(){
		for (int i = 1; i <= 5920; i++) {
			LevelDataDefinition level = new LevelDataReaderAgent().getLevelData(i);
			// Prints one "level count" line per level with the basic element count.
			System.out.println(""+i+" "+level.getTotalBasicCount());
		}
	}

	//特殊测试关卡
	public static void printTooSimpleLevels(){
		System.out.println("=============================================");
		List<Integer> simpleLevels = new ArrayList<Integer>();
		List<Integer> difficultyLevels = new ArrayList<Integer>();
		// Starts at level 101 and skips levels without a "maxTypes" property.
		for (int level = 101; level <= 5920; level++) {
			LevelDataDefinition dataDefine = getLevelDataDefine(level);
			String maxTypesStr = dataDefine.getOriginalInfo().getProperty("maxTypes");
			if(maxTypesStr==null){
				 continue;
			}
			int maxTypes = ActionFactory.parseIntOrDefault(maxTypesStr,0);

			int computeMaxTypes = new LevelDataReaderAgent().computeMaxTypesByDefaultDifficulty(dataDefine);
			// Parsed values of 0 or below are skipped, as are levels where the computed maxTypes
			// already equals the configured one.
			if (maxTypes > 0) {
				if(computeMaxTypes==maxTypes){
					continue;
				}
				// Elements per configured type: below 6 goes to difficultyLevels and above 10 to
				// simpleLevels, so 6 to 10 inclusive lands in neither; e.g. 30/6 = 5.0 is listed
				// as difficult, while 45/5 = 9.0 is not listed.
				float avg = dataDefine.getTotalBasicCount()*1.0f/maxTypes;
				System.out.println(level+":"+avg);
				new LevelDataReaderAgent();
				if(avg<6){
					difficultyLevels.add(level);
				}else{
					new LevelDataReaderAgent();
					if(avg>10){
						simpleLevels.add(level);
					}
				}
			}
		}
		System.out.println("printTooSimpleLevels() - simpleIds=" + simpleLevels);
		System.out.println("printTooSimpleLevels() - difficultyIds=" + difficultyLevels);
		System.out.println("printTooSimpleLevels() - simpleIds.size=" + simpleLevels.size()+",difficultyIds.size="+difficultyLevels.size()+ "=============================================");
	}

	private static String print(List<MyGridPoint3> offsets){
		// Joins offsets as "z,x,y;" entries, e.g. "0,1,1;1,-1,1;".
		StringBuffer buffer = new StringBuffer();
		for(MyGridPoint3 offset:offsets){
			buffer.append(offset.z+","+offset.x+","+offset.y).append(";");
		}
		return buffer.toString();
	}



}
