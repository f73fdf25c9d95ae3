/*
 * Sorts shops by credit, highest first. Credits are parsed as integers and rhs is compared to lhs,
 * so 90 comes before 40. A null on either side compares as equal.
 */
package com.renrenex.das.tool;

import com.renrenex.das.modal.ShopInfo;

import java.util.Comparator;

public class ShopInfoCompare implements Comparator<ShopInfo> {

	@Override
	public int compare(ShopInfo lhs, ShopInfo rhs) {
		int sum = 0;
		if (lhs != null && rhs != null) {
			Integer a = Integer.parseInt(lhs.getShop_cridet());
			Integer b = Integer.parseInt(rhs.getShop_cridet());
			sum = b.compareTo(a);
		}
		return sum;
	}

}
