package com.lorrezo.a4gspeedtestmeter.utils;

/**
 * One day's data usage as DataAdapter shows it, each size already formatted.
 */
public class DataInfo {
    public String date;
    public String wifi;
    public String mobile;
    public String total;
}
