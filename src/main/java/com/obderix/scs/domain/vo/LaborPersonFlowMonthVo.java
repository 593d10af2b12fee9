/*
 * Holds three nullable Integer counts: total persons, entries and exits.
 */
package com.obderix.scs.domain.vo;

import lombok.Data;

@Data
public class LaborPersonFlowMonthVo {
	/**
	 * 总人数
	 * */
	private Integer totalCount;
	/**
	 * 入场人数
	 * */
	private Integer inCount;
	/**
	 * 退场人数
	 */
	private Integer outCount;
}
