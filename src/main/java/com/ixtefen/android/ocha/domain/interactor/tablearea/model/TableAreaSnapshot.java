/*
 * Host-synced record that names an area and a table by client id and name, mapped to the same JSON
 * keys as TableAreaOrderRecord.
 */
package com.ixtefen.android.ocha.domain.interactor.tablearea.model;

import com.ixtefen.android.ocha.domain.interactor.base.SyncHostEntity;
import com.google.gson.annotations.SerializedName;

public class TableAreaSnapshot extends SyncHostEntity {
	@SerializedName(value = "area_cid")
	public String areaClientId;
	@SerializedName(value = "area_name")
	public String areaName;
	@SerializedName(value = "table_cid")
	public String tableClientId;
	@SerializedName(value = "table_name")
	public String tableName;
}
