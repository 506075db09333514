/*
 * Builds a multi-day weather snapshot from one JSON object plus the device clock. It holds city
 * identity, six days of temperature, weather and wind text, twelve integer icon codes, PM2.5, a
 * date line and a background. Month, day, weekday names and the display date come from TimeUtils
 * and the current time, not from the JSON. Fields are grouped into separate try blocks, so a
 * missing key stops only the rest of its group, while the city keys and date_l sit in the outer
 * try and end the whole parse.
 */
package com.drabetro.model;

import com.drabetro.exception.ApiException;
import com.drabetro.util.TimeUtils;

import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

public class WeatherInfo extends BaseModel {
	/**
	 * Local date text, formatted at parse time by TimeUtils.formatShortDateTime.
	 */
	private String date;
	/**
	 * Raw value of the date_l key.
	 */
	private String dateL;
	private String cityId;
	private String city;
	private String cityEn;
	/**
	 * Weekday names for offsets 4 and 5, stored apart from day0 to day3 though they hold the same
	 * kind of value.
	 */
	private String date4;
	private String date5;
	/**
	 * Weekday names for offsets 0 to 3 from the parse time.
	 */
	private String day0;
	private String day1;
	private String day2;
	private String day3;

	/**
	 * Current month and day joined by a slash; if TimeUtils returns 3 and 7, the value is "3/7".
	 */
	private String baseUrl;
	private String background;
	private String wind1;
	private String wind2;
	private String wind3;
	private String wind4;
	private String wind5;
	private String wind6;

	/**
	 * Integer codes from keys img1 to img12, 0 when absent.
	 */
	private int icon1;
	private int icon2;
	private int icon3;
	private int icon4;
	private int icon5;
	private int icon6;
	private int icon7;
	private int icon8;
	private int icon9;
	private int icon10;
	private int icon11;
	private int icon12;

	/**
	 * Weather, temp and wind are indexed 1 to 6 after their JSON keys, so temp3 comes from
	 * "temp3".
	 */
	private String weather1;
	private String weather2;
	private String weather3;
	private String weather4;
	private String weather5;
	private String weather6;
	private String temp1;
	private String temp2;
	private String temp3;
	private String temp4;
	private String temp5;
	private String temp6;

	private String pm25;

	public WeatherInfo() {
		super();
	}

