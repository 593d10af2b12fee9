/*
 * Turns per-name, per-date count rows into StatData series, each a list of counts aligned position
 * by position with the key dates. The setData overloads build one series per distinct name, while
 * the setAddData overloads sum every row into a single unnamed series. The three-argument forms
 * still match rows against key but store keyList as the displayed keys, so position i of each
 * series belongs to keyList position i only when the two lists are aligned.
 */
package com.obderix.scs.utils;

import com.obderix.scs.domain.vo.NameCountDate;
import com.obderix.scs.domain.vo.StatData;
import com.obderix.scs.domain.vo.StatNameCount;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.stream.Collectors;

public class StatUtils {
    // 按名称分组，统计每个名称在各日期上的记录数
    public static StatData<String, Integer> setData(List<String> key, List<NameCountDate> lists) {
        StatData<String, Integer> statData = new StatData<>();
        statData.setKey(key);
        // The distinct names come from a Set, so series follow the set's iteration order, not the
        // input order.
        Set<String> set = lists.stream().map(NameCountDate::getName).collect(Collectors.toSet());
        statData.setType(set);
        for (String s : set) {
            // For each name the whole input is scanned again, so the work grows with the number of
            // names times the number of rows.
            List<NameCountDate> collect = lists.stream().filter(nameCountDate -> nameCountDate.getName().equals(s)).collect(Collectors.toList());
            List<Integer> list = new ArrayList<>();
            for (int i = 0; i < key.size(); i++) {
                // Every key starts at 0, so a date with no row still appears as zero, and rows
                // whose date matches no key are dropped.
                list.add(0);
                for (NameCountDate nameCountDate : collect) {
                    if (key.get(i).equals(nameCountDate.getDate())) {
                        // When one name has several rows for the same date, the later row
                        // overwrites the earlier one instead of adding to it: (A, d1, 3) then (A,
                        // d1, 4) gives 4 at d1.
                        list.set(i, nameCountDate.getCount());
                    }
                }
            }
            statData.addData(new StatNameCount(s, list));
        }
        return statData;
    }

    // 按名称分组，统计每个名称在各日期上的记录数，使用keyList作为展示的键
    public static StatData<String, Integer> setData(List<String> key, List<NameCountDate> lists, List<String> keyList) {
        StatData<String, Integer> statData = new StatData<>();
        // The displayed keys come from keyList, while the matching below still uses key.
        statData.setKey(keyList);
        Set<String> set = lists.stream().map(NameCountDate::getName).collect(Collectors.toSet());
        statData.setType(set);
        for (String s : set) {
            List<NameCountDate> collect = lists.stream().filter(nameCountDate -> nameCountDate.getName().equals(s))
                    .collect(Collectors.toList());
            List<Integer> list = new ArrayList<>();
            for (int i = 0; i < key.size(); i++) {
                list.add(0);
                for (NameCountDate nameCountDate : collect) {
                    if (key.get(i).equals(nameCountDate.getDate())) {
                        list.set(i, nameCountDate.getCount());
                    }
                }
            }
            statData.addData(new StatNameCount(s, list));
        }
        return statData;
    }

    // 不区分名称，累加各日期上的记录数
    public static StatData<String, Integer> setAddData(List<String> key, List<NameCountDate> lists) {
        StatData<String, Integer> statData = new StatData<>();
        statData.setKey(key);
        List<Integer> list = new ArrayList<>();
        for (int i = 0; i < key.size(); i++) {
            list.add(0);
            for (NameCountDate nameCountDate : lists) {
                if (key.get(i).equals(nameCountDate.getDate())) {
                    // Unlike setData, counts on the same date are added across all names, so (A,
                    // d1, 3) and (B, d1, 4) give 7 at d1.
                    list.set(i, list.get(i) + nameCountDate.getCount());
                }
            }
        }
        // The single series has a null name because it covers every name.
        statData.addData(new StatNameCount(null, list));
        return statData;
    }

    // 不区分名称，累加各日期上的记录数，使用keyList作为展示的键
    public static StatData<String, Integer> setAddData(List<String> key, List<NameCountDate> lists, List<String> keyList) {
        StatData<String, Integer> statData = new StatData<>();
        // Displayed keys come from keyList, while the summing still matches rows against key.
        statData.setKey(keyList);
        List<Integer> list = new ArrayList<>();
        for (int i = 0; i < key.size(); i++) {
            list.add(0);
            for (NameCountDate nameCountDate : lists) {
                if (key.get(i).equals(nameCountDate.getDate())) {
                    list.set(i, list.get(i) + nameCountDate.getCount());
                }
            }
        }
        statData.addData(new StatNameCount(null, list));
        return statData;
    }


}
