/*
 * Fetches a seven-day forecast for one fixed location from the Seniverse daily weather API, in a
 * language chosen by type. It returns the parsed JSON with each day enriched: each entry of
 * results[0].daily gains a weekday, a reformatted date, an img field copied from text_day, and a
 * lunar-calendar date built with DateLunarUtils. Each request makes one outbound HTTP call, and
 * nothing is cached.
 */
package com.obderix.scs.controller;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.obderix.scs.utils.DateLunarUtils;
import com.obderix.scs.utils.DateUtils;
import com.obderix.scs.utils.OkHttpUtils;
import com.obderix.scs.utils.R;

import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

/**
 * 天气控制层
 */
@RestController
@RequestMapping(value = "weather", name = "天气控制层")
public class WeatherController {
    @GetMapping(value = "getWeather", name = "获取近7天天气情况")
    public R getWeather(Integer type) {
        String key = "YOUR_SENIVERSE_API_KEY";
        // 获取香港天气，固定值
        String location = "xianggang";
        // 语言 :zh-Hans 简体中文; zh-Hant 繁体中文; en 英文
        if (type == null) {
            // A missing type falls back to 1. Type 2 selects Traditional Chinese, 3 selects
            // English, and any other value, including 1, selects Simplified Chinese.
            type = 1;
        }
        String language;
        switch (type) {
            case 2:
                language = "zh-Hant";
                break;
            case 3:
                language = "en";
                break;
            default:
                language = "zh-Hans";
                break;
        }
        // 单位：c 摄氏度;f 华氏度
        String s = OkHttpUtils.get("https://api.seniverse.com/v3/weather/daily.json?key=" + key + "&location=" + location + "&language=" + language + "&unit=c&start=0&days=7");
        JSONObject jsonObject = JSON.parseObject(s);
        JSONArray jsonArrays = jsonObject.getJSONArray("results");
        JSONArray jsonArray = (JSONArray) jsonArrays.getJSONObject(0).get("daily");
        // Entries are changed in place, so the returned jsonObject carries every addition.
        for (Object object : jsonArray) {
            JSONObject jsonObject2 = (JSONObject) object;
            String date = jsonObject2.get("date") + "";
            if (!date.isEmpty()) {
                // The weekday and the formatted date are each best effort: a failure leaves that
                // one field out without affecting the rest.
                try {
                    jsonObject2.put("week", DateUtils.dateToWeek(date));
                } catch (Exception ignored) {
                }
                try {
                    String parse = DateUtils.MYDR.format(DateUtils.YMD.parse(date));
                    jsonObject2.put("parse", parse);
                } catch (Exception ignored) {
                }

                jsonObject2.put("img", jsonObject2.get("text_day"));
                DateLunarUtils lun = new DateLunarUtils();
                lun.initLunarCalendarInfo(date);
                // ndate is 农历, then the lunar month, 月, and the lunar day.
                jsonObject2.put("ndate", "农历" + lun.getLunarMonth() + "月" + lun.getLunarDay());
            }
        }
        return R.ok().data(jsonObject);
    }
}
