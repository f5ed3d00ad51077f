/*
 * Holds a city name and a sort key behind getters and setters; both private fields start null, and
 * each setter stores its value unchanged.
 */
package com.obsavo.bean;

public class CityModel {
	 private  String CityName ;
	private  String NameSort;
	

	public  String getCityName()
	{
		return CityName;
	}
	
	public String getNameSort()
	{
		return NameSort;
	}

	
	public  void setCityName(String cityName)
	{
		this.CityName=cityName;
	}
	

	public void setNameSort(String nameSort)
	{
		this.NameSort = nameSort;
	}

}
