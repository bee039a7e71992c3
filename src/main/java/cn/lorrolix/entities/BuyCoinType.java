/*
 * Lists the purchasable items, each with a produceId, an image name, an amount, an original and a
 * current price, and popular and best flags. Entries given a single price use it for both prices,
 * so only weekly, monthly, yearly and savingCoin show a lower current price.
 */
package cn.lorrolix.entities;

public enum BuyCoinType {
	
	coins1("tw_coins1", "common/coins1", 1000, 0.99f, false, false),
	coins2("tw_coins2", "common/coins2", 5500, 4.99f, false, false),
	coins3("tw_coins3", "common/coins3", 12000, 9.99f, true, false),
	coins4("tw_coins4", "common/coins4", 26000, 19.99f, false, false),
	coins5("tw_coins5", "common/coins5", 100000, 49.99f,  false, false),
	coins6("tw_coins6", "common/coins6", 250000, 99.99f,  false, true),
	
	/**
	 * Example: weekly lists 7.99 as origPrice and sells at 3.99.
	 */
	weekly("tilewings_weekly","common/coins1",10000, 7.99f, 3.99f, false, false),
	monthly("tilewings_monthly","common/coins1",26000, 19.99f, 9.99f, false, false),
	yearly("tilewings_yearly","common/coins1",36500, 99.99f, 49.99f, false, false),
	
	passLevel("tw_passlevel", "common/coins1", 1, 0.99f, false, false),
	
	savingCoin("tw_saving_coin","interface/savingCoins",5000, 4.99f, 2.99f, false, false),
	
	beginnerPack("tw_beginner_pack","common/coins1",1, 0.99f, false, false),
	
	;
	
	public float origPrice,price;
	public int count;
	public String produceId,imageName;
	/**
	 * Only coins3 is marked popular and only coins6 best.
	 */
	public boolean popular,best;
	
	private BuyCoinType(String produceId,String imageName,int count,float origPrice,float price,boolean popular,boolean best){
		this.produceId=produceId;
		this.imageName=imageName;
		this.count=count;
		this.origPrice=origPrice;
		this.price=price;
		this.popular=popular;
		this.best=best;
	}
	
	/**
	 * Copies price into origPrice, so coins3, for example, has both set to 9.99.
	 */
	private BuyCoinType(String produceId,String imageName,int count,float price,boolean popular,boolean best){
		this(produceId, imageName, count, price, price, popular, best);
	}
	
}
