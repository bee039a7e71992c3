package cn.lorrolix.match3.core.utils;

import cn.lorrolix.match3.core.entity.LevelDataDefinition;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Set;

/**
 * Names the features a level's cells use, e.g. "frozens,weeds"; a plain level gives "无" (none).
 */
public final class LevelTypeResolver {

	public static String resolve(LevelDataDefinition dataDefine) {
		Set<String> types = LevelDataReaderTest.getTypes(dataDefine);
		if (types.isEmpty()) {
			return "无";
		}
		List<String> names = new ArrayList<String>(types);
		Collections.sort(names);
		StringBuilder sb = new StringBuilder();
		for (String name : names) {
			if (sb.length() > 0) {
				sb.append(',');
			}
			sb.append(name);
		}
		return sb.toString();
	}
}
