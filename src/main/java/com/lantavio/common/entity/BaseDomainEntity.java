package com.lantavio.common.entity;

import java.util.Date;

import javax.persistence.MappedSuperclass;

/**
 * Fields that every entity keeps: when it was created, and its data flag (0 unless set).
 */
@MappedSuperclass
public class BaseDomainEntity {

	private Date createTime;

	private Byte dataFlag = 0;

	public Date getCreateTime() {
		return createTime;
	}

	public void setCreateTime(Date createTime) {
		this.createTime = createTime;
	}

	public Byte getDataFlag() {
		return dataFlag;
	}

	public void setDataFlag(Byte dataFlag) {
		this.dataFlag = dataFlag;
	}
}