	public WeatherInfo(JSONObject jsonObject) throws ApiException {
		super(jsonObject);
		try {
			// Set first so it is present even if every JSON read below fails.
			setBaseUrl(String.valueOf(TimeUtils.getCurrentMonth()) +"/"
					 +TimeUtils.getCurrentDay());

			try {
				// Offsets 0 to 3 are passed with the current time in milliseconds. A failure here
				// skips the later names but not the JSON reads.
				setDay0(TimeUtils.getWeekdayName(0, System.currentTimeMillis()));
				setDay1(TimeUtils.getWeekdayName(1, System.currentTimeMillis()));
				setDay2(TimeUtils.getWeekdayName(2, System.currentTimeMillis()));
				setDay3(TimeUtils.getWeekdayName(3, System.currentTimeMillis()));
			} catch (Exception e) {
				e.printStackTrace();
			}

			// city, city_en and cityid are required. A missing one jumps to the outer catch and
			// leaves every later field unset, including date_l and background, while baseUrl and
			// the day names stay filled.
			setCity(jsonObject.getString("city"));
			setCityEn(jsonObject.getString("city_en"));
			setCityId(jsonObject.getString("cityid"));
			try {
				// Within a group the first missing key stops the rest. If temp3 is absent, temp1
				// and temp2 are set and temp3 and temp4 stay null.
				setTemp1(jsonObject.getString("temp1"));
				setTemp2(jsonObject.getString("temp2"));
				setTemp3(jsonObject.getString("temp3"));
				setTemp4(jsonObject.getString("temp4"));
			} catch (Exception e) {
				e.printStackTrace();
			}

			try {
				setWeather1(jsonObject.getString("weather1"));
				setWeather2(jsonObject.getString("weather2"));
				setWeather3(jsonObject.getString("weather3"));
				setWeather4(jsonObject.getString("weather4"));

			} catch (Exception e) {
				e.printStackTrace();
			}
			
			try {
				// Days 5 and 6 share one block with their weekday names, so a failing name lookup
				// also leaves temp5, temp6, weather5 and weather6 null.
				setDate4(TimeUtils.getWeekdayName(4, System.currentTimeMillis()));
				setDate5(TimeUtils.getWeekdayName(5, System.currentTimeMillis()));

				setTemp5(jsonObject.getString("temp5"));
				setTemp6(jsonObject.getString("temp6"));


				setWeather5(jsonObject.getString("weather5"));
				setWeather6(jsonObject.getString("weather6"));
				
			} catch (Exception e) {
				e.printStackTrace();
			}

			try {
				// Each key must parse as an integer in turn; a missing img5 leaves icon5 through
				// icon12 at 0.
				setIcon1(jsonObject.getInt("img1"));
				setIcon2(jsonObject.getInt("img2"));
				setIcon3(jsonObject.getInt("img3"));
				setIcon4(jsonObject.getInt("img4"));
				setIcon5(jsonObject.getInt("img5"));
				setIcon6(jsonObject.getInt("img6"));
				setIcon7(jsonObject.getInt("img7"));
				setIcon8(jsonObject.getInt("img8"));
				setIcon9(jsonObject.getInt("img9"));
				setIcon10(jsonObject.getInt("img10"));
				setIcon11(jsonObject.getInt("img11"));
				setIcon12(jsonObject.getInt("img12"));

			} catch (Exception e) {
				e.printStackTrace();
			}
			try {

				setWind1(jsonObject.getString("wind1"));
				setWind2(jsonObject.getString("wind2"));
				setWind3(jsonObject.getString("wind3"));
				setWind4(jsonObject.getString("wind4"));
				setWind5(jsonObject.getString("wind5"));
				setWind6(jsonObject.getString("wind6"));

			} catch (Exception e) {
				e.printStackTrace();
			}

			try {
				// pm25 is isolated, so its absence leaves only pm25 null.
				setPm25(jsonObject.getString("pm25"));
			} catch (Exception e) {
				e.printStackTrace();
			}


			// The display date comes from the device clock, not from the response.
			setDate(TimeUtils.formatShortDateTime(new Date()));
			
			// date_l is read outside any inner try. If it is absent, the outer catch ends parsing
			// and background is never read.
			setDateL(jsonObject.getString("date_l"));


			try {
				setBackground(jsonObject.getString("background"));
			} catch (Exception e) {
				e.printStackTrace();
			}



		} catch (JSONException e) {
		}
	}


	public int getIcon3() {
		return icon3;
	}

	public void setWind1(String wind1) {
		this.wind1 = wind1;
	}

	public int getIcon4() {
		return icon4;
	}

	public void setWind2(String wind2) {
		this.wind2 = wind2;
	}

	public int getIcon5() {
		return icon5;
	}

	public void setWind3(String wind3) {
		this.wind3 = wind3;
	}

	public int getIcon6() {
		return icon6;
	}

	public void setWind4(String wind4) {
		this.wind4 = wind4;
	}

	public int getIcon7() {
		return icon7;
	}

	public void setWind5(String wind5) {
		this.wind5 = wind5;
	}

	public int getIcon8() {
		return icon8;
	}

	public void setWind6(String wind6) {
		this.wind6 = wind6;
	}

	public int getIcon9() {
		return icon9;
	}

	public void setBackground(String background) {
		this.background = background;
	}

	public int getIcon10() {
		return icon10;
	}

	public int getIcon11() {
		return icon11;
	}

	public int getIcon12() {
		return icon12;
	}

	public String getBaseUrl() {
		return baseUrl;
	}

	public String getWind1() {
		return wind1;
	}

	public String getWind2() {
		return wind2;
	}

	public String getWind3() {
		return wind3;
	}

	public String getWind4() {
		return wind4;
	}

	public String getWind5() {
		return wind5;
	}

	public String getWind6() {
		return wind6;
	}

	public String getBackground() {
		return background;
	}

	@Override
	public String getCacheKey() {
		return null;
	}

