/*
 * Lists the three boosters, each with a code, an image path, name and description keys, prices for
 * one, five and ten, and the level that unlocks it.
 */
package cn.lorrolix.entities;

/**
 * 道具类型
 */
public enum BoosterType {
	boosterUndo("UNDO","interface/boosterUndo","vgame/booster_undo","vgame/booster_undo_desc",50,200,350,4),
	boosterRefresh("REFRESH","interface/boosterRefresh","vgame/booster_refresh","vgame/booster_refresh_desc",100,450,800,8),
	boosterHint("HINT","interface/boosterHint","vgame/booster_hint","vgame/booster_hint_desc",150,700,1300,12);
	
	public String code,image,name,desc;
	/**
	 * price5 and price10 have no getters. Example: five undo boosters cost 200 instead of 5 × 50 =
	 * 250.
	 */
	public int price,price5,price10,unlockedLevel;
	
	private BoosterType(String code,String image,String name,String desc,int price,int price5,int price10,int unlockedLevel){
		this.code=code;
		this.image=image;
		this.name=name;
		this.desc=desc;
		this.price=price;
		this.price5=price5;
		this.price10=price10;
		this.unlockedLevel=unlockedLevel;
	}
	public String getCode() {
		return code;
	}
	public String getDesc() {
		return desc;
	}
	public String getImage() {
		return image;
	}
	public String getName() {
		return name;
	}
	public int getPrice() {
		return price;
	}
	public int getUnlockedLevel() {
		return unlockedLevel;
	}
	
}
