/*
 * Converts longitude/latitude pairs between WGS-84 and GCJ-02 by adding or subtracting an offset
 * that delta builds from two polynomial-plus-sine terms. Both public methods return {longitude,
 * latitude}. Points outside the rectangle tested in outOfChina come back unchanged.
 */
package com.obderix.scs.utils;

/**
 * 坐标系转换工具类
 * WGS-84：GPS原始坐标；GCJ-02：国测局火星坐标
 */
public class CoordinateTransformUtil {

    private static final double PI = 3.1415926535897932384626;
    /** 长半轴 */
    private static final double A = 6378245.0;
    /** 扁率 */
    private static final double EE = 0.00669342162296594323;

    /**
     * WGS-84 转 GCJ-02
     *
     * @return {经度, 纬度}
     */
    public static double[] wgs84togcj02(double lng, double lat) {
        if (outOfChina(lng, lat)) {
            return new double[]{lng, lat};
        }
        double[] d = delta(lng, lat);
        return new double[]{lng + d[0], lat + d[1]};
    }

    /**
     * GCJ-02 转 WGS-84
     *
     * @return {经度, 纬度}
     */
    public static double[] gcj02towgs84(double lng, double lat) {
        if (outOfChina(lng, lat)) {
            return new double[]{lng, lat};
        }
        double[] d = delta(lng, lat);
        // lng*2 - (lng + d) equals lng - d. The offset is evaluated at the given GCJ-02 point
        // rather than at the unknown WGS-84 one, so this single-step inverse is approximate and
        // not an exact round trip of wgs84togcj02.
        return new double[]{lng * 2 - (lng + d[0]), lat * 2 - (lat + d[1])};
    }

    private static double[] delta(double lng, double lat) {
        double dlat = transformLat(lng - 105.0, lat - 35.0);
        double dlng = transformLng(lng - 105.0, lat - 35.0);
        double radlat = lat / 180.0 * PI;
        double magic = Math.sin(radlat);
        magic = 1 - EE * magic * magic;
        double sqrtmagic = Math.sqrt(magic);
        // Converts the raw terms into degrees. Latitude is divided by the meridian radius of
        // curvature A(1-EE)/(1-EE·sin²φ)^1.5 and longitude by the parallel radius
        // A/√(1-EE·sin²φ)·cosφ, each then scaled by 180/π.
        dlat = (dlat * 180.0) / ((A * (1 - EE)) / (magic * sqrtmagic) * PI);
        dlng = (dlng * 180.0) / (A / sqrtmagic * Math.cos(radlat) * PI);
        // Latitude is computed first but returned second, matching the {lng, lat} order of the
        // public methods.
        return new double[]{dlng, dlat};
    }

    private static double transformLat(double lng, double lat) {
        double ret = -100.0 + 2.0 * lng + 3.0 * lat + 0.2 * lat * lat + 0.1 * lng * lat + 0.2 * Math.sqrt(Math.abs(lng));
        ret += (20.0 * Math.sin(6.0 * lng * PI) + 20.0 * Math.sin(2.0 * lng * PI)) * 2.0 / 3.0;
        ret += (20.0 * Math.sin(lat * PI) + 40.0 * Math.sin(lat / 3.0 * PI)) * 2.0 / 3.0;
        ret += (160.0 * Math.sin(lat / 12.0 * PI) + 320 * Math.sin(lat * PI / 30.0)) * 2.0 / 3.0;
        return ret;
    }

    private static double transformLng(double lng, double lat) {
        double ret = 300.0 + lng + 2.0 * lat + 0.1 * lng * lng + 0.1 * lng * lat + 0.1 * Math.sqrt(Math.abs(lng));
        ret += (20.0 * Math.sin(6.0 * lng * PI) + 20.0 * Math.sin(2.0 * lng * PI)) * 2.0 / 3.0;
        ret += (20.0 * Math.sin(lng * PI) + 40.0 * Math.sin(lng / 3.0 * PI)) * 2.0 / 3.0;
        ret += (150.0 * Math.sin(lng / 12.0 * PI) + 300.0 * Math.sin(lng / 30.0 * PI)) * 2.0 / 3.0;
        return ret;
    }

    /**
     * 是否在中国境外(境外不做偏移)
     */
    private static boolean outOfChina(double lng, double lat) {
        // A plain rectangle check on both axes. A point lying exactly on a bound counts as inside
        // and is shifted.
        return lng < 72.004 || lng > 137.8347 || lat < 0.8293 || lat > 55.8271;
    }
}
