/*
 * Holds four device counts: online, total, alarms overall and alarms today.
 */
package com.obderix.scs.domain.vo;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

/**
 * The all-args constructor takes onLine, all, sosCount, then alarmDay, in declaration order.
 */
@Data
@NoArgsConstructor
@AllArgsConstructor
public class OverviewCountVo {
	/**
	 * 在线设备
	 * */
	private Integer onLine;
	/**
	 * 设备总数
	 * */
	private Integer all;
	/**
	 * 报警总数
	 * */
	private Integer sosCount;
	/**
	 * 当日报警数
	 * */
	private Integer alarmDay;
}
