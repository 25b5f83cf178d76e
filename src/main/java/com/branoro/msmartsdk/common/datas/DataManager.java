/*
 * Wraps a persisted Manager that has a Chinese and an English name, picks one of them by the
 * device language, and bases equality and hashing on the wrapped entity.
 */
package com.branoro.msmartsdk.common.datas;

import android.content.Context;

import com.branoro.msmartsdk.common.content.Manager;
import com.branoro.msmartsdk.common.utils.ObjectToString;
import com.branoro.msmartsdk.common.utils.Util;

import java.io.Serializable;

public class DataManager implements Serializable {
	/** 持久化Manager类对象	  */
	private Manager manager;

	public DataManager(){
		manager=new Manager();
	}
	public DataManager(Manager manager) {
		this.manager = manager;
	}
	public DataManager(long manager_id,String manager_chs_name,String manager_eng_name) {
		manager = new Manager(manager_id,manager_chs_name,manager_eng_name);
	}
	
	public Manager getManagerEntity(){
		return manager;
	}
	
	/**
	 * 获取国际化的管理机构名称
	 * @return
	 */
	public String getManagerName(Context context){
		// Util.checkChineseLanguage decides which name is used; when it returns false, the English
		// name is returned.
		if(Util.checkChineseLanguage(context)){
			return manager.getManager_chs_name();
		}
		return manager.getManager_eng_name();
	}
	/**
	 * 获取机构id
	 * @return
	 */
	public Long getManagerId(){
		return manager.getManager_id();
	}
	@Override
	public boolean equals(Object o) {
		if (this == o) {
			return true;
		}
		// The getClass comparison means a subclass instance is never equal to a DataManager.
		if (o == null || getClass() != o.getClass()) {
			return false;
		}
		DataManager manager1 = (DataManager) o;
		// Two wrappers with null entities are equal, which matches hashCode returning 0 for null.
		return manager != null ? manager.equals(manager1.manager)
				: manager1.manager == null;

	}

	@Override
	public int hashCode() {
		return (manager != null) ? manager.hashCode() : 0;
	}
	
	@Override
	public String toString() {
		ObjectToString objectToString = new ObjectToString("DataManager");
		return objectToString
			.append("managerId", String.valueOf(getManagerId()))
			.append("Chs", manager.getManager_chs_name())
			.append("Eng", manager.getManager_eng_name())
			.build();
	}
	
}
