/*
 * Running batch counts and amount sums, kept as five public longs that start at zero and are
 * changed in place.
 */
package com.alrovel.cms.sdk.framework.batch;

public class Amounts {

	public long totals = 0;
	public long orders = 0;
	public long records = 0;
	public long refunds = 0;
	public long sales = 0;

	public Amounts() {}

	public Amounts(long totals, long orders, long records,
		           long refunds, long sales) {
		this.totals = totals;
		this.orders = orders;
		this.records = records;
		this.refunds = refunds;
		this.sales = sales;
	}

	/**
	 * Copies each field, so the copy's counts can grow without changing the source.
	 */
	public Amounts(Amounts other) {
		this.totals = other.totals;
		this.orders = other.orders;
		this.records = other.records;
		this.refunds = other.refunds;
		this.sales = other.sales;
	}

};
