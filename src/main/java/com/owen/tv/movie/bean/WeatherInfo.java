/*
 * Holds one weather report as plain string fields for JSON mapping, with no parsing or checks.
 */
package com.owen.tv.movie.bean;

import unnamed.JsonBean;

public class WeatherInfo implements JsonBean {

    public String address;
    public String cityCode;
    public String humidity;
    public String reportTime;
    public String temp;
    public String weather;
    public String windDirection;
    public String windPower;
}