	public void setIcon1(int icon1) {
		this.icon1 = icon1;
	}

	public String getPm25() {
		return pm25;
	}


	public void setIcon2(int icon2) {
		this.icon2 = icon2;
	}

	@Override
	public void setCacheKey(String cacheKey) {
	}

	public String getCity() {
		return city;
	}

	public void setIcon3(int icon3) {
		this.icon3 = icon3;
	}

	public String getDate() {
		return date;
	}

	public void setIcon4(int icon4) {
		this.icon4 = icon4;
	}

	public void setDate(String date) {
		this.date = date;
	}

	public void setIcon5(int icon5) {
		this.icon5 = icon5;
	}

	public String getDay0() {
		return day0;
	}

	public void setCityId(String cityId) {
		this.cityId = cityId;
	}

	public void setIcon6(int icon6) {
		this.icon6 = icon6;
	}

	public String getDay1() {
		return day1;
	}

	public void setCityEn(String cityEn) {
		this.cityEn = cityEn;
	}

	public void setIcon7(int icon7) {
		this.icon7 = icon7;
	}

	public String getDay2() {
		return day2;
	}

	public void setDay0(String day0) {
		this.day0 = day0;
	}

	public void setIcon8(int icon8) {
		this.icon8 = icon8;
	}

	public String getDay3() {
		return day3;
	}

	public void setDay1(String day1) {
		this.day1 = day1;
	}

	public void setIcon9(int icon9) {
		this.icon9 = icon9;
	}

	public String getTemp1() {
		return temp1;
	}

	public void setDay2(String day2) {
		this.day2 = day2;
	}

	public void setIcon10(int icon10) {
		this.icon10 = icon10;
	}

	public String getTemp2() {
		return temp2;
	}

	public void setDay3(String day3) {
		this.day3 = day3;
	}

	public void setIcon11(int icon11) {
		this.icon11 = icon11;
	}

	public String getTemp3() {
		return temp3;
	}

	public void setTemp1(String temp1) {
		this.temp1 = temp1;
	}

	public void setIcon12(int icon12) {
		this.icon12 = icon12;
	}

	public String getTemp4() {
		return temp4;
	}

	public void setTemp2(String temp2) {
		this.temp2 = temp2;
	}

	public String getWeather1() {
		return weather1;
	}

	public void setTemp3(String temp3) {
		this.temp3 = temp3;
	}

	public String getWeather2() {
		return weather2;
	}

	public void setTemp4(String temp4) {
		this.temp4 = temp4;
	}

	public String getWeather3() {
		return weather3;
	}

	public void setWeather1(String weather1) {
		this.weather1 = weather1;
	}

	public String getWeather4() {
		return weather4;
	}

	public void setWeather2(String weather2) {
		this.weather2 = weather2;
	}

	public String getDateL() {
		return dateL;
	}

	public void setWeather3(String weather3) {
		this.weather3 = weather3;
	}

	public int getIcon1() {
		return icon1;
	}


	public void setWeather4(String weather4) {
		this.weather4 = weather4;
	}

	public void setDateL(String dateL) {
		this.dateL = dateL;
	}



	public String getDate4() {
		return date4;
	}



	public void setDate4(String date4) {
		this.date4 = date4;
	}



	public String getDate5() {
		return date5;
	}



	public void setDate5(String date5) {
		this.date5 = date5;
	}



	public String getTemp5() {
		return temp5;
	}



	public void setTemp5(String temp5) {
		this.temp5 = temp5;
	}



	public String getTemp6() {
		return temp6;
	}



	public void setTemp6(String temp6) {
		this.temp6 = temp6;
	}



	public String getWeather5() {
		return weather5;
	}



	public void setWeather5(String weather5) {
		this.weather5 = weather5;
	}



	public String getWeather6() {
		return weather6;
	}



	public void setWeather6(String weather6) {
		this.weather6 = weather6;
	}

	public void setBaseUrl(String baseUrl) {
		this.baseUrl = baseUrl;
	}
	public void setPm25(String pm25) {
		this.pm25 = pm25;
	}



	public void setCity(String city) {
		this.city = city;
	}
}
