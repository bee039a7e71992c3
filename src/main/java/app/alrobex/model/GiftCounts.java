package app.alrobex.model;

import java.util.List;
import java.util.Map;

/**
 * The pet system in memory, as AlroBexStore.loadPetState unpacks it: owned clothing codes and
 * food and soap counts by type code.
 */
public class GiftCounts {
	public Integer id;
	public Integer userId;
	public Integer happyValue;
	public Integer level;
	public List<String> dressOwnItems;
	public Map<String, Integer> foods;
	public Map<String, Integer> soaps;
}
