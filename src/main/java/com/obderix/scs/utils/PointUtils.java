/*
 * Parses a JSON array of coordinate pairs into a list of two-element double arrays and tests
 * whether a point lies inside a polygon given as such a list, using the ray-casting rule. The
 * output of str2Array feeds isPointInPolygon, where index 0 is compared with lat and index 1 with
 * lon.
 */
package com.obderix.scs.utils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;

import java.util.ArrayList;
import java.util.List;

public class PointUtils {

    /**
     * 获得List点坐标
     *
     * @param str 字符串([[30.1,40.2],[50.3,60.4],[70.5,80.6]])
     * @return 二维数组
     */
    public static List<double[]> str2Array(String str) {
        JSONArray jsonArray = JSON.parseArray(str);
        List<double[]> coordinatesList = new ArrayList<>();
        //从JSONArray中提取坐标值并转换为二维数组
        for (int i = 0; i < jsonArray.size(); i++) {
            JSONArray coordinateArray = jsonArray.getJSONArray(i);
            // Only the first two numbers of each inner array are read, and any extra values are
            // ignored.
            double latitude = coordinateArray.getDouble(0);
            double longitude = coordinateArray.getDouble(1);
            double[] coordinate = {latitude, longitude};
            coordinatesList.add(coordinate);
        }
        return coordinatesList;
    }

    /**
     * 用于射线法判断点是否在多边形内部的实现
     *
     * @param lat     纬度
     * @param lon     经度
     * @param polygon 多边形点构成的二维数组
     * @return boolean
     */
    public static boolean isPointInPolygon(double lat, double lon, List<double[]> polygon) {
        int numVertices = polygon.size();

        // With fewer than three vertices there is no closed area, so the result is false and the
        // loop is skipped.
        if (numVertices < 3) {
            return false;
        }

        boolean inPolygon = false;

        // j trails i by one and starts at the last vertex, so each pass checks edge (j, i), and
        // the closing edge from the last vertex back to the first is included.
        for (int i = 0, j = numVertices - 1; i < numVertices; j = i++) {
            double[] vertexI = polygon.get(i);
            double[] vertexJ = polygon.get(j);

            double latI = vertexI[0];
            double lonI = vertexI[1];
            double latJ = vertexJ[0];
            double lonJ = vertexJ[1];

            // The first test holds only when the edge crosses the horizontal line at lon, which
            // also keeps lonJ and lonI apart so the division never divides by zero. The second
            // test finds the lat where the edge crosses that line and counts a crossing when the
            // point lies below it. For example, edge (0,0)-(10,10) and point (2,5) give 10*5/10+0
            // = 5, and 2 < 5 counts.
            if (((lonI > lon) != (lonJ > lon)) && (lat < (latJ - latI) * (lon - lonI) / (lonJ - lonI) + latI)) {
                // Each crossing flips the flag, so an odd number of crossings leaves it true,
                // meaning the point is inside.
                inPolygon = !inPolygon;
            }
        }

        return inPolygon;
    }
}
