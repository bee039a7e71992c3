/*
 * Holds one IDFA report record as plain fields with getters and setters and does no validation;
 * int fields start at 0 and String fields at null until set.
 */
package cn.lorrolix.idfa;

/**
 * 游戏对接IDFA上传接口
 * 
 *
 */
public class Msg {
	//游戏ID
	private int gm;
	//平台
	private int plt;
	//IDFA 
	private String idfa;
	//国家
	private String country;
	//语言
	private String lang;
	//版本
	private int version;
	//广告平台
	private int adplt;
	/**
	 * Like the other int fields, adtype, adord and tm accept any int value, and nothing here
	 * checks their range.
	 */
	private int adtype;
	private int adord;
	private int tm;
	
	public int getAdord() {
		return adord;
	}
	public int getAdplt() {
		return adplt;
	}
	public int getAdtype() {
		return adtype;
	}
	public String getCountry() {
		return country;
	}

	public int getGm() {
		return gm;
	}

	public String getIdfa() {
		return idfa;
	}

	public String getLang() {
		return lang;
	}

	public int getPlt() {
		return plt;
	}
	public int getTm() {
		return tm;
	}
	
	public int getVersion() {
		return version;
	}
	public void setAdord(int adord) {
		this.adord = adord;
	}
	public void setAdplt(int adplt) {
		this.adplt = adplt;
	}
	public void setAdtype(int adtype) {
		this.adtype = adtype;
	}
	public void setCountry(String country) {
		this.country = country;
	}

	public void setGm(int gm) {
		this.gm = gm;
	}

	public void setIdfa(String idfa) {
		this.idfa = idfa;
	}

	public void setLang(String lang) {
		this.lang = lang;
	}

	public void setPlt(int plt) {
		this.plt = plt;
	}

	public void setTm(int tm) {
		this.tm = tm;
	}
	
	public void setVersion(int version) {
		this.version = version;
	}
	
	/**
	 * Prints every field, including the raw idfa string, so logging a Msg logs the identifier too.
	 */
	@Override
	public String toString() {
		return "Msg{" +
				"gm=" + gm +
				", plt=" + plt +
				", idfa='" + idfa + '\'' +
				", country='" + country + '\'' +
				", lang='" + lang + '\'' +
				", version=" + version +
				", adplt=" + adplt +
				", adtype=" + adtype +
				", adord=" + adord +
				", tm=" + tm +
				'}';
	}
}
