package com.obderix.scs.domain.vo;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

/**
 * 实时数据
 * */
@Data
@NoArgsConstructor
@AllArgsConstructor
public class PresentDataVo {
	/**
	 * 登记人数
	 * */
	private Integer totalnumber;
	/**
	 * 在场人数
	 * */
	private Integer totalnumberOn;
	/**
	 * 在岗人数
	 * */
	private Integer totalnumberToday;
	/**
	 * 留岗人数
	 * */
	private Integer leaveNumber;
	/**
	 * 超期劳务人员
	 * */
	private Integer overageCount;

	/**
	 * 安全培训人数
	 */
	private Integer safetyTrainedCount;
}
