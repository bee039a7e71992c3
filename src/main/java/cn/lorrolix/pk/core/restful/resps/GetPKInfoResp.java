/*
 * Response holding a list of PK records; records stays null until setRecords is called.
 */
package cn.lorrolix.pk.core.restful.resps;

import cn.lorrolix.pk.core.restful.entities.PKInfo;

import java.util.List;

public class GetPKInfoResp {
	List<PKInfo> records;

	public List<PKInfo> getRecords() {
		return records;
	}

	public void setRecords(List<PKInfo> records) {
		this.records = records;
	}
}
